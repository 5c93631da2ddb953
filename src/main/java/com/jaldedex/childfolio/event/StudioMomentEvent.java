/*
 * Holds one show flag, set once by the constructor.
 */
package com.jaldedex.childfolio.event;

public class StudioMomentEvent {

    public boolean isShow;

    public StudioMomentEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
