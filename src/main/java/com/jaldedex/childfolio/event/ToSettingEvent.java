/*
 * Holds one refresh flag, set by the constructor and publicly readable.
 */
package com.jaldedex.childfolio.event;

public class ToSettingEvent {

    public boolean isRefresh;

    public ToSettingEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
