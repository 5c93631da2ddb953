/*
 * Maps DBClassChildObject entities to and from the DBCLASS_CHILD_OBJECT table on top of greenDAO's
 * AbstractDao, keyed by the string objectID. createTable and dropTable issue the DDL, bindValues
 * writes entity fields into statement parameters by 1-based index, and readEntity reads them back
 * from a cursor by 0-based column offset. Deep loading joins each row to DBFAMILY_MEMBER through
 * FAM_MEMBER_ID, so one cursor row fills both the child object and its family member. Every SQL
 * call goes through New Relic's SQLiteInstrumentation when the Database is an SQLiteDatabase, and
 * straight to the Database otherwise. The column order in Properties, createTable, bindValues and
 * readEntity has to stay the same.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBClassChildObject;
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

/** 
 * DAO for table "DBCLASS_CHILD_OBJECT".
*/
@Instrumented
public class DBClassChildObjectDao extends AbstractDao<DBClassChildObject, String> {

    public static final String TABLENAME = "DBCLASS_CHILD_OBJECT";

    /**
     * Properties of entity DBClassChildObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: it is the cursor offset read in
         * readEntity, and one less than the parameter index in bindValues. Only ObjectID is
         * flagged as the primary key.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property ClassID = new Property(1, String.class, "classID", false, "CLASS_ID");
        public final static Property ClassChildId = new Property(2, String.class, "ClassChildId", false, "CLASS_CHILD_ID");
        public final static Property Fam_member_id = new Property(3, String.class, "fam_member_id", false, "FAM_MEMBER_ID");
        /**
         * numberOfConnectedParents is a primitive int, so its column is NOT NULL and it is always
         * bound, never skipped like the string columns.
         */
        public final static Property NumberOfConnectedParents = new Property(4, int.class, "numberOfConnectedParents", false, "NUMBER_OF_CONNECTED_PARENTS");
    }

    /**
     * Set only by the two-argument constructor and null otherwise. attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;


    public DBClassChildObjectDao(DaoConfig config) {
        super(config);
    }
    
    public DBClassChildObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCLASS_CHILD_OBJECT\" (" +
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"CLASS_ID\" TEXT," + // 1: classID
                "\"CLASS_CHILD_ID\" TEXT," + // 2: ClassChildId
                "\"FAM_MEMBER_ID\" TEXT," + // 3: fam_member_id
                "\"NUMBER_OF_CONNECTED_PARENTS\" INTEGER NOT NULL );"; // 4: numberOfConnectedParents
        // The cast to Object lets the instanceof test compile, because SQLiteDatabase is a final
        // class and the greenDAO Database interface is not its supertype. A match is routed
        // through SQLiteInstrumentation; anything else runs directly.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCLASS_CHILD_OBJECT\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBClassChildObject entity) {
        // Statements are reused, and a null string field skips its bind. Without clearing, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // Parameter indices start at 1, so the Property with ordinal n binds at n+1; for
            // example, fam_member_id has ordinal 3 and binds at 4.
            stmt.bindString(1, objectID);
        }
 
        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(2, classID);
        }
 
        String ClassChildId = entity.getClassChildId();
        if (ClassChildId != null) {
            stmt.bindString(3, ClassChildId);
        }
 
        String fam_member_id = entity.getFam_member_id();
        if (fam_member_id != null) {
            stmt.bindString(4, fam_member_id);
        }
        // The int is widened to long for binding.
        stmt.bindLong(5, entity.getNumberOfConnectedParents());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBClassChildObject entity) {
        // This runs the same binding sequence as the DatabaseStatement overload above, for the
        // platform statement type, so the two have to change together.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String classID = entity.getClassID();
        if (classID != null) {
            stmt.bindString(2, classID);
        }
 
        String ClassChildId = entity.getClassChildId();
        if (ClassChildId != null) {
            stmt.bindString(3, ClassChildId);
        }
 
        String fam_member_id = entity.getFam_member_id();
        if (fam_member_id != null) {
            stmt.bindString(4, fam_member_id);
        }
        stmt.bindLong(5, entity.getNumberOfConnectedParents());
    }

    @Override
    protected final void attachEntity(DBClassChildObject entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it also receives the session; this is null if
        // the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row: 0 for plain queries, and
        // the same in the deep join, where this entity's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBClassChildObject readEntity(Cursor cursor, int offset) {
        // Each string column checks isNull so that SQL NULL becomes Java null; the int column is
        // read with getInt directly.
        DBClassChildObject entity = new DBClassChildObject(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // classID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ClassChildId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fam_member_id
            cursor.getInt(offset + 4) // numberOfConnectedParents
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBClassChildObject entity, int offset) {
        // Refreshes an existing instance in place from the row, using the same column order as the
        // constructor form.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassChildId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFam_member_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumberOfConnectedParents(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBClassChildObject entity, long rowId) {
        // The key is the objectID the application supplies, so the SQLite rowId from the insert is
        // ignored and the entity's own key is returned.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBClassChildObject entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBClassChildObject entity) {
        // True only when objectID is set; this is the one field that decides whether an entity
        // counts as keyed.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * This caches the deep SELECT prefix; it stays null until getSelectDeep first runs.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // The prefix is built once and reused. Building it needs daoSession, because it asks
        // DBFamilyMemberDao for its column list.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The child's columns come first under alias T and the family member's columns follow
            // under T0. loadCurrentDeep depends on this order to find where each set begins.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBFamilyMemberDao().getAllColumns());
            builder.append(" FROM DBCLASS_CHILD_OBJECT T");
            // LEFT JOIN keeps child rows whose FAM_MEMBER_ID is null or matches no family member;
            // the T0 columns of those rows come back NULL.
            builder.append(" LEFT JOIN DBFAMILY_MEMBER T0 ON T.\"FAM_MEMBER_ID\"=T0.\"OBJECT_ID\"");
            // The trailing space lets loadDeep append WHERE, and queryDeep append the caller's
            // clause, with no separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DBClassChildObject loadCurrentDeep(Cursor cursor, boolean lock) {
        DBClassChildObject entity = loadCurrent(cursor, 0, lock);
        // The family member's columns start right after this entity's five columns, so here the
        // offset is 5.
        int offset = getAllColumns().length;

        entity.setFam_member(loadCurrentOther(daoSession.getDBFamilyMemberDao(), cursor, offset));

        return entity;    
    }

    public DBClassChildObject loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends an equality test against a placeholder for each primary key column under
        // alias T, giving a WHERE on T.OBJECT_ID.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound selection argument, in its toString form.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor;
        if ((Object) db instanceof SQLiteDatabase) {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, keyArray);
        } else {
            cursor = db.rawQuery(sql, keyArray);
        }
        
        try {
            // No row returns null, and more than one row throws IllegalStateException with the
            // count. The finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because a single load holds no identity-scope lock of its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBClassChildObject objects. */
    public List<DBClassChildObject> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the cursor's row count.
        List<DBClassChildObject> list = new ArrayList<DBClassChildObject>(count);
        
        // On an empty cursor moveToFirst is false, so an empty list is returned and no lock is
        // taken.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope, when present, is locked once for the whole batch, with room
                // reserved for count entries. That is why each row is loaded with lock false. The
                // unlock in finally releases the scope even if a row fails to read.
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
    
    protected List<DBClassChildObject> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed even when reading throws, so callers must not use it afterwards.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBClassChildObject> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the prefix, so it must supply its own keyword, such as
        // WHERE. The values in selectionArg replace its ? placeholders in order.
        String sql = getSelectDeep() + where;
        Cursor cursor;
        if ((Object) db instanceof SQLiteDatabase) {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArg);
        } else {
            cursor = db.rawQuery(sql, selectionArg);
        }
        return loadDeepAllAndCloseCursor(cursor);
    }

}
