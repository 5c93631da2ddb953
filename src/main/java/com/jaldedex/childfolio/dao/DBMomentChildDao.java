/*
 * Maps DBMomentChild rows in DBMOMENT_CHILD, each linking a moment ID to a child ID and a
 * fam_member_id, all text, under the text primary key OBJECT_ID. Unlike the single-column DAOs,
 * this one keeps the DaoSession it was built with and gives it to each entity that greenDAO
 * attaches. As a result, instances loaded or inserted through it carry that session. The bind and
 * read methods follow the createTable column order: objectID, momentID, childID, fam_member_id.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBMomentChild;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMOMENT_CHILD".
*/
@Instrumented
public class DBMomentChildDao extends AbstractDao<DBMomentChild, String> {

    public static final String TABLENAME = "DBMOMENT_CHILD";

    /**
     * Properties of entity DBMomentChild.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ObjectID is the primary key. The other three properties are plain nullable TEXT
         * columns, and createTable declares no foreign key for them.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property MomentID = new Property(1, String.class, "momentID", false, "MOMENT_ID");
        public final static Property ChildID = new Property(2, String.class, "childID", false, "CHILD_ID");
        public final static Property Fam_member_id = new Property(3, String.class, "fam_member_id", false, "FAM_MEMBER_ID");
    }

    /**
     * This field stays null when the one-argument constructor is used, and attachEntity then
     * passes null to each entity.
     */
    private DaoSession daoSession;


    public DBMomentChildDao(DaoConfig config) {
        super(config);
    }
    
    public DBMomentChildDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only OBJECT_ID is NOT NULL, so a link row can be stored with any of the other three
        // columns empty.
        String sql = "CREATE TABLE " + constraint + "\"DBMOMENT_CHILD\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"MOMENT_ID\" TEXT," + // 1: momentID
                "\"CHILD_ID\" TEXT," + // 2: childID
                "\"FAM_MEMBER_ID\" TEXT);"; // 3: fam_member_id
        // The cast through Object lets instanceof compile against the final SQLiteDatabase. That
        // case uses SQLiteInstrumentation.execSQL; any other Database uses execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "DBMOMENT_CHILD", which succeeds even when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT_CHILD\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMomentChild entity) {
        // After clearBindings, each null string is left unbound and stored as NULL. A null
        // objectID runs into the NOT NULL key, so an entity needs its ID before insert.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String momentID = entity.getMomentID();
        if (momentID != null) {
            stmt.bindString(2, momentID);
        }
 
        String childID = entity.getChildID();
        if (childID != null) {
            stmt.bindString(3, childID);
        }
 
        String fam_member_id = entity.getFam_member_id();
        if (fam_member_id != null) {
            stmt.bindString(4, fam_member_id);
        }
    }

    /**
     * Same four bindings as the DatabaseStatement overload, on Android's SQLiteStatement.
     * Parameters 1 to 4 must keep the same order in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMomentChild entity) {
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String momentID = entity.getMomentID();
        if (momentID != null) {
            stmt.bindString(2, momentID);
        }
 
        String childID = entity.getChildID();
        if (childID != null) {
            stmt.bindString(3, childID);
        }
 
        String fam_member_id = entity.getFam_member_id();
        if (fam_member_id != null) {
            stmt.bindString(4, fam_member_id);
        }
    }

    /**
     * The base class attaches the entity first, and then this DAO's session is injected into it.
     * Without that second step, entities handled by this DAO would never receive a session.
     */
    @Override
    protected final void attachEntity(DBMomentChild entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in column offset+0, and a NULL cell gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBMomentChild readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null rather than an empty string. With offset 0, the four
        // values come from columns 0 to 3 in CREATE TABLE order.
        DBMomentChild entity = new DBMomentChild( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // momentID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // childID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // fam_member_id
        );
        return entity;
    }
     
    /**
     * Refreshes all four fields of an existing instance in place, using the same offsets as the
     * constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DBMomentChild entity, int offset) {
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMomentID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChildID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFam_member_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * rowId is ignored, because the text objectID set by the caller remains the key.
     */
    @Override
    protected final String updateKeyAfterInsert(DBMomentChild entity, long rowId) {
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBMomentChild entity) {
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed exactly when objectID is non-null.
     */
    @Override
    public boolean hasKey(DBMomentChild entity) {
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
