/*
 * Holds one flag telling whether adding a student succeeded.
 */
package com.jaldedex.childfolio.event;

public class StudentAddSuccessEvent {

    public boolean isAddSuccess;

    public StudentAddSuccessEvent(boolean isAddSuccess) {
        this.isAddSuccess = isAddSuccess;
    }
}
