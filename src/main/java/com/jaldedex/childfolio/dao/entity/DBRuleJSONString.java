/*
 * Holds a rule's name and short name, its objectID and a list of active rating guide strings.
 */
package com.jaldedex.childfolio.dao.entity;

import java.util.List;

public class DBRuleJSONString {

    private String objectID;
    public String name;
    public String shortName;
    private List<String> activeRatingGuide;

}
