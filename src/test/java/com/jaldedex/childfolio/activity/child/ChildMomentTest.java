/*
 * Student-side moment tests: opening, liking and commenting on a seeded moment, and creating a
 * moment that waits for teacher approval and is then edited, tagged and deleted by its student.
 * Tests switch roles within one AppDriver by logging out, closing and launching again, so the
 * order of steps matters. BackendStandIn.reset after each test throws away the moments and
 * comments created. dialogWith finds the open dialog holding a view, menu uses the detail's more
 * menu, open starts the detail by moment id, and ok confirms the latest alert.
 */
package com.jaldedex.childfolio.activity.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Child moments: a moment of the student's class opened from the feed, liked and commented; a new moment's steps, its approval, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ChildMomentTest {

    private final AppDriver app = new AppDriver();

    /**
     * TOWER is the text of a seeded moment in the student's class; ROCKET is the caption that the
     * approval test creates.
     */
    static final String TOWER = "Mia and Noah built a tower of twelve blocks and counted the floors together.", ROCKET = "My rocket drawing";

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        standin.server.BackendStandIn.reset();
    }

    /** The shown dialog holding that view. */
    static Dialog dialogWith(int id) {
        // Only dialogs still showing count, so dismissed ones are skipped, and the first match in
        // shown order is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        // An AssertionError turns a missing dialog into a test failure.
        throw new AssertionError("no dialog");
    }

    /** Taps the detail menu's entry with that label (the child screen acts by position). */
    void menu(String entry) {
        app.click("btn_more");
        app.click(entry);
    }

    /** Opens the moment by id as a notification of it does. */
    void open(String momentId) {
        // Only classId is filled, and the detail screen has to load the moment from it and the
        // moment id.
        ClassForMenu sunflowers = new ClassForMenu();
        sunflowers.classId = "4001";
        app.start(new Intent(RuntimeEnvironment.getApplication(), ChildMomentDetailActivity.class).putExtra("class", sunflowers).putExtra("momentId", momentId));
    }

    /** From the teacher's home: logs out, and Mia signs in again (the server is not asked again). */
    void teacherLogsOutAndMiaSignsIn() {
        app.click("Me");
        app.click("tv_logout");
        // Confirms the logout dialog.
        ok();
        app.close();
        app.launch();
        // btn_international is not clicked again: the saved server choice makes launch open the
        // login screen, as SignInTest shows.
        app.click("btn_student");
        app.click("tv_scan_email");
        app.type("et_teacher_login_email", "mia@student.example");
        app.type("et_teacher_login_pwd", "mia123");
        app.click("btn_teacher_login");
    }

    void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the app act on the confirmation before the caller checks anything.
        app.settle();
    }

    @Test
    public void studentCommentsAndSeesItWhenReopened() {
        ChildHomeTest.signIn(app);
        app.click(TOWER);
        app.click("btn_comment");
        Dialog d = dialogWith(R.id.et_comment);
        ((EditText) d.findViewById(R.id.et_comment)).setText("We used the red blocks.");
        // Send is clicked on the dialog's own view because the dialog is not in the activity's
        // view tree.
        d.findViewById(R.id.tv_comment_send).performClick();
        app.settle();
        // Closing the dialog returns to the detail, whose comment count is read next.
        d.findViewById(R.id.btn_close).performClick();
        assertEquals("1", ((TextView) app.find("tv_comment_num")).getText().toString());
        app.click("toolbar_close");
        // Reopening by id loads the moment again, so the count of 1 has to come from the stored
        // comment.
        open("8001");
        assertEquals("1", ((TextView) app.find("tv_comment_num")).getText().toString());
        app.click("btn_comment");
        // app.texts with a root view reads the texts of the comment dialog.
        assertTrue(app.texts(dialogWith(R.id.et_comment).getWindow().getDecorView()).contains("We used the red blocks."));
    }

    /** The new moment waits for the teacher; approved, it is in the class feed, and its student edits and deletes it. */
    @Test
    public void teacherApprovesTheNewMomentThenItsStudentEditsAndDeletesIt() {
        ChildHomeTest.signIn(app);
        app.click("toolbar_add");
        app.click("rl_write");
        app.type("et_moment_text", ROCKET);
        app.click("toolbar_next");
        // The two next steps pass the later pages unchanged before submit.
        app.click("toolbar_next");
        assertTrue(app.click("toolbar_submit") instanceof ChildMainActivity);
        // The new moment does not appear in the feed until it is approved.
        assertFalse(app.texts().contains(ROCKET));
        app.click("toolbar_home");
        app.click("tv_main_menu_logout");
        ok();
        app.close();
        app.launch();
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        app.click("toolbar_home");
        // Sunflowers is chosen in the drawer so the teacher's menu shows that class's unapproved
        // moments.
        app.click("Sunflowers");
        app.click("toolbar_home");
        app.click("ll_main_menu_unapproved");
        assertTrue(app.texts().toString(), app.texts().contains(ROCKET));
        // Approves the pending moment.
        app.click("Approve");
        app.click("toolbar_home");
        app.click("ll_main_menu_moment");
        assertTrue(app.texts().toString(), app.texts().contains(ROCKET));
        teacherLogsOutAndMiaSignsIn();
        app.click(ROCKET);
        menu("Edit");
        assertTrue(app.current() instanceof ChildMomentEditActivity);
        app.type("et_moment_text", "My red rocket drawing");
        app.click("toolbar_next");
        app.click("toolbar_next");
        app.click("toolbar_submit");
        assertTrue(app.texts().toString(), app.texts().contains("My red rocket drawing"));
        // The moment's objectID is read from the serialized moment in the detail's intent, so the
        // moment can be reopened by id later.
        String id = ((com.jaldedex.childfolio.net.pojo.moment.Moment) app.click("My red rocket drawing").getIntent().getSerializableExtra("moment")).objectID;
        menu("Tags");
        Dialog tags = dialogWith(R.id.elv_select_tag);
        android.widget.ExpandableListView folders = (android.widget.ExpandableListView) tags.findViewById(R.id.elv_select_tag);
        // Every folder is expanded so each tag row is created and can be found by text.
        for (int i = 0; i < folders.getExpandableListAdapter().getGroupCount(); i++) folders.expandGroup(i);
        app.settle();
        ((View) app.find("Block corner").getParent()).performClick();
        // btn_ok saves the chosen tag.
        tags.findViewById(R.id.btn_ok).performClick();
        app.settle();
        app.click("toolbar_close");
        // Reopening by id makes the tags button state come from the stored moment.
        open(id);
        // the stored tag enables the tags button
        assertTrue(app.find("btn_tags").isEnabled());
        menu("Delete");
        ok();
        assertTrue(app.current() instanceof ChildMainActivity);
        open(id);
        // Opening a deleted moment shows a dialog saying it no longer exists.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("no longer exists"));
    }

    /** The stand-in gives a moment the teacher posts no student id; in Sunflowers (students may edit) it shows in Mia's feed. */
    @Test
    public void aMomentTheTeacherPostsShowsInTheStudentFeed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi the moment goes at once
        // signInAsTeacher takes the id of the server button to choose.
        app.signInAsTeacher("btn_international");
        app.click("toolbar_home");
        app.click("Sunflowers");
        app.click("toolbar_add");
        app.type("et_caption", "Mia watered the class plants.");
        app.click("tv_add_moment_students");
        // Tags the student in the new moment.
        app.click("Mia");
        app.click("btn_ok");
        app.click("toolbar_submit");
        teacherLogsOutAndMiaSignsIn();
        // After the role switch, the teacher's moment shows in the student's feed.
        assertTrue(app.texts().toString(), app.texts().contains("Mia watered the class plants."));
    }

    @Test
    public void studentOpensAMomentAndLikesIt() {
        ChildHomeTest.signIn(app);
        assertTrue(app.click("Mia and Noah built a tower of twelve blocks and counted the floors together.") instanceof ChildMomentDetailActivity);
        // The detail shows the author and the Tags label.
        assertTrue(app.texts().toString(), app.texts().contains("Alice Green") && app.texts().contains("Tags"));
        app.click("btn_like");
        // After the like, the count text 1 appears.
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
        // With no caption and no photo, submit shows a toast and the editor stays current without
        // finishing.
        app.click("toolbar_submit");
        assertEquals(edit.getString(R.string.str_add_moment_no_input), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() == edit && !edit.isFinishing());
    }
}
