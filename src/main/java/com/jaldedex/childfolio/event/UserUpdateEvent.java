/*
 * Has no fields, so only its type carries meaning to receivers.
 */
package com.jaldedex.childfolio.event;

public class UserUpdateEvent {
    public UserUpdateEvent() {

    }
}
