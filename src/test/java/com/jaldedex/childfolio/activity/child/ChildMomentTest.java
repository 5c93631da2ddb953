package com.jaldedex.childfolio.activity.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J28 child moments: a moment of the student's class opened from the feed and liked; a new moment's steps. */
@RunWith(RobolectricTestRunner.class)
public class ChildMomentTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void studentOpensAMomentAndLikesIt() {
        ChildHomeTest.signIn(app);
        assertTrue(app.click("Mia and Noah built a tower of twelve blocks and counted the floors together.") instanceof ChildMomentDetailActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Alice Green") && app.texts().contains("Tags"));
        app.click("btn_like");
        assertTrue(app.texts().toString(), app.texts().contains("1"));
    }

    @Test
    public void aMomentWithoutCaptionOrPhotoIsNotSent() {
        ChildHomeTest.signIn(app);
        Activity edit = app.click("toolbar_add");
        assertTrue(edit instanceof ChildMomentEditActivity);
        app.click("rl_write");
        app.click("toolbar_next");
        app.click("toolbar_next");
        // the student's own child is picked beforehand
        assertTrue(app.texts().toString(), app.texts().contains("Mia"));
        app.click("toolbar_submit");
        assertEquals(edit.getString(R.string.str_add_moment_no_input), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() == edit && !edit.isFinishing());
    }
}
