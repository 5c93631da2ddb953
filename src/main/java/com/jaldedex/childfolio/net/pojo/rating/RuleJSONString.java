/*
 * Holds the parsed form of a rating rule: a display name, a short name and a list of active rating
 * guide strings.
 */
package com.jaldedex.childfolio.net.pojo.rating;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class RuleJSONString implements Serializable {
    /**
     * Curriculum : {"Int":31,"IsSort":true}
     * name : int Curriculum Matrix
     * ruleJSONString : {"Curriculum":{"Int":55,"IsSort":true}}
     * shortName : ICm
     */
    private String objectID;
    public String name;
    public String shortName;
    public List<String> activeRatingGuide;

    /**
     * Builds fresh JSON from only name and shortName, leaving out activeRatingGuide. With Gson's
     * default settings, a null value drops its key from the output.
     */
    public String getRuleJson(){
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("name",name);
        hashMap.put("shortName",shortName);
        Gson gson = new Gson();
        return gson.toJson(hashMap);
    }

}
