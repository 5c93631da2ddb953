/*
 * Runs the teacher home's moments feed in Robolectric through AppDriver. Before each test the
 * teacher is signed in, and after each test app.close() ends the session, so every test starts
 * fresh. The tests switch class from the home toolbar menu and look for exact moment texts in
 * app.texts() to tell which class's feed is shown. They also like a moment, open a skill's ratings
 * screen, and apply the shared-only switch in the filter dialog.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;

import com.jaldedex.childfolio.sutdiomoment.MomentSkillActivity;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The teacher home's moments feed of the current class, switching class, a like, the filter. */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    /**
     * RAINBOWS and SUNFLOWERS are exact moment texts. Whether one of them is in app.texts() shows
     * which class's feed is on screen.
     */
    private static final String RAINBOWS = "Ava and Zoe planted bean seeds and watered them.";
    private static final String SUNFLOWERS = "Emma followed the three-step tidy-up song without any reminders.";

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() {
        app.signInAsTeacher("btn_international");
    }

    @After
    public void leaveTheApp() {
        app.close();
    }

    /** A moment's skill opens its ratings: the children rated on it, the first child's rating and its description. */
    @Test
    public void skillOfAMomentShowsItsRatings() {
        // Switching the feed to Sunflowers first puts its moment, and that moment's skill label,
        // on screen to be clicked.
        app.click("toolbar_home");
        app.click("Sunflowers");
        assertTrue(app.click("Listens and understands") instanceof MomentSkillActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("LL1:Listens and understands", "Emma Patel", "Secure", "Follows multi-step directions")));
    }

    @Test
    public void feedFollowsTheClassMenuAndKeepsALike() {
        // The Rainbows moment is present before any class is picked, so the feed starts on
        // Rainbows.
        assertTrue(app.texts().contains(RAINBOWS));
        app.click("toolbar_home");
        app.click("Sunflowers");
        assertTrue(app.texts().contains(SUNFLOWERS));
        // The Rainbows text being gone shows the feed was replaced, not added to.
        assertFalse(app.texts().contains(RAINBOWS));
        app.click("btn_like");
        // Switching to Rainbows and back reloads the Sunflowers feed, so the liker's name must
        // come back after a reload.
        app.click("toolbar_home");
        app.click("Rainbows");
        app.click("toolbar_home");
        app.click("Sunflowers");
        assertTrue(app.texts().toString(), app.texts().contains("Alice Green"));
    }

    @Test
    public void sharedOnlyFilterLeavesOutThePrivateMoment() {
        app.click("filter");
        View dialog = null;
        // Keeps the decor view of the shown dialog that holds sv_shared. If no shown dialog holds
        // it, dialog stays null and the next line throws.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.sv_shared) != null) dialog = d.getWindow().getDecorView();
        ((SwitchGroupView) dialog.findViewById(R.id.sv_shared)).mCenter.performClick();
        // settle lets the work queued by the switch click run before OK is pressed.
        app.settle();
        dialog.findViewById(R.id.btn_ok).performClick();
        app.settle();
        assertFalse(app.texts().toString(), app.texts().contains(RAINBOWS));
        // With only shared moments left, the private Rainbows moment is filtered out and the
        // empty-list text shows in its place.
        assertTrue(app.texts().contains("Nothing here yet"));
    }
}
