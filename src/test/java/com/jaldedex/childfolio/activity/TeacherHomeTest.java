/*
 * Signs in as the teacher on the international server and checks the home texts for the class
 * count and a class name. collect walks the decor view tree, so the texts of the closed drawer
 * count too.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Teacher home: after sign-in the home holds the teacher's classes from the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void homeShowsTheTeachersClasses() {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        // The click returns the activity that is current after the login.
        assertTrue(app.click("btn_teacher_login") instanceof TeacherMainNewActivity);
        List<String> texts = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), texts);
        // The collected texts go into the failure message.
        assertTrue(texts.toString(), texts.contains("2 classes") && texts.contains("Rainbows"));
    }

    /** Every text of the home, the class menu drawer's too (it is laid out while closed). */
    private static void collect(View v, List<String> out) {
        // Only non-empty TextView texts are added, and visibility is not checked.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
