/*
 * Maps DBChildSkill entities to the DBCHILD_SKILL table, whose COLOR_ID column holds the _id of a
 * DBCHILD_SKILL_COLOR row. Besides the flat column mapping, it loads skills together with their
 * colour: getSelectDeep builds one SELECT listing this table's columns under alias T, then the
 * colour table's under T0, joined with LEFT JOIN. loadCurrentDeep reads the skill from column 0
 * and the colour from the column right after the skill's columns. loadDeep, queryDeep and
 * loadAllDeepFromCursor all run over that SELECT and need the DaoSession, which only the
 * two-argument constructor stores.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBChildSkill;
import com.jaldedex.childfolio.dao.entity.DBChildSkillColor;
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

@Instrumented
public class DBChildSkillDao extends AbstractDao<DBChildSkill, Long> {

    public static final String TABLENAME = "DBCHILD_SKILL";

    /**
     * Properties of entity DBChildSkill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ProjectId = new Property(0, long.class, "projectId", true, "_id");
        public final static Property SkillName = new Property(1, String.class, "SkillName", false, "SKILL_NAME");
        public final static Property SkillShortName = new Property(2, String.class, "SkillShortName", false, "SKILL_SHORT_NAME");
        /**
         * Declared NOT NULL as a primitive long; the deep select joins it to
         * DBCHILD_SKILL_COLOR._id.
         */
        public final static Property Color_id = new Property(3, long.class, "color_id", false, "COLOR_ID");
    };

    /**
     * Built once on first use and reused, since the column lists it is made from do not change.
     */
    private String selectDeep;
    /**
     * Stays null when the one-argument constructor is used; attachEntity and the deep-loading
     * methods read it.
     */
    private DaoSession daoSession;


    public DBChildSkillDao(DaoConfig config) {
        super(config);
    }
    
    public DBChildSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCHILD_SKILL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: projectId
                "\"SKILL_NAME\" TEXT," + // 1: SkillName
                "\"SKILL_SHORT_NAME\" TEXT," + // 2: SkillShortName
                "\"COLOR_ID\" INTEGER NOT NULL );"; // 3: color_id
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCHILD_SKILL\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChildSkill entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProjectId());
 
        String SkillName = entity.getSkillName();
        if (SkillName != null) {
            stmt.bindString(2, SkillName);
        }
 
        String SkillShortName = entity.getSkillShortName();
        if (SkillShortName != null) {
            stmt.bindString(3, SkillShortName);
        }
        // Bound unconditionally, matching the NOT NULL COLOR_ID column.
        stmt.bindLong(4, entity.getColor_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChildSkill entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProjectId());
 
        String SkillName = entity.getSkillName();
        if (SkillName != null) {
            stmt.bindString(2, SkillName);
        }
 
        String SkillShortName = entity.getSkillShortName();
        if (SkillShortName != null) {
            stmt.bindString(3, SkillShortName);
        }
        stmt.bindLong(4, entity.getColor_id());
    }

    @Override
    protected final void attachEntity(DBChildSkill entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it also hands the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBChildSkill readEntity(Cursor cursor, int offset) {
        DBChildSkill entity = new DBChildSkill( //
            cursor.getLong(offset + 0), // projectId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // SkillName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SkillShortName
            cursor.getLong(offset + 3) // color_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBChildSkill entity, int offset) {
        entity.setProjectId(cursor.getLong(offset + 0));
        entity.setSkillName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkillShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor_id(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DBChildSkill entity, long rowId) {
        entity.setProjectId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBChildSkill entity) {
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChildSkill entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // For these tables the result lists 4 skill columns then 2 colour columns; it ends
            // with a space so callers can append a WHERE clause directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBChildSkillColorDao().getAllColumns());
            builder.append(" FROM DBCHILD_SKILL T");
            builder.append(" LEFT JOIN DBCHILD_SKILL_COLOR T0 ON T.\"COLOR_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DBChildSkill loadCurrentDeep(Cursor cursor, boolean lock) {
        DBChildSkill entity = loadCurrent(cursor, 0, lock);
        // With 4 skill columns, the offset is 4, so the colour's _id and DOMAIN_COLOR are read
        // from columns 4 and 5.
        int offset = getAllColumns().length;

        DBChildSkillColor childfolio_domain = loadCurrentOther(daoSession.getDBChildSkillColorDao(), cursor, offset);
        // When no colour entity comes back, the relation on the skill is left unset rather than
        // cleared.
        if (childfolio_domain != null) {
            entity.setChildfolio_domain(childfolio_domain);
        }

        return entity;    
    }

    public DBChildSkill loadDeep(Long key) {
        // Requires the table to have exactly one primary key column, since the WHERE below binds a
        // single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition comparing T's primary key column to a ? placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, as rawQuery accepts only String selection
        // arguments.
        String[] keyArray = new String[] { key.toString() };
        Database db = this.db;
        Cursor cursor;
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, keyArray);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, keyArray);
        }
        
        try {
            // No row gives null; more than one row gives IllegalStateException, reporting the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load does not already hold the identity scope
            // lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBChildSkill objects. */    
    public List<DBChildSkill> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<DBChildSkill> list = new ArrayList<DBChildSkill>(count);
        
        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and room reserved for
                // count entries, so each row then loads with lock false; the finally block
                // releases it even if a row fails.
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
        return list;
    }
    
    /**
     * Closes the cursor whether or not loading throws.
     */
    protected List<DBChildSkill> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBChildSkill> queryDeep(String where, String... selectionArg) {
        Database db = this.db;
        // The where text is appended right after the trailing space of the deep select, so it must
        // start with its own keyword, for example "WHERE T.\"SKILL_NAME\"=?". Both tables have an
        // _id column, so columns should be qualified with T or T0.
        String sql = getSelectDeep() + where;
        Cursor cursor = !((Object) db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArg)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
