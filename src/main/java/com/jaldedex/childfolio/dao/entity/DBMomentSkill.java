/*
 * Links an entry, identified by its objectID, to a skill id, and carries the resolved skill object
 * alongside it. It is Serializable because DBMoment's childFolioMomentSkill list holds these.
 */
package com.jaldedex.childfolio.dao.entity;

import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

public class DBMomentSkill implements Serializable{

    public static final long serialVersionUID = 536871008;

    public String objectID;

    public String childfolio_skill_id;

    public DBMomentSkill(String objectID, String childfolio_skill_id) {
        this.objectID = objectID;
        this.childfolio_skill_id = childfolio_skill_id;
    }

    public DBMomentSkill() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getChildfolio_skill_id() {
        return childfolio_skill_id;
    }

    public void setChildfolio_skill_id(String childfolio_skill_id) {
        this.childfolio_skill_id = childfolio_skill_id;
    }

    @Transient
    public DBChildSkill DBChildSkill;
}
