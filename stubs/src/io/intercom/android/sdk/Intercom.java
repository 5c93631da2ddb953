// Stand-in for the Intercom messenger SDK (the served versions lack the API this app uses): only the
// members this app calls, written from its callers. There is no Intercom account or messenger here:
// calls are accepted, nothing is sent and no messenger screen is shown.
package io.intercom.android.sdk;

import io.intercom.android.sdk.identity.Registration;

import java.util.Map;

public class Intercom {
    public enum Visibility { GONE }

    private static final Intercom CLIENT = new Intercom();

    public static Intercom client() {
        return CLIENT;
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    public void updateUser(User user) {
    }

    public void updateUser(Map<String, ?> attributes) {
    }

    public void reset() {
    }

    public void hideMessenger() {
    }

    public void setLauncherVisibility(Visibility visibility) {
    }

    public void setInAppMessageVisibility(Visibility visibility) {
    }

    public void logEvent(String eventName) {
    }

    public void displayConversationsList() {
    }
}
