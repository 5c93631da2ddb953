/*
 * Ties the 22 entity DAOs into one greenDAO schema at version 1. createAllTables and dropAllTables
 * run each DAO's table statement, and the constructor registers the same DAO classes so that
 * newSession can hand their configs to a DaoSession. OpenHelper plugs table creation into the
 * database open path, and DevOpenHelper answers any version change by dropping and recreating
 * every table. The same DAO list appears in all three places, in the same order. An entity added
 * to one list but not the others either has no table or cannot be reached from a session.
 */
package com.jaldedex.childfolio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to DatabaseOpenHelper. Raising it makes an existing
     * database run onUpgrade on its next open, and with DevOpenHelper that wipes every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists is handed unchanged to every DAO; with true, a table that is already present
        // is skipped instead of failing the statement.
        DBMomentChildUserDao.createTable(db, ifNotExists);
        DBCusUserFieldDao.createTable(db, ifNotExists);
        DBCusUserDao.createTable(db, ifNotExists);
        DBMomentResponseDao.createTable(db, ifNotExists);
        DBClassChildObjectDao.createTable(db, ifNotExists);
        DBUserDao.createTable(db, ifNotExists);
        DBMomentDao.createTable(db, ifNotExists);
        DBCusCustomerDao.createTable(db, ifNotExists);
        DBMomentEditRequestDao.createTable(db, ifNotExists);
        DBChildFolioSkillDao.createTable(db, ifNotExists);
        DBCusUserRoleDao.createTable(db, ifNotExists);
        DBFileDao.createTable(db, ifNotExists);
        DBChildSkillColorDao.createTable(db, ifNotExists);
        DBChildSkillDao.createTable(db, ifNotExists);
        DBFamilyMemberDao.createTable(db, ifNotExists);
        DBFamilyMemberTypeDao.createTable(db, ifNotExists);
        DBClassObjectDao.createTable(db, ifNotExists);
        DBTopicDao.createTable(db, ifNotExists);
        DBMomentChildDao.createTable(db, ifNotExists);
        DBFrameworkDao.createTable(db, ifNotExists);
        DBMomentSkillDao.createTable(db, ifNotExists);
        DBClassForMenuDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table missing from the database does not abort the rest of the
        // drops.
        DBMomentChildUserDao.dropTable(db, ifExists);
        DBCusUserFieldDao.dropTable(db, ifExists);
        DBCusUserDao.dropTable(db, ifExists);
        DBMomentResponseDao.dropTable(db, ifExists);
        DBClassChildObjectDao.dropTable(db, ifExists);
        DBUserDao.dropTable(db, ifExists);
        DBMomentDao.dropTable(db, ifExists);
        DBCusCustomerDao.dropTable(db, ifExists);
        DBMomentEditRequestDao.dropTable(db, ifExists);
        DBChildFolioSkillDao.dropTable(db, ifExists);
        DBCusUserRoleDao.dropTable(db, ifExists);
        DBFileDao.dropTable(db, ifExists);
        DBChildSkillColorDao.dropTable(db, ifExists);
        DBChildSkillDao.dropTable(db, ifExists);
        DBFamilyMemberDao.dropTable(db, ifExists);
        DBFamilyMemberTypeDao.dropTable(db, ifExists);
        DBClassObjectDao.dropTable(db, ifExists);
        DBTopicDao.dropTable(db, ifExists);
        DBMomentChildDao.dropTable(db, ifExists);
        DBFrameworkDao.dropTable(db, ifExists);
        DBMomentSkillDao.dropTable(db, ifExists);
        DBClassForMenuDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android handle in greenDAO's StandardDatabase and delegates to the Database
     * constructor, so both entry points register the same DAOs.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration puts a config for that DAO into daoConfigMap, which newSession passes
        // on; a DAO not registered here has no config in any session.
        registerDaoClass(DBMomentChildUserDao.class);
        registerDaoClass(DBCusUserFieldDao.class);
        registerDaoClass(DBCusUserDao.class);
        registerDaoClass(DBMomentResponseDao.class);
        registerDaoClass(DBClassChildObjectDao.class);
        registerDaoClass(DBUserDao.class);
        registerDaoClass(DBMomentDao.class);
        registerDaoClass(DBCusCustomerDao.class);
        registerDaoClass(DBMomentEditRequestDao.class);
        registerDaoClass(DBChildFolioSkillDao.class);
        registerDaoClass(DBCusUserRoleDao.class);
        registerDaoClass(DBFileDao.class);
        registerDaoClass(DBChildSkillColorDao.class);
        registerDaoClass(DBChildSkillDao.class);
        registerDaoClass(DBFamilyMemberDao.class);
        registerDaoClass(DBFamilyMemberTypeDao.class);
        registerDaoClass(DBClassObjectDao.class);
        registerDaoClass(DBTopicDao.class);
        registerDaoClass(DBMomentChildDao.class);
        registerDaoClass(DBFrameworkDao.class);
        registerDaoClass(DBMomentSkillDao.class);
        registerDaoClass(DBClassForMenuDao.class);
    }

    /**
     * Session identity scope: within one session, loading the same key again returns the cached
     * entity object rather than a fresh one.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None, so that every load
     * builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs only when the database is first created, so plain CREATE TABLE without
            // IF NOT EXISTS is enough.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops first, then rebuilds through onCreate. oldVersion and newVersion are ignored,
            // so every upgrade, for example from 1 to 2, loses all rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
