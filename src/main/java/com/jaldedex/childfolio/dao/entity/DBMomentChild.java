/*
 * Holds one moment-child row with moment and child ids and a fam_member_id key. getFam_member
 * resolves that key to a DBFamilyMember lazily through the attached DaoSession and caches the
 * result until the key object changes. Both the session and the resolved key are transient, so a
 * deserialized copy must be re-attached before the relation can be read.
 */
package com.jaldedex.childfolio.dao.entity;

import com.jaldedex.childfolio.dao.DaoSession;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Child tagged in a moment; fam_member_id keys the family member that getFam_member loads.
 */
public class DBMomentChild implements Serializable {

    public static final long serialVersionUID = 536871008;

    public String objectID;
    public String momentID;
    public String childID;
    /**
     * setFam_member_id changes only the key; the next getFam_member call sees a key different from
     * the one it resolved and reloads.
     */
    private String fam_member_id;

    public DBMomentChild(String objectID, String momentID, String childID, String fam_member_id) {
        this.objectID = objectID;
        this.momentID = momentID;
        this.childID = childID;
        this.fam_member_id = fam_member_id;
    }

    public DBMomentChild() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getMomentID() {
        return momentID;
    }

    public void setMomentID(String momentID) {
        this.momentID = momentID;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getFam_member_id() {
        return fam_member_id;
    }

    public void setFam_member_id(String fam_member_id) {
        this.fam_member_id = fam_member_id;
    }

    /** To-one relationship, resolved on first access. */
    public DBFamilyMember getFam_member() {
        String __key = this.fam_member_id;
        // The key is compared by reference, so equal text held in a different String object
        // triggers another load. With a null key the resolved key also stays null, so the load
        // runs on every call. For example, after resolving "A", a call to setFam_member_id("B")
        // means "B" != "A", and load("B") runs.
        if (fam_member__resolvedKey == null || fam_member__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // A deserialized copy has both transient fields null, so its first call reaches here
            // and throws unless __setDaoSession ran first.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock. Two threads can both load, and whichever enters the
            // synchronized block last leaves its result in fam_member.
            DBFamilyMember fam_memberNew = daoSession.getDBFamilyMemberDao().load(__key);
            synchronized (this) {
                fam_member = fam_memberNew;
                fam_member__resolvedKey = __key;
            }
        }
        return fam_member;
    }

    /** Used to resolve relations. */
    private transient DaoSession daoSession;
    /**
     * Key of the object now held in fam_member; null means nothing has been resolved yet or the
     * key itself was null.
     */
    private transient String fam_member__resolvedKey;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Transient
    public DBFamilyMember fam_member;
}
