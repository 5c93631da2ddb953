/*
 * Maps DBUser entities to the 17-column DBUSER table for greenDAO's AbstractDao. Each Property
 * ordinal fixes three positions that must stay in step: the column order in createTable, the
 * 1-based parameter index in both bindValues methods (ordinal plus one), and the cursor column in
 * both readEntity methods (offset plus ordinal). Text fields are nullable and bound only when
 * non-null. The four numeric fields are bound unconditionally into NOT NULL INTEGER columns. The
 * text objectID is the primary key that getKey, hasKey and updateKeyAfterInsert return or test.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBUser;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBUSER".
*/
@Instrumented
public class DBUserDao extends AbstractDao<DBUser, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DBUSER";

    /**
     * Properties of entity DBUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true: ordinal 0, bound at index 1, read from
         * offset plus 0.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property StudentObjectID = new Property(1, String.class, "studentObjectID", false, "STUDENT_OBJECT_ID");
        public final static Property LogInName = new Property(2, String.class, "logInName", false, "LOG_IN_NAME");
        public final static Property ExternalID = new Property(3, String.class, "externalID", false, "EXTERNAL_ID");
        /**
         * One of four primitive properties, with ActiveDate, CustomerID and Status; each maps to
         * an INTEGER NOT NULL column and is bound with bindLong without a null check.
         */
        public final static Property AccountType = new Property(4, int.class, "accountType", false, "ACCOUNT_TYPE");
        /**
         * Typed long.class, so it is bound and read as a 64-bit value, while the other three
         * numeric fields are read with getInt.
         */
        public final static Property ActiveDate = new Property(5, long.class, "activeDate", false, "ACTIVE_DATE");
        /**
         * Stored as a nullable TEXT column, unlike the integer ActiveDate.
         */
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateUserID = new Property(7, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property FirstName = new Property(9, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(10, String.class, "lastName", false, "LAST_NAME");
        public final static Property CustomerID = new Property(11, int.class, "customerID", false, "CUSTOMER_ID");
        public final static Property Email = new Property(12, String.class, "email", false, "EMAIL");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property PhotoUrl = new Property(14, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Phone = new Property(15, String.class, "phone", false, "PHONE");
        /**
         * The last ordinal: a new property would take ordinal 17, bind index 18, cursor column
         * offset plus 17 and a matching column at the end of createTable.
         */
        public final static Property Childfolio_config_json_str = new Property(16, String.class, "childfolio_config_json_str", false, "CHILDFOLIO_CONFIG_JSON_STR");
    }


    public DBUserDao(DaoConfig config) {
        super(config);
    }
    
    public DBUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing DBUSER table is left untouched, so columns added to
        // this SQL later would be missing from it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here follows ordinals 0 to 16; changing a column means updating
        // Properties, both bindValues methods and both readEntity methods together.
        String sql = "CREATE TABLE " + constraint + "\"DBUSER\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"STUDENT_OBJECT_ID\" TEXT," + // 1: studentObjectID
                "\"LOG_IN_NAME\" TEXT," + // 2: logInName
                "\"EXTERNAL_ID\" TEXT," + // 3: externalID
                "\"ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 4: accountType
                "\"ACTIVE_DATE\" INTEGER NOT NULL ," + // 5: activeDate
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"CREATE_USER_ID\" TEXT," + // 7: createUserID
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"FIRST_NAME\" TEXT," + // 9: firstName
                "\"LAST_NAME\" TEXT," + // 10: lastName
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 11: customerID
                "\"EMAIL\" TEXT," + // 12: email
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"PHOTO_URL\" TEXT," + // 14: photoUrl
                "\"PHONE\" TEXT," + // 15: phone
                "\"CHILDFOLIO_CONFIG_JSON_STR\" TEXT);"; // 16: childfolio_config_json_str
        // A plain SQLiteDatabase runs the SQL through SQLiteInstrumentation.execSQL; any other
        // Database runs it through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBUSER\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBUser entity) {
        // Clearing first matters here because thirteen text parameters are bound only when
        // non-null; without it a reused statement would carry the previous user's values into null
        // fields.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        // A null objectID leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String studentObjectID = entity.getStudentObjectID();
        if (studentObjectID != null) {
            stmt.bindString(2, studentObjectID);
        }
 
        String logInName = entity.getLogInName();
        if (logInName != null) {
            stmt.bindString(3, logInName);
        }
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        // The int is widened to long for bindLong, so accountType 3 binds as 3L at index 5.
        stmt.bindLong(5, entity.getAccountType());
        // activeDate is already a long and is bound at index 6, which is ordinal 5 plus one.
        stmt.bindLong(6, entity.getActiveDate());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(10, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        // customerID at ordinal 11 is bound at index 12.
        stmt.bindLong(12, entity.getCustomerID());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
        // status at ordinal 13 is bound at index 14, again without a null check.
        stmt.bindLong(14, entity.getStatus());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(15, photoUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String childfolio_config_json_str = entity.getChildfolio_config_json_str();
        if (childfolio_config_json_str != null) {
            // Index 17 is ordinal 16 plus one, the last parameter.
            stmt.bindString(17, childfolio_config_json_str);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBUser entity) {
        // Mirrors the DatabaseStatement version for a raw SQLiteStatement; both methods must bind
        // the same values at the same indexes.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String studentObjectID = entity.getStudentObjectID();
        if (studentObjectID != null) {
            stmt.bindString(2, studentObjectID);
        }
 
        String logInName = entity.getLogInName();
        if (logInName != null) {
            stmt.bindString(3, logInName);
        }
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        // Same widening of the int accountType as in the other bindValues method.
        stmt.bindLong(5, entity.getAccountType());
        stmt.bindLong(6, entity.getActiveDate());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(10, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        // customerID at index 12, bound unconditionally.
        stmt.bindLong(12, entity.getCustomerID());
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
        // status at index 14, bound unconditionally.
        stmt.bindLong(14, entity.getStatus());
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(15, photoUrl);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(16, phone);
        }
 
        String childfolio_config_json_str = entity.getChildfolio_config_json_str();
        if (childfolio_config_json_str != null) {
            // The last text field, at index 17.
            stmt.bindString(17, childfolio_config_json_str);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so with offset 5 the key comes from column
        // 5 and phone from column 20.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order 0 to 16, with getInt or getLong and no null
        // check for the NOT NULL numeric columns; a swap between two String columns would compile
        // but put values in the wrong fields.
        DBUser entity = new DBUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // studentObjectID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logInName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // externalID
            cursor.getInt(offset + 4), // accountType
            cursor.getLong(offset + 5), // activeDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createUserID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // firstName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastName
            cursor.getInt(offset + 11), // customerID
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // email
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // photoUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // childfolio_config_json_str
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBUser entity, int offset) {
        // Refreshes every field of an existing instance from the same positions the constructor
        // path reads.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStudentObjectID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogInName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExternalID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The int columns are read with getInt and activeDate with getLong, matching their
        // property types.
        entity.setAccountType(cursor.getInt(offset + 4));
        entity.setActiveDate(cursor.getLong(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFirstName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCustomerID(cursor.getInt(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setPhotoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Ordinal 16 is read from offset plus 16, the last column.
        entity.setChildfolio_config_json_str(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBUser entity, long rowId) {
        // The text key is chosen by the caller, so rowId is ignored and the entity is unchanged.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBUser entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBUser entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks these entities as ones whose fields the base DAO may overwrite, as the
        // three-argument readEntity does through the setters.
        return true;
    }

}
