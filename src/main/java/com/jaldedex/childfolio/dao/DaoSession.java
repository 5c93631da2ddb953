/*
 * Builds one database session that owns a data-access object (DAO) for each of 22 entity types,
 * all working against the database handle passed to the constructor. The constructor runs three
 * fixed passes. It copies and scopes each type's configuration, then builds each DAO from its
 * copied configuration and this session, then registers each DAO under its entity class so the
 * base session's generic methods can find it. Each configuration holds that type's identity scope,
 * the per-session cache of loaded entities, which clear() empties. The getters hand out the same
 * DAO instances for the whole life of the session.
 */
package com.jaldedex.childfolio.dao;

import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.dao.entity.DBChildSkill;
import com.jaldedex.childfolio.dao.entity.DBChildSkillColor;
import com.jaldedex.childfolio.dao.entity.DBClassChildObject;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.dao.entity.DBCusCustomer;
import com.jaldedex.childfolio.dao.entity.DBCusUser;
import com.jaldedex.childfolio.dao.entity.DBCusUserField;
import com.jaldedex.childfolio.dao.entity.DBCusUserRole;
import com.jaldedex.childfolio.dao.entity.DBFamilyMember;
import com.jaldedex.childfolio.dao.entity.DBFamilyMemberType;
import com.jaldedex.childfolio.dao.entity.DBFile;
import com.jaldedex.childfolio.dao.entity.DBFramework;
import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.jaldedex.childfolio.dao.entity.DBMomentChild;
import com.jaldedex.childfolio.dao.entity.DBMomentChildUser;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.dao.entity.DBMomentSkill;
import com.jaldedex.childfolio.dao.entity.DBTopic;
import com.jaldedex.childfolio.dao.entity.DBUser;
import com.jaldedex.childfolio.dao.entity.response.DBMomentResponse;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each entity type's configuration. Each one carries the identity scope
     * that caches entities loaded through this session, so clear() works through these fields
     * rather than through the DAOs.
     */
    private final DaoConfig dBMomentChildUserDaoConfig;
    private final DaoConfig dBCusUserFieldDaoConfig;
    private final DaoConfig dBCusUserDaoConfig;
    private final DaoConfig dBMomentResponseDaoConfig;
    private final DaoConfig dBClassChildObjectDaoConfig;
    private final DaoConfig dBUserDaoConfig;
    private final DaoConfig dBMomentDaoConfig;
    private final DaoConfig dBCusCustomerDaoConfig;
    private final DaoConfig dBMomentEditRequestDaoConfig;
    private final DaoConfig dBChildFolioSkillDaoConfig;
    private final DaoConfig dBCusUserRoleDaoConfig;
    private final DaoConfig dBFileDaoConfig;
    private final DaoConfig dBChildSkillColorDaoConfig;
    private final DaoConfig dBChildSkillDaoConfig;
    private final DaoConfig dBFamilyMemberDaoConfig;
    private final DaoConfig dBFamilyMemberTypeDaoConfig;
    private final DaoConfig dBClassObjectDaoConfig;
    private final DaoConfig dBTopicDaoConfig;
    private final DaoConfig dBMomentChildDaoConfig;
    private final DaoConfig dBFrameworkDaoConfig;
    private final DaoConfig dBMomentSkillDaoConfig;
    private final DaoConfig dBClassForMenuDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor from the matching configuration
     * above and never replaced, since every field is final.
     */
    private final DBMomentChildUserDao dBMomentChildUserDao;
    private final DBCusUserFieldDao dBCusUserFieldDao;
    private final DBCusUserDao dBCusUserDao;
    private final DBMomentResponseDao dBMomentResponseDao;
    private final DBClassChildObjectDao dBClassChildObjectDao;
    private final DBUserDao dBUserDao;
    private final DBMomentDao dBMomentDao;
    private final DBCusCustomerDao dBCusCustomerDao;
    private final DBMomentEditRequestDao dBMomentEditRequestDao;
    private final DBChildFolioSkillDao dBChildFolioSkillDao;
    private final DBCusUserRoleDao dBCusUserRoleDao;
    private final DBFileDao dBFileDao;
    private final DBChildSkillColorDao dBChildSkillColorDao;
    private final DBChildSkillDao dBChildSkillDao;
    private final DBFamilyMemberDao dBFamilyMemberDao;
    private final DBFamilyMemberTypeDao dBFamilyMemberTypeDao;
    private final DBClassObjectDao dBClassObjectDao;
    private final DBTopicDao dBTopicDao;
    private final DBMomentChildDao dBMomentChildDao;
    private final DBFrameworkDao dBFrameworkDao;
    private final DBMomentSkillDao dBMomentSkillDao;
    private final DBClassForMenuDao dBClassForMenuDao;

    /**
     * The map must hold an entry for each of the 22 DAO classes used below. A missing entry makes
     * get return null, the clone call then throws a NullPointerException, and the session is never
     * built. The type argument picks the caching mode. With IdentityScopeType.Session, loading the
     * same key twice gives back the same object. With IdentityScopeType.None, each load builds a
     * new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database handle, so every DAO built below reads and writes the
        // same database.
        super(db);

        // Cloning before setting up the scope gives this session its own configuration object, so
        // the identity cache built here belongs to this session rather than to the entry in the
        // map that other sessions may also be built from. The same clone-then-scope pair repeats
        // for every entity type below.
        dBMomentChildUserDaoConfig = daoConfigMap.get(DBMomentChildUserDao.class).clone();
        dBMomentChildUserDaoConfig.initIdentityScope(type);

        dBCusUserFieldDaoConfig = daoConfigMap.get(DBCusUserFieldDao.class).clone();
        dBCusUserFieldDaoConfig.initIdentityScope(type);

        dBCusUserDaoConfig = daoConfigMap.get(DBCusUserDao.class).clone();
        dBCusUserDaoConfig.initIdentityScope(type);

        // DBMomentResponse sits in the response subpackage rather than entity, but its
        // configuration is copied and scoped exactly like the others.
        dBMomentResponseDaoConfig = daoConfigMap.get(DBMomentResponseDao.class).clone();
        dBMomentResponseDaoConfig.initIdentityScope(type);

        dBClassChildObjectDaoConfig = daoConfigMap.get(DBClassChildObjectDao.class).clone();
        dBClassChildObjectDaoConfig.initIdentityScope(type);

        dBUserDaoConfig = daoConfigMap.get(DBUserDao.class).clone();
        dBUserDaoConfig.initIdentityScope(type);

        dBMomentDaoConfig = daoConfigMap.get(DBMomentDao.class).clone();
        dBMomentDaoConfig.initIdentityScope(type);

        dBCusCustomerDaoConfig = daoConfigMap.get(DBCusCustomerDao.class).clone();
        dBCusCustomerDaoConfig.initIdentityScope(type);

        dBMomentEditRequestDaoConfig = daoConfigMap.get(DBMomentEditRequestDao.class).clone();
        dBMomentEditRequestDaoConfig.initIdentityScope(type);

        dBChildFolioSkillDaoConfig = daoConfigMap.get(DBChildFolioSkillDao.class).clone();
        dBChildFolioSkillDaoConfig.initIdentityScope(type);

        dBCusUserRoleDaoConfig = daoConfigMap.get(DBCusUserRoleDao.class).clone();
        dBCusUserRoleDaoConfig.initIdentityScope(type);

        dBFileDaoConfig = daoConfigMap.get(DBFileDao.class).clone();
        dBFileDaoConfig.initIdentityScope(type);

        dBChildSkillColorDaoConfig = daoConfigMap.get(DBChildSkillColorDao.class).clone();
        dBChildSkillColorDaoConfig.initIdentityScope(type);

        dBChildSkillDaoConfig = daoConfigMap.get(DBChildSkillDao.class).clone();
        dBChildSkillDaoConfig.initIdentityScope(type);

        dBFamilyMemberDaoConfig = daoConfigMap.get(DBFamilyMemberDao.class).clone();
        dBFamilyMemberDaoConfig.initIdentityScope(type);

        dBFamilyMemberTypeDaoConfig = daoConfigMap.get(DBFamilyMemberTypeDao.class).clone();
        dBFamilyMemberTypeDaoConfig.initIdentityScope(type);

        dBClassObjectDaoConfig = daoConfigMap.get(DBClassObjectDao.class).clone();
        dBClassObjectDaoConfig.initIdentityScope(type);

        dBTopicDaoConfig = daoConfigMap.get(DBTopicDao.class).clone();
        dBTopicDaoConfig.initIdentityScope(type);

        dBMomentChildDaoConfig = daoConfigMap.get(DBMomentChildDao.class).clone();
        dBMomentChildDaoConfig.initIdentityScope(type);

        dBFrameworkDaoConfig = daoConfigMap.get(DBFrameworkDao.class).clone();
        dBFrameworkDaoConfig.initIdentityScope(type);

        dBMomentSkillDaoConfig = daoConfigMap.get(DBMomentSkillDao.class).clone();
        dBMomentSkillDaoConfig.initIdentityScope(type);

        // Every clone-and-scope pair must finish before the DAO construction pass, since each DAO
        // takes its configuration at construction.
        dBClassForMenuDaoConfig = daoConfigMap.get(DBClassForMenuDao.class).clone();
        dBClassForMenuDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configurations are scoped, because each DAO receives its
        // configuration, and with it the identity scope, when constructed. Passing this session
        // gives each DAO a reference back to the session that owns it.
        dBMomentChildUserDao = new DBMomentChildUserDao(dBMomentChildUserDaoConfig, this);
        dBCusUserFieldDao = new DBCusUserFieldDao(dBCusUserFieldDaoConfig, this);
        dBCusUserDao = new DBCusUserDao(dBCusUserDaoConfig, this);
        dBMomentResponseDao = new DBMomentResponseDao(dBMomentResponseDaoConfig, this);
        dBClassChildObjectDao = new DBClassChildObjectDao(dBClassChildObjectDaoConfig, this);
        dBUserDao = new DBUserDao(dBUserDaoConfig, this);
        dBMomentDao = new DBMomentDao(dBMomentDaoConfig, this);
        dBCusCustomerDao = new DBCusCustomerDao(dBCusCustomerDaoConfig, this);
        dBMomentEditRequestDao = new DBMomentEditRequestDao(dBMomentEditRequestDaoConfig, this);
        dBChildFolioSkillDao = new DBChildFolioSkillDao(dBChildFolioSkillDaoConfig, this);
        dBCusUserRoleDao = new DBCusUserRoleDao(dBCusUserRoleDaoConfig, this);
        dBFileDao = new DBFileDao(dBFileDaoConfig, this);
        dBChildSkillColorDao = new DBChildSkillColorDao(dBChildSkillColorDaoConfig, this);
        dBChildSkillDao = new DBChildSkillDao(dBChildSkillDaoConfig, this);
        dBFamilyMemberDao = new DBFamilyMemberDao(dBFamilyMemberDaoConfig, this);
        dBFamilyMemberTypeDao = new DBFamilyMemberTypeDao(dBFamilyMemberTypeDaoConfig, this);
        dBClassObjectDao = new DBClassObjectDao(dBClassObjectDaoConfig, this);
        dBTopicDao = new DBTopicDao(dBTopicDaoConfig, this);
        dBMomentChildDao = new DBMomentChildDao(dBMomentChildDaoConfig, this);
        dBFrameworkDao = new DBFrameworkDao(dBFrameworkDaoConfig, this);
        dBMomentSkillDao = new DBMomentSkillDao(dBMomentSkillDaoConfig, this);
        dBClassForMenuDao = new DBClassForMenuDao(dBClassForMenuDaoConfig, this);

        // Registration maps each entity class to its DAO. Base-session methods that take only an
        // entity, such as insert or delete, then pick the DAO by the entity's class. An entity
        // class left out of this list has no DAO for those calls to dispatch to.
        registerDao(DBMomentChildUser.class, dBMomentChildUserDao);
        registerDao(DBCusUserField.class, dBCusUserFieldDao);
        registerDao(DBCusUser.class, dBCusUserDao);
        registerDao(DBMomentResponse.class, dBMomentResponseDao);
        registerDao(DBClassChildObject.class, dBClassChildObjectDao);
        registerDao(DBUser.class, dBUserDao);
        registerDao(DBMoment.class, dBMomentDao);
        registerDao(DBCusCustomer.class, dBCusCustomerDao);
        registerDao(DBMomentEditRequest.class, dBMomentEditRequestDao);
        registerDao(DBChildFolioSkill.class, dBChildFolioSkillDao);
        registerDao(DBCusUserRole.class, dBCusUserRoleDao);
        registerDao(DBFile.class, dBFileDao);
        registerDao(DBChildSkillColor.class, dBChildSkillColorDao);
        registerDao(DBChildSkill.class, dBChildSkillDao);
        registerDao(DBFamilyMember.class, dBFamilyMemberDao);
        registerDao(DBFamilyMemberType.class, dBFamilyMemberTypeDao);
        registerDao(DBClassObject.class, dBClassObjectDao);
        registerDao(DBTopic.class, dBTopicDao);
        registerDao(DBMomentChild.class, dBMomentChildDao);
        registerDao(DBFramework.class, dBFrameworkDao);
        registerDao(DBMomentSkill.class, dBMomentSkillDao);
        registerDao(DBClassForMenu.class, dBClassForMenuDao);
    }
    
    /**
     * Empties the identity cache of all 22 types, so entities read after this call are built fresh
     * from database rows instead of being returned from memory. No database rows are touched.
     * Objects the caller already holds stay as they are, but later loads of the same keys give
     * back new instances rather than those objects.
     */
    public void clear() {
        dBMomentChildUserDaoConfig.clearIdentityScope();
        dBCusUserFieldDaoConfig.clearIdentityScope();
        dBCusUserDaoConfig.clearIdentityScope();
        dBMomentResponseDaoConfig.clearIdentityScope();
        dBClassChildObjectDaoConfig.clearIdentityScope();
        dBUserDaoConfig.clearIdentityScope();
        dBMomentDaoConfig.clearIdentityScope();
        dBCusCustomerDaoConfig.clearIdentityScope();
        dBMomentEditRequestDaoConfig.clearIdentityScope();
        dBChildFolioSkillDaoConfig.clearIdentityScope();
        dBCusUserRoleDaoConfig.clearIdentityScope();
        dBFileDaoConfig.clearIdentityScope();
        dBChildSkillColorDaoConfig.clearIdentityScope();
        dBChildSkillDaoConfig.clearIdentityScope();
        dBFamilyMemberDaoConfig.clearIdentityScope();
        dBFamilyMemberTypeDaoConfig.clearIdentityScope();
        dBClassObjectDaoConfig.clearIdentityScope();
        dBTopicDaoConfig.clearIdentityScope();
        dBMomentChildDaoConfig.clearIdentityScope();
        dBFrameworkDaoConfig.clearIdentityScope();
        dBMomentSkillDaoConfig.clearIdentityScope();
        dBClassForMenuDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor. Repeated calls within one
     * session therefore give the same instance, which shares that type's identity cache with every
     * other use of the session.
     */
    public DBMomentChildUserDao getDBMomentChildUserDao() {
        return dBMomentChildUserDao;
    }

    public DBCusUserFieldDao getDBCusUserFieldDao() {
        return dBCusUserFieldDao;
    }

    public DBCusUserDao getDBCusUserDao() {
        return dBCusUserDao;
    }

    public DBMomentResponseDao getDBMomentResponseDao() {
        return dBMomentResponseDao;
    }

    public DBClassChildObjectDao getDBClassChildObjectDao() {
        return dBClassChildObjectDao;
    }

    public DBUserDao getDBUserDao() {
        return dBUserDao;
    }

    public DBMomentDao getDBMomentDao() {
        return dBMomentDao;
    }

    public DBCusCustomerDao getDBCusCustomerDao() {
        return dBCusCustomerDao;
    }

    public DBMomentEditRequestDao getDBMomentEditRequestDao() {
        return dBMomentEditRequestDao;
    }

    public DBChildFolioSkillDao getDBChildFolioSkillDao() {
        return dBChildFolioSkillDao;
    }

    public DBCusUserRoleDao getDBCusUserRoleDao() {
        return dBCusUserRoleDao;
    }

    public DBFileDao getDBFileDao() {
        return dBFileDao;
    }

    public DBChildSkillColorDao getDBChildSkillColorDao() {
        return dBChildSkillColorDao;
    }

    public DBChildSkillDao getDBChildSkillDao() {
        return dBChildSkillDao;
    }

    public DBFamilyMemberDao getDBFamilyMemberDao() {
        return dBFamilyMemberDao;
    }

    public DBFamilyMemberTypeDao getDBFamilyMemberTypeDao() {
        return dBFamilyMemberTypeDao;
    }

    public DBClassObjectDao getDBClassObjectDao() {
        return dBClassObjectDao;
    }

    public DBTopicDao getDBTopicDao() {
        return dBTopicDao;
    }

    public DBMomentChildDao getDBMomentChildDao() {
        return dBMomentChildDao;
    }

    public DBFrameworkDao getDBFrameworkDao() {
        return dBFrameworkDao;
    }

    public DBMomentSkillDao getDBMomentSkillDao() {
        return dBMomentSkillDao;
    }

    /**
     * Adding an entity type means adding, together, its configuration field, DAO field,
     * clone-and-scope pair, construction, registration, clear call and getter. Skipping the clear
     * call would leave that type's cache untouched by clear(). Skipping the registration would
     * leave it unreachable through the base session's entity-only methods.
     */
    public DBClassForMenuDao getDBClassForMenuDao() {
        return dBClassForMenuDao;
    }

}
