/*
 * Serializable holder of one topic's string key; the one-argument constructor fills it, and the
 * empty one leaves it null until setObjectID or the public field sets it.
 */
package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

/**
 * Topic row; only its key is stored.
 */
public class DBTopic implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String objectID;

    public DBTopic(String objectID) {
        this.objectID = objectID;
    }

    public DBTopic() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }
}
