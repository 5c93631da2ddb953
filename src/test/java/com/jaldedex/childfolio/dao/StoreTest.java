/*
 * Checks that what CacheUtils and SpHandler keep comes back from storage itself, not only from
 * memory. The first test writes a user, a class, a pending moment edit and a recent skill. It then
 * nulls the static copies, clears the DAO session and opens a second connection on the same
 * database file to read the rows. Deleting the moment, logging out and deleting the skills then
 * make the reads return null and leave the skill table empty. The second test stores a family
 * member and a class child linked to it, clears the session, and loads the child with its joined
 * member.
 */
package com.jaldedex.childfolio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dao.entity.DBClassChildObject;
import com.jaldedex.childfolio.dao.entity.DBFamilyMember;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app keeps through CacheUtils reads back from a reopened database; deletes clear it. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Test
    public void storeSurvivesReopenAndDeletesClear() {
        Context app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Token and user id go to preferences; after userExit ComUtils.isLogin reads false.
        SpHandler.getInstance(app).putString(SpHandler.token, "tok-1");
        SpHandler.getInstance(app).putString(SpHandler.user_id, "u1");
        // Gson's fromJson accepts the unquoted keys and single quotes; these values come back as
        // firstName and customerID from the stored row.
        CacheUtils.setCurrentUser(gson.fromJson("{UserId:'u1',FirstName:'Ann',CustomerId:7}", User.class));
        CacheUtils.setCurrentClass(gson.fromJson("{ClassId:'c1',ClassName:'Owls'}", Class.class));
        MomentEditRequest pending = new MomentEditRequest();
        pending.objectId = "u1";
        pending.momentCaption = "Painting";
        CacheUtils.saveMomentEditRequest(pending);
        ChildFolioSkill skill = new ChildFolioSkill();
        skill.objectID = "s1";
        // Skills are saved under the key f1, the same key getAllRecentSkills and the later checks
        // read.
        CacheUtils.saveRecentSkills("f1", Collections.singletonList(skill));

        // Reopen: drop the in-memory copies and read the rows through a second connection.
        CacheUtils.mCurrentUser = null;
        CacheUtils.mCurrentClass = null;
        DaoSession session = CFApplication.getApplication().getDaoSession();
        // Clearing greenDAO's identity scope makes later loads build entities from rows instead of
        // returning the objects already in memory.
        session.clear();
        // The raw database is the platform SQLiteDatabase; its path names the file the second
        // connection opens.
        String path = ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getPath();
        // Flag 0 is OPEN_READWRITE; a session from a new DaoMaster shares no cached entities with
        // the app's session.
        DaoSession reopened = new DaoMaster(SQLiteDatabase.openDatabase(path, null, 0)).newSession();
        // The first stored user row is turned back into a User and compared field by field.
        User stored = new User(reopened.getDBUserDao().loadAll().get(0));
        assertEquals("Ann", stored.firstName);
        assertEquals(7, stored.customerID);
        assertEquals("tok-1", SpHandler.getInstance(app).getString(SpHandler.token));
        // The static user was nulled above, so the id here comes from the stored data.
        assertEquals("u1", CacheUtils.getCurrentUser(app).objectID);
        assertEquals("Owls", CacheUtils.getCurrentClass().name);
        MomentEditRequest read = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("Painting", read.momentCaption);
        assertEquals("s1", CacheUtils.getAllRecentSkills("f1").get(0).objectID);

        // Sending the pending moment deletes its row; logging out clears the token and the recent skills.
        CacheUtils.deleteMomentEditRequest(read);
        ComUtils.userExit(app);
        CacheUtils.deleteAllRecentSkills();
        assertFalse(ComUtils.isLogin(app));
        // Empty tables read back as null, not as empty lists.
        assertNull(CacheUtils.getAllMomentEditRequest());
        assertNull(CacheUtils.getAllRecentSkills("f1"));
        // Counting through the second connection shows the delete reached the database file.
        assertEquals(0, reopened.getDBChildFolioSkillDao().count());
    }

    /** A class child read back from its row, with the family member joined in, converts to a row again. */
    @Test
    public void classChildFromItsRowKeepsItsFamilyMember() {
        // This test works on the application's session directly, without CacheUtils.
        DaoSession session = CFApplication.getApplication().getDaoSession();
        DBFamilyMember member = new DBFamilyMember();
        member.objectID = "m1";
        member.firstName = "Ava";
        session.getDBFamilyMemberDao().insert(member);
        // The child row's fourth value is m1, which links it to the member inserted above.
        session.getDBClassChildObjectDao().insert(new DBClassChildObject("ch1", "c1", "cc1", "m1", 2));
        // Without this clear, queryDeep could hand back entities still held by the session rather
        // than joining from the rows.
        session.clear();
        ClassChild child = new ClassChild(session.getDBClassChildObjectDao().queryDeep("").get(0));
        // The member joined in by queryDeep survives the conversion to ClassChild and back to a
        // row object.
        assertEquals("Ava", child.getDBClassChildObject().fam_member.firstName);
    }
}
