/*
 * Skill details nested in a moment skill rating, together with its domain color object. Identity
 * rests on SkillShortName alone, so sets and maps treat skills with the same short name as one.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;

public class ChildSkill implements Serializable {

    public static final long serialVersionUID = 536871008L;

    public long projectId;
    public String SkillName;
    public String SkillShortName;
    public String SkillDescription;
    public ChildSkillColor childfolio_domain;

    /**
     * Omits SkillDescription; childfolio_domain prints through Object's default toString, because
     * ChildSkillColor does not override it.
     */
    @Override
    public String toString() {
        return "ChildSkill{" +
                "projectId=" + projectId +
                ", SkillName='" + SkillName + '\'' +
                ", SkillShortName='" + SkillShortName + '\'' +
                ", childfolio_domain=" + childfolio_domain +
                '}';
    }

    /**
     * Compares only SkillShortName (two null names count as equal); hashCode follows the same
     * rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChildSkill) {
            ChildSkill skill = (ChildSkill) obj;
            return this.SkillShortName == null ? skill.SkillShortName == null : this.SkillShortName.equals(skill.SkillShortName);
        }
        // Reached only for arguments that are not ChildSkill, including null, where Object.equals
        // returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return SkillShortName == null ? 0 : SkillShortName.hashCode();
    }
}
