/*
 * Carries a list of personal notes in one public field, holding the caller's list rather than a
 * copy.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.sutdiomoment.PersonalNote;

import java.util.List;

public class IndividualizedEvent {

    public List<PersonalNote> personalNote;

    public IndividualizedEvent(List<PersonalNote> personalNote) {
        this.personalNote = personalNote;
    }
}
