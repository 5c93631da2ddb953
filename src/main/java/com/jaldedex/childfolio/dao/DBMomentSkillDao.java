/*
 * Maps DBMomentSkill entities, a text objectID key plus a text childfolio_skill_id, to the
 * two-column DBMOMENT_SKILL table for greenDAO's AbstractDao. Property ordinals, the column order
 * in createTable, the bind indexes in bindValues and the cursor positions in readEntity all line
 * up. Ordinal n is column offset+n when reading and parameter n+1 when binding. Keys come from the
 * entity's own objectID and never from the SQLite row id.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBMomentSkill;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBMOMENT_SKILL".
*/
@Instrumented
public class DBMomentSkillDao extends AbstractDao<DBMomentSkill, String> {

    public static final String TABLENAME = "DBMOMENT_SKILL";

    /**
     * Properties of entity DBMomentSkill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key: ordinal 0, bound at index 1, read from offset plus 0.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        /**
         * Not a key and nullable, because its column has no NOT NULL constraint; it is bound at
         * index 2 and read from offset plus 1.
         */
        public final static Property Childfolio_skill_id = new Property(1, String.class, "childfolio_skill_id", false, "CHILDFOLIO_SKILL_ID");
    }


    public DBMomentSkillDao(DaoConfig config) {
        super(config);
    }
    
    public DBMomentSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so a column added to the SQL
        // later would not appear in that table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBMOMENT_SKILL\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"CHILDFOLIO_SKILL_ID\" TEXT);"; // 1: childfolio_skill_id
        // A plain SQLiteDatabase uses SQLiteInstrumentation.execSQL; any other Database uses its
        // own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMOMENT_SKILL\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMomentSkill entity) {
        // Clearing first stops either null field from keeping a value bound for a previous entity
        // on a reused statement.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        // A null objectID leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String childfolio_skill_id = entity.getChildfolio_skill_id();
        // A null skill id stays NULL in the row and reads back as null through the isNull checks.
        if (childfolio_skill_id != null) {
            stmt.bindString(2, childfolio_skill_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMomentSkill entity) {
        // Mirrors the DatabaseStatement version for a raw SQLiteStatement; both must bind the same
        // indexes.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String childfolio_skill_id = entity.getChildfolio_skill_id();
        if (childfolio_skill_id != null) {
            stmt.bindString(2, childfolio_skill_id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 4 the key is read from column 4 and the skill id would be read from column
        // 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBMomentSkill readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order, so swapping the two string columns would
        // compile but put each value in the wrong field.
        DBMomentSkill entity = new DBMomentSkill( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // childfolio_skill_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBMomentSkill entity, int offset) {
        // Refreshes an existing instance from the same positions the constructor path reads.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChildfolio_skill_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBMomentSkill entity, long rowId) {
        // The text key was set by the caller, so rowId is ignored.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBMomentSkill entity) {
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMomentSkill entity) {
        // Unlike getKey, this method expects a non-null entity.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
