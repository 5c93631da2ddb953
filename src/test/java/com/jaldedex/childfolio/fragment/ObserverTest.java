/*
 * Signs in with an observer account through the teacher login form and checks what that account
 * can see. The observer's feed shows only the classes it observes, and its notifications open
 * moment details. Confirming the class picker with nothing chosen leads back to a feed of all its
 * classes. After each test, BackendStandIn.reset() runs after app.close().
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.ObserverMomentDetailActivity;
import com.jaldedex.childfolio.activity.ObserverSelectClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendStandIn;

/** An observer account sees the moments of the classes it observes and its own notifications. */
@RunWith(RobolectricTestRunner.class)
public class ObserverTest {
    /**
     * This is the exact text of the Sunflowers moment, the observed class's moment that the tests
     * look for.
     */
    private static final String SUNFLOWERS = "Emma followed the three-step tidy-up song without any reminders.";

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() {
        // An observer uses the same teacher login screen, reached by launching and then tapping
        // btn_international and btn_teacher.
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "observer@school.example");
        app.type("et_teacher_login_pwd", "watch789");
        app.click("btn_teacher_login");
    }

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    @Test
    public void observerSeesItsClassAndOpensANotifiedMoment() {
        assertTrue(app.texts().toString(), app.texts().contains(SUNFLOWERS) && app.texts().contains("1"));
        // The Rainbows moment is absent, which shows the feed is limited to the observed class.
        assertFalse(app.texts().contains("Ava and Zoe planted bean seeds and watered them."));
        app.click("fl_observer_notify");
        Activity detail = app.click("Ms. Green shared a moment in Sunflowers.");
        assertTrue(detail instanceof ObserverMomentDetailActivity);
        // The momentId extra identifies the moment the clicked notification names.
        assertEquals("8002", detail.getIntent().getStringExtra("momentId"));
    }

    /** Confirming the class picker with nothing chosen shows all the observer's classes. */
    @Test
    public void pickerConfirmedWithNothingChosenShowsAllClasses() {
        assertTrue(app.click("toolbar_class_name") instanceof ObserverSelectClassActivity);
        // Confirms the picker without choosing a class.
        app.click("btn_ok");
        assertTrue(app.texts().toString(), app.texts().contains("Observer") && app.texts().contains(SUNFLOWERS));
    }
}
