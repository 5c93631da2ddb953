/*
 * Holds one moment as a greenDAO entity: its ids, media URLs, caption and notes, time strings,
 * counters and generic value slots, plus foreign keys to the creating user and the child user.
 * getCusUser and getChildUser load the related object through the DaoSession given to
 * __setDaoSession, then cache it with the key it was loaded for, so later calls skip the database
 * while that key is unchanged. delete, refresh and update forward to the DBMomentDao taken from
 * the same session. __setDaoSession must therefore run with a non-null session first, or those
 * calls and any uncached relation get throw DaoException. Fields marked @Transient carry related
 * objects and lists that greenDAO does not store as columns.
 */
package com.jaldedex.childfolio.dao.entity;

import com.jaldedex.childfolio.dao.DBCusUserDao;
import com.jaldedex.childfolio.dao.DBMomentChildUserDao;
import com.jaldedex.childfolio.dao.DBMomentDao;
import com.jaldedex.childfolio.dao.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Transient;

public class DBMoment implements Serializable {

    /**
     * Java serialization checks stored instances against this value on read. DBMomentSkill,
     * DBRatingGuideEntry, DBTag and DBTagName use the same number, and changing it here makes
     * earlier serialized DBMoment data unreadable.
     */
    public static final long serialVersionUID = 536871008;

    public String objectID;

    public String classroomID;

    public String creatorID;

    /**
     * Primitive, so it is false after the no-arg constructor; its accessors are getIsPrivate and
     * setIsPrivate rather than an is-prefixed getter.
     */
    public boolean isPrivate;

    public String momentType;

    public String pictureURL;

    public String pictureThumbnailURL;

    public String videoThumbnailURL;

    public String videoURL;

    public String audioAnnotationURL;

    public String momentCaption;

    public String momentProject;

    public String momentPrivateNote;

    /**
     * Kept as a String, not a boolean, so any like check has to compare text.
     */
    public String isLiked;

    public String dateTimeStart;

    public String dateTimeEnd;

    public String counterVersion;

    public String stringValue1;

    public String stringValue2;

    public String stringValue3;

    public String stringValue4;

    public String numberValue1;

    public String numberValue2;

    public String numberValue3;

    public String numberValue4;

    /**
     * The like count is a String, while the two comment counts below are int and start at 0 after
     * the no-arg constructor.
     */
    public String childFolioMomentLikesCount;

    public int privateCommentsCount;

    public int publicCommentsCount;

    public String createdAt;

    public String publishedTime;

    public String studentID;

    public String status;

    /**
     * Foreign key read by getCusUser. setCusUser writes it from the given user's objectID, while
     * setCusUser_id changes it without touching the cached cusUser.
     */
    private String cusUser_id;

    /**
     * Foreign key read by getChildUser and kept in step by setChildUser, in the same way as
     * cusUser_id.
     */
    private String childUser_id;

    /**
     * Assigns every persisted column in declaration order. Almost all are String, so swapping two
     * String arguments still compiles and stores values in the wrong fields. The session, the DAO
     * and the cached relations stay unset.
     */
    public DBMoment(String objectID, String classroomID, String creatorID, boolean isPrivate, String momentType, String pictureURL, String pictureThumbnailURL, String videoThumbnailURL, String videoURL, String audioAnnotationURL, String momentCaption, String momentProject, String momentPrivateNote, String isLiked, String dateTimeStart, String dateTimeEnd, String counterVersion, String stringValue1, String stringValue2, String stringValue3, String stringValue4, String numberValue1, String numberValue2, String numberValue3, String numberValue4, String childFolioMomentLikesCount, int privateCommentsCount, int publicCommentsCount, String createdAt, String publishedTime, String studentID, String status, String cusUser_id, String childUser_id) {
        this.objectID = objectID;
        this.classroomID = classroomID;
        this.creatorID = creatorID;
        this.isPrivate = isPrivate;
        this.momentType = momentType;
        this.pictureURL = pictureURL;
        this.pictureThumbnailURL = pictureThumbnailURL;
        this.videoThumbnailURL = videoThumbnailURL;
        this.videoURL = videoURL;
        this.audioAnnotationURL = audioAnnotationURL;
        this.momentCaption = momentCaption;
        this.momentProject = momentProject;
        this.momentPrivateNote = momentPrivateNote;
        this.isLiked = isLiked;
        this.dateTimeStart = dateTimeStart;
        this.dateTimeEnd = dateTimeEnd;
        this.counterVersion = counterVersion;
        this.stringValue1 = stringValue1;
        this.stringValue2 = stringValue2;
        this.stringValue3 = stringValue3;
        this.stringValue4 = stringValue4;
        this.numberValue1 = numberValue1;
        this.numberValue2 = numberValue2;
        this.numberValue3 = numberValue3;
        this.numberValue4 = numberValue4;
        this.childFolioMomentLikesCount = childFolioMomentLikesCount;
        this.privateCommentsCount = privateCommentsCount;
        this.publicCommentsCount = publicCommentsCount;
        this.createdAt = createdAt;
        this.publishedTime = publishedTime;
        this.studentID = studentID;
        this.status = status;
        this.cusUser_id = cusUser_id;
        this.childUser_id = childUser_id;
    }

    /**
     * Leaves references null, counts at 0 and isPrivate false, with no session attached. Relation
     * gets and delete, refresh and update throw DaoException until __setDaoSession receives a
     * session.
     */
    public DBMoment() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getClassroomID() {
        return classroomID;
    }

    public void setClassroomID(String classroomID) {
        this.classroomID = classroomID;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getMomentType() {
        return momentType;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getPictureThumbnailURL() {
        return pictureThumbnailURL;
    }

    public void setPictureThumbnailURL(String pictureThumbnailURL) {
        this.pictureThumbnailURL = pictureThumbnailURL;
    }

    public String getVideoThumbnailURL() {
        return videoThumbnailURL;
    }

    public void setVideoThumbnailURL(String videoThumbnailURL) {
        this.videoThumbnailURL = videoThumbnailURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getAudioAnnotationURL() {
        return audioAnnotationURL;
    }

    public void setAudioAnnotationURL(String audioAnnotationURL) {
        this.audioAnnotationURL = audioAnnotationURL;
    }

    public String getMomentCaption() {
        return momentCaption;
    }

    public void setMomentCaption(String momentCaption) {
        this.momentCaption = momentCaption;
    }

    public String getMomentProject() {
        return momentProject;
    }

    public void setMomentProject(String momentProject) {
        this.momentProject = momentProject;
    }

    public String getMomentPrivateNote() {
        return momentPrivateNote;
    }

    public void setMomentPrivateNote(String momentPrivateNote) {
        this.momentPrivateNote = momentPrivateNote;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(String dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public String getDateTimeEnd() {
        return dateTimeEnd;
    }

    public void setDateTimeEnd(String dateTimeEnd) {
        this.dateTimeEnd = dateTimeEnd;
    }

    public String getCounterVersion() {
        return counterVersion;
    }

    public void setCounterVersion(String counterVersion) {
        this.counterVersion = counterVersion;
    }

    public String getStringValue1() {
        return stringValue1;
    }

    public void setStringValue1(String stringValue1) {
        this.stringValue1 = stringValue1;
    }

    public String getStringValue2() {
        return stringValue2;
    }

    public void setStringValue2(String stringValue2) {
        this.stringValue2 = stringValue2;
    }

    public String getStringValue3() {
        return stringValue3;
    }

    public void setStringValue3(String stringValue3) {
        this.stringValue3 = stringValue3;
    }

    public String getStringValue4() {
        return stringValue4;
    }

    public void setStringValue4(String stringValue4) {
        this.stringValue4 = stringValue4;
    }

    public String getNumberValue1() {
        return numberValue1;
    }

    public void setNumberValue1(String numberValue1) {
        this.numberValue1 = numberValue1;
    }

    public String getNumberValue2() {
        return numberValue2;
    }

    public void setNumberValue2(String numberValue2) {
        this.numberValue2 = numberValue2;
    }

    public String getNumberValue3() {
        return numberValue3;
    }

    public void setNumberValue3(String numberValue3) {
        this.numberValue3 = numberValue3;
    }

    public String getNumberValue4() {
        return numberValue4;
    }

    public void setNumberValue4(String numberValue4) {
        this.numberValue4 = numberValue4;
    }

    public String getChildFolioMomentLikesCount() {
        return childFolioMomentLikesCount;
    }

    public void setChildFolioMomentLikesCount(String childFolioMomentLikesCount) {
        this.childFolioMomentLikesCount = childFolioMomentLikesCount;
    }

    public int getPrivateCommentsCount() {
        return privateCommentsCount;
    }

    public void setPrivateCommentsCount(int privateCommentsCount) {
        this.privateCommentsCount = privateCommentsCount;
    }

    public int getPublicCommentsCount() {
        return publicCommentsCount;
    }

    public void setPublicCommentsCount(int publicCommentsCount) {
        this.publicCommentsCount = publicCommentsCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCusUser_id() {
        return cusUser_id;
    }

    /**
     * After this call, the next getCusUser compares the new id with the resolved key and reloads
     * unless both are the same String reference.
     */
    public void setCusUser_id(String cusUser_id) {
        this.cusUser_id = cusUser_id;
    }

    public String getChildUser_id() {
        return childUser_id;
    }

    public void setChildUser_id(String childUser_id) {
        this.childUser_id = childUser_id;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DBCusUser getCusUser() {
        // Reads the id once so that the check, the load and the recorded key all use the same
        // value.
        String __key = this.cusUser_id;
        // A cache miss happens when nothing has been resolved yet or when the resolved key is not
        // the same String reference as the current id. A null id never counts as resolved, so it
        // repeats the load on every call. On a hit the cached user is returned even while the
        // entity is detached.
        if (cusUser__resolvedKey == null || cusUser__resolvedKey != __key) {
            // Copies the session into a local so the null check and the DAO lookup see the same
            // reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBCusUserDao targetDao = daoSession.getDBCusUserDao();
            // The load runs outside the lock. The object and the key it belongs to are then
            // written together under this object's monitor, the same one setCusUser takes.
            DBCusUser cusUserNew = targetDao.load(__key);
            synchronized (this) {
                cusUser = cusUserNew;
                cusUser__resolvedKey = __key;
            }
        }
        return cusUser;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setCusUser(DBCusUser cusUser) {
        synchronized (this) {
            this.cusUser = cusUser;
            // A null user clears the id; otherwise the id becomes the user's objectID.
            cusUser_id = cusUser == null ? null : cusUser.getObjectID();
            // Recording the same reference as resolved lets the next getCusUser return this object
            // without a load. Example: setCusUser(u) with objectID "a" puts that one String in
            // both fields, so the check in getCusUser finds them equal. setCusUser(null) leaves
            // both null, and the next get goes back to the DAO.
            cusUser__resolvedKey = cusUser_id;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DBMomentChildUser getChildUser() {
        // Works like getCusUser, but with childUser_id, childUser__resolvedKey and the
        // DBMomentChildUserDao.
        String __key = this.childUser_id;
        if (childUser__resolvedKey == null || childUser__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBMomentChildUserDao targetDao = daoSession.getDBMomentChildUserDao();
            DBMomentChildUser childUserNew = targetDao.load(__key);
            synchronized (this) {
                childUser = childUserNew;
                childUser__resolvedKey = __key;
            }
        }
        return childUser;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setChildUser(DBMomentChildUser childUser) {
        synchronized (this) {
            this.childUser = childUser;
            // Follows the same rule as setCusUser: the id and the resolved key become one
            // reference, and both are null when childUser is null.
            childUser_id = childUser == null ? null : childUser.getObjectID();
            childUser__resolvedKey = childUser_id;
        }
    }

    /** Used to resolve relations. */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient DBMomentDao myDao;
    /**
     * These hold the key each cached relation was loaded for. They are Java-transient, so after
     * deserialization they are null. The next relation get then tries a reload, which throws
     * because daoSession is also transient and null.
     */
    private transient String cusUser__resolvedKey;
    private transient String childUser__resolvedKey;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need the DAO set by __setDaoSession; on a detached entity
        // they throw instead of acting.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Rereads this entity's row into this object's fields, replacing values that were changed
        // in memory.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to this entity's row.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. Both references become null, so delete, refresh,
        // update and uncached relation gets then throw DaoException.
        myDao = daoSession != null ? daoSession.getDBMomentDao() : null;
    }

    @Transient
    public DBCusUser cusUser;
    @Transient
    public DBMomentChildUser childUser;
    /**
     * These lists are not stored as columns, and no code in this class fills them; they stay null
     * until other code assigns them.
     */
    @Transient
    public List<DBMomentChild> childFolioMomentChildren;
    @Transient
    public List<DBRatingGuideEntry> childFolioRatingGuideEntryList;
    @Transient
    public List<DBTag> childfolioMomentDBTags;
    @Transient
    public List<DBTopic> childfolioTopicList;
    @Transient
    public List<DBMomentSkill> childFolioMomentSkill;
    @Transient
    public List<String> emptyRatingGuideStringList;
}
