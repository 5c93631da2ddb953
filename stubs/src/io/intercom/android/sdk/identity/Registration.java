// Stand-in for the Intercom messenger SDK (the served versions lack the API this app uses): only the
// members this app calls, written from its callers. Who a user is: an id or an email.
package io.intercom.android.sdk.identity;

public class Registration {
    String userId;
    String email;

    public static Registration create() {
        return new Registration();
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }
}
