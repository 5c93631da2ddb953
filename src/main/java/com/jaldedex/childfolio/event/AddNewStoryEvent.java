/*
 * Holds one flag telling whether adding a story succeeded.
 */
package com.jaldedex.childfolio.event;

public class AddNewStoryEvent {

    public boolean isAddSuccess;

    public AddNewStoryEvent(boolean isAddSuccess) {
        this.isAddSuccess = isAddSuccess;
    }
}
