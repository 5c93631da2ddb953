package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;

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

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendStandIn;

/** J19 students: one student with an avatar, then edited with a gallery photo; several at once; picking students. */
@RunWith(RobolectricTestRunner.class)
public class StudentEditTest {

    private final AppDriver app = new AppDriver();
    private final List<StudentEditEvent> saved = new ArrayList<>();
    private final ClassForMenu cls = new ClassForMenu();

    @After
    public void leaveTheApp() throws Exception {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        app.close();
        BackendStandIn.reset();
    }

    @Subscribe
    public void onSaved(StudentEditEvent e) {
        saved.add(e);
    }

    /** Signed in as the teacher, then the screen class management opens, with class 4001 (Sunflowers). */
    private Activity open(Class<?> screen, ClassChild child) {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        EventBus.getDefault().register(this);
        cls.classId = "4001";
        cls.providerID = "2001";
        return app.start(new Intent(app.current(), screen).putExtra("class", cls).putExtra("child", child));
    }

    private void pick(int option) {
        app.click("icon_header");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, option, option);
    }

    @Test
    public void studentWithAnAvatarIsAddedThenGetsAGalleryPhoto() throws Exception {
        Activity edit = open(StudentEditActivity.class, null);
        app.type("et_first_name", "Ella");
        app.type("et_last_name", "Hart");
        pick(2);
        RecyclerView icons = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select);
        icons.measure(0, 0);
        icons.layout(0, 0, 1000, 1000);
        icons.getChildAt(4).performClick();
        app.click("toolbar_submit");
        assertTrue(edit.isFinishing());
        ClassChild ella = saved.get(0).child;
        assertEquals("4001", ella.classId);
        assertTrue(ella.getPhotoUrl(), ella.getPhotoUrl().matches("students/" + ella.childID + "/icon_animal_\\d+"));

        edit = app.start(new Intent(edit, StudentEditActivity.class).putExtra("class", cls).putExtra("child", ella));
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Edit students", "Ella", "Hart")));
        app.type("et_last_name", "Hartley");
        pick(0);
        ShadowActivity screen = shadowOf(edit);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/ella.jpg")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, null);
        app.click("toolbar_submit");
        ClassChild again = saved.get(1).child;
        assertEquals(ella.childID, again.childID);
        assertEquals("Hartley", again.fam_member.lastName);
        assertTrue(again.getPhotoUrl(), again.getPhotoUrl().endsWith("_picture.jpg"));
    }

    @Test
    public void severalStudentsAreAddedAtOnce() {
        Activity batch = open(StudentBatchEditActivity.class, null);
        app.type("et_batch_student_name", "Omar Diaz\n\nZoe Quinn Park");
        assertTrue(app.click("toolbar_submit") instanceof ChildAddInfoActivity);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Omar", "Diaz", "Zoe", "Quinn")));
        app.click("toolbar_submit");
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The students were added", ((android.widget.TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(batch.isFinishing());
        assertEquals(1, saved.size());
    }

    /** Names are required: one empty name, a one-word line or punctuation sends nothing. */
    @Test
    public void namesAreChecked() {
        open(StudentEditActivity.class, null);
        app.type("et_first_name", "Ella");
        assertTrue(app.click("toolbar_submit") instanceof StudentEditActivity);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        app.current().finish();
        app.start(new Intent(app.current(), StudentBatchEditActivity.class).putExtra("class", cls));
        app.type("et_batch_student_name", "Omar Diaz\nZoe");
        assertTrue(app.click("toolbar_submit") instanceof StudentBatchEditActivity);
        assertEquals("Please enter the first and last name", ShadowToast.getTextOfLatestToast());
        app.type("et_batch_student_name", "Omar Diaz, Zoe Park");
        assertTrue(app.click("toolbar_submit") instanceof StudentBatchEditActivity);
        assertTrue(saved.isEmpty());
    }

    /** Children already in the group are not offered; the tapped ones come back. */
    @Test
    public void studentsArePickedForAGroup() {
        List<ClassChild> children = new ArrayList<>();
        for (String id : new String[]{"5001", "5002", "5003"})
            children.add(new com.google.gson.Gson().fromJson("{ChildId:" + id + ",fam_member:{FirstName:Kid,LastName:K" + id + "}}", ClassChild.class));
        ClassGroupChild member = new ClassGroupChild(children.get(1));
        Activity choose = app.start(new Intent(RuntimeEnvironment.getApplication(), StudentChooseActivity.class)
                .putExtra("child_list", (Serializable) children).putExtra("group_child_list", (Serializable) java.util.Collections.singletonList(member)));
        GridView grid = choose.findViewById(R.id.gv_student_choose_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        app.click("toolbar_submit");
        List<ClassChild> picked = (List<ClassChild>) shadowOf(choose).getResultIntent().getSerializableExtra("selected_child_list");
        assertEquals("5003", picked.get(0).childID);
        assertEquals(1, picked.size());
    }
}
