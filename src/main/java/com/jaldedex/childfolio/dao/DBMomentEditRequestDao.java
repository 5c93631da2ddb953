/*
 * Maps DBMomentEditRequest entities, a numeric request id plus a JSON text payload, to the
 * DBMOMENT_EDIT_REQUEST table for greenDAO's AbstractDao. The id column is named _id and declared
 * INTEGER PRIMARY KEY, which makes it the SQLite row id. bindValues always binds it, and after an
 * insert updateKeyAfterInsert copies the row id the database reports back into the entity. readKey
 * and the readEntity forms rebuild keys and entities from cursor columns that start at an offset
 * given by the caller.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMOMENT_EDIT_REQUEST".
*/
@Instrumented
public class DBMomentEditRequestDao extends AbstractDao<DBMomentEditRequest, Long> {

    public static final String TABLENAME = "DBMOMENT_EDIT_REQUEST";

    /**
     * Properties of entity DBMomentEditRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as long.class, so bindValues binds the id unconditionally: an entity whose id
         * is 0 is stored under id 0 rather than given a new one.
         */
        public final static Property RequestId = new Property(0, long.class, "requestId", true, "_id");
        /**
         * A nullable text column at ordinal 1, so it is bound at index 2 and read from offset plus
         * 1.
         */
        public final static Property MomentRequestJson = new Property(1, String.class, "momentRequestJson", false, "MOMENT_REQUEST_JSON");
    }


    public DBMomentEditRequestDao(DaoConfig config) {
        super(config);
    }
    
    public DBMomentEditRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes this column an alias for the SQLite rowid.
        String sql = "CREATE TABLE " + constraint + "\"DBMOMENT_EDIT_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: requestId
                "\"MOMENT_REQUEST_JSON\" TEXT);"; // 1: momentRequestJson
        // A plain SQLiteDatabase goes through SQLiteInstrumentation.execSQL; any other Database
        // goes through its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT_EDIT_REQUEST\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMomentEditRequest entity) {
        // Clearing first keeps a null momentRequestJson from inheriting the previous entity's
        // value when the statement is reused.
        stmt.clearBindings();
        // Parameter indexes are 1-based: ordinal 0 binds at index 1 and ordinal 1 binds at index
        // 2.
        stmt.bindLong(1, entity.getRequestId());
 
        String momentRequestJson = entity.getMomentRequestJson();
        // A null payload leaves parameter 2 NULL, which this column accepts.
        if (momentRequestJson != null) {
            stmt.bindString(2, momentRequestJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMomentEditRequest entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getRequestId());
 
        String momentRequestJson = entity.getMomentRequestJson();
        if (momentRequestJson != null) {
            stmt.bindString(2, momentRequestJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check, because the column is NOT NULL; the long is boxed into the Long
        // key.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public DBMomentEditRequest readEntity(Cursor cursor, int offset) {
        DBMomentEditRequest entity = new DBMomentEditRequest( //
            cursor.getLong(offset + 0), // requestId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // momentRequestJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMomentEditRequest entity, int offset) {
        // Refreshes both fields of an existing instance from the same positions the constructor
        // path reads.
        entity.setRequestId(cursor.getLong(offset + 0));
        entity.setMomentRequestJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBMomentEditRequest entity, long rowId) {
        // Because _id aliases the rowid, rowId equals the bound id: inserting an entity with id 42
        // returns 42, and the setter writes that value back.
        entity.setRequestId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBMomentEditRequest entity) {
        if(entity != null) {
            // A null entity gives a null key; otherwise the primitive id is boxed.
            return entity.getRequestId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMomentEditRequest entity) {
        // Every call throws, since this entity type has no state with an absent key to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
