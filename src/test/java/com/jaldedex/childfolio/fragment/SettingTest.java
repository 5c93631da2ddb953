/*
 * Signs in through the teacher login form with a given password and works the Me tab. It edits the
 * name, changes the password, logs out, picks and crops a new profile picture, switches the
 * language, and opens removed classes and help. Several tests log out, close the app and call
 * signIn again, so a change only passes if it was kept beyond the session. After each test,
 * BackendStandIn.reset() follows app.close(), because these tests change the account's name,
 * password and picture.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.RemovedClassActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.IntercomHelpDialog;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.UpdatePwdActivity;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import standin.server.BackendStandIn;

/** Settings ("Me" tab): profile name, password change, logout; then signing in again with the new password. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    @Test
    public void nameAndPasswordChangeThenLogout() {
        signIn("teach123");
        app.click("Me");
        // Clicking the background after typing is what submits the name edit. emptyNameIsRefused
        // relies on the same click to raise its toast.
        app.type("et_last_name", "Greene");
        app.click("main_background_layout");
        assertTrue(app.click("ll_setting_password") instanceof UpdatePwdActivity);
        app.type("et_update_pwd_old", "teach123");
        app.type("et_update_pwd_new", "newpass1");
        app.type("et_update_pwd_again", "newpass1");
        // A successful change returns to the home activity with a toast.
        assertTrue(app.click("tv_update_pwd_submit") instanceof TeacherMainNewActivity);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        app.click("tv_logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.settle() instanceof LoginActivity);
        // Closing the app and signing in with newpass1 proves the new password, and the name
        // edited before it, were kept.
        app.close();
        signIn("newpass1");
        app.click("Me");
        assertTrue(app.texts().toString(), app.texts().contains("Greene"));
    }

    /** Library, then the system crop: the cropped picture is uploaded, becomes the user's picture and shows after signing in again. */
    @Test
    public void newPictureIsUploaded() throws Exception {
        signIn("teach123");
        app.click("Me");
        app.click("icon_header");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
        ShadowActivity home = shadowOf(app.current());
        // The first activity started for a result is the pick. It is answered with a file URI, and
        // the app then starts the crop.
        Intent pick = home.getNextStartedActivityForResult().intent;
        home.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/leaf.jpg")));
        Intent crop = home.getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT. An 8×8 JPEG is written there
        // before the crop's result is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, since the cropped picture is in the output file.
        home.receiveResult(crop, Activity.RESULT_OK, null);
        app.settle();
        String photo = CacheUtils.getCurrentUser(app.current()).getPhotoUrl();
        // The uploaded picture's path must start with users/3001/ and end with _picture.jpg.
        assertTrue(photo, photo.startsWith("users/3001/") && photo.endsWith("_picture.jpg"));
        app.click("tv_logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        app.close();
        signIn("teach123");
        app.click("Me");
        // shown again: fetched from the stand-in with the new session's token and decoded
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(HeaderUtils.getUserFullHeaderUrl(photo, app.current()))));
    }

    @Test
    public void emptyNameIsRefused() {
        signIn("teach123");
        app.click("Me");
        // A name of a single space is refused like an empty one.
        app.type("et_first_name", " ");
        app.click("main_background_layout");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecksAndRefusal() {
        signIn("teach123");
        app.click("Me");
        app.click("ll_setting_password");
        app.type("et_update_pwd_old", "teach123");
        app.type("et_update_pwd_new", "newpass1");
        app.type("et_update_pwd_again", "newpass2");
        // The new and repeated passwords differ (newpass1 against newpass2), so the mismatch toast
        // shows.
        app.click("tv_update_pwd_submit");
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        app.type("et_update_pwd_old", "wrong1");
        app.type("et_update_pwd_again", "newpass1");
        // With a wrong current password, the screen stays open and the error shows in a toast.
        assertTrue(app.click("tv_update_pwd_submit") instanceof UpdatePwdActivity);
        assertEquals("The current password is incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void englishRestartsTheAppInEnglish() {
        signIn("teach123");
        app.click("Me");
        // Before the change the language row reads español.
        assertTrue(app.texts().contains("español"));
        Activity before = app.current();
        app.click("ll_setting_language");
        // Pressing done without moving the wheel applies English.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_done).performClick();
        // The old home activity finishes and a new one replaces it, which is the restart.
        assertTrue(before.isFinishing() && app.settle() instanceof TeacherMainNewActivity && app.current() != before);
        app.click("Me");
        assertTrue(app.texts().toString(), app.texts().contains("English"));
    }

    @Test
    public void aLanguageScrolledToOnTheWheelIsApplied() {
        signIn("teach123");
        app.click("Me");
        app.click("ll_setting_language");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = popup.findViewById(R.id.wheel_view_wv);
        // Scrolling by a third of the wheel's height and then sending ACTION_UP lets the wheel act
        // on that scroll as if a finger had lifted. The language that ends up selected is Chinese.
        wheel.scrollTo(0, wheel.getHeight() / 3);
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        popup.findViewById(R.id.tv_done).performClick();
        app.settle();
        app.click("Me");
        assertTrue(app.texts().toString(), app.texts().contains("Chinese"));
    }

    @Test
    public void removedClassesAndHelpOpen() {
        signIn("teach123");
        app.click("Me");
        assertTrue(app.click("ll_removed_class") instanceof RemovedClassActivity);
        // Finishing the removed-class screen returns to the home activity so its menu can be
        // opened.
        app.current().finish();
        app.settle();
        app.click("toolbar_home");
        app.current().findViewById(R.id.tv_main_menu_logout).performClick();
        // The tv_main_menu_logout entry must show the help dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof IntercomHelpDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    void signIn(String password) {
        app.launch();
        // btn_international is tapped only when the Teacher button is not already on screen.
        if (!app.texts().contains("Teacher")) app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", password);
        app.click("btn_teacher_login");
    }
}
