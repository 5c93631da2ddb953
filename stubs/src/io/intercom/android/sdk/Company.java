// Stand-in for the Intercom messenger SDK (the served versions lack the API this app uses): only the
// members this app calls, written from its callers. A company a user belongs to.
package io.intercom.android.sdk;

public class Company {
    final String companyId;
    final String name;
    final long createdAt;

    Company(Builder builder) {
        companyId = builder.companyId;
        name = builder.name;
        createdAt = builder.createdAt;
    }

    public static class Builder {
        String companyId;
        String name;
        long createdAt;

        public Builder withCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        /** Seconds since 1970. */
        public Builder withCreatedAt(long createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Company build() {
            return new Company(this);
        }
    }
}
