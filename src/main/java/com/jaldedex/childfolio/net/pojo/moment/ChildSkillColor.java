/*
 * Domain color wrapper nested in ChildSkill, compared and hashed by DomainColor alone, so two
 * objects with the same color string, or both with null, are equal.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;

public class ChildSkillColor implements Serializable {
    public static final long serialVersionUID = 536871008L;

    public String DomainColor;

    public ChildSkillColor() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;

        ChildSkillColor that = (ChildSkillColor) o;

        return DomainColor != null ? DomainColor.equals(that.DomainColor) : that.DomainColor == null;

    }

    @Override
    public int hashCode() {
        return DomainColor != null ? DomainColor.hashCode() : 0;
    }
}
