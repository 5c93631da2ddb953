/*
 * Carries one note string, stored unchanged and not checked for null.
 */
package com.jaldedex.childfolio.event;

public class WriteNoteEvent {

    public String note;

    public WriteNoteEvent(String note) {
        this.note = note;
    }
}
