package com.jaldedex.childfolio.dao.entity.response;

import com.jaldedex.childfolio.dao.DaoSession;
import com.jaldedex.childfolio.dao.entity.DBMoment;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A cached moment list keyed by objectId; getMoments loads the moments through DBMomentDao.
 */
public class DBMomentResponse {

    public String objectId;

    public DBMomentResponse(String objectId) {
        this.objectId = objectId;
    }

    public DBMomentResponse() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DBMoment> getMoments() {
        if (moments == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBMoment> momentsNew = daoSession.getDBMomentDao()._queryDBMomentResponse_Moments(objectId);
            synchronized (this) {
                if (moments == null) {
                    moments = momentsNew;
                }
            }
        }
        return moments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMoments() {
        moments = null;
    }

    /** Used to resolve relations. */
    private DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    @Transient
    public List<DBMoment> moments;
}
