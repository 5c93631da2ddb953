/*
 * Maps DBChildFolioSkill entities to and from the DBCHILD_FOLIO_SKILL table through greenDAO's
 * AbstractDao, keyed by the text column OBJECT_ID. The Properties ordinals, the column order in
 * createTable, the statement bind indexes and the cursor offsets in readEntity all describe the
 * same eleven columns in the same order, so adding, removing or moving a column means changing
 * every one of them together. Schema SQL goes through SQLiteInstrumentation when the database
 * handle is an android SQLiteDatabase and straight to execSQL otherwise. The key comes from the
 * entity itself rather than from SQLite, so nothing is written back after an insert.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type, matching the TEXT primary key OBJECT_ID that getKey,
 * readKey and updateKeyAfterInsert return.
 */
@Instrumented
public class DBChildFolioSkillDao extends AbstractDao<DBChildFolioSkill, String> {

    /**
     * Must stay equal to the quoted table name inside createTable and dropTable, which repeat it
     * as a literal.
     */
    public static final String TABLENAME = "DBCHILD_FOLIO_SKILL";

    /**
     * Properties of entity DBChildFolioSkill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, that is its position in the table and in a
         * cursor row; bind indexes are this ordinal plus one because SQLite parameters are
         * 1-based. ObjectID is the only property flagged as primary key.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property SkillName = new Property(1, String.class, "skillName", false, "SKILL_NAME");
        public final static Property SkillIndex = new Property(2, String.class, "skillIndex", false, "SKILL_INDEX");
        public final static Property SkillShortName = new Property(3, String.class, "skillShortName", false, "SKILL_SHORT_NAME");
        public final static Property SkillDescription = new Property(4, String.class, "skillDescription", false, "SKILL_DESCRIPTION");
        public final static Property FrameworkID = new Property(5, String.class, "frameworkID", false, "FRAMEWORK_ID");
        public final static Property DomainID = new Property(6, String.class, "domainID", false, "DOMAIN_ID");
        public final static Property DomainColor = new Property(7, String.class, "domainColor", false, "DOMAIN_COLOR");
        public final static Property UserID = new Property(8, String.class, "userID", false, "USER_ID");
        /**
         * Both rating-guide properties are plain String columns; this DAO stores and reads them
         * unchanged.
         */
        public final static Property RatingGuideExampleArray = new Property(9, String.class, "RatingGuideExampleArray", false, "RATING_GUIDE_EXAMPLE_ARRAY");
        public final static Property RatingGuideDescriptionArray = new Property(10, String.class, "RatingGuideDescriptionArray", false, "RATING_GUIDE_DESCRIPTION_ARRAY");
    };


    /**
     * Without a DaoSession; this DAO keeps no session field, so both constructors behave the same
     * here apart from what the base class receives.
     */
    public DBChildFolioSkillDao(DaoConfig config) {
        super(config);
    }

    public DBChildFolioSkillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE is a no-op on an existing table, so it can run on every
        // startup without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only OBJECT_ID is NOT NULL; all other columns accept NULL, which bindValues produces for
        // null entity fields.
        String sql = "CREATE TABLE " + constraint + "\"DBCHILD_FOLIO_SKILL\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"SKILL_NAME\" TEXT," + // 1: skillName
                "\"SKILL_INDEX\" TEXT," + // 2: skillIndex
                "\"SKILL_SHORT_NAME\" TEXT," + // 3: skillShortName
                "\"SKILL_DESCRIPTION\" TEXT," + // 4: skillDescription
                "\"FRAMEWORK_ID\" TEXT," + // 5: frameworkID
                "\"DOMAIN_ID\" TEXT," + // 6: domainID
                "\"DOMAIN_COLOR\" TEXT," + // 7: domainColor
                "\"USER_ID\" TEXT," + // 8: userID
                "\"RATING_GUIDE_EXAMPLE_ARRAY\" TEXT," + // 9: RatingGuideExampleArray
                "\"RATING_GUIDE_DESCRIPTION_ARRAY\" TEXT);"; // 10: RatingGuideDescriptionArray
        // The same SQL runs on either branch; the SQLiteDatabase branch routes it through
        // SQLiteInstrumentation.execSQL instead of calling execSQL directly.
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCHILD_FOLIO_SKILL\"";
        if (!((Object) db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBChildFolioSkill entity) {
        // Statements are reused across entities, and a null field is skipped rather than bound, so
        // clearing first is what makes that parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // A null objectID leaves parameter 1 NULL, which the NOT NULL primary key constraint
            // rejects on insert.
            stmt.bindString(1, objectID);
        }
 
        String skillName = entity.getSkillName();
        if (skillName != null) {
            stmt.bindString(2, skillName);
        }
 
        String skillIndex = entity.getSkillIndex();
        if (skillIndex != null) {
            stmt.bindString(3, skillIndex);
        }
 
        String skillShortName = entity.getSkillShortName();
        if (skillShortName != null) {
            stmt.bindString(4, skillShortName);
        }
 
        String skillDescription = entity.getSkillDescription();
        if (skillDescription != null) {
            stmt.bindString(5, skillDescription);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(6, frameworkID);
        }
 
        String domainID = entity.getDomainID();
        if (domainID != null) {
            stmt.bindString(7, domainID);
        }
 
        String domainColor = entity.getDomainColor();
        if (domainColor != null) {
            stmt.bindString(8, domainColor);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(9, userID);
        }
 
        String RatingGuideExampleArray = entity.getRatingGuideExampleArray();
        if (RatingGuideExampleArray != null) {
            stmt.bindString(10, RatingGuideExampleArray);
        }
 
        String RatingGuideDescriptionArray = entity.getRatingGuideDescriptionArray();
        if (RatingGuideDescriptionArray != null) {
            stmt.bindString(11, RatingGuideDescriptionArray);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for android's SQLiteStatement; the two must
     * be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBChildFolioSkill entity) {
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String skillName = entity.getSkillName();
        if (skillName != null) {
            stmt.bindString(2, skillName);
        }
 
        String skillIndex = entity.getSkillIndex();
        if (skillIndex != null) {
            stmt.bindString(3, skillIndex);
        }
 
        String skillShortName = entity.getSkillShortName();
        if (skillShortName != null) {
            stmt.bindString(4, skillShortName);
        }
 
        String skillDescription = entity.getSkillDescription();
        if (skillDescription != null) {
            stmt.bindString(5, skillDescription);
        }
 
        String frameworkID = entity.getFrameworkID();
        if (frameworkID != null) {
            stmt.bindString(6, frameworkID);
        }
 
        String domainID = entity.getDomainID();
        if (domainID != null) {
            stmt.bindString(7, domainID);
        }
 
        String domainColor = entity.getDomainColor();
        if (domainColor != null) {
            stmt.bindString(8, domainColor);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(9, userID);
        }
 
        String RatingGuideExampleArray = entity.getRatingGuideExampleArray();
        if (RatingGuideExampleArray != null) {
            stmt.bindString(10, RatingGuideExampleArray);
        }
 
        String RatingGuideDescriptionArray = entity.getRatingGuideDescriptionArray();
        if (RatingGuideDescriptionArray != null) {
            stmt.bindString(11, RatingGuideDescriptionArray);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a row whose columns do not start at 0; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBChildFolioSkill readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 4, objectID comes from cursor column 4 and
        // RatingGuideDescriptionArray from column 14.
        DBChildFolioSkill entity = new DBChildFolioSkill( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // skillName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // skillIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // skillShortName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // skillDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // frameworkID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // domainID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // domainColor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userID
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // RatingGuideExampleArray
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // RatingGuideDescriptionArray
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBChildFolioSkill entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field, setting it to null
        // where the column is NULL.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSkillName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSkillIndex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSkillShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSkillDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFrameworkID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDomainID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDomainColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRatingGuideExampleArray(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRatingGuideDescriptionArray(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBChildFolioSkill entity, long rowId) {
        // The row id is ignored because the key is the entity's own OBJECT_ID string.
        return entity.getObjectID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBChildFolioSkill entity) {
        // Null-safe, unlike hasKey below, which calls getObjectID on the entity directly.
        if(entity != null) {
            return entity.getObjectID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBChildFolioSkill entity) {
        return entity.getObjectID() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true makes the base class call updateKeyAfterInsert and attach the entity to
        // its identity scope after an insert.
        return true;
    }
    
}
