/*
 * Persists DBCusUserField entities in DBCUS_USER_FIELD through greenDAO's AbstractDao. Each row
 * holds a user ID, a field ID, a text value, a disable flag, and text time, user and version
 * columns. The key is a primitive long stored in _id: it is always bound on insert, and
 * updateKeyAfterInsert copies the SQLite row ID back into the entity. bindValues and both
 * readEntity methods depend on the column order of createTable and the Properties ordinals 0 to 9,
 * so any column change must update all of them together.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBCusUserField;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBCUS_USER_FIELD".
*/
@Instrumented
public class DBCusUserFieldDao extends AbstractDao<DBCusUserField, Long> {

    public static final String TABLENAME = "DBCUS_USER_FIELD";

    /**
     * Properties of entity DBCusUserField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primitive long key. Its column is named _id, not derived from the field
         * name as the other nine columns are.
         */
        public final static Property CusUserFieldID = new Property(0, long.class, "cusUserFieldID", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property FieldID = new Property(2, String.class, "fieldID", false, "FIELD_ID");
        public final static Property DataValue = new Property(3, String.class, "dataValue", false, "DATA_VALUE");
        /**
         * This is a primitive boolean, so it has no null state; it is stored in an INTEGER NOT
         * NULL column as 1 or 0.
         */
        public final static Property Disable = new Property(4, boolean.class, "disable", false, "DISABLE");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateUserID = new Property(7, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property UpdateUserID = new Property(8, String.class, "updateUserID", false, "UPDATE_USER_ID");
        public final static Property Version = new Property(9, String.class, "version", false, "VERSION");
    }


    public DBCusUserFieldDao(DaoConfig config) {
        super(config);
    }
    
    public DBCusUserFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias for the row ID, which is why
        // updateKeyAfterInsert can use the insert's rowId as this key.
        String sql = "CREATE TABLE " + constraint + "\"DBCUS_USER_FIELD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cusUserFieldID
                "\"USER_ID\" TEXT," + // 1: userID
                "\"FIELD_ID\" TEXT," + // 2: fieldID
                "\"DATA_VALUE\" TEXT," + // 3: dataValue
                "\"DISABLE\" INTEGER NOT NULL ," + // 4: disable
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"UPDATE_TIME\" TEXT," + // 6: updateTime
                "\"CREATE_USER_ID\" TEXT," + // 7: createUserID
                "\"UPDATE_USER_ID\" TEXT," + // 8: updateUserID
                "\"VERSION\" TEXT);"; // 9: version
        // The cast to Object is needed for instanceof to compile against the final SQLiteDatabase
        // class. A raw SQLiteDatabase runs the SQL through SQLiteInstrumentation.execSQL; other
        // Database implementations use execSQL directly.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is missing, so ifExists must be
        // true wherever the table may be absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCUS_USER_FIELD\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCusUserField entity) {
        // Each text field below is bound only when it is non-null, and an unbound parameter is
        // stored as NULL. Clearing first stops a reused statement from keeping strings from a
        // previous entity.
        stmt.clearBindings();
        // The long key cannot be null, so it is bound unconditionally and whatever value the
        // entity holds is written as _id.
        stmt.bindLong(1, entity.getCusUserFieldID());
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String fieldID = entity.getFieldID();
        if (fieldID != null) {
            stmt.bindString(3, fieldID);
        }
 
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(4, dataValue);
        }
        // true is stored as 1L and false as 0L. readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(9, updateUserID);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload: parameter numbers 1 to 10 are the property ordinals
     * plus one, and both overloads must use the same numbers.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCusUserField entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCusUserFieldID());
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String fieldID = entity.getFieldID();
        if (fieldID != null) {
            stmt.bindString(3, fieldID);
        }
 
        String dataValue = entity.getDataValue();
        if (dataValue != null) {
            stmt.bindString(4, dataValue);
        }
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(8, createUserID);
        }
 
        String updateUserID = entity.getUpdateUserID();
        if (updateUserID != null) {
            stmt.bindString(9, updateUserID);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(10, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because _id is NOT NULL; the long is autoboxed to Long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DBCusUserField readEntity(Cursor cursor, int offset) {
        // Values are read by position from offset. For example, a cursor whose columns for this
        // table start at index 5 gives the key from column 5 and version from column 14.
        DBCusUserField entity = new DBCusUserField( //
            cursor.getLong(offset + 0), // cusUserFieldID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fieldID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataValue
            cursor.getShort(offset + 4) != 0, // disable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createUserID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateUserID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBCusUserField entity, int offset) {
        // Refreshes an existing instance in place, column by column, using the same offsets as the
        // readEntity method above.
        entity.setCusUserFieldID(cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFieldID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisable(cursor.getShort(offset + 4) != 0);
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateUserID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateUserID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBCusUserField entity, long rowId) {
        // The row ID that SQLite assigned becomes the entity's key. For example, after an insert
        // with row ID 42, getCusUserFieldID returns 42.
        entity.setCusUserFieldID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBCusUserField entity) {
        if(entity != null) {
            // The primitive key is boxed; since it can never be null, getKey returns null only for
            // a null entity.
            return entity.getCusUserFieldID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCusUserField entity) {
        // A primitive long key gives no way to tell whether one has been assigned, so every call
        // to this method throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells AbstractDao that existing DBCusUserField instances may be changed in
     * place, as the readEntity(cursor, entity, offset) overload does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
