/*
 * Attaches an example, held as HTML text, to a rating guide by its id.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBRatingGuideExample {

    public String objectID;
    public String ratingGuideID;
    public String exampleHTMLString;

}
