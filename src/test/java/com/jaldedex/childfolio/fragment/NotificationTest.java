/*
 * Signs in as a teacher, opens the home menu, and checks the class's notifications and the moments
 * and comments waiting for approval. Notifications are opened and cleared. Approving or rejecting
 * a waiting item changes the lists, and the approved moment is then looked for in the class feed.
 * After each test, BackendStandIn.reset() runs along with app.close(), because clearing, approving
 * and rejecting change data the next test would otherwise see.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendStandIn;

/** The class's notifications and the parents' moments and comments waiting for approval, from the class menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * These are the exact notification and waiting-item texts the tests click on and look for.
     */
    private static final String COMMENTED = "Grace Brown commented on a moment.", JOINED = "Lucas Novak joined Rainbows.";
    private static final String DUCKS = "Ava fed the ducks at the park this weekend.", BEANS = "Ava told us all about her beans at dinner!";

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() {
        app.signInAsTeacher("btn_international");
        // Every test starts with the class menu open, where the notification, approval and moment
        // entries are.
        app.click("toolbar_home");
    }

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    @Test
    public void notificationOpensTheMomentItNames() {
        app.click("ll_main_menu_notify");
        assertTrue(app.texts().toString(), app.texts().contains(JOINED));
        // Clicking the notification text returns the activity that is current afterwards.
        Activity detail = app.click(COMMENTED);
        assertTrue(detail instanceof MomentDetailActivity);
        // The momentId extra carries the id of the moment the notification names.
        assertEquals("8003", detail.getIntent().getStringExtra("momentId"));
    }

    /** A notification that names no moment opens nothing; Clear takes the class's notifications away. */
    @Test
    public void notificationWithoutMomentOpensNothingAndClearEmptiesTheList() {
        app.click("ll_main_menu_notify");
        // Clicking the join notification leaves the home activity current, which shows that no
        // screen was opened.
        assertTrue(app.click(JOINED) instanceof TeacherMainNewActivity);
        app.click("toolbar_clear");
        assertFalse(app.texts().toString(), app.texts().contains(JOINED) || app.texts().contains(COMMENTED));
    }

    /** The approved moment leaves the waiting list for the class feed; the rejected comment goes. */
    @Test
    public void approvedMomentJoinsTheFeedAndRejectedCommentGoes() {
        app.click("ll_main_menu_unapproved");
        assertTrue(app.texts().toString(), app.texts().contains(DUCKS));
        // After Approve, the ducks moment leaves the waiting list while the beans comment stays
        // until Reject.
        app.click("Approve");
        assertTrue(app.texts().toString(), !app.texts().contains(DUCKS) && app.texts().contains(BEANS));
        app.click("Reject");
        assertFalse(app.texts().contains(BEANS));
        app.click("toolbar_home");
        // Opens the class feed from the menu, where the approved moment must now appear.
        app.click("ll_main_menu_moment");
        assertTrue(app.texts().toString(), app.texts().contains(DUCKS));
    }
}
