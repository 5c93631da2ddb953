/*
 * Holds one flag telling whether the offline view should show.
 */
package com.jaldedex.childfolio.event;

public class OfflineEvent {
    public boolean showView;

    public OfflineEvent(boolean showView) {
        this.showView = showView;
    }
}
