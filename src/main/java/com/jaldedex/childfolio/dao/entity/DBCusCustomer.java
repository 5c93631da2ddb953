package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

/**
 * Customer row, the target of DBFamilyMember's customer relation; only its key is read.
 */
public class DBCusCustomer implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String objectID;

    public DBCusCustomer(String objectID) {
        this.objectID = objectID;
    }

    public DBCusCustomer() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
