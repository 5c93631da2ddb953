package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.UpdatePwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendStandIn;

/** J24 settings ("Me" tab): profile name, password change, logout; then signing in again with the new password. */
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
        app.type("et_last_name", "Greene");
        app.click("main_background_layout");
        assertTrue(app.click("ll_setting_password") instanceof UpdatePwdActivity);
        app.type("et_update_pwd_old", "teach123");
        app.type("et_update_pwd_new", "newpass1");
        app.type("et_update_pwd_again", "newpass1");
        assertTrue(app.click("tv_update_pwd_submit") instanceof TeacherMainNewActivity);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        app.click("tv_logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.settle() instanceof LoginActivity);
        app.close();
        signIn("newpass1");
        app.click("Me");
        assertTrue(app.texts().toString(), app.texts().contains("Greene"));
    }

    void signIn(String password) {
        app.launch();
        if (!app.texts().contains("Teacher")) app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", password);
        app.click("btn_teacher_login");
    }
}
