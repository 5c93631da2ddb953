/*
 * Holds one skill row with its name, short name and the color_id key of its DBChildSkillColor, and
 * keeps that key in step with the attached color object when the relation is set.
 */
package com.jaldedex.childfolio.dao.entity;

import com.jaldedex.childfolio.dao.DaoSession;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Skill row; color_id keys its DBChildSkillColor, which DBChildSkillDao joins in its deep queries.
 */
public class DBChildSkill implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 536871008;

    public long projectId;
    public String SkillName;
    public String SkillShortName;
    /**
     * A primitive long, so it can never be null; this is why setChildfolio_domain rejects a null
     * color.
     */
    public long color_id;

    public DBChildSkill(long projectId, String SkillName, String SkillShortName, long color_id) {
        this.projectId = projectId;
        this.SkillName = SkillName;
        this.SkillShortName = SkillShortName;
        this.color_id = color_id;
    }

    public DBChildSkill() {
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getSkillName() {
        return SkillName;
    }

    public void setSkillName(String SkillName) {
        this.SkillName = SkillName;
    }

    public String getSkillShortName() {
        return SkillShortName;
    }

    public void setSkillShortName(String SkillShortName) {
        this.SkillShortName = SkillShortName;
    }

    public long getColor_id() {
        return color_id;
    }

    public void setColor_id(long color_id) {
        this.color_id = color_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setChildfolio_domain(DBChildSkillColor childfolio_domain) {
        // A null color would leave color_id with no value to take, so the call fails with
        // DaoException instead of clearing the relation.
        if (childfolio_domain == null) {
            throw new DaoException("To-one property 'color_id' has not-null constraint; cannot set to-one to null");
        }
        // The lock makes the object and its key change together; for example, a color whose
        // getProjectId() returns 7 sets color_id to 7.
        synchronized (this) {
            this.childfolio_domain = childfolio_domain;
            color_id = childfolio_domain.getProjectId();
        }
    }

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * Excluded from persistence, so only color_id is stored; within this class the object is
     * filled in only by setChildfolio_domain.
     */
    @Transient
    public DBChildSkillColor childfolio_domain;
}
