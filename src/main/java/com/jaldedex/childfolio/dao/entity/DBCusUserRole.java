package com.jaldedex.childfolio.dao.entity;

/**
 * User role row; only its key is stored.
 */
public class DBCusUserRole {

    public String objectID;

    public DBCusUserRole(String objectID) {
        this.objectID = objectID;
    }

    public DBCusUserRole() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
