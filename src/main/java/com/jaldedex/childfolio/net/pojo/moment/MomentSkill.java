/*
 * Maps one skill tagged on a moment for a child, with its rating guide and a rule kept as JSON
 * text. getRatingGuideEntry copies the skill, child, guide and rule strings into a new
 * RatingGuideEntry. getRuleJSONStringObj parses the rule text on demand and first unwraps a doubly
 * encoded string. Equality and hashing depend on skillId alone, so sets and maps treat two
 * MomentSkills with the same skill as one, even across moments or children.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.rating.RuleJSONString;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;

@Instrumented
public class MomentSkill implements Serializable {
    public static final long serialVersionUID = 536871008L;

    /**
     * MomentSkillId : 40340164-00d4-c12c-18eb-001e7000eb29
     * SkillId : 51573eb3-5ee8-0c39-486d-001e7000eba3
     * MomentId : 4a208f70-8d24-c6f1-02fe-001e7000e511
     * ChildId : 17f4136b-d463-441a-9fe7-001e7000c87b
     * RatingGuideId : 0b7b7ff3-6eff-f031-8c17-001e7000ee05
     * RuleJSONString : stringesdfddf
     */

    @SerializedName("RatingGuideId")
    public String ratingGuideId;

    @SerializedName("RuleJSONString")
    public String ruleJSONString;

    @SerializedName("SkillId")
    public String skillId;

    @SerializedName("MomentId")
    public String momentId;

    @SerializedName("ChildId")
    public String childId;

    /**
     * A primitive int, so a missing OrderNumber reads as 0.
     */
    @SerializedName("OrderNumber")
    public int orderNumber;

    @SerializedName("childfolio_skill")
    public ChildSkill childSkill;

    /**
     * Copies only these four strings. The entry's private objectID stays unset, and momentId,
     * orderNumber and childSkill are not carried over.
     */
    public RatingGuideEntry getRatingGuideEntry() {
        RatingGuideEntry eachWeekSkill = new RatingGuideEntry();
        eachWeekSkill.childID = childId;
        eachWeekSkill.ruleJSONString = ruleJSONString;
        eachWeekSkill.ratingGuideID = ratingGuideId;
        eachWeekSkill.skillID = skillId;
        return eachWeekSkill;
    }

    /**
     * Returns null for null or empty text. Malformed JSON makes Gson throw instead of returning
     * null.
     */
    public RuleJSONString getRuleJSONStringObj(){
        if (!TextUtils.isEmpty(ruleJSONString)) {

            // unwrap a quoted, escaped JSON string
            if (ruleJSONString.startsWith("\"") && ruleJSONString.endsWith("\"")) {
                // Rewrites the stored field, so later calls parse the unwrapped text. Example:
                // "{\"Int\":3}" becomes {"Int":3}. Escape sequences are decoded as JSON.
                ruleJSONString = new Gson().fromJson(ruleJSONString, String.class);
            }

            Gson gson = new Gson();
            return gson.fromJson(this.ruleJSONString, RuleJSONString.class);
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentSkill that = (MomentSkill) o;

        // Only skillId counts, and two null IDs are equal. This must stay consistent with hashCode
        // below.
        return skillId != null ? skillId.equals(that.skillId) : that.skillId == null;
    }

    @Override
    public int hashCode() {
        return skillId != null ? skillId.hashCode() : 0;
    }
}
