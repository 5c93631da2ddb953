/*
 * Holds one boolean refresh flag, with no payload beside it.
 */
package com.jaldedex.childfolio.event;

public class WebRefreshEvent {

    public boolean isRefresh;

    public WebRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
