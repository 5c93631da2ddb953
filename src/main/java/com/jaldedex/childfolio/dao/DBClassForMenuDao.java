/*
 * Maps DBClassForMenu entities to and from the eight-column DBCLASS_FOR_MENU table on top of
 * greenDAO's AbstractDao, keyed by the string objectID. createTable and dropTable issue the DDL,
 * the two bindValues overloads write fields into statement parameters, and the readEntity forms
 * rebuild or refresh entities from cursor rows. The entity has no relations, so no session is
 * stored and there are no join queries. The column order in Properties, createTable, bindValues
 * and readEntity has to stay the same.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBClassForMenu;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DBCLASS_FOR_MENU".
*/
@Instrumented
public class DBClassForMenuDao extends AbstractDao<DBClassForMenu, String> {

    public static final String TABLENAME = "DBCLASS_FOR_MENU";

    /**
     * Properties of entity DBClassForMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal, 0 to 7, is the column's cursor offset and one less than its bind index.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Grade = new Property(2, String.class, "grade", false, "GRADE");
        public final static Property ClassDescription = new Property(3, String.class, "classDescription", false, "CLASS_DESCRIPTION");
        /**
         * CustomerID and UnreadNotificationCount are primitive ints. Their columns are therefore
         * NOT NULL and always bound, while the string columns may be left NULL.
         */
        public final static Property CustomerID = new Property(4, int.class, "customerID", false, "CUSTOMER_ID");
        public final static Property ProviderID = new Property(5, String.class, "providerID", false, "PROVIDER_ID");
        public final static Property FrameworkID = new Property(6, String.class, "frameworkID", false, "FRAMEWORK_ID");
        public final static Property UnreadNotificationCount = new Property(7, int.class, "unreadNotificationCount", false, "UNREAD_NOTIFICATION_COUNT");
    }


    public DBClassForMenuDao(DaoConfig config) {
        super(config);
    }
    
    public DBClassForMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against an existing table without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBCLASS_FOR_MENU\" (" +
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"NAME\" TEXT," + // 1: name
                "\"GRADE\" TEXT," + // 2: grade
                "\"CLASS_DESCRIPTION\" TEXT," + // 3: classDescription
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 4: customerID
                "\"PROVIDER_ID\" TEXT," + // 5: providerID
                "\"FRAMEWORK_ID\" TEXT," + // 6: frameworkID
                "\"UNREAD_NOTIFICATION_COUNT\" INTEGER NOT NULL );"; // 7: unreadNotificationCount
        // The cast to Object lets the instanceof test compile against the final SQLiteDatabase
        // class. A match runs through SQLiteInstrumentation; any other Database runs the SQL
        // directly.
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCLASS_FOR_MENU\"";
        if ((Object) db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBClassForMenu entity) {
        // Clearing first means a skipped null string ends up as NULL instead of keeping the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
 
        String classDescription = entity.getClassDescription();
        if (classDescription != null) {
            stmt.bindString(4, classDescription);
        }
        // customerID falls between string columns, at parameter 5, and is always bound, widened
        // from int to long.
        stmt.bindLong(5, entity.getCustomerID());
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            stmt.bindString(6, providerID);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(7, frameworkID);
        }
        // The last parameter, index 8, matches ordinal 7.
        stmt.bindLong(8, entity.getUnreadNotificationCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBClassForMenu entity) {
        // This repeats the DatabaseStatement binding for the platform statement type; both
        // overloads must change together.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(3, grade);
        }
 
        String classDescription = entity.getClassDescription();
        if (classDescription != null) {
            stmt.bindString(4, classDescription);
        }
        stmt.bindLong(5, entity.getCustomerID());
 
        String providerID = entity.getProviderID();
        if (providerID != null) {
            stmt.bindString(6, providerID);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(7, frameworkID);
        }
        stmt.bindLong(8, entity.getUnreadNotificationCount());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string at offset, which is the first column of this entity's row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBClassForMenu readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order. The strings map SQL NULL to null, and the two int
        // columns use getInt, so customerID comes from offset+4 and unreadNotificationCount from
        // offset+7.
        DBClassForMenu entity = new DBClassForMenu(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // grade
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // classDescription
            cursor.getInt(offset + 4), // customerID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // providerID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // frameworkID
            cursor.getInt(offset + 7) // unreadNotificationCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBClassForMenu entity, int offset) {
        // Refreshes an existing instance in place from the same column positions used to construct
        // one.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGrade(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerID(cursor.getInt(offset + 4));
        entity.setProviderID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrameworkID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnreadNotificationCount(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(DBClassForMenu entity, long rowId) {
        // The key is the supplied objectID, so the rowId from the insert is ignored.
        return entity.getObjectID();
    }
    
    @Override
    public String getKey(DBClassForMenu entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBClassForMenu entity) {
        // True only when objectID is set.
        return entity.getObjectID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
