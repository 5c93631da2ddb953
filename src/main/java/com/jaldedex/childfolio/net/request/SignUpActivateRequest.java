/*
 * Serializable envelope for account activation after sign-up. An access code and an app id wrap an
 * inner Request carrying customer and user ids as ints, plus the email and a language. Both levels
 * expose getters and setters and print every field in toString.
 */
package com.jaldedex.childfolio.net.request;

import java.io.Serializable;

public class SignUpActivateRequest implements Serializable{
    public String accesscode;
    public String appId;
    public Request request;

    public String getAccesscode() {
        return accesscode;
    }

    public String getAppId() {
        return appId;
    }

    public Request getRequest() {
        return request;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // Prints the nested Request through its own toString, so the email appears in the output.
        return "SignUpActivateRequest{" +
                "accesscode='" + accesscode + '\'' +
                ", appId='" + appId + '\'' +
                ", request=" + request +
                '}';
    }

    public static class Request implements Serializable{
        /**
         * The ids are ints here, whereas Tag stores customerID as a long.
         */
        public int  CustomerId;
        public int  UserId;
        public String email;
        public String Language;

        public int getCustomerId() {
            return CustomerId;
        }

        public int getUserId() {
            return UserId;
        }

        public String getEmail() {
            return email;
        }

        public String getLanguage() {
            return Language;
        }

        public void setCustomerId(int customerId) {
            CustomerId = customerId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setLanguage(String language) {
            Language = language;
        }

        @Override
        public String toString() {
            return "Request{" +
                    "CustomerId=" + CustomerId +
                    ", UserId=" + UserId +
                    ", email='" + email + '\'' +
                    ", Language='" + Language + '\'' +
                    '}';
        }
    }
}
