/*
 * Serializable rating-guide response: rating guides, domain and skill descriptions, and a rule set
 * that arrives as a JSON string. Each call to getRuleJSONList parses that string again with a new
 * Gson, so the parsed list is never cached.
 */
package com.jaldedex.childfolio.net.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AllRatingGuideResponse extends CFBaseResponse implements Serializable {
    public List<RatingGuide> ratingGuide;
    public DomainInfo domainInfo;
    public SkillInfo skillInfo;
    public String ruleJSONString;




    /**
     * Returns null when ruleJSONString is null or empty; otherwise it logs the string and parses
     * it. A parse failure is logged and returns the empty list, so null means no rules and empty
     * means they could not be read.
     */
    public List<RuleJSONString> getRuleJSONList(){
        if(!TextUtils.isEmpty(ruleJSONString)){
            LogUtils.i(ruleJSONString);
            List<RuleJSONString> ruleJSONStrings = new ArrayList<>();
            try{
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, which a plain
                // List.class would lose.
                Type type = new TypeToken<List<RuleJSONString>>(){}.getType();
                ruleJSONStrings = GsonInstrumentation.fromJson(gson, ruleJSONString, type);
            }catch(Exception e){
                LogUtils.e(e,"error");
            }
            return ruleJSONStrings;
        }else{
            return null;
        }
    }


    public static class DomainInfo implements Serializable{
        public String DomainDescription;
        public String DomainName;
        public String DomainShortName;
    }

    public static class SkillInfo implements Serializable{
        public String DomainId;
        public String SkillDescription;
        public String SkillName;
        public String SkillShortName;
    }
}
