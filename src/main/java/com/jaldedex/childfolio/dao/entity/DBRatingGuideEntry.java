/*
 * Links a rating guide to a skill and a child, with the rule stored as a JSON string; it is
 * Serializable for DBMoment's entry list.
 */
package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

public class DBRatingGuideEntry implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String ratingGuideID;
    private String objectID;
    public String skillID;
    public String childID;
    public String ruleJSONString;


}
