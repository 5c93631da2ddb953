/*
 * Maps DBFramework objects to the DBFRAMEWORK table through greenDAO's AbstractDao hooks, with the
 * String objectID as the primary key. The Properties ordinals set the single column order that the
 * CREATE TABLE text, both bindValues overloads (parameter = ordinal + 1) and both readEntity forms
 * (column = offset + ordinal) depend on. Nullable strings round-trip as SQL NULL. disable and
 * createUserTime are primitives in NOT NULL columns and always carry a value. The key comes from
 * the entity, not from SQLite's row id, so inserts need objectID set beforehand.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFramework;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@Instrumented
public class DBFrameworkDao extends AbstractDao<DBFramework, String> {

    public static final String TABLENAME = "DBFRAMEWORK";

    /**
     * Properties of entity DBFramework.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes objectID the primary key, matching TEXT PRIMARY KEY
         * in createTable.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property FrameworkName = new Property(1, String.class, "frameworkName", false, "FRAMEWORK_NAME");
        public final static Property FrameworkDescription = new Property(2, String.class, "frameworkDescription", false, "FRAMEWORK_DESCRIPTION");
        public final static Property SourceURL = new Property(3, String.class, "sourceURL", false, "SOURCE_URL");
        /**
         * documentURLs is one TEXT value, and the DAO stores whatever string the entity holds
         * without splitting it.
         */
        public final static Property DocumentURLs = new Property(4, String.class, "documentURLs", false, "DOCUMENT_URLS");
        public final static Property Disable = new Property(5, boolean.class, "disable", false, "DISABLE");
        public final static Property FrameworkLogo = new Property(6, String.class, "frameworkLogo", false, "FRAMEWORK_LOGO");
        /**
         * createUserTime is a long, stored in an INTEGER NOT NULL column. updateTime is text, so
         * the two are bound and read with different calls.
         */
        public final static Property CreateUserTime = new Property(7, long.class, "createUserTime", false, "CREATE_USER_TIME");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateUserID = new Property(9, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property UpdateUserID = new Property(10, String.class, "updateUserID", false, "UPDATE_USER_ID");
    }


    public DBFrameworkDao(DaoConfig config) {
        super(config);
    }
    
    public DBFrameworkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The numbered comments on each column are the Properties ordinals. Reordering columns
        // here without changing the bind and cursor indexes would misplace every later field.
        String sql = "CREATE TABLE " + constraint + "\"DBFRAMEWORK\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"FRAMEWORK_NAME\" TEXT," + // 1: frameworkName
                "\"FRAMEWORK_DESCRIPTION\" TEXT," + // 2: frameworkDescription
                "\"SOURCE_URL\" TEXT," + // 3: sourceURL
                "\"DOCUMENT_URLS\" TEXT," + // 4: documentURLs
                "\"DISABLE\" INTEGER NOT NULL ," + // 5: disable
                "\"FRAMEWORK_LOGO\" TEXT," + // 6: frameworkLogo
                "\"CREATE_USER_TIME\" INTEGER NOT NULL ," + // 7: createUserTime
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"CREATE_USER_ID\" TEXT," + // 9: createUserID
                "\"UPDATE_USER_ID\" TEXT);"; // 10: updateUserID
        // A plain android SQLiteDatabase executes through SQLiteInstrumentation.execSQL, and other
        // Database implementations execute the SQL themselves.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFRAMEWORK\"";
        // Uses the same dispatch as createTable for the DROP statement.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFramework entity) {
        // Clearing first is what lets the null checks below leave a column as NULL. Otherwise a
        // reused statement would keep the previous entity's value for any field that is null now.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // An unbound objectID leaves the key NULL, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, objectID);
        }
 
        String frameworkName = entity.getFrameworkName();
        if (frameworkName != null) {
            stmt.bindString(2, frameworkName);
        }
 
        String frameworkDescription = entity.getFrameworkDescription();
        if (frameworkDescription != null) {
            stmt.bindString(3, frameworkDescription);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(4, sourceURL);
        }
 
        String documentURLs = entity.getDocumentURLs();
        if (documentURLs != null) {
            stmt.bindString(5, documentURLs);
        }
        // Stores disable as 1 or 0, which readEntity reads back with getShort != 0.
        stmt.bindLong(6, entity.getDisable() ? 1L: 0L);
 
        String frameworkLogo = entity.getFrameworkLogo();
        if (frameworkLogo != null) {
            stmt.bindString(7, frameworkLogo);
        }
        // The full 64-bit value is bound, so a createUserTime such as 1234567890123 is stored and
        // read back unchanged.
        stmt.bindLong(8, entity.getCreateUserTime());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(10, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(11, updateUserID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFramework entity) {
        // Same column indexes and null handling as the DatabaseStatement overload, for raw android
        // statements. Both must change together.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String frameworkName = entity.getFrameworkName();
        if (frameworkName != null) {
            stmt.bindString(2, frameworkName);
        }
 
        String frameworkDescription = entity.getFrameworkDescription();
        if (frameworkDescription != null) {
            stmt.bindString(3, frameworkDescription);
        }
 
        String sourceURL = entity.getSourceURL();
        if (sourceURL != null) {
            stmt.bindString(4, sourceURL);
        }
 
        String documentURLs = entity.getDocumentURLs();
        if (documentURLs != null) {
            stmt.bindString(5, documentURLs);
        }
        stmt.bindLong(6, entity.getDisable() ? 1L: 0L);
 
        String frameworkLogo = entity.getFrameworkLogo();
        if (frameworkLogo != null) {
            stmt.bindString(7, frameworkLogo);
        }
        stmt.bindLong(8, entity.getCreateUserTime());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(10, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(11, updateUserID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds NULL instead of returning an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFramework readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. With offset 2, objectID
        // is read from column 2, createUserTime from 9 and updateUserID from 12. Each text column
        // is tested with isNull so that NULL becomes null.
        DBFramework entity = new DBFramework( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frameworkName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // frameworkDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceURL
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // documentURLs
            cursor.getShort(offset + 5) != 0, // disable
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // frameworkLogo
            cursor.getLong(offset + 7), // createUserTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createUserID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // updateUserID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFramework entity, int offset) {
        // Refills every field of an existing DBFramework from the same layout, so a string field
        // whose column is NULL is reset to null.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFrameworkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrameworkDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSourceURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDocumentURLs(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisable(cursor.getShort(offset + 5) != 0);
        entity.setFrameworkLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getLong keeps the full range of createUserTime, matching bindLong in bindValues.
        entity.setCreateUserTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateUserID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateUserID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBFramework entity, long rowId) {
        // The key is the caller-supplied objectID, so the SQLite rowId from the insert is
        // discarded.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBFramework entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBFramework entity) {
        // Only a null objectID counts as having no key. A null entity would throw here, unlike
        // getKey.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
