/*
 * Holds the rating picked for one skill of one child: the skill, child and rating guide IDs, plus
 * a rule as JSON text. The fields are filled either by Gson from server JSON or from a
 * ChildFolioSkill through initGuideEntry. getRuleJSONString turns the rule text into a
 * RuleJSONString. Equality and hashing combine the skill and child IDs, so a set keeps one entry
 * per skill and child pair.
 */
package com.jaldedex.childfolio.net.pojo.rating;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;

/**
 * "MomentSkillId": "423d61ab-468e-057b-28ad-001e4f6d1727",
 * "SkillId": "9910c9ae-0795-7291-0e6d-001e4f6d171e",
 * "MomentId": "f1da170a-f3cef-002c-cbbf-001e4f6d1c7b",
 * "ChildId": "5e4a96f6-37b0-61f7-a158-001e4f693e80",
 * "RatingGuideId": "0b7b7ff3-6eff-f031-8c17-001e7000ee05",
 * "RuleJSONString": "{""Not"": true,""Curriculum"": {""Int"": 23,""IsSort"": true}}"
 */

@Instrumented
public class RatingGuideEntry implements Serializable {
    public static final long serialVersionUID = 536871008L;
    private String objectID;
    @SerializedName("SkillId")
    public String skillID;
    @SerializedName("ChildId")
    public String childID;
    @SerializedName("RatingGuideId")
    public String ratingGuideID;
    @SerializedName("RuleJSONString")
    public String ruleJSONString;

    /**
     * Overwrites all four public fields, nulls included. A null argument throws
     * NullPointerException.
     */
    public void initGuideEntry(ChildFolioSkill momentSkill){
        skillID = momentSkill.objectID;
        childID = momentSkill.childIdFromMomentSkillChildId;
        ratingGuideID = momentSkill.ratingGuideIdFromMomentSkillRatingGuideId;
        ruleJSONString = momentSkill.ruleJSONStringFromMomentSkillRuleJSONString;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RatingGuideEntry that = (RatingGuideEntry) o;

        // This is a null-safe comparison: two null skill IDs match, and then the child ID decides.
        if (skillID != null ? !skillID.equals(that.skillID) : that.skillID != null)
            return false;
        return childID != null ? childID.equals(that.childID) : that.childID == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix of the same two fields that equals compares. When both
        // IDs are null, the result is 0.
        int result = skillID != null ? skillID.hashCode() : 0;
        result = 31 * result + (childID != null ? childID.hashCode() : 0);
        return result;
    }


    /**
     * Returns null for null or empty text. A quoted value is unwrapped and written back to the
     * field on the first call, so the field can differ afterwards from what was loaded.
     */
    public RuleJSONString getRuleJSONString(){
        if (!TextUtils.isEmpty(ruleJSONString)) {

            // unwrap a quoted, escaped JSON string
            if (ruleJSONString.startsWith("\"") && ruleJSONString.endsWith("\"")) {
                // Example: "{\"Not\":true}" becomes {"Not":true}. Escape sequences are decoded as JSON.
                ruleJSONString = new Gson().fromJson(ruleJSONString, String.class);
            }

            Gson gson = new Gson();
            return gson.fromJson(this.ruleJSONString, RuleJSONString.class);
        }

        return null;
    }



}
