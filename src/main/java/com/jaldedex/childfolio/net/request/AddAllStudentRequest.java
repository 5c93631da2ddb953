/*
 * Serializable request envelope. An access code and an app id sit at the top level and wrap an
 * inner addAllRequest, which carries the token, user, class, customer and a single ChildString.
 * Callers fill both levels through setters, and only the inner request and its ChildString can be
 * read back.
 */
package com.jaldedex.childfolio.net.request;

import java.io.Serializable;

public class AddAllStudentRequest implements Serializable {
    private String accesscode;
    private String appId;
    private addAllRequest request;

    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRequest(addAllRequest request) {
        this.request = request;
    }

    public addAllRequest getRequest() {
        return request;
    }

    /**
     * The customer id is kept as a String here. The child data travels as one string rather than
     * as a list.
     */
    public static class addAllRequest implements Serializable{
        private String Accesstoken;
        private String userId;
        private String ChildString;

        private String classId;
        private String customerid;

        public void setAccesstoken(String accesstoken) {
            Accesstoken = accesstoken;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setChildString(String childString) {
            ChildString = childString;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setCustomerid(String customerid) {
            this.customerid = customerid;
        }

        public String getChildString() {
            return ChildString;
        }
    }

}
