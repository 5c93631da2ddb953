/*
 * Tests adding, editing and removing students from the students tab of class management. The test
 * instance subscribes to EventBus in students() and records each StudentEditEvent in saved, so the
 * checks read the child the app posted. leaveTheApp unregisters the instance, closes the driver
 * and resets BackendStandIn so changes do not carry into other tests. pick opens the avatar popup
 * and clicks an option by position. The first test chains add, edit and removal, so each of its
 * steps depends on the earlier ones.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.fragment.ClassManageTest;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.util.HeaderUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.BackendStandIn;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Students, from the students tab of the class management (class Rainbows). */
@RunWith(RobolectricTestRunner.class)
public class StudentEditTest {

    private final AppDriver app = new AppDriver();
    /**
     * onSaved fills this in posting order. In the first test, index 0 is the add and index 1 is
     * the edit.
     */
    private final List<StudentEditEvent> saved = new ArrayList<>();

    @After
    public void leaveTheApp() throws Exception {
        // Checked first because registration only happens once students() has run.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        app.close();
        // The reset undoes the added and changed students, so later tests start from the seed.
        BackendStandIn.reset();
    }

    @Subscribe
    public void onSaved(StudentEditEvent e) {
        saved.add(e);
    }

    /** Signed in as the teacher, the students tab of the class management. */
    private void students() {
        ClassManageTest.openMenu(app);
        app.click("Main menu manage class");
        app.click("rb_student_tab");
        // Registering here, once the tab is open, lets onSaved collect every save made from this
        // point on.
        EventBus.getDefault().register(this);
    }

    private void pick(int option) {
        // The header icon opens a popup list. performItemClick with the option as both position
        // and id selects that entry: 2 opens the animal avatars, 0 the gallery.
        app.click("icon_header");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, option, option);
    }

    /** Added with an animal avatar, edited with a gallery photo through the crop, then removed from the class. */
    @Test
    public void studentIsAddedEditedAndRemoved() throws Exception {
        students();
        assertTrue(app.click("Add a student") instanceof StudentEditActivity);
        app.type("et_first_name", "Ella");
        app.type("et_last_name", "Hart");
        pick(2);
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        // The RecyclerView in the dialog is measured and laid out by hand so it creates its child
        // views; without a layout, getChildAt would find none.
        icons.measure(0, 0);
        icons.layout(0, 0, 1000, 1000);
        // The fifth icon is chosen.
        icons.getChildAt(4).performClick();
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
        ClassChild ella = saved.get(0).child;
        // The photo URL must match students/<childID>/icon_animal_<digits>, which ties the avatar
        // to the new child's id.
        assertTrue(ella.getPhotoUrl(), ella.getPhotoUrl().matches("students/" + ella.childID + "/icon_animal_\\d+"));
        // the list shows it: fetched from the stand-in by its address and decoded
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(HeaderUtils.getStudentFullHeaderUrl(ella.getPhotoUrl(), app.current()))));

        // The list row shows last name first, and clicking it opens the editor with the student's
        // names filled in.
        Activity edit = app.click("Hart Ella");
        assertTrue(app.texts().containsAll(Arrays.asList("Edit students", "Ella", "Hart")));
        app.type("et_last_name", "Hartley");
        pick(0);
        ShadowActivity screen = shadowOf(edit);
        // The gallery result is fed back as a file URI, and the activity then starts the crop for
        // a result.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/ella.jpg")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop writes to the EXTRA_OUTPUT URI. An 8x8 JPEG is written there so the edit screen
        // finds a cropped image when the result arrives.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries no data intent because the image is already at the output path.
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        app.click("toolbar_submit");
        // The same childID shows this save was an edit, not a new student.
        assertEquals(ella.childID, saved.get(1).child.childID);
        // The cropped upload gets a name ending in _picture.jpg.
        assertTrue(saved.get(1).child.getPhotoUrl().endsWith("_picture.jpg"));
        assertTrue(app.texts().toString(), app.texts().contains("Hartley Ella") && !app.texts().contains("Hart Ella"));

        // The first Remove label found belongs to the first listed student, which the checks below
        // expect not to be the edited one.
        app.click("Remove");
        ClassManageTest.confirm(app);
        // Switching to the class tab and back reloads the students list before it is read.
        app.click("rb_class_tab");
        app.click("rb_student_tab");
        assertFalse(app.texts().toString(), app.texts().contains("Brown Ava"));
        assertTrue(app.texts().contains("Hartley Ella"));
    }

    @Test
    public void severalStudentsAreAddedAtOnce() {
        students();
        assertTrue(app.click("Add several students") instanceof StudentBatchEditActivity);
        // An empty line between names and a three-word line are both accepted, unlike the one-word
        // line in namesAreChecked.
        app.type("et_batch_student_name", "Omar Diaz\n\nZoe Quinn Park");
        // Submitting the batch opens ChildAddInfoActivity, which shows each name split into its
        // parts.
        assertTrue(app.click("toolbar_submit") instanceof ChildAddInfoActivity);
        assertTrue(app.texts().containsAll(Arrays.asList("Omar", "Diaz", "Zoe", "Quinn")));
        app.click("toolbar_submit");
        // The dialog's message view is read directly to check the success text.
        assertEquals("The students were added", ShadowDialog.getLatestDialog().<android.widget.TextView>findViewById(android.R.id.message).getText().toString());
        ClassManageTest.confirm(app);
        assertTrue(app.texts().toString(), app.current() instanceof TeacherMainNewActivity && app.texts().contains("Diaz Omar"));
    }

    /** Names are required: one empty name, a one-word line or punctuation sends nothing. */
    @Test
    public void namesAreChecked() {
        students();
        app.click("Add a student");
        app.type("et_first_name", "Ella");
        // With the last name missing, the editor stays open and shows a toast.
        assertTrue(app.click("toolbar_submit") instanceof StudentEditActivity);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        app.click("toolbar_back");
        app.click("Add several students");
        // One one-word line refuses the whole batch.
        app.type("et_batch_student_name", "Omar Diaz\nZoe");
        assertTrue(app.click("toolbar_submit") instanceof StudentBatchEditActivity);
        assertEquals("Please enter the first and last name", ShadowToast.getTextOfLatestToast());
        // A line with a comma is refused as well.
        app.type("et_batch_student_name", "Omar Diaz, Zoe Park");
        assertTrue(app.click("toolbar_submit") instanceof StudentBatchEditActivity);
        // No refused submit posted a StudentEditEvent.
        assertTrue(saved.isEmpty());
    }
}
