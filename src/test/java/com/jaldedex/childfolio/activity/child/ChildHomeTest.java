/*
 * Tests the student side: a student signs in by email and password or by a scanned code, sees
 * classes and moments, and logs out. signIn is static so that ChildMomentTest can reuse it with
 * its own AppDriver. scan fakes the barcode scanner by setting its result and finishing it, then
 * lets the app settle on the next screen. Logout is checked three ways: the home is finishing, the
 * stored token is empty, and LoginActivity is the next started activity.
 */
package com.jaldedex.childfolio.activity.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.zxing.client.android.Intents;
import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.SpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Child home: the student's classes in the drawer, the class's moments of the student, the class settings, logout. */
@RunWith(RobolectricTestRunner.class)
public class ChildHomeTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    static Activity signIn(AppDriver app) {
        app.launch();
        app.click("btn_international");
        app.click("btn_student");
        // The email link opens a form that reuses the teacher login field ids.
        app.click("tv_scan_email");
        app.type("et_teacher_login_email", "mia@student.example");
        app.type("et_teacher_login_pwd", "mia123");
        return app.click("btn_teacher_login");
    }

    /** Chooses the student login and hands it that scanned code. */
    Activity scan(String code) {
        app.launch();
        app.click("btn_international");
        app.click("btn_student");
        // The activity that is current after the student button is the scanner, and its result is
        // set directly instead of scanning.
        Activity scanner = app.current();
        // Intents.Scan.RESULT is the extra key in which the ZXing scanner returns the scanned
        // text.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        // Finishing delivers the result to the login screen that started the scanner.
        scanner.finish();
        return app.settle();
    }

    @Test
    public void studentSeesHerClassMomentsAndLogsOut() {
        Activity home = signIn(app);
        assertTrue(home instanceof ChildMainActivity);
        // A student's feed has no Approve button.
        assertTrue(app.texts().toString(), app.texts().contains("Sunflowers")
                && app.texts().contains("Mia and Noah built a tower of twelve blocks and counted the floors together.")
                && !app.texts().contains("Approve"));
        // the class settings reached the cache: Sunflowers lets students like, Rainbows (no settings) allows nothing
        assertTrue(ChildConfigUtils.isStudentAvailableToLike(home, "4001"));
        assertFalse(ChildConfigUtils.isStudentAvailableToLike(home, "4002"));
        app.click("toolbar_home");
        // The drawer shows the exact text "1 classes" for one class.
        assertTrue(app.texts().contains("Mia Lopez") && app.texts().contains("1 classes"));
        app.click("tv_main_menu_logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work queued by the dialog button before the checks.
        app.idle();
        assertTrue(home.isFinishing());
        assertEquals("", SpHandler.getInstance(home).getString("x-access-token"));
        // The next started activity that Robolectric recorded must be the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void childPickedFromTheClassListSeesTheClassAndNotifications() {
        // The part after & is the class id; 4001 is the class checked for likes above.
        scan("3001&4001");
        ((View) app.find("Mia Lopez").getParent()).performClick();
        // settle returns the activity current after the row click is handled.
        assertTrue(app.settle() instanceof ChildMainFromListActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Mia and Noah built a tower of twelve blocks and counted the floors together."));
        app.click("toolbar_home");
        app.click("Notifications");
        assertTrue(app.texts().toString(), app.texts().contains("Sunflowers"));
    }

    @Test
    public void scannedCodeWithoutAClassIsRejected() {
        // An empty part after & is refused with the QR error toast, and the login screen stays.
        assertTrue(scan("3001&") instanceof LoginActivity);
        assertEquals(app.current().getString(R.string.str_qr_error), ShadowToast.getTextOfLatestToast());
    }
}
