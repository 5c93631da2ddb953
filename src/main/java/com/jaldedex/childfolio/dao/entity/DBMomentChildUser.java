package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

/**
 * Child user row, the target of DBMoment's childUser relation; only its key is read.
 */
public class DBMomentChildUser implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String objectID;

    public DBMomentChildUser(String objectID) {
        this.objectID = objectID;
    }

    public DBMomentChildUser() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
