/*
 * Maps DBFamilyMemberType objects to rows of the DBFAMILY_MEMBER_TYPE SQLite table through
 * greenDAO's AbstractDao, which calls these hooks when it inserts, updates, loads and keys
 * entities. The Properties ordinals fix one column order that createTable, both bindValues
 * overloads and both readEntity forms rely on: ordinal n is bind parameter n+1 and cursor column
 * offset+n. The int FieldId is the key, and because it is declared INTEGER PRIMARY KEY, SQLite
 * uses it as the row id, so the value the caller sets is the value stored.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFamilyMemberType;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

@Instrumented
public class DBFamilyMemberTypeDao extends AbstractDao<DBFamilyMemberType, Long> {

    public static final String TABLENAME = "DBFAMILY_MEMBER_TYPE";

    /**
     * Properties of entity DBFamilyMemberType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes FieldId the primary key. The DAO's key type is Long,
         * so this int is widened wherever a key is returned.
         */
        public final static Property FieldId = new Property(0, int.class, "FieldId", true, "FIELD_ID");
        public final static Property DataValue = new Property(1, String.class, "DataValue", false, "DATA_VALUE");
        public final static Property Disable = new Property(2, boolean.class, "Disable", false, "DISABLE");
    }


    public DBFamilyMemberTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DBFamilyMemberTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBFAMILY_MEMBER_TYPE\" (" + //
                "\"FIELD_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: FieldId
                "\"DATA_VALUE\" TEXT," + // 1: DataValue
                "\"DISABLE\" INTEGER NOT NULL );"; // 2: Disable
        // A plain android SQLiteDatabase goes through SQLiteInstrumentation.execSQL, and any other
        // Database implementation runs the statement itself. Both branches execute the same SQL
        // text.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFAMILY_MEMBER_TYPE\"";
        // Same dispatch as createTable, applied to the DROP statement.
        if(!((Object) db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else{
            SQLiteInstrumentation.execSQL(((SQLiteDatabase) (Object) db), sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFamilyMemberType entity) {
        // A reused statement keeps its bindings until they are cleared. Without this step, a null
        // DataValue would insert the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getFieldId());
 
        String DataValue = entity.getDataValue();
        if (DataValue != null) {
            stmt.bindString(2, DataValue);
        }
        // The boolean is stored as 1 or 0 in the NOT NULL DISABLE column. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(3, entity.getDisable() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFamilyMemberType entity) {
        // Mirrors the DatabaseStatement overload for raw android statements. Any change to column
        // order or null handling must be made in both overloads.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getFieldId());
 
        String DataValue = entity.getDataValue();
        if (DataValue != null) {
            stmt.bindString(2, DataValue);
        }
        stmt.bindLong(3, entity.getDisable() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFamilyMemberType readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 FieldId is
        // read from column 3, DataValue from 4 and Disable from 5. A NULL DataValue comes back as
        // null, not as an empty string.
        DBFamilyMemberType entity = new DBFamilyMemberType( //
            cursor.getInt(offset + 0), // FieldId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // DataValue
            cursor.getShort(offset + 2) != 0 // Disable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFamilyMemberType entity, int offset) {
        // Refills an existing object from the same columns instead of allocating a new one.
        entity.setFieldId(cursor.getInt(offset + 0));
        entity.setDataValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisable(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBFamilyMemberType entity, long rowId) {
        // rowId is ignored because FIELD_ID is the row id itself, so the stored key is the FieldId
        // that bindValues already bound. For example, FieldId 7 yields key 7L.
        return (long) entity.getFieldId();
    }
    
    @Override
    public Long getKey(DBFamilyMemberType entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return (long) entity.getFieldId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBFamilyMemberType entity) {
        // Every call throws. An int key can never be null, so it cannot show whether a key has
        // been set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
