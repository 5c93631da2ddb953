/*
 * Holds one rating guide's fields, all kept as Strings.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBRatingGuide {
   public String objectID;
   public String guideSetID;
   public String guideNumber;
   public String groupName;
   public String groupShortName;
   public String guideDescription;
   public String guideName;
   public String guideShortName;
   public String guideColor;
   public String guideExample;
   public String guideValue;
   /**
    * guideNumber and orderNumber are Strings, so comparing them as text puts "10" before "9".
    */
   public String orderNumber;
}
