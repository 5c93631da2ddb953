/*
 * Pairs a refresh flag with a string payload; the constructor neither checks nor changes either
 * value.
 */
package com.jaldedex.childfolio.event;

public class WebRefreshWithDataEvent {

    public boolean isRefresh;
    public String data;

    public WebRefreshWithDataEvent(boolean isRefresh, String data) {
        this.isRefresh = isRefresh;
        this.data = data;
    }
}
