/*
 * Skill record that carries a framework skill between JSON responses, moment skill ratings, a
 * studio domains response and the local database entity. Gson fills the annotated fields from the
 * server keys. The three alternate constructors each copy a subset of fields from another model,
 * and getDBChildFolioSkill writes back the same eight fields that the DBChildFolioSkill
 * constructor reads, so a database round trip keeps only those. Rating guide descriptions and
 * examples are held as raw JSON strings and parsed into typed lists on each getter call. Equality
 * and hashing use only objectID, skillName, skillShortName and domainColor.
 */
package com.jaldedex.childfolio.net.pojo.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Instrumented
public class ChildFolioSkill implements Serializable{
    public static final long serialVersionUID = 536871008L;

    /**
     * Carries no name annotation, so Gson binds it to the JSON key childfolio_skillfields exactly
     * as written.
     */
    public List<SkillFields> childfolio_skillfields;
    /**
     * Carries no name annotation; the constructors set it, and Domain.setChildFolioSkillColor can
     * overwrite it.
     */
    public String domainColor;
    @SerializedName("DomainId")
    public String domainID;
    @SerializedName("SkillId")
    public String objectID;
    @SerializedName("SkillName")
    public String skillName;
    @SerializedName("SkillIndex")
    public String skillIndex;
    @SerializedName("SkillShortName")
    public String skillShortName;
    @SerializedName("SkillDescription")
    public String skillDescription;

    /**
     * Raw JSON array text that getRatingGuideExampleArray parses on demand; it passes unchanged to
     * and from DBChildFolioSkill.
     */
    public String RatingGuideExampleArray;
    public String RatingGuideDescriptionArray;

    /**
     * These three are set only by the MomentSkill constructor; neither the database constructor
     * nor getDBChildFolioSkill carries them.
     */
    public String childIdFromMomentSkillChildId;
    public String ratingGuideIdFromMomentSkillRatingGuideId;
    public String ruleJSONStringFromMomentSkillRuleJSONString;

    public ChildFolioSkill() {

    }


    public static class RatingGuideDescription {
        public String ratingGuideId;
        public String description;
    }

    public static class RatingGuideExample {
        public String ratingGuideId;
        public String example;
    }

    /**
     * Parses the stored string on every call with a fresh Gson, so each call returns a new list,
     * and changes to that list are not written back into RatingGuideDescriptionArray.
     */
    public List<RatingGuideDescription> getRatingGuideDescriptionArray() {
        Type type = new TypeToken<List<RatingGuideDescription>>() {}.getType();
        return GsonInstrumentation.fromJson(new Gson(), RatingGuideDescriptionArray, type);
    }

    /**
     * Same parsing as the description getter, applied to RatingGuideExampleArray instead.
     */
    public List<RatingGuideExample> getRatingGuideExampleArray() {
        Type type = new TypeToken<List<RatingGuideExample>>() {}.getType();
        return GsonInstrumentation.fromJson(new Gson(), RatingGuideExampleArray, type);
    }

    /**
     * One entry of childfolio_skillfields: FieldId identifies the entry, and DataValue holds its
     * text, which both getters read as a JSON list.
     */
    @Instrumented
    public static class SkillFields implements Serializable {

        public int FieldId;
        public String DataValue;

        /**
         * Both getters parse the same DataValue string, each into its own element type.
         */
        public List<RatingGuideDescription> getRatingGuideDescriptionArray() {
            Type type = new TypeToken<List<RatingGuideDescription>>() {}.getType();
            return GsonInstrumentation.fromJson(new Gson(), DataValue, type);
        }

        public List<RatingGuideExample> getRatingGuideExampleArray() {
            Type type = new TypeToken<List<RatingGuideExample>>() {}.getType();
            return GsonInstrumentation.fromJson(new Gson(), DataValue, type);
        }
    }


    /**
     * skill.childSkill and its childfolio_domain must both be non-null, since both are
     * dereferenced; domainID and the rating guide strings stay null.
     */
    public ChildFolioSkill(MomentSkill skill) {
        this.objectID = skill.skillId;
        this.skillName = skill.childSkill.SkillName;
        this.skillShortName = skill.childSkill.SkillShortName;
        this.skillDescription = skill.childSkill.SkillDescription;
        this.domainColor = skill.childSkill.childfolio_domain.DomainColor;
        this.childIdFromMomentSkillChildId = skill.childId;
        this.ratingGuideIdFromMomentSkillRatingGuideId = skill.ratingGuideId;
        this.ruleJSONStringFromMomentSkillRuleJSONString = skill.ruleJSONString;
    }

    /**
     * The studio response supplies the color directly as SkillColor, which lands in domainColor;
     * domainID and the rating guide strings stay null.
     */
    public ChildFolioSkill(StudioDomainsResponse.DomainsData.FrameworkData.DomainData.SubDomainData.SkillData skill) {
        this.objectID = skill.SkillId;
        this.skillName = skill.SkillName;
        this.skillShortName = skill.SkillShortName;
        this.skillDescription = skill.SkillDescription;
        this.domainColor = skill.SkillColor;
    }

    /**
     * Copies the same eight fields that getDBChildFolioSkill writes, so an
     * entity-to-skill-to-entity trip keeps them intact while the moment-derived fields stay null.
     */
    public ChildFolioSkill(DBChildFolioSkill skill) {
        this.objectID = skill.objectID;
        this.skillName = skill.skillName;
        this.skillShortName = skill.skillShortName;
        this.skillDescription = skill.skillDescription;
        this.domainColor = skill.domainColor;
        this.domainID = skill.domainID;
        this.RatingGuideExampleArray = skill.RatingGuideExampleArray;
        this.RatingGuideDescriptionArray = skill.RatingGuideDescriptionArray;
    }

    public DBChildFolioSkill getDBChildFolioSkill() {
        DBChildFolioSkill dbChildFolioSkill = new DBChildFolioSkill();
        dbChildFolioSkill.objectID = this.objectID;
        dbChildFolioSkill.skillName = this.skillName;
        dbChildFolioSkill.skillShortName = this.skillShortName;
        dbChildFolioSkill.skillDescription = this.skillDescription;
        dbChildFolioSkill.domainColor = this.domainColor;
        dbChildFolioSkill.domainID = this.domainID;
        dbChildFolioSkill.RatingGuideExampleArray = this.RatingGuideExampleArray;
        dbChildFolioSkill.RatingGuideDescriptionArray = this.RatingGuideDescriptionArray;
        return dbChildFolioSkill;
    }

    /**
     * Two nulls count as equal; domainID, skillIndex, the rating guides and the moment data are
     * ignored, so two skills that differ only in domainID are equal. The getClass test means a
     * subclass instance never equals a plain ChildFolioSkill.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChildFolioSkill that = (ChildFolioSkill) o;

        if (objectID != null ? !objectID.equals(that.objectID) : that.objectID != null) return false;
        if (skillName != null ? !skillName.equals(that.skillName) : that.skillName != null) return false;
        if (skillShortName != null ? !skillShortName.equals(that.skillShortName) : that.skillShortName != null)
            return false;
        return domainColor != null ? domainColor.equals(that.domainColor) : that.domainColor == null;

    }

    /**
     * Combines the same four fields as equals with the multiplier 31, and a null field adds 0; for
     * example, all four null gives 0, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = objectID != null ? objectID.hashCode() : 0;
        result = 31 * result + (skillName != null ? skillName.hashCode() : 0);
        result = 31 * result + (skillShortName != null ? skillShortName.hashCode() : 0);
        result = 31 * result + (domainColor != null ? domainColor.hashCode() : 0);
        return result;
    }
}
