/*
 * Skill-rating response with rating guides, moment skill ratings, and a rule set carried as a JSON
 * string. getRuleJSONList parses that string on demand in the same way AllRatingGuideResponse
 * does.
 */
package com.jaldedex.childfolio.net.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.jaldedex.childfolio.net.pojo.summary.SkillRating;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AllSkillRatingInfoResponse extends CFBaseResponse{
    public List<RatingGuide> ratingGuide;
    public List<SkillRating> momentSkillRating;
    public String ruleJSONString;


    /**
     * A null or empty string gives null. A string that fails to parse is logged and gives an empty
     * list. Valid JSON gives the parsed rules.
     */
    public List<RuleJSONString> getRuleJSONList(){
        if(!TextUtils.isEmpty(ruleJSONString)){
            LogUtils.i(ruleJSONString);
            List<RuleJSONString> ruleJSONStrings = new ArrayList<>();
            try{
                Gson gson = new Gson();
                // TypeToken keeps the List element type for Gson.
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
}
