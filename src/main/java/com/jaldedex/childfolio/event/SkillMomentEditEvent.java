/*
 * Holds one boolean flag for skill moment editing, set by the constructor.
 */
package com.jaldedex.childfolio.event;

public class SkillMomentEditEvent {
    public boolean isSkillMomentEdit;

    public SkillMomentEditEvent(boolean isSkillMomentEdit) {
        this.isSkillMomentEdit = isSkillMomentEdit;
    }
}
