/*
 * Maps DBFamilyMember objects to rows of the DBFAMILY_MEMBER SQLite table for greenDAO, keyed by
 * the text OBJECT_ID column. Writes go through the two bindValues overloads, which copy 32 fields
 * into 1-based statement slots. Reads go through readKey and the two readEntity methods, which
 * take the same fields back from cursor positions offset+0 to offset+31. The Properties ordinals,
 * the CREATE TABLE column order, the bind slots and the cursor indexes must all stay in step. Deep
 * loading adds a LEFT JOIN to DBCUS_CUSTOMER on CUS_CUSTOMER_ID, builds that SQL once into
 * selectDeep, and uses the DaoSession given to the second constructor.
 */
package com.jaldedex.childfolio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jaldedex.childfolio.dao.entity.DBFamilyMember;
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
 * DAO for table "DBFAMILY_MEMBER".
*/
@Instrumented
public class DBFamilyMemberDao extends AbstractDao<DBFamilyMember, String> {

    public static final String TABLENAME = "DBFAMILY_MEMBER";

    /**
     * Properties of entity DBFamilyMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and its cursor index relative to the
         * row offset, and its bind slot is the ordinal plus one. The true flag marks ObjectID as
         * the primary key, so getPkColumns yields OBJECT_ID alone.
         */
        public final static Property ObjectID = new Property(0, String.class, "objectID", true, "OBJECT_ID");
        public final static Property FamilyID = new Property(1, String.class, "familyID", false, "FAMILY_ID");
        public final static Property CustomerID = new Property(2, int.class, "customerID", false, "CUSTOMER_ID");
        public final static Property ExternalID = new Property(3, String.class, "externalID", false, "EXTERNAL_ID");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, and the int properties map to INTEGER
         * NOT NULL columns.
         */
        public final static Property IsChild = new Property(4, boolean.class, "isChild", false, "IS_CHILD");
        public final static Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public final static Property MiddleInitial = new Property(6, String.class, "middleInitial", false, "MIDDLE_INITIAL");
        public final static Property LastName = new Property(7, String.class, "lastName", false, "LAST_NAME");
        public final static Property DateOfBirth = new Property(8, String.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property Gender = new Property(9, String.class, "gender", false, "GENDER");
        public final static Property Relationship = new Property(10, String.class, "relationship", false, "RELATIONSHIP");
        public final static Property SsNumber = new Property(11, String.class, "ssNumber", false, "SS_NUMBER");
        public final static Property PublicSSNumber = new Property(12, boolean.class, "publicSSNumber", false, "PUBLIC_SSNUMBER");
        public final static Property LanguageID = new Property(13, int.class, "languageID", false, "LANGUAGE_ID");
        public final static Property LimitedEnglish = new Property(14, boolean.class, "limitedEnglish", false, "LIMITED_ENGLISH");
        public final static Property EthnicityID = new Property(15, int.class, "ethnicityID", false, "ETHNICITY_ID");
        public final static Property RaceID = new Property(16, int.class, "raceID", false, "RACE_ID");
        public final static Property EmailAddr = new Property(17, String.class, "emailAddr", false, "EMAIL_ADDR");
        public final static Property HomePhone = new Property(18, String.class, "homePhone", false, "HOME_PHONE");
        public final static Property WorkPhone = new Property(19, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property Cell = new Property(20, String.class, "cell", false, "CELL");
        public final static Property RcvMsg = new Property(21, boolean.class, "rcvMsg", false, "RCV_MSG");
        public final static Property Note = new Property(22, String.class, "note", false, "NOTE");
        public final static Property Status = new Property(23, int.class, "status", false, "STATUS");
        public final static Property Disable = new Property(24, boolean.class, "disable", false, "DISABLE");
        public final static Property CreateTime = new Property(25, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(26, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property CreateUserID = new Property(27, int.class, "createUserID", false, "CREATE_USER_ID");
        public final static Property UpdateUserID = new Property(28, int.class, "updateUserID", false, "UPDATE_USER_ID");
        public final static Property Version = new Property(29, String.class, "version", false, "VERSION");
        /**
         * Holds the OBJECT_ID of a DBCUS_CUSTOMER row; getSelectDeep joins on this column to fill
         * the related customer.
         */
        public final static Property CusCustomer_id = new Property(30, String.class, "cusCustomer_id", false, "CUS_CUSTOMER_ID");
        public final static Property IsRegistered = new Property(31, boolean.class, "isRegistered", false, "IS_REGISTERED");
    }

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused for every later deep query
     * on this DAO instance.
     */
    private String selectDeep;

    /**
     * Set only by the two-argument constructor; it stays null when the DAO is built from the
     * config alone. attachEntity hands it to each entity, and every deep-load path reads the
     * customer DAO through it.
     */
    private DaoSession daoSession;


    public DBFamilyMemberDao(DaoConfig config) {
        super(config);
    }
    
    public DBFamilyMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DBFAMILY_MEMBER"
        // (...), so running it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"DBFAMILY_MEMBER\" (" + //
                "\"OBJECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: objectID
                "\"FAMILY_ID\" TEXT," + // 1: familyID
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 2: customerID
                "\"EXTERNAL_ID\" TEXT," + // 3: externalID
                "\"IS_CHILD\" INTEGER NOT NULL ," + // 4: isChild
                "\"FIRST_NAME\" TEXT," + // 5: firstName
                "\"MIDDLE_INITIAL\" TEXT," + // 6: middleInitial
                "\"LAST_NAME\" TEXT," + // 7: lastName
                "\"DATE_OF_BIRTH\" TEXT," + // 8: dateOfBirth
                "\"GENDER\" TEXT," + // 9: gender
                "\"RELATIONSHIP\" TEXT," + // 10: relationship
                "\"SS_NUMBER\" TEXT," + // 11: ssNumber
                "\"PUBLIC_SSNUMBER\" INTEGER NOT NULL ," + // 12: publicSSNumber
                "\"LANGUAGE_ID\" INTEGER NOT NULL ," + // 13: languageID
                "\"LIMITED_ENGLISH\" INTEGER NOT NULL ," + // 14: limitedEnglish
                "\"ETHNICITY_ID\" INTEGER NOT NULL ," + // 15: ethnicityID
                "\"RACE_ID\" INTEGER NOT NULL ," + // 16: raceID
                "\"EMAIL_ADDR\" TEXT," + // 17: emailAddr
                "\"HOME_PHONE\" TEXT," + // 18: homePhone
                "\"WORK_PHONE\" TEXT," + // 19: workPhone
                "\"CELL\" TEXT," + // 20: cell
                "\"RCV_MSG\" INTEGER NOT NULL ," + // 21: rcvMsg
                "\"NOTE\" TEXT," + // 22: note
                "\"STATUS\" INTEGER NOT NULL ," + // 23: status
                "\"DISABLE\" INTEGER NOT NULL ," + // 24: disable
                "\"CREATE_TIME\" TEXT," + // 25: createTime
                "\"UPDATE_TIME\" TEXT," + // 26: updateTime
                "\"CREATE_USER_ID\" INTEGER NOT NULL ," + // 27: createUserID
                "\"UPDATE_USER_ID\" INTEGER NOT NULL ," + // 28: updateUserID
                "\"VERSION\" TEXT," + // 29: version
                "\"CUS_CUSTOMER_ID\" TEXT," + // 30: cusCustomer_id
                "\"IS_REGISTERED\" INTEGER NOT NULL );"; // 31: isRegistered
        // Database is a greenDAO interface, so the Object cast lets the instanceof test compile. A
        // raw SQLiteDatabase is routed through the SQLiteInstrumentation wrapper, and any other
        // Database runs the SQL directly; the statement is the same either way.
        if ((Object)db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFAMILY_MEMBER\"";
        if ((Object)db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Fills an insert or update statement from the entity. The slot is the column position plus
     * one, so ssNumber, column 11, goes to slot 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBFamilyMember entity) {
        // Clearing first sets every slot back to NULL. A null string field is then simply skipped
        // and stored as NULL, rather than keeping a value left over from the last entity bound to
        // this reused statement.
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            // OBJECT_ID is NOT NULL, so binding an entity whose objectID is null leaves slot 1
            // NULL and SQLite rejects the row at execution time.
            stmt.bindString(1, objectID);
        }
 
        String familyID = entity.getFamilyID();
        if (familyID != null) {
            stmt.bindString(2, familyID);
        }
        // Primitive int fields have no null case and are always bound, which matches their INTEGER
        // NOT NULL columns.
        stmt.bindLong(3, entity.getCustomerID());
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        // Booleans are written as 1L for true and 0L for false; the readEntity methods turn any
        // non-zero value back into true.
        stmt.bindLong(5, entity.getIsChild() ? 1L: 0L);
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String middleInitial = entity.getMiddleInitial();
        if (middleInitial != null) {
            stmt.bindString(7, middleInitial);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(8, lastName);
        }
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(9, dateOfBirth);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(10, gender);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(11, relationship);
        }
 
        String ssNumber = entity.getSsNumber();
        if (ssNumber != null) {
            stmt.bindString(12, ssNumber);
        }
        stmt.bindLong(13, entity.getPublicSSNumber() ? 1L: 0L);
        stmt.bindLong(14, entity.getLanguageID());
        stmt.bindLong(15, entity.getLimitedEnglish() ? 1L: 0L);
        stmt.bindLong(16, entity.getEthnicityID());
        stmt.bindLong(17, entity.getRaceID());
 
        String emailAddr = entity.getEmailAddr();
        if (emailAddr != null) {
            stmt.bindString(18, emailAddr);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(19, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(20, workPhone);
        }
 
        String cell = entity.getCell();
        if (cell != null) {
            stmt.bindString(21, cell);
        }
        stmt.bindLong(22, entity.getRcvMsg() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(23, note);
        }
        stmt.bindLong(24, entity.getStatus());
        stmt.bindLong(25, entity.getDisable() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(26, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(27, updateTime);
        }
        stmt.bindLong(28, entity.getCreateUserID());
        stmt.bindLong(29, entity.getUpdateUserID());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(30, version);
        }
 
        String cusCustomer_id = entity.getCusCustomer_id();
        if (cusCustomer_id != null) {
            stmt.bindString(31, cusCustomer_id);
        }
        // Slot 32 is the last of the 32 columns, IS_REGISTERED, so the statement must have exactly
        // 32 parameters in table order.
        stmt.bindLong(32, entity.getIsRegistered() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, slot for slot, for when greenDAO hands over
     * a raw Android SQLiteStatement; a column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBFamilyMember entity) {
        stmt.clearBindings();
 
        String objectID = entity.getObjectID();
        if (objectID != null) {
            stmt.bindString(1, objectID);
        }
 
        String familyID = entity.getFamilyID();
        if (familyID != null) {
            stmt.bindString(2, familyID);
        }
        stmt.bindLong(3, entity.getCustomerID());
 
        String externalID = entity.getExternalID();
        if (externalID != null) {
            stmt.bindString(4, externalID);
        }
        stmt.bindLong(5, entity.getIsChild() ? 1L: 0L);
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String middleInitial = entity.getMiddleInitial();
        if (middleInitial != null) {
            stmt.bindString(7, middleInitial);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(8, lastName);
        }
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(9, dateOfBirth);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(10, gender);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(11, relationship);
        }
 
        String ssNumber = entity.getSsNumber();
        if (ssNumber != null) {
            stmt.bindString(12, ssNumber);
        }
        stmt.bindLong(13, entity.getPublicSSNumber() ? 1L: 0L);
        stmt.bindLong(14, entity.getLanguageID());
        stmt.bindLong(15, entity.getLimitedEnglish() ? 1L: 0L);
        stmt.bindLong(16, entity.getEthnicityID());
        stmt.bindLong(17, entity.getRaceID());
 
        String emailAddr = entity.getEmailAddr();
        if (emailAddr != null) {
            stmt.bindString(18, emailAddr);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(19, homePhone);
        }
 
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(20, workPhone);
        }
 
        String cell = entity.getCell();
        if (cell != null) {
            stmt.bindString(21, cell);
        }
        stmt.bindLong(22, entity.getRcvMsg() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(23, note);
        }
        stmt.bindLong(24, entity.getStatus());
        stmt.bindLong(25, entity.getDisable() ? 1L: 0L);
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(26, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(27, updateTime);
        }
        stmt.bindLong(28, entity.getCreateUserID());
        stmt.bindLong(29, entity.getUpdateUserID());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(30, version);
        }
 
        String cusCustomer_id = entity.getCusCustomer_id();
        if (cusCustomer_id != null) {
            stmt.bindString(31, cusCustomer_id);
        }
        stmt.bindLong(32, entity.getIsRegistered() ? 1L: 0L);
    }

    /**
     * Runs when greenDAO takes ownership of a loaded or inserted entity. After the base work, it
     * gives the entity this DAO's session, which is null if the DAO was built without one.
     */
    @Override
    protected final void attachEntity(DBFamilyMember entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in column offset+0; a SQL NULL there is returned as a null key
        // rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFamilyMember readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row starting at offset, which is 0 for a plain query
        // and a later position when this table's columns follow others in a join. Nullable text
        // columns become null, ints are read directly, and booleans read as getShort(...) != 0, so
        // a stored 1 gives true and 0 gives false.
        DBFamilyMember entity = new DBFamilyMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // objectID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // familyID
            cursor.getInt(offset + 2), // customerID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // externalID
            cursor.getShort(offset + 4) != 0, // isChild
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // middleInitial
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dateOfBirth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gender
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // relationship
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ssNumber
            cursor.getShort(offset + 12) != 0, // publicSSNumber
            cursor.getInt(offset + 13), // languageID
            cursor.getShort(offset + 14) != 0, // limitedEnglish
            cursor.getInt(offset + 15), // ethnicityID
            cursor.getInt(offset + 16), // raceID
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // emailAddr
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // homePhone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // workPhone
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cell
            cursor.getShort(offset + 21) != 0, // rcvMsg
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // note
            cursor.getInt(offset + 23), // status
            cursor.getShort(offset + 24) != 0, // disable
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // createTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // updateTime
            cursor.getInt(offset + 27), // createUserID
            cursor.getInt(offset + 28), // updateUserID
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // version
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // cusCustomer_id
            cursor.getShort(offset + 31) != 0 // isRegistered
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFamilyMember entity, int offset) {
        // Overwrites every field of an existing entity in place from the row at offset, in the
        // same column order as the constructor above, so a column change needs editing in both
        // places.
        entity.setObjectID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFamilyID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerID(cursor.getInt(offset + 2));
        entity.setExternalID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsChild(cursor.getShort(offset + 4) != 0);
        entity.setFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMiddleInitial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDateOfBirth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGender(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelationship(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSsNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPublicSSNumber(cursor.getShort(offset + 12) != 0);
        entity.setLanguageID(cursor.getInt(offset + 13));
        entity.setLimitedEnglish(cursor.getShort(offset + 14) != 0);
        entity.setEthnicityID(cursor.getInt(offset + 15));
        entity.setRaceID(cursor.getInt(offset + 16));
        entity.setEmailAddr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHomePhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setWorkPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCell(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRcvMsg(cursor.getShort(offset + 21) != 0);
        entity.setNote(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setStatus(cursor.getInt(offset + 23));
        entity.setDisable(cursor.getShort(offset + 24) != 0);
        entity.setCreateTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUpdateTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCreateUserID(cursor.getInt(offset + 27));
        entity.setUpdateUserID(cursor.getInt(offset + 28));
        entity.setVersion(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCusCustomer_id(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsRegistered(cursor.getShort(offset + 31) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DBFamilyMember entity, long rowId) {
        // The key is the caller-set objectID text, not the SQLite rowid. For example, inserting a
        // member with objectID "a1" that lands at rowid 7 still returns "a1", and rowId is
        // ignored.
        return entity.getObjectID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DBFamilyMember entity) {
        // A null entity yields a null key instead of a NullPointerException.
        return entity != null ? entity.getObjectID() : null;
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(DBFamilyMember entity) {
        // An entity counts as keyed only when objectID is non-null; an empty string still counts
        // as a key.
        return entity.getObjectID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements against this table.
        return true;
    }
    
    /**
     * Produces SELECT T.<32 member columns>,T0.<customer columns> FROM DBFAMILY_MEMBER T LEFT JOIN
     * DBCUS_CUSTOMER T0 ... followed by a space. Member columns come first, so customer columns
     * start right after them in each row.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs a non-null daoSession to reach the customer DAO's column list.
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBCusCustomerDao().getAllColumns());
            builder.append(" FROM DBFAMILY_MEMBER T");
            // LEFT JOIN keeps members whose CUS_CUSTOMER_ID is NULL or matches no customer; their
            // T0 columns come back as NULL.
            builder.append(" LEFT JOIN DBCUS_CUSTOMER T0 ON T.\"CUS_CUSTOMER_ID\"=T0.\"OBJECT_ID\"");
            // The trailing space lets callers append "WHERE ..." or another clause directly to the
            // cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the member from columns 0 to 31, then the customer from the columns that follow. The
     * lock flag says whether loadCurrent should take the identity-scope lock itself; batch loading
     * passes false because it already holds that lock.
     */
    protected DBFamilyMember loadCurrentDeep(Cursor cursor, boolean lock) {
        DBFamilyMember entity = loadCurrent(cursor, 0, lock);
        // The customer columns start where the member's end, so with 32 member columns the
        // customer is read from index 32 on.
        int offset = getAllColumns().length;

        // loadCurrentOther reads the customer with the customer DAO starting at that offset, and
        // the result is set as the member's related customer.
        entity.setDBCusCustomer(loadCurrentOther(daoSession.getDBCusCustomerDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one member with its customer in a single query, or returns null when the key is null
     * or no row matches.
     */
    public DBFamilyMember loadDeep(Long key) {
        // Fails unless the table has exactly one primary-key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."OBJECT_ID"=? so the lone key value is bound as a parameter rather than pasted
        // into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal text, the only form rawQuery accepts for arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor;
        if (!((Object)db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, keyArray);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase)(Object)db, sql, keyArray);
        }
        
        try {
            // moveToFirst is false on an empty result, which gives null. A first row that is not
            // also the last means at least two rows matched, which is reported as an
            // IllegalStateException carrying the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // A single lookup passes lock true so the identity scope is locked for just this
            // entity.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBFamilyMember objects. */
    public List<DBFamilyMember> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list and the identity-scope reservation. An empty cursor skips
        // locking and returns an empty list; the caller keeps ownership of the cursor and must
        // close it.
        int count = cursor.getCount();
        List<DBFamilyMember> list = new ArrayList<DBFamilyMember>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and room for count entries is
            // reserved up front. That is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws, so later
                // loads are not blocked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor but takes ownership of the cursor and closes it whether
     * loading succeeds or throws.
     */
    protected List<DBFamilyMember> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBFamilyMember> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the deep SELECT, so it must be a complete
        // clause such as "WHERE T.\"FAMILY_ID\"=?" using the T and T0 aliases, with each ? filled
        // in order from selectionArg.
        Cursor cursor;
        if (!((Object)db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase)(Object)db, getSelectDeep() + where, selectionArg);
        }
        // The cursor is closed by loadDeepAllAndCloseCursor, so callers get a finished list and
        // hold no open cursor.
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
