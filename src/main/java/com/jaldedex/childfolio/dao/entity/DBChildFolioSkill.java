/*
 * Holds one skill as a flat row of String columns for the local database. CacheUtils sets
 * frameworkID on each skill before saving it and filters recent skills by that column when reading
 * them back. Public fields and bean accessors reach the same storage, so either route reads and
 * writes the same values.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBChildFolioSkill {
    public String objectID;
    public String skillName;
    public String skillIndex;
    public String skillShortName;
    public String skillDescription;
    /**
     * Set by CacheUtils.saveRecentSkills and used as the filter in getAllRecentSkills, so a skill
     * saved without it would not be found by framework.
     */
    public String frameworkID;
    public String domainID;
    public String domainColor;
    public String userID;
    /**
     * Both rating-guide values are stored as plain Strings despite their names.
     */
    public String RatingGuideExampleArray;
    public String RatingGuideDescriptionArray;

    /**
     * Full constructor taking every column in field order; the two rating-guide parameters are
     * lower-camel while their fields start with a capital, so no this qualifier is needed for
     * them.
     */
    public DBChildFolioSkill(String objectID, String skillName, String skillIndex, String skillShortName, String skillDescription, String frameworkID, String domainID, String domainColor, String userID, String ratingGuideExampleArray, String ratingGuideDescriptionArray) {
        this.objectID = objectID;
        this.skillName = skillName;
        this.skillIndex = skillIndex;
        this.skillShortName = skillShortName;
        this.skillDescription = skillDescription;
        this.frameworkID = frameworkID;
        this.domainID = domainID;
        this.domainColor = domainColor;
        this.userID = userID;
        RatingGuideExampleArray = ratingGuideExampleArray;
        RatingGuideDescriptionArray = ratingGuideDescriptionArray;
    }

    /**
     * No-argument constructor so the object can be created empty and filled field by field.
     */
    public DBChildFolioSkill() {
    }

    /**
     * Accessors below mirror the public fields one to one and add no checks or conversion.
     */
    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getSkillIndex() {
        return skillIndex;
    }

    public void setSkillIndex(String skillIndex) {
        this.skillIndex = skillIndex;
    }

    public String getSkillShortName() {
        return skillShortName;
    }

    public void setSkillShortName(String skillShortName) {
        this.skillShortName = skillShortName;
    }

    public String getSkillDescription() {
        return skillDescription;
    }

    public void setSkillDescription(String skillDescription) {
        this.skillDescription = skillDescription;
    }

    public String getFrameworkID() {
        return frameworkID;
    }

    public void setFrameworkID(String frameworkID) {
        this.frameworkID = frameworkID;
    }

    public String getDomainID() {
        return domainID;
    }

    public void setDomainID(String domainID) {
        this.domainID = domainID;
    }

    public String getDomainColor() {
        return domainColor;
    }

    public void setDomainColor(String domainColor) {
        this.domainColor = domainColor;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRatingGuideExampleArray() {
        return RatingGuideExampleArray;
    }

    /**
     * Assigns the capitalized field directly, since its name differs in case from the parameter.
     */
    public void setRatingGuideExampleArray(String ratingGuideExampleArray) {
        RatingGuideExampleArray = ratingGuideExampleArray;
    }

    public String getRatingGuideDescriptionArray() {
        return RatingGuideDescriptionArray;
    }

    public void setRatingGuideDescriptionArray(String ratingGuideDescriptionArray) {
        RatingGuideDescriptionArray = ratingGuideDescriptionArray;
    }
}
