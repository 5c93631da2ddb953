/*
 * Stores DBMoment objects as rows of the DBMOMENT SQLite table through greenDAO's AbstractDao,
 * keyed by the string OBJECT_ID column. The Properties ordinals 0 to 33 fix the column layout.
 * createTable declares the columns in that order, both bindValues overloads write them to
 * statement slots 1 to 34 (ordinal plus one), and both readEntity variants read them at cursor
 * offset plus ordinal, so all of these must change together. Deep loading builds one SELECT that
 * left-joins the DBCUS_USER and DBMOMENT_CHILD_USER tables. It then splits each joined row by
 * column counts into the moment and its two related objects, using DAOs taken from the shared
 * DaoSession. Schema statements and raw queries go through SQLiteInstrumentation when the database
 * object is an SQLiteDatabase, and straight to the Database otherwise.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DBMOMENT".
*/
 @Instrumented
public class DBMomentDao extends AbstractDao<DBMoment, String> {

    /**
     * Must match the table name that createTable, dropTable and getSelectDeep spell out literally,
     * since none of them read this constant.
     */
    public static final String TABLENAME = "DBMOMENT";

    /**
     * Properties of entity DBMoment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which sets the position in getAllColumns, the bind
         * slot (ordinal plus one) and the cursor offset. The fourth argument, true, marks this as
         * the primary key, and it is the only property marked so.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property ClassroomID = new Property(1, String.class, "classroomID", false, "CLASSROOM_ID");
        public final static Property CreatorID = new Property(2, String.class, "creatorID", false, "CREATOR_ID");
        /**
         * A Java boolean kept in an INTEGER NOT NULL column: bound as 1 or 0 and read back as
         * nonzero.
         */
        public final static Property IsPrivate = new Property(3, boolean.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property MomentType = new Property(4, String.class, "momentType", false, "MOMENT_TYPE");
        public final static Property PictureURL = new Property(5, String.class, "pictureURL", false, "PICTURE_URL");
        public final static Property PictureThumbnailURL = new Property(6, String.class, "pictureThumbnailURL", false, "PICTURE_THUMBNAIL_URL");
        public final static Property VideoThumbnailURL = new Property(7, String.class, "videoThumbnailURL", false, "VIDEO_THUMBNAIL_URL");
        public final static Property VideoURL = new Property(8, String.class, "videoURL", false, "VIDEO_URL");
        public final static Property AudioAnnotationURL = new Property(9, String.class, "audioAnnotationURL", false, "AUDIO_ANNOTATION_URL");
        public final static Property MomentCaption = new Property(10, String.class, "momentCaption", false, "MOMENT_CAPTION");
        public final static Property MomentProject = new Property(11, String.class, "momentProject", false, "MOMENT_PROJECT");
        public final static Property MomentPrivateNote = new Property(12, String.class, "momentPrivateNote", false, "MOMENT_PRIVATE_NOTE");
        /**
         * Despite the name, this is a String kept in a TEXT column and passed through unchanged,
         * not converted to a boolean.
         */
        public final static Property IsLiked = new Property(13, String.class, "isLiked", false, "IS_LIKED");
        public final static Property DateTimeStart = new Property(14, String.class, "dateTimeStart", false, "DATE_TIME_START");
        public final static Property DateTimeEnd = new Property(15, String.class, "dateTimeEnd", false, "DATE_TIME_END");
        public final static Property CounterVersion = new Property(16, String.class, "counterVersion", false, "COUNTER_VERSION");
        public final static Property StringValue1 = new Property(17, String.class, "stringValue1", false, "STRING_VALUE1");
        public final static Property StringValue2 = new Property(18, String.class, "stringValue2", false, "STRING_VALUE2");
        public final static Property StringValue3 = new Property(19, String.class, "stringValue3", false, "STRING_VALUE3");
        public final static Property StringValue4 = new Property(20, String.class, "stringValue4", false, "STRING_VALUE4");
        /**
         * The four number values are Strings in TEXT columns, so SQLite orders and compares them
         * as text; for example "10" sorts before "9".
         */
        public final static Property NumberValue1 = new Property(21, String.class, "numberValue1", false, "NUMBER_VALUE1");
        public final static Property NumberValue2 = new Property(22, String.class, "numberValue2", false, "NUMBER_VALUE2");
        public final static Property NumberValue3 = new Property(23, String.class, "numberValue3", false, "NUMBER_VALUE3");
        public final static Property NumberValue4 = new Property(24, String.class, "numberValue4", false, "NUMBER_VALUE4");
        public final static Property ChildFolioMomentLikesCount = new Property(25, String.class, "childFolioMomentLikesCount", false, "CHILD_FOLIO_MOMENT_LIKES_COUNT");
        /**
         * Both comment counts are primitive ints in INTEGER NOT NULL columns, so they are always
         * bound and read without a null check.
         */
        public final static Property PrivateCommentsCount = new Property(26, int.class, "privateCommentsCount", false, "PRIVATE_COMMENTS_COUNT");
        public final static Property PublicCommentsCount = new Property(27, int.class, "publicCommentsCount", false, "PUBLIC_COMMENTS_COUNT");
        public final static Property CreatedAt = new Property(28, String.class, "createdAt", false, "CREATED_AT");
        public final static Property PublishedTime = new Property(29, String.class, "publishedTime", false, "PUBLISHED_TIME");
        public final static Property StudentID = new Property(30, String.class, "studentID", false, "STUDENT_ID");
        public final static Property Status = new Property(31, String.class, "status", false, "STATUS");
        /**
         * Matched against DBCUS_USER.OBJECT_ID by the first LEFT JOIN in getSelectDeep.
         */
        public final static Property CusUser_id = new Property(32, String.class, "cusUser_id", false, "CUS_USER_ID");
        /**
         * Matched against DBMOMENT_CHILD_USER.OBJECT_ID by the second LEFT JOIN in getSelectDeep.
         */
        public final static Property ChildUser_id = new Property(33, String.class, "childUser_id", false, "CHILD_USER_ID");
    }

    /**
     * Stays null when the single-argument constructor is used. attachEntity passes it to every
     * attached entity, and getSelectDeep and loadCurrentDeep call methods on it, so deep loading
     * needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once, on first use, inside the synchronized block of _queryDBMomentResponse_Moments,
     * then shared; callers never use it directly, only a per-thread copy from forCurrentThread.
     */
    private Query<DBMoment> dBMomentResponse_MomentsQuery;
    /**
     * Cached SELECT, FROM and JOIN prefix, built on the first getSelectDeep call and reused for
     * every deep query afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, which is enough for plain loads and saves but not for the
     * deep-loading methods.
     */
    public DBMomentDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session, separate from the one given to the base class, so
     * the join helpers can reach the related DAOs.
     */
    public DBMomentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already present, so
        // it can run on every start without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Strings map to nullable TEXT, while the boolean and the two int counts map to INTEGER
        // NOT NULL because Java primitives cannot hold null; the trailing comments give each
        // column's ordinal.
        String sql = "CREATE TABLE " + constraint + "\"DBMOMENT\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"CLASSROOM_ID\" TEXT," + // 1: classroomID
                "\"CREATOR_ID\" TEXT," + // 2: creatorID
                "\"IS_PRIVATE\" INTEGER NOT NULL ," + // 3: isPrivate
                "\"MOMENT_TYPE\" TEXT," + // 4: momentType
                "\"PICTURE_URL\" TEXT," + // 5: pictureURL
                "\"PICTURE_THUMBNAIL_URL\" TEXT," + // 6: pictureThumbnailURL
                "\"VIDEO_THUMBNAIL_URL\" TEXT," + // 7: videoThumbnailURL
                "\"VIDEO_URL\" TEXT," + // 8: videoURL
                "\"AUDIO_ANNOTATION_URL\" TEXT," + // 9: audioAnnotationURL
                "\"MOMENT_CAPTION\" TEXT," + // 10: momentCaption
                "\"MOMENT_PROJECT\" TEXT," + // 11: momentProject
                "\"MOMENT_PRIVATE_NOTE\" TEXT," + // 12: momentPrivateNote
                "\"IS_LIKED\" TEXT," + // 13: isLiked
                "\"DATE_TIME_START\" TEXT," + // 14: dateTimeStart
                "\"DATE_TIME_END\" TEXT," + // 15: dateTimeEnd
                "\"COUNTER_VERSION\" TEXT," + // 16: counterVersion
                "\"STRING_VALUE1\" TEXT," + // 17: stringValue1
                "\"STRING_VALUE2\" TEXT," + // 18: stringValue2
                "\"STRING_VALUE3\" TEXT," + // 19: stringValue3
                "\"STRING_VALUE4\" TEXT," + // 20: stringValue4
                "\"NUMBER_VALUE1\" TEXT," + // 21: numberValue1
                "\"NUMBER_VALUE2\" TEXT," + // 22: numberValue2
                "\"NUMBER_VALUE3\" TEXT," + // 23: numberValue3
                "\"NUMBER_VALUE4\" TEXT," + // 24: numberValue4
                "\"CHILD_FOLIO_MOMENT_LIKES_COUNT\" TEXT," + // 25: childFolioMomentLikesCount
                "\"PRIVATE_COMMENTS_COUNT\" INTEGER NOT NULL ," + // 26: privateCommentsCount
                "\"PUBLIC_COMMENTS_COUNT\" INTEGER NOT NULL ," + // 27: publicCommentsCount
                "\"CREATED_AT\" TEXT," + // 28: createdAt
                "\"PUBLISHED_TIME\" TEXT," + // 29: publishedTime
                "\"STUDENT_ID\" TEXT," + // 30: studentID
                "\"STATUS\" TEXT," + // 31: status
                "\"CUS_USER_ID\" TEXT," + // 32: cusUser_id
                "\"CHILD_USER_ID\" TEXT);"; // 33: childUser_id
        // An SQLiteDatabase goes through the instrumentation helper, which receives the same SQL;
        // any other Database implementation runs the statement itself.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)db,sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds instead of raising an SQL error.
        // Dropping removes all stored moments.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT\"";
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)db,sql);
        }
    }

    @Override
    protected final  void bindValues(DatabaseStatement stmt, DBMoment entity) {
        // Null fields are skipped rather than bound, so without this call a reused statement would
        // keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // Slots are 1-based, so ordinal 0 goes to slot 1. A null objectID leaves slot 1 NULL,
        // which the NOT NULL primary key rejects on insert.
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        } 
     
        String classroomID = entity.getClassroomID();
        if (classroomID != null) {
            stmt.bindString(2, classroomID);
        } 
     
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            stmt.bindString(3, creatorID);
        } 
        // true is stored as 1 and false as 0, matching the nonzero test in readEntity.
        stmt.bindLong(4, entity.getIsPrivate() ? 1L: 0L);
     
        String momentType = entity.getMomentType();
        if (momentType != null) {
            stmt.bindString(5, momentType);
        } 
     
        String pictureURL = entity.getPictureURL();
        if (pictureURL != null) {
            stmt.bindString(6, pictureURL);
        } 
     
        String pictureThumbnailURL = entity.getPictureThumbnailURL();
        if (pictureThumbnailURL != null) {
            stmt.bindString(7, pictureThumbnailURL);
        } 
     
        String videoThumbnailURL = entity.getVideoThumbnailURL();
        if (videoThumbnailURL != null) {
            stmt.bindString(8, videoThumbnailURL);
        } 
     
        String videoURL = entity.getVideoURL();
        if (videoURL != null) {
            stmt.bindString(9, videoURL);
        } 
     
        String audioAnnotationURL = entity.getAudioAnnotationURL();
        if (audioAnnotationURL != null) {
            stmt.bindString(10, audioAnnotationURL);
        } 
     
        String momentCaption = entity.getMomentCaption();
        if (momentCaption != null) {
            stmt.bindString(11, momentCaption);
        } 
     
        String momentProject = entity.getMomentProject();
        if (momentProject != null) {
            stmt.bindString(12, momentProject);
        } 
     
        String momentPrivateNote = entity.getMomentPrivateNote();
        if (momentPrivateNote != null) {
            stmt.bindString(13, momentPrivateNote);
        } 
     
        // Bound as text like every other String field; no boolean conversion happens here.
        String isLiked = entity.getIsLiked();
        if (isLiked != null) {
            stmt.bindString(14, isLiked);
        } 
     
        String dateTimeStart = entity.getDateTimeStart();
        if (dateTimeStart != null) {
            stmt.bindString(15, dateTimeStart);
        } 
     
        String dateTimeEnd = entity.getDateTimeEnd();
        if (dateTimeEnd != null) {
            stmt.bindString(16, dateTimeEnd);
        } 
     
        String counterVersion = entity.getCounterVersion();
        if (counterVersion != null) {
            stmt.bindString(17, counterVersion);
        } 
     
        String stringValue1 = entity.getStringValue1();
        if (stringValue1 != null) {
            stmt.bindString(18, stringValue1);
        } 
     
        String stringValue2 = entity.getStringValue2();
        if (stringValue2 != null) {
            stmt.bindString(19, stringValue2);
        } 
     
        String stringValue3 = entity.getStringValue3();
        if (stringValue3 != null) {
            stmt.bindString(20, stringValue3);
        } 
     
        String stringValue4 = entity.getStringValue4();
        if (stringValue4 != null) {
            stmt.bindString(21, stringValue4);
        } 
     
        String numberValue1 = entity.getNumberValue1();
        if (numberValue1 != null) {
            stmt.bindString(22, numberValue1);
        } 
     
        String numberValue2 = entity.getNumberValue2();
        if (numberValue2 != null) {
            stmt.bindString(23, numberValue2);
        } 
     
        String numberValue3 = entity.getNumberValue3();
        if (numberValue3 != null) {
            stmt.bindString(24, numberValue3);
        } 
     
        String numberValue4 = entity.getNumberValue4();
        if (numberValue4 != null) {
            stmt.bindString(25, numberValue4);
        } 
     
        // The likes count is a String and is bound as text in slot 26, unlike the two int counts
        // that follow.
        String childFolioMomentLikesCount = entity.getChildFolioMomentLikesCount();
        if (childFolioMomentLikesCount != null) {
            stmt.bindString(26, childFolioMomentLikesCount);
        } 
        // The int counts widen to long with no null check; for example, 3 private comments bind 3L
        // into slot 27.
        stmt.bindLong(27, entity.getPrivateCommentsCount());
        stmt.bindLong(28, entity.getPublicCommentsCount());
     
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(29, createdAt);
        } 
     
        String publishedTime = entity.getPublishedTime();
        if (publishedTime != null) {
            stmt.bindString(30, publishedTime);
        } 
     
        String studentID = entity.getStudentID();
        if (studentID != null) {
            stmt.bindString(31, studentID);
        } 
     
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(32, status);
        } 
     
        // Slots 33 and 34 hold the two join keys that getSelectDeep uses to find the related user
        // rows.
        String cusUser_id = entity.getCusUser_id();
        if (cusUser_id != null) {
            stmt.bindString(33, cusUser_id);
        } 
     
        String childUser_id = entity.getChildUser_id();
        if (childUser_id != null) {
            stmt.bindString(34, childUser_id);
        } 
    }

    /**
     * Same layout for the platform SQLiteStatement type; any change to the overload above must be
     * mirrored here slot for slot.
     */
    @Override
    protected final  void bindValues(SQLiteStatement stmt, DBMoment entity) {
        // Needed for the same reason as in the other overload: skipped null fields must not
        // inherit values bound for a previous entity.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        } 
     
        String classroomID = entity.getClassroomID();
        if (classroomID != null) {
            stmt.bindString(2, classroomID);
        } 
     
        String creatorID = entity.getCreatorID();
        if (creatorID != null) {
            stmt.bindString(3, creatorID);
        } 
        // Same 1 or 0 encoding as the other overload, so both paths store identical rows.
        stmt.bindLong(4, entity.getIsPrivate() ? 1L: 0L);
     
        String momentType = entity.getMomentType();
        if (momentType != null) {
            stmt.bindString(5, momentType);
        } 
     
        String pictureURL = entity.getPictureURL();
        if (pictureURL != null) {
            stmt.bindString(6, pictureURL);
        } 
     
        String pictureThumbnailURL = entity.getPictureThumbnailURL();
        if (pictureThumbnailURL != null) {
            stmt.bindString(7, pictureThumbnailURL);
        } 
     
        String videoThumbnailURL = entity.getVideoThumbnailURL();
        if (videoThumbnailURL != null) {
            stmt.bindString(8, videoThumbnailURL);
        } 
     
        String videoURL = entity.getVideoURL();
        if (videoURL != null) {
            stmt.bindString(9, videoURL);
        } 
     
        String audioAnnotationURL = entity.getAudioAnnotationURL();
        if (audioAnnotationURL != null) {
            stmt.bindString(10, audioAnnotationURL);
        } 
     
        String momentCaption = entity.getMomentCaption();
        if (momentCaption != null) {
            stmt.bindString(11, momentCaption);
        } 
     
        String momentProject = entity.getMomentProject();
        if (momentProject != null) {
            stmt.bindString(12, momentProject);
        } 
     
        String momentPrivateNote = entity.getMomentPrivateNote();
        if (momentPrivateNote != null) {
            stmt.bindString(13, momentPrivateNote);
        } 
     
        String isLiked = entity.getIsLiked();
        if (isLiked != null) {
            stmt.bindString(14, isLiked);
        } 
     
        String dateTimeStart = entity.getDateTimeStart();
        if (dateTimeStart != null) {
            stmt.bindString(15, dateTimeStart);
        } 
     
        String dateTimeEnd = entity.getDateTimeEnd();
        if (dateTimeEnd != null) {
            stmt.bindString(16, dateTimeEnd);
        } 
     
        String counterVersion = entity.getCounterVersion();
        if (counterVersion != null) {
            stmt.bindString(17, counterVersion);
        } 
     
        String stringValue1 = entity.getStringValue1();
        if (stringValue1 != null) {
            stmt.bindString(18, stringValue1);
        } 
     
        String stringValue2 = entity.getStringValue2();
        if (stringValue2 != null) {
            stmt.bindString(19, stringValue2);
        } 
     
        String stringValue3 = entity.getStringValue3();
        if (stringValue3 != null) {
            stmt.bindString(20, stringValue3);
        } 
     
        String stringValue4 = entity.getStringValue4();
        if (stringValue4 != null) {
            stmt.bindString(21, stringValue4);
        } 
     
        String numberValue1 = entity.getNumberValue1();
        if (numberValue1 != null) {
            stmt.bindString(22, numberValue1);
        } 
     
        String numberValue2 = entity.getNumberValue2();
        if (numberValue2 != null) {
            stmt.bindString(23, numberValue2);
        } 
     
        String numberValue3 = entity.getNumberValue3();
        if (numberValue3 != null) {
            stmt.bindString(24, numberValue3);
        } 
     
        String numberValue4 = entity.getNumberValue4();
        if (numberValue4 != null) {
            stmt.bindString(25, numberValue4);
        } 
     
        String childFolioMomentLikesCount = entity.getChildFolioMomentLikesCount();
        if (childFolioMomentLikesCount != null) {
            stmt.bindString(26, childFolioMomentLikesCount);
        } 
        // Same unconditional binding of the two primitive counts into slots 27 and 28.
        stmt.bindLong(27, entity.getPrivateCommentsCount());
        stmt.bindLong(28, entity.getPublicCommentsCount());
     
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(29, createdAt);
        } 
     
        String publishedTime = entity.getPublishedTime();
        if (publishedTime != null) {
            stmt.bindString(30, publishedTime);
        } 
     
        String studentID = entity.getStudentID();
        if (studentID != null) {
            stmt.bindString(31, studentID);
        } 
     
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(32, status);
        } 
     
        String cusUser_id = entity.getCusUser_id();
        if (cusUser_id != null) {
            stmt.bindString(33, cusUser_id);
        } 
     
        // Slot 34 is the last one; its index is ordinal 33 plus one, like every other column.
        String childUser_id = entity.getChildUser_id();
        if (childUser_id != null) {
            stmt.bindString(34, childUser_id);
        } 
    }

    /**
     * Runs the base attach step first, then gives the entity this DAO's session; with the
     * single-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(DBMoment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first moment column, so it sits at offset plus 0; a NULL column yields a
        // null key rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBMoment readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order exactly. The offset is where the moment's
        // columns begin in the row, which is 0 for the deep SELECT built in getSelectDeep.
        DBMoment entity = new DBMoment( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classroomID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // creatorID
            cursor.getShort(offset + 3) != 0, // isPrivate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // momentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pictureURL
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pictureThumbnailURL
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoThumbnailURL
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoURL
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // audioAnnotationURL
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // momentCaption
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // momentProject
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // momentPrivateNote
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isLiked
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dateTimeStart
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // dateTimeEnd
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // counterVersion
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // stringValue1
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // stringValue2
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // stringValue3
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // stringValue4
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // numberValue1
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // numberValue2
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // numberValue3
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // numberValue4
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // childFolioMomentLikesCount
            cursor.getInt(offset + 26), // privateCommentsCount
            cursor.getInt(offset + 27), // publicCommentsCount
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // createdAt
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // publishedTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // studentID
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // status
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // cusUser_id
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // childUser_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBMoment entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and null
        // handling as the constructor path above.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassroomID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatorID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A stored 1 reads as true and a stored 0 as false, mirroring the 1 or 0 written by
        // bindValues.
        entity.setIsPrivate(cursor.getShort(offset + 3) != 0);
        entity.setMomentType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPictureURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPictureThumbnailURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoThumbnailURL(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoURL(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioAnnotationURL(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMomentCaption(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMomentProject(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMomentPrivateNote(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsLiked(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDateTimeStart(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDateTimeEnd(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCounterVersion(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStringValue1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStringValue2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStringValue3(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStringValue4(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNumberValue1(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNumberValue2(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNumberValue3(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setNumberValue4(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChildFolioMomentLikesCount(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // No isNull check is needed here because both count columns are declared NOT NULL.
        entity.setPrivateCommentsCount(cursor.getInt(offset + 26));
        entity.setPublicCommentsCount(cursor.getInt(offset + 27));
        entity.setCreatedAt(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPublishedTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setStudentID(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setStatus(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCusUser_id(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setChildUser_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBMoment entity, long rowId) {
        // The key is the caller-supplied objectID, so SQLite's rowId is ignored and the key
        // already on the entity is returned.
        return entity.getObjectID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBMoment entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DBMoment entity) {
        // Only objectID counts as the key. Unlike getKey, this method does not guard against a
        // null entity.
        return entity.getObjectID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated from changed entities, not only
        // inserted.
        return true;
    }

    /** Internal query to resolve the "Moments" to-many relationship of DBMomentResponse. */
    public List<DBMoment> _queryDBMomentResponse_Moments(String objectID) {
        // Synchronizing on the DAO stops two threads from building the shared query at the same
        // time. The lock is held only while the query is built, not while it runs.
        synchronized (this) {
            if (dBMomentResponse_MomentsQuery == null) {
                QueryBuilder<DBMoment> queryBuilder = queryBuilder();
                // eq(null) only creates a placeholder parameter at index 0; each call fills it
                // through setParameter. The filter is on this table's own OBJECT_ID column.
                queryBuilder.where(Properties.ObjectID.eq(null));
                // T is the alias the query builder gives the main table, so this raw ordering must
                // use it.
                queryBuilder.orderRaw("T.'OBJECT_ID' ASC");
                dBMomentResponse_MomentsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps one thread's setParameter from changing the value another
        // thread is using.
        Query<DBMoment> query = dBMomentResponse_MomentsQuery.forCurrentThread();
        query.setParameter(0, objectID);
        // OBJECT_ID is the primary key, so the list holds at most one moment; an unknown id gives
        // an empty list.
        return query.list();
    }

    /**
     * Not synchronized. Two threads calling it first at the same time each build an identical
     * string, and either result is kept.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Moment columns come first under alias T, then T0 and T1. loadCurrentDeep depends on
            // this order when it computes offsets.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBCusUserDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDBMomentChildUserDao().getAllColumns());
            builder.append(" FROM DBMOMENT T");
            // LEFT JOIN keeps moments whose user id is null or unmatched; in those rows the joined
            // columns are all NULL.
            builder.append(" LEFT JOIN DBCUS_USER T0 ON T.\"CUS_USER_ID\"=T0.\"OBJECT_ID\"");
            builder.append(" LEFT JOIN DBMOMENT_CHILD_USER T1 ON T.\"CHILD_USER_ID\"=T1.\"OBJECT_ID\"");
            // The trailing space lets callers append a clause such as "WHERE ..." directly, as
            // loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DBMoment loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the moment from the leading columns. The lock flag is passed through, so callers
        // that already hold the identity-scope lock pass false.
        DBMoment entity = loadCurrent(cursor, 0, lock);
        // The moment has 34 columns, so the first joined user column is at offset 34.
        int offset = getAllColumns().length;

        entity.setCusUser(loadCurrentOther(daoSession.getDBCusUserDao(), cursor, offset));
        // Moves past the first user table's columns; if that DAO has n columns, the child user's
        // columns start at 34 + n.
        offset += daoSession.getDBCusUserDao().getAllColumns().length;

        // No further offset step is needed because the child user's columns are the last in the
        // row.
        entity.setChildUser(loadCurrentOther(daoSession.getDBMomentChildUserDao(), cursor, offset));

        return entity;    
    }

    public DBMoment loadDeep(Long key) {
        // The base check requires exactly one primary-key column, which holds here because only
        // ObjectID is marked as key.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."OBJECT_ID"=? for the single primary-key column, after the "WHERE " added
        // above.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal text to fill the placeholder; for example, 42L becomes
        // "42" and is compared with the text OBJECT_ID.
        String[] keyArray = new String[] { key.toString() };
        Database db = this.db;
        Cursor cursor;
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, keyArray);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, keyArray);
        }
        
        try {
            // An empty result gives null rather than an exception.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single-row path does not hold the identity-scope lock
            // itself, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBMoment objects. */
    public List<DBMoment> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and tells the identity scope how many entries to reserve
        // room for.
        int count = cursor.getCount();
        List<DBMoment> list = new ArrayList<DBMoment>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when the session runs without one. When present, it is locked
            // once for the whole loop, which is why each row is read with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // A cursor with no rows gives an empty list and never touches the identity scope.
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it whether loading succeeds or throws.
     */
    protected List<DBMoment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }    
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBMoment> queryDeep(String where, String... selectionArg) {
        Database db = this.db;
        // The where text is appended directly, so it must start with the WHERE keyword and may use
        // the aliases T, T0 and T1; for example, "WHERE T.\"STATUS\"=?" with one selection
        // argument.
        String sql = getSelectDeep() + where;
        // Uses the same instrumentation routing as createTable, with the selection arguments
        // passed through unchanged.
        Cursor cursor = !((Object) db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArg)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArg);
        // The cursor is closed by the helper, so the caller gets back only the list.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
