/*
 * Keeps the current user and current class both in static fields and in single-row local database
 * tables, and also stores recent skills, pending moment edit requests and menu classes. Every
 * method fetches its DAO from the application's DAO session on each call. Network objects turn
 * into database entities through their own conversion methods, and back again through constructors
 * that take an entity or through Gson parsing of stored JSON. The user and class getters return
 * the static field when set and query the table only when it is null. getAllMomentEditRequest
 * relies on getCurrentUser to filter requests by the user's objectID.
 */
package com.jaldedex.childfolio.dao.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.DBChildFolioSkillDao;
import com.jaldedex.childfolio.dao.DBClassForMenuDao;
import com.jaldedex.childfolio.dao.DBClassObjectDao;
import com.jaldedex.childfolio.dao.DBMomentEditRequestDao;
import com.jaldedex.childfolio.dao.DBUserDao;
import com.jaldedex.childfolio.dao.entity.DBChildFolioSkill;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.dao.entity.DBUser;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Instrumented
public class CacheUtils {
    /**
     * In-memory copy of the stored user, shared by every caller in the process; filled by
     * setCurrentUser or lazily by getCurrentUser.
     */
    public static User mCurrentUser;
    /**
     * In-memory copy of the stored class, filled by setCurrentClass or lazily parsed from JSON by
     * getCurrentClass.
     */
    public static Class mCurrentClass;

    /**
     * Replaces the whole user table with this one user, then caches it; the static field changes
     * only after both database calls return.
     */
    public static void setCurrentUser(User user) {
        DBUserDao dbUserDao = CFApplication.getApplication().getDaoSession().getDBUserDao();
        // Clearing first keeps the table at one row, so getCurrentUser's get(0) always reads the
        // user saved last.
        dbUserDao.deleteAll();
        dbUserDao.insertOrReplace(user.getDBUser());
        CacheUtils.mCurrentUser = user;
    }

    /**
     * Returns the cached user, or rebuilds it from the first stored row and caches it; returns
     * null when the field is null and the table is empty.
     */
    public static User getCurrentUser(Context context) {
        if (mCurrentUser == null) {
            DBUserDao dbUserDao = CFApplication.getApplication().getDaoSession().getDBUserDao();
            List<DBUser> dbUsers = dbUserDao.queryBuilder().list();
            if (dbUsers != null && dbUsers.size() > 0) {
                mCurrentUser = new User(dbUsers.get(0));
            }
        }
        return mCurrentUser;
    }

    /**
     * Same single-row pattern as setCurrentUser: clear the class table, write this class's entity,
     * then cache the object.
     */
    public static void setCurrentClass(Class currentClass) {
        DBClassObjectDao dbClassObjectDao = CFApplication.getApplication().getDaoSession().getDBClassObjectDao();
        dbClassObjectDao.deleteAll();
        dbClassObjectDao.insertOrReplace(currentClass.getDBClassObjectDao());
        mCurrentClass = currentClass;
    }

    /**
     * Lazily restores the current class by parsing the stored classJsonStr with Gson into a Class;
     * stays null when no row exists.
     */
    public static Class getCurrentClass() {
        if (mCurrentClass == null) {
            DBClassObjectDao dbClassObjectDao = CFApplication.getApplication().getDaoSession().getDBClassObjectDao();
            List<DBClassObject> dbClassObjects = dbClassObjectDao.queryBuilder().list();
            if (dbClassObjects != null && dbClassObjects.size() > 0) {
                Gson gson = new Gson();
                mCurrentClass = GsonInstrumentation.fromJson(gson, dbClassObjects.get(0).getClassJsonStr(), Class.class);
            }
        }
        return mCurrentClass;
    }

    /**
     * Stamps every skill's entity with frameworkId before insertOrReplace, so getAllRecentSkills
     * can later find it by framework; an empty list writes nothing.
     */
    public static void saveRecentSkills(String frameworkId, List<ChildFolioSkill> childFolioSkills) {
        DBChildFolioSkillDao childFolioSkillDao = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao();
        for (ChildFolioSkill childFolioSkill : childFolioSkills) {
            DBChildFolioSkill dbChildFolioSkill = childFolioSkill.getDBChildFolioSkill();
            dbChildFolioSkill.setFrameworkID(frameworkId);
            childFolioSkillDao.insertOrReplace(dbChildFolioSkill);
        }
    }

    /**
     * Returns at most six skills whose frameworkID equals the argument, in the order the query
     * yields them. For example, ten stored rows for one framework give a list of six. Returns null
     * when no row matches and also when any exception is thrown, after printing its stack trace.
     */
    public static List<ChildFolioSkill> getAllRecentSkills(String frameworkId) {
        try {
            DBChildFolioSkillDao childFolioSkillDao = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao();
            List<DBChildFolioSkill> dbChildFolioSkills = childFolioSkillDao.queryBuilder().where(DBChildFolioSkillDao.Properties.FrameworkID.eq(frameworkId)).limit(6).list();
            if (dbChildFolioSkills != null && dbChildFolioSkills.size() > 0) {
                LinkedList<ChildFolioSkill> childFolioSkills = new LinkedList<>();
                for (int i = 0; i < dbChildFolioSkills.size(); i++) {
                    DBChildFolioSkill dbChildFolioSkill = dbChildFolioSkills.get(i);
                    childFolioSkills.addLast(new ChildFolioSkill(dbChildFolioSkill));
                }
                return childFolioSkills;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    public static void deleteAllRecentSkills() {
        DBChildFolioSkillDao childFolioSkillDao = CFApplication.getApplication().getDaoSession().getDBChildFolioSkillDao();
        childFolioSkillDao.deleteAll();
    }

    /**
     * Uses a plain insert, unlike the insertOrReplace used for users, classes, skills and menu
     * classes.
     */
    public static void saveMomentEditRequest(MomentEditRequest momentEditRequest) {
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        momentEditRequestDao.insert(momentEditRequest.getDBMomentEditRequest());
    }

    public static void updateMomentEditRequest(MomentEditRequest momentEditRequest) {
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        momentEditRequestDao.update(momentEditRequest.getDBMomentEditRequest());
    }

    public static void deleteMomentEditRequest(MomentEditRequest momentEditRequest) {
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        momentEditRequestDao.delete(momentEditRequest.getDBMomentEditRequest());
    }

    public static void deleteAllMomentEditRequest() {
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        momentEditRequestDao.deleteAll();
    }

    /**
     * Parses each stored request's JSON, copies requestId from the row, and keeps only requests
     * whose objectId equals the current user's objectID. Returns null when the table is empty, but
     * an empty list when rows exist and none belong to the user.
     */
    public static List<MomentEditRequest> getAllMomentEditRequest() {
        DBMomentEditRequestDao momentEditRequestDao = CFApplication.getApplication().getDaoSession().getDBMomentEditRequestDao();
        List<DBMomentEditRequest> dbMomentEditRequests = momentEditRequestDao.queryBuilder().list();
        if (dbMomentEditRequests != null && dbMomentEditRequests.size() > 0) {
            List<MomentEditRequest> momentEditRequests = new ArrayList<>();
            for (DBMomentEditRequest dbMomentEditRequest : dbMomentEditRequests) {
                Gson gson = new Gson();
                MomentEditRequest momentEditRequest = GsonInstrumentation.fromJson(gson, dbMomentEditRequest.momentRequestJson, MomentEditRequest.class);
                // Overwrites whatever requestId the JSON held with the row's value, so the
                // returned object carries the stored id.
                momentEditRequest.requestId = dbMomentEditRequest.requestId;
                if (momentEditRequest.objectId.equals(CacheUtils.getCurrentUser(CFApplication.getApplication().getApplicationContext()).objectID)) {
                    momentEditRequests.add(momentEditRequest);
                }
            }
            return momentEditRequests;
        }
        return null;
    }

    /**
     * Writes each menu class with insertOrReplace; an empty list writes nothing.
     */
    public static void saveAllClassForMenu(List<ClassForMenu> classForMenus) {
        DBClassForMenuDao classForMenuDao = CFApplication.getApplication().getDaoSession().getDBClassForMenuDao();
        for (ClassForMenu classForMenu : classForMenus) {
            classForMenuDao.insertOrReplace(classForMenu.getDBClassForMenu());
        }
    }

    /**
     * Loads every menu-class row and filters by customerID in memory. Rows with customerIDs 3, 5
     * and 3 and an argument of 3 give two entries. Returns null when the table is empty, but an
     * empty list when nothing matches.
     */
    public static List<ClassForMenu> getAllClassForMenu(int customerID) {
        DBClassForMenuDao classForMenuDao = CFApplication.getApplication().getDaoSession().getDBClassForMenuDao();
        List<DBClassForMenu> dbClassForMenus = classForMenuDao.queryBuilder().list();
        if (dbClassForMenus != null && dbClassForMenus.size() > 0) {
            List<ClassForMenu> classForMenus = new ArrayList<>();
            for (DBClassForMenu dbClassForMenu : dbClassForMenus) {
                if (dbClassForMenu.customerID == customerID) {
                    classForMenus.add(new ClassForMenu(dbClassForMenu));
                }
            }
            return classForMenus;
        }
        return null;
    }
}
