/*
 * Maps DBClassObject entities to and from the two-column DBCLASS_OBJECT table: a string key
 * classId and a text column holding classJsonStr. It builds on greenDAO's AbstractDao, with
 * createTable and dropTable for the DDL, bindValues for writing parameters, and readEntity for
 * rebuilding entities from cursor rows. The text is stored and read back as a plain string, with
 * no parsing here.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBCLASS_OBJECT".
*/
@Instrumented
public class DBClassObjectDao extends AbstractDao<DBClassObject, String> {

    public static final String TABLENAME = "DBCLASS_OBJECT";

    /**
     * Properties of entity DBClassObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * classId is the primary key at ordinal 0. It is the value readKey, getKey and
         * updateKeyAfterInsert return.
         */
        public final static Property ClassId = new Property(0, String.class, "classId", true, "CLASS_ID");
        /**
         * A nullable TEXT column, read at offset+1 and bound at parameter 2.
         */
        public final static Property ClassJsonStr = new Property(1, String.class, "classJsonStr", false, "CLASS_JSON_STR");
    }


    public DBClassObjectDao(DaoConfig config) {
        super(config);
    }
    
    public DBClassObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so an
        // existing table does not cause an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCLASS_OBJECT\" (" +
                "\"CLASS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: classId
                "\"CLASS_JSON_STR\" TEXT);"; // 1: classJsonStr
        // The cast to Object lets the instanceof test against the final SQLiteDatabase class
        // compile. A match routes through SQLiteInstrumentation, and any other Database executes
        // directly.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCLASS_OBJECT\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBClassObject entity) {
        // Clearing first means a null classJsonStr is written as NULL, not as the previous
        // entity's bound text.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String classJsonStr = entity.getClassJsonStr();
        if (classJsonStr != null) {
            stmt.bindString(2, classJsonStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBClassObject entity) {
        // The same two binds as the DatabaseStatement overload, for the platform statement type.
        stmt.clearBindings();
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(1, classId);
        }
 
        String classJsonStr = entity.getClassJsonStr();
        if (classJsonStr != null) {
            stmt.bindString(2, classJsonStr);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in the first column of this entity's row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBClassObject readEntity(Cursor cursor, int offset) {
        // Both columns are read as strings, with SQL NULL mapped to null.
        DBClassObject entity = new DBClassObject(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // classId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // classJsonStr
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBClassObject entity, int offset) {
        entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassJsonStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBClassObject entity, long rowId) {
        // The key is the application-supplied classId, so the rowId from the insert is not used.
        return entity.getClassId();
    }
    
    @Override
    public String getKey(DBClassObject entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getClassId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBClassObject entity) {
        // True only when classId is set.
        return entity.getClassId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
