/*
 * Maps DBMomentResponse entities to the one-column DBMOMENT_RESPONSE table, keyed by the text
 * objectId, for greenDAO's AbstractDao. This DAO also keeps the DaoSession it was built with and
 * hands it to each entity that the base class attaches, so each attached entity holds that
 * session. Schema SQL, statement binding and cursor reading otherwise follow the single-column
 * pattern: ordinal 0, bind index 1, cursor column offset.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.response.DBMomentResponse;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMOMENT_RESPONSE".
*/
@Instrumented
public class DBMomentResponseDao extends AbstractDao<DBMomentResponse, String> {

    public static final String TABLENAME = "DBMOMENT_RESPONSE";

    /**
     * Properties of entity DBMomentResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property and the primary key: String type, field objectId, column OBJECT_ID.
         */
        public final static Property ObjectId = new Property(0, String.class, "objectId", true, "OBJECT_ID");
    }

    /**
     * Set only by the two-argument constructor; a DAO built with the one-argument form keeps null
     * here and passes null to the entities it attaches.
     */
    private DaoSession daoSession;


    public DBMomentResponseDao(DaoConfig config) {
        super(config);
    }
    
    public DBMomentResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored here in addition to the base-class copy, because attachEntity reads this field.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBMOMENT_RESPONSE\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL);"; // 0: objectId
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT_RESPONSE\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMomentResponse entity) {
        // Clearing first stops a null objectId from keeping the previous entity's value when the
        // statement is reused.
        stmt.clearBindings();
 
        String objectId = entity.getObjectId();
        // A null objectId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMomentResponse entity) {
        stmt.clearBindings();
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(1, objectId);
        }
    }

    @Override
    protected final void attachEntity(DBMomentResponse entity) {
        // The base-class attachment runs first, and only then is the session set on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin, so with offset 2 the key comes from column
        // 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBMomentResponse readEntity(Cursor cursor, int offset) {
        DBMomentResponse entity = new DBMomentResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // objectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMomentResponse entity, int offset) {
        // Overwrites the key of an existing instance in place.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBMomentResponse entity, long rowId) {
        // The key is the caller-supplied text, so rowId is ignored.
        return entity.getObjectId();
    }
    
    @Override
    public String getKey(DBMomentResponse entity) {
        if(entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMomentResponse entity) {
        // Unlike getKey, a null entity is not checked here.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
