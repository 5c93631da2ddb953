/*
 * Framework domain as delivered by the server, holding its skills and nested child domains under
 * the annotated JSON keys. After deserialization, setChildFolioSkillColor can stamp the domain's
 * color onto each of its own skills.
 */
package com.jaldedex.childfolio.net.pojo.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Domain implements Serializable{
    public static final long serialVersionUID = 536871008L;

    @SerializedName("childfolio_skills")
    public List<ChildFolioSkill> childFolioSkills;
    /**
     * Child domains use this same type, so the tree can nest to any depth.
     */
    @SerializedName("ChildDomains")
    public List<Domain> childDomains;

    @SerializedName("DomainId")
    public String domainId;
    @SerializedName("FrameworkId")
    public String frameworkId;
    @SerializedName("DomainName")
    public String domainName;
    @SerializedName("DomainShortName")
    public String domainShortName;
    @SerializedName("DomainColor")
    public String domainColor;
    @SerializedName("DomainDescription")
    public String domainDescription;
    @SerializedName("DomainImage")
    public String domainImage;
    @SerializedName("DomainIndex")
    public String domainIndex;
    @SerializedName("Level")
    public String level;
    @SerializedName("OrderNumber")
    public String orderNumber;
    @SerializedName("ParentDomainId")
    public String parentDomainId;
    @SerializedName("RatingGuideSetId")
    public String ratingGuideSetId;

    /**
     * Overwrites the domainColor of every direct skill with this domain's value, including null.
     * Skills inside childDomains are not visited, and a null or empty list does nothing.
     */
    public void setChildFolioSkillColor() {
        if (childFolioSkills != null && childFolioSkills.size() > 0) {
            for (ChildFolioSkill skill : childFolioSkills) {
                skill.domainColor = domainColor;
            }
        }
    }
}
