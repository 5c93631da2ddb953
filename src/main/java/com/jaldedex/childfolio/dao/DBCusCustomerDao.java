/*
 * Maps DBCusCustomer entities to the DBCUS_CUSTOMER table for greenDAO's AbstractDao; the table's
 * only column is the text key OBJECT_ID. The static createTable and dropTable methods run the
 * schema SQL. The base class calls bindValues to fill insert and update statements, and readKey
 * and readEntity to rebuild entities from cursor rows. Nothing here generates an ID, so an entity
 * must already carry its objectID when it is stored.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBCusCustomer;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBCUS_CUSTOMER".
*/
@Instrumented
public class DBCusCustomerDao extends AbstractDao<DBCusCustomer, String> {

    /**
     * The same table name is also hard-coded in the createTable and dropTable SQL, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "DBCUS_CUSTOMER";

    /**
     * Properties of entity DBCusCustomer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
    }


    public DBCusCustomerDao(DaoConfig config) {
        super(config);
    }
    
    public DBCusCustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "DBCUS_CUSTOMER" (...),
        // so running it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCUS_CUSTOMER\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL);"; // 0: objectID
        // Java does not allow instanceof between the Database interface and the final
        // SQLiteDatabase class, so db is cast to Object first. A raw SQLiteDatabase runs the SQL
        // through SQLiteInstrumentation.execSQL; any other Database uses its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCUS_CUSTOMER\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCusCustomer entity) {
        // Clearing the bindings means a null objectID leaves parameter 1 as NULL rather than the
        // previous entity's value. The NOT NULL key column then refuses that row.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCusCustomer entity) {
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBCusCustomer readEntity(Cursor cursor, int offset) {
        DBCusCustomer entity = new DBCusCustomer( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // objectID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBCusCustomer entity, int offset) {
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * The SQLite row ID is ignored, because the key is the text objectID that the entity already
     * holds.
     */
    @Override
    protected final String updateKeyAfterInsert(DBCusCustomer entity, long rowId) {
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBCusCustomer entity) {
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBCusCustomer entity) {
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
