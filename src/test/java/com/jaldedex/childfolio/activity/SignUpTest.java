/*
 * Drives the teacher sign-up screen by screen: email, name and password, school, activation code,
 * first class and students, ending at the teacher home. toInfo, info and school each fill one step
 * and click next. Each returns the activity that is current afterwards, so a test can tell whether
 * the step advanced. The activation code comes from SignUpApi.sentCode for the address used. The
 * refusal tests read the latest toast through toast().
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.SignUpApi;

/** Teacher sign-up: from the login screen's register link to the new teacher's home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private Activity toInfo(String email) {
        app.launch();
        // Sign-up starts from the China server here, unlike the sign-in tests.
        app.click("btn_china");
        app.click("tv_no_account");
        app.click("tv_sign_up_email");
        app.type("et_sign_up_email", email);
        // When the email is refused, the current activity is still LoginActivity, as
        // firstStepRefusesAMalformedOrTakenEmail expects.
        return app.click("tv_sign_up_next");
    }

    private Activity info(String last, String first, String pwd, String again) {
        app.type("et_sign_up_info_lastN", last);
        app.type("et_sign_up_info_firstN", first);
        app.type("et_sign_up_info_pwd", pwd);
        app.type("et_sign_up_info_pwd_again", again);
        return app.click("tv_sign_up_next");
    }

    private Activity school(String name) {
        app.type("et_sign_up_school_name", name);
        return app.click("tv_sign_up_next");
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void teacherSignsUpAndTheNewAccountSignsIn() {
        toInfo("kate@newschool.example");
        info("Moss", "Kate", "kate123", "kate123");
        assertTrue(school("Maple Grove School") instanceof SignUpActivateActivity);
        app.click("tv_sign_up_activate_get_code");
        // sentCode returns the code recorded for that email by the get-code click, so that click
        // must come first.
        app.type("et_sign_up_activate_code", SignUpApi.sentCode("kate@newschool.example"));
        assertTrue(app.click("tv_sign_up_next") instanceof SignUpClassEditActivity);
        app.type("et_class_name", "Acorns");
        assertTrue(app.click("toolbar_submit") instanceof SignUpAddAllStudentActivity);
        app.type("et_add_student_all", "Ella Hart\nOmar Diaz");
        // Two lines in the student box add two students before the home opens.
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);

        app.close();
        // the activated account stays signed in
        AppDriver next = new AppDriver();
        Activity home = next.launch();
        // The texts are collected before next.close(), while the launched activity's views are
        // still live.
        List<String> texts = new ArrayList<>();
        collect(home.getWindow().getDecorView(), texts);
        next.close();
        assertTrue(texts.toString(), home instanceof TeacherMainNewActivity && texts.contains("Acorns"));
    }

    @Test
    public void firstStepRefusesAMalformedOrTakenEmail() {
        // An address with no domain is refused with the email format message.
        assertTrue(toInfo("kate@") instanceof LoginActivity);
        assertEquals(app.current().getString(R.string.str_email_error), toast());
        // The seeded teacher's address is refused as already taken.
        app.type("et_sign_up_email", "teacher@school.example");
        app.click("tv_sign_up_next");
        assertEquals(app.current().getString(R.string.str_account_ishave), toast());
    }

    @Test
    public void infoIsCheckedInTheCodesOrder() {
        toInfo("lee@newschool.example");
        // Checks run in this order: empty name, name characters, password length, then the
        // repeated password. Each call fixes only the previous fault.
        info("", "Lee", "lee", "lee");
        assertEquals(app.current().getString(R.string.sign_up_hint_name_null), toast());
        // An apostrophe in the last name fails the name check.
        info("O'Hara", "Lee", "lee", "lee");
        assertEquals(app.current().getString(R.string.str_name_error), toast());
        // A three-character password is refused; the next call passes with six characters.
        info("Hara", "Lee", "lee", "lee");
        assertEquals(app.current().getString(R.string.str_password_length), toast());
        // A mismatched repeat keeps SignUpInfoActivity current.
        assertTrue(info("Hara", "Lee", "lee123", "lee124") instanceof SignUpInfoActivity);
        assertEquals(app.current().getString(R.string.str_password_same), toast());
    }

    @Test
    public void usedSchoolNameAndWrongCodeAreRefused() {
        toInfo("ann@newschool.example");
        info("Bell", "Ann", "ann123", "ann123");
        // A school name already in use keeps the school step current.
        assertTrue(school("Sunny Hill School") instanceof SignUpSchoolActivity);
        assertEquals(app.current().getString(R.string.school_name_userd_error), toast());
        school("Birch Hill School");
        app.click("tv_sign_up_activate_get_code");
        // A one-digit code is refused, and the activate step stays current.
        app.type("et_sign_up_activate_code", "1");
        assertTrue(app.click("tv_sign_up_next") instanceof SignUpActivateActivity);
        assertEquals(app.current().getString(R.string.verification_code_error), toast());
    }

    /**
     * Depth-first walk that adds the text of every TextView with non-empty text and recurses into
     * the children of every ViewGroup. Visibility is not checked, so hidden views count too.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
