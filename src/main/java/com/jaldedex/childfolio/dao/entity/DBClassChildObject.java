/*
 * Holds one child-in-class row with its class and child ids, a count of connected parents and the
 * fam_member_id key of a DBFamilyMember, and keeps that key in step when the family member object
 * is set.
 */
package com.jaldedex.childfolio.dao.entity;

import com.jaldedex.childfolio.dao.DaoSession;

import org.greenrobot.greendao.annotation.Transient;

/**
 * Child of a class; fam_member_id keys the family member that DBClassChildObjectDao joins in
 * its deep queries.
 */
public class DBClassChildObject {

    public String objectID;
    public String classID;
    public String ClassChildId;
    /**
     * Private, so it changes only through the constructor, setFam_member_id or setFam_member.
     * setFam_member_id alone leaves fam_member untouched, so the two can point at different
     * members.
     */
    private String fam_member_id;
    public int numberOfConnectedParents;

    public DBClassChildObject(String objectID, String classID, String ClassChildId, String fam_member_id, int numberOfConnectedParents) {
        this.objectID = objectID;
        this.classID = classID;
        this.ClassChildId = ClassChildId;
        this.fam_member_id = fam_member_id;
        this.numberOfConnectedParents = numberOfConnectedParents;
    }

    /**
     * Leaves every String null and numberOfConnectedParents at 0 until the setters run.
     */
    public DBClassChildObject() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassChildId() {
        return ClassChildId;
    }

    public void setClassChildId(String ClassChildId) {
        this.ClassChildId = ClassChildId;
    }

    public String getFam_member_id() {
        return fam_member_id;
    }

    public void setFam_member_id(String fam_member_id) {
        this.fam_member_id = fam_member_id;
    }

    public int getNumberOfConnectedParents() {
        return numberOfConnectedParents;
    }

    public void setNumberOfConnectedParents(int numberOfConnectedParents) {
        this.numberOfConnectedParents = numberOfConnectedParents;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFam_member(DBFamilyMember fam_member) {
        // Unlike DBChildSkill's to-one setter, this one accepts null: passing null also clears
        // fam_member_id, which as a String key can hold null.
        synchronized (this) {
            this.fam_member = fam_member;
            fam_member_id = fam_member == null ? null : fam_member.getObjectID();
        }
    }

    /** Used to resolve relations. */
    private DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Not stored in the table. It is set only through setFam_member, so an instance built from the
     * constructor has it null even when fam_member_id is set.
     */
    @Transient
    public DBFamilyMember fam_member;
}
