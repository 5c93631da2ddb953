/*
 * Carries one personal note string, stored exactly as passed in.
 */
package com.jaldedex.childfolio.event;

public class WritePsrsonalNoteEvent {

	public String note;

	public WritePsrsonalNoteEvent(String note) {
		this.note = note;
	}
}
