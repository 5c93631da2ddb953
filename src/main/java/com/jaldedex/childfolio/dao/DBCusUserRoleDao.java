/*
 * Stores DBCusUserRole entities in DBCUS_USER_ROLE, a table whose single text column OBJECT_ID is
 * both key and content. greenDAO's AbstractDao drives the work. bindValues writes the ID into
 * parameter 1 of its prepared statements. readKey and the two readEntity overloads read it back
 * from cursor column offset+0, giving null when the cell is NULL.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBCusUserRole;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBCUS_USER_ROLE".
*/
@Instrumented
public class DBCusUserRoleDao extends AbstractDao<DBCusUserRole, String> {

    public static final String TABLENAME = "DBCUS_USER_ROLE";

    /**
     * Properties of entity DBCusUserRole.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
    }


    public DBCusUserRoleDao(DaoConfig config) {
        super(config);
    }
    
    public DBCusUserRoleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the constraint string is empty, so the SQL is a plain CREATE
        // TABLE, which fails if DBCUS_USER_ROLE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCUS_USER_ROLE\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL);"; // 0: objectID
        // db is cast to Object so that instanceof against the final SQLiteDatabase compiles. A
        // matching database runs the SQL through SQLiteInstrumentation.execSQL, and any other
        // Database uses execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does not make SQLite
        // raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCUS_USER_ROLE\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCusUserRole entity) {
        // Bindings are cleared on every call because the statement object can be reused. A null
        // objectID is then left as NULL, and the NOT NULL key column refuses it.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
    }

    /**
     * Same single binding as the DatabaseStatement overload, done on Android's SQLiteStatement;
     * the parameter index must stay 1 in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCusUserRole entity) {
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL cell gives null rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBCusUserRole readEntity(Cursor cursor, int offset) {
        DBCusUserRole entity = new DBCusUserRole( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // objectID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBCusUserRole entity, int offset) {
        // Overwrites the ID of an existing instance instead of creating a new one.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBCusUserRole entity, long rowId) {
        // rowId is ignored, because the caller supplies the text key before the insert.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBCusUserRole entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCusUserRole entity) {
        // An entity counts as keyed as soon as objectID is non-null.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
