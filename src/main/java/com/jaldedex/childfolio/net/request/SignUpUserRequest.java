/*
 * Serializable sign-up payload: the outer object carries an access code and an app id and wraps a
 * UserRequest, which holds the language, the numeric user and customer ids, and the SignUpInfo
 * model. Callers fill both levels through setters and attach the inner object with setRequest.
 * Nothing is validated, and unset fields keep Java's defaults.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.pojo.SignUpInfo;

import java.io.Serializable;

public class SignUpUserRequest implements Serializable {

    private String accesscode;
    private String appId;
    private UserRequest request;

    public String getAccesscode() {
        return accesscode;
    }

    public String getAppId() {
        return appId;
    }

    public UserRequest getRequest() {
        return request;
    }

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRequest(UserRequest request) {
        this.request = request;
    }

    @Override
    public String toString() {
        // The nested request is printed through its own toString, which UserRequest does not
        // override, so that part shows only the class name and hash.
        return "SignUpUserRequest{" +
                "accesscode='" + accesscode + '\'' +
                ", appId='" + appId + '\'' +
                ", request=" + request +
                '}';
    }

    /**
     * Static nested, so it can be built without an outer instance; userId and customerId stay 0
     * until set.
     */
    public static class UserRequest implements Serializable{
        private String language;
        private int userId;
        private int customerId;
        private SignUpInfo model;

        public String getLanguage() {
            return language;
        }

        public int getUserId() {
            return userId;
        }

        public int getCustomerId() {
            return customerId;
        }

        public SignUpInfo getModel() {
            return model;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setModel(SignUpInfo model) {
            this.model = model;
        }
    }
}
