/*
 * Drives the student entry points through AppDriver, starting each test at the launcher with the
 * international and student buttons. From the scanner screen a test either follows the email link
 * and signs in, or fakes a scan of a class code to reach that class's child list. On the child
 * list, picking a child signs in, or opens the register form when the sign-up link was tapped
 * before the scan. Screens are checked by the type of the activity that ends up in front. The only
 * state kept between steps is the driver, which is closed after each test.
 */
package com.jaldedex.childfolio.activity.child;

import static org.junit.Assert.assertEquals;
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
import com.jaldedex.childfolio.util.SpHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student sign-in and registration: from the launcher's Student button, against the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class ChildSignInTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * JUnit runs this even after a failed assertion, so the driver is closed in every case.
     */
    @After
    public void leaveTheApp() {
        app.close();
    }

    /** The login screen, left on the way to the scanner. */
    private Activity toScanner() {
        app.launch();
        // The login screen is kept because later clicks move app.current() on; tests check
        // afterwards that this screen was finished.
        Activity login = app.click("btn_international");
        // The student button opens the scanner, which scanClassCode expects to find as the current
        // activity.
        app.click("btn_student");
        return login;
    }

    /** The camera reads the class code (teacherId&classId) of Ms. Green's Sunflowers. */
    private Activity scanClassCode() {
        Activity scanner = app.current();
        // The code is returned under ZXing's result key, so the screen that started the scanner
        // receives what a real scan would deliver.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "3001&4001"));
        // Finishing hands the result back to the screen that started the scanner; settle returns
        // whatever activity is in front afterwards.
        scanner.finish();
        return app.settle();
    }

    /** Taps a child's row of the class list. */
    private Activity pick(String name) {
        ((View) app.find(name).getParent()).performClick();
        return app.settle();
    }

    /**
     * Returns the activity in front after the register tap; a confirmation that differs from the
     * password keeps the form open with a mismatch toast.
     */
    private Activity register(String email, String pwd, String confirm) {
        app.type("et_sign_up_email", email);
        app.type("et_sign_up_pwd", pwd);
        app.type("et_sign_up_confirm_pwd", confirm);
        return app.click("btn_student_register");
    }

    @Test
    public void studentSignsInWithEmail() {
        // The email form is reached from the scanner screen through its link, so no scan result is
        // ever delivered here.
        toScanner();
        app.click("tv_scan_email");
        app.type("et_teacher_login_email", "mia@student.example");
        app.type("et_teacher_login_pwd", "mia123");
        assertTrue(app.click("btn_teacher_login") instanceof ChildMainActivity);
        // The role is read back from the preferences SpHandler wraps, not from the activity.
        assertEquals("student", SpHandler.getInstance(RuntimeEnvironment.getApplication()).getString("role_type"));
    }

    @Test
    public void pickedChildSignsInAndTheLoginScreenCloses() {
        Activity login = toScanner();
        assertTrue(scanClassCode() instanceof ChildListActivity);
        // The whole on-screen text list is the failure message, so a failing check shows what was
        // on screen.
        assertTrue(app.texts().toString(), app.texts().contains("Sunflowers") && app.texts().contains("Noah Kim"));
        assertTrue(pick("Noah Kim") instanceof ChildMainFromListActivity);
        // After a pick, the login screen left behind the scanner is finishing.
        assertTrue(login.isFinishing());
    }

    @Test
    public void childRegistersAndTheNewAccountSignsIn() {
        Activity login = toScanner();
        // The sign-up link makes the later pick open the register form instead of the child's
        // home.
        app.click("tv_scan_sign_up");
        Activity list = scanClassCode();
        assertTrue(pick("Noah Kim") instanceof ChildRegisterActivity);
        register("noah@student.example", "noah12", "noah13");
        // The first attempt confirms with a different password, so only the mismatch toast appears
        // and the form stays.
        assertEquals(app.current().getString(R.string.str_student_sign_up_pwd_not_equals), ShadowToast.getTextOfLatestToast());
        assertTrue(register("noah@student.example", "noah12", "noah12") instanceof ChildMainActivity);
        // A successful registration finishes both the login screen and the class list.
        assertTrue(login.isFinishing() && list.isFinishing());

        // The new account is proven to persist: the first driver is closed and the user logged out
        // before a second driver launches the app.
        app.close();
        com.jaldedex.childfolio.util.ComUtils.userExit(RuntimeEnvironment.getApplication());
        AppDriver next = new AppDriver();
        next.launch();
        // Unlike toScanner, no international button is pressed before the student button on this
        // launch.
        next.click("btn_student");
        next.click("tv_scan_email");
        next.type("et_teacher_login_email", "noah@student.example");
        next.type("et_teacher_login_pwd", "noah12");
        assertTrue(next.click("btn_teacher_login") instanceof ChildMainActivity);
        // This driver is local to the test, so it is closed here; leaveTheApp only closes app.
        next.close();
    }

    @Test
    public void childWithAnAccountIsSentToSignInAndATakenEmailIsRefused() {
        toScanner();
        app.click("tv_scan_sign_up");
        scanClassCode();
        pick("Emma Patel");
        // The email is the one the email sign-in test uses, so registering with it is refused with
        // the backend's message.
        register("mia@student.example", "emma12", "emma12");
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
        // Back returns to the class list so another child can be picked.
        app.current().onBackPressed();
        app.settle();
        pick("Mia Lopez");
        register("mia2@student.example", "mia456", "mia456");
        Activity form = app.current();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the form and starts the login screen; idle lets that work
        // run before the checks.
        app.idle();
        assertTrue(form.isFinishing());
        // Robolectric records started intents, so the login screen is checked by class name
        // without creating it.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
