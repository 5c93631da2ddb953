/*
 * Attaches a description text to a rating guide by its id.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBRatingGuideDescription {

    public String objectID;
    public String ratingGuideID;
    public String descriptionString;

}
