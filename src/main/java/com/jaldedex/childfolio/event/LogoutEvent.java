/*
 * Has no fields, so the event type alone is the signal it carries.
 */
package com.jaldedex.childfolio.event;

public class LogoutEvent {
    public LogoutEvent() {

    }
}
