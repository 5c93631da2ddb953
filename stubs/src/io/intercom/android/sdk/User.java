// Stand-in for the Intercom messenger SDK (the served versions lack the API this app uses): only the
// members this app calls, written from its callers. The attributes of the signed-in user.
package io.intercom.android.sdk;

import java.util.HashMap;
import java.util.Map;

public class User {
    final Map<String, Object> customAttributes;
    final Company company;
    final String email, phone, userId, name;

    User(Builder b) {
        customAttributes = b.customAttributes;
        company = b.company;
        email = b.email;
        phone = b.phone;
        userId = b.userId;
        name = b.name;
    }

    public static class Builder {
        final Map<String, Object> customAttributes = new HashMap<>();
        Company company;
        String email, phone, userId, name;

        public Builder withCustomAttributes(Map<String, ?> attributes) {
            if (attributes != null) customAttributes.putAll(attributes);
            return this;
        }

        public Builder withCompany(Company company) {
            this.company = company;
            return this;
        }

        public Builder withEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public User build() {
            return new User(this);
        }
    }
}
