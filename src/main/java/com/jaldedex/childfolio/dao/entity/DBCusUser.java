package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

/**
 * User row, the target of DBMoment's cusUser relation; only its key is read.
 */
public class DBCusUser implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String objectID;

    public DBCusUser(String objectID) {
        this.objectID = objectID;
    }

    public DBCusUser() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
