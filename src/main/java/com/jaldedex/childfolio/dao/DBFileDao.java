/*
 * Maps DBFile objects to the DBFILE table through greenDAO's AbstractDao hooks, keyed by the
 * String objectID rather than by SQLite's row id. The eleven Properties ordinals define one column
 * order shared by the CREATE TABLE text, the bind parameter indexes (ordinal + 1) in both
 * bindValues overloads and the cursor indexes (offset + ordinal) in both readEntity forms. A
 * column can only be moved by changing all of these together. String fields may be null and
 * round-trip as SQL NULL, while the boolean and int fields sit in NOT NULL columns and are always
 * given a value.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFile;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@Instrumented
public class DBFileDao extends AbstractDao<DBFile, String> {

    public static final String TABLENAME = "DBFILE";

    /**
     * Properties of entity DBFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks objectID as the primary key, which matches the TEXT
         * PRIMARY KEY column created below.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property CustomerID = new Property(1, String.class, "customerID", false, "CUSTOMER_ID");
        public final static Property RootAddress = new Property(2, String.class, "rootAddress", false, "ROOT_ADDRESS");
        public final static Property RefAddress = new Property(3, String.class, "refAddress", false, "REF_ADDRESS");
        public final static Property Disable = new Property(4, boolean.class, "disable", false, "DISABLE");
        public final static Property CreateUserID = new Property(5, String.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Unlike createUserID, updateUserID is an int. It is stored in an INTEGER NOT NULL column
         * and bound with bindLong.
         */
        public final static Property UpdateUserID = new Property(7, int.class, "updateUserID", false, "UPDATE_USER_ID");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Version = new Property(9, int.class, "version", false, "VERSION");
        public final static Property DocID = new Property(10, String.class, "docID", false, "DOC_ID");
    }


    public DBFileDao(DaoConfig config) {
        super(config);
    }
    
    public DBFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The number after each column is its Properties ordinal, and the order here must match
        // those ordinals.
        String sql = "CREATE TABLE " + constraint + "\"DBFILE\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"CUSTOMER_ID\" TEXT," + // 1: customerID
                "\"ROOT_ADDRESS\" TEXT," + // 2: rootAddress
                "\"REF_ADDRESS\" TEXT," + // 3: refAddress
                "\"DISABLE\" INTEGER NOT NULL ," + // 4: disable
                "\"CREATE_USER_ID\" TEXT," + // 5: createUserID
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"UPDATE_USER_ID\" INTEGER NOT NULL ," + // 7: updateUserID
                "\"UPDATE_TIME\" TEXT," + // 8: updateTime
                "\"VERSION\" INTEGER NOT NULL ," + // 9: version
                "\"DOC_ID\" TEXT);"; // 10: docID
        // A plain android SQLiteDatabase is sent through SQLiteInstrumentation.execSQL, and any
        // other Database runs the SQL directly.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFILE\"";
        // Same dispatch as createTable. Only a plain SQLiteDatabase goes through
        // SQLiteInstrumentation.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFile entity) {
        // Bindings persist on a reused statement, so clearing them first makes each skipped null
        // field below bind as NULL. Without it, a DBFile with a null docID would take the docID of
        // the entity bound before it.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // A null objectID is left unbound. The NOT NULL primary key then rejects the insert
            // instead of storing a row without a key.
            stmt.bindString(1, objectID);
        }
 
        String customerID = entity.getCustomerID();
        if (customerID != null) {
            stmt.bindString(2, customerID);
        }
 
        String rootAddress = entity.getRootAddress();
        if (rootAddress != null) {
            stmt.bindString(3, rootAddress);
        }
 
        String refAddress = entity.getRefAddress();
        if (refAddress != null) {
            stmt.bindString(4, refAddress);
        }
        // disable becomes 1 or 0, so true binds 1L.
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(6, createUserID);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        // updateUserID and version are primitives, so they are bound unconditionally, and an int
        // widens to long without loss.
        stmt.bindLong(8, entity.getUpdateUserID());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        stmt.bindLong(10, entity.getVersion());
 
        String docID = entity.getDocID();
        if (docID != null) {
            stmt.bindString(11, docID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFile entity) {
        // Same binding as the DatabaseStatement overload, for raw android statements. The two must
        // stay identical in index and null handling.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String customerID = entity.getCustomerID();
        if (customerID != null) {
            stmt.bindString(2, customerID);
        }
 
        String rootAddress = entity.getRootAddress();
        if (rootAddress != null) {
            stmt.bindString(3, rootAddress);
        }
 
        String refAddress = entity.getRefAddress();
        if (refAddress != null) {
            stmt.bindString(4, refAddress);
        }
        stmt.bindLong(5, entity.getDisable() ? 1L: 0L);
 
        String createUserID = entity.getCreateUserID();
        if (createUserID != null) {
            stmt.bindString(6, createUserID);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
        stmt.bindLong(8, entity.getUpdateUserID());
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
        stmt.bindLong(10, entity.getVersion());
 
        String docID = entity.getDocID();
        if (docID != null) {
            stmt.bindString(11, docID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column, and SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFile readEntity(Cursor cursor, int offset) {
        // offset shifts every index when this entity's columns do not start at column 0. For
        // example, offset 4 reads objectID from column 4 and docID from column 14. Text columns
        // are checked with isNull first because the string fields may hold null.
        DBFile entity = new DBFile( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rootAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // refAddress
            cursor.getShort(offset + 4) != 0, // disable
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createUserID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.getInt(offset + 7), // updateUserID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // updateTime
            cursor.getInt(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // docID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFile entity, int offset) {
        // Overwrites every field of an existing DBFile from the same column layout. This includes
        // resetting string fields to null where the row holds NULL.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRootAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRefAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisable(cursor.getShort(offset + 4) != 0);
        entity.setCreateUserID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateUserID(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVersion(cursor.getInt(offset + 9));
        entity.setDocID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBFile entity, long rowId) {
        // The key is the objectID supplied by the caller, so the SQLite rowId returned by the
        // insert is not used.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBFile entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBFile entity) {
        // A null objectID is the only case reported as having no key. An entity passed as null
        // would throw here, unlike getKey.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
