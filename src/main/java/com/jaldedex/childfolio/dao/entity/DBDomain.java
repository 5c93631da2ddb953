/*
 * Describes a skill domain within a framework, with ordering fields, its own skills, and child
 * domains that make it a recursive tree.
 */
package com.jaldedex.childfolio.dao.entity;

import java.util.List;

public class DBDomain {
    public String objectID;
    public String domainName;
    public String domainShortName;
    public String domainDescription;
    public String domainImage;
    public String domainColor;
    public String frameworkID;
    public int level;
    public String parentDomainID;
    public int orderNumber;
    public List<DBChildFolioSkill> childFolioSkillList;
    /**
     * Child domains of the same type, so the tree can nest to any depth; parentDomainID and level
     * give each node's place.
     */
    public List<DBDomain> childDBDomainList;
}
