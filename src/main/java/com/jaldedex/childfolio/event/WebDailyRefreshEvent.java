/*
 * Holds one refresh flag in a public field set by the constructor.
 */
package com.jaldedex.childfolio.event;

public class WebDailyRefreshEvent {
    public boolean isRefresh;

    public WebDailyRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
