/*
 * Maps DBChildSkillColor entities, a long id plus a DOMAIN_COLOR string, to the
 * DBCHILD_SKILL_COLOR table through greenDAO's AbstractDao. The key is the _id column, declared
 * INTEGER PRIMARY KEY AUTOINCREMENT; inserts bind the entity's projectId, and updateKeyAfterInsert
 * copies the resulting row id back into the entity. DBChildSkillDao's deep select joins this table
 * as T0 and reads its rows through this DAO's column list.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBChildSkillColor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@Instrumented
public class DBChildSkillColorDao extends AbstractDao<DBChildSkillColor, Long> {

    public static final String TABLENAME = "DBCHILD_SKILL_COLOR";

    /**
     * Properties of entity DBChildSkillColor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Named "_id" and held as a primitive long, so the entity's key is never null.
         */
        public final static Property ProjectId = new Property(0, long.class, "projectId", true, "_id");
        public final static Property DomainColor = new Property(1, String.class, "DomainColor", false, "DOMAIN_COLOR");
    };


    public DBChildSkillColorDao(DaoConfig config) {
        super(config);
    }

    public DBChildSkillColorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT _id is the column DBChildSkillDao's LEFT JOIN matches against
        // DBCHILD_SKILL.COLOR_ID.
        String sql = "CREATE TABLE " + constraint + "\"DBCHILD_SKILL_COLOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: projectId
                "\"DOMAIN_COLOR\" TEXT);"; // 1: DomainColor
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCHILD_SKILL_COLOR\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChildSkillColor entity) {
        stmt.clearBindings();
        // Bound unconditionally because a primitive long cannot be null; whatever value it holds
        // is what the insert writes to _id.
        stmt.bindLong(1, entity.getProjectId());
 
        String DomainColor = entity.getDomainColor();
        // A null colour leaves parameter 2 NULL, since clearBindings ran first.
        if (DomainColor != null) {
            stmt.bindString(2, DomainColor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChildSkillColor entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProjectId());
 
        String DomainColor = entity.getDomainColor();
        if (DomainColor != null) {
            stmt.bindString(2, DomainColor);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a NULL check because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBChildSkillColor readEntity(Cursor cursor, int offset) {
        DBChildSkillColor entity = new DBChildSkillColor( //
            cursor.getLong(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // DomainColor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBChildSkillColor entity, int offset) {
        entity.setProjectId(cursor.getLong(offset + 0));
        entity.setDomainColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBChildSkillColor entity, long rowId) {
        // Writes the row id SQLite assigned into the entity and returns it so the base class can
        // file the entity under that key.
        entity.setProjectId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBChildSkillColor entity) {
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChildSkillColor entity) {
        // Always throws, so callers must not use hasKey with this entity type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
