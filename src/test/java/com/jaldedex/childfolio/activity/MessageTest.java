package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldedex.childfolio.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** J13 messages: the teacher sends an announcement with a document to a class's parents; the list shows it. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private void toMessages() {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        ((View) app.find("Messages").getParent()).performClick();
        app.settle();
    }

    @Test
    public void announcementWithADocumentReachesTheList() throws Exception {
        toMessages();
        assertTrue(app.click("toolbar_add_msg") instanceof MessageAddNewActivity);
        System.out.println("add: " + app.texts());
        app.click("ll_message_add_to");
        System.out.println("parents: " + app.texts());
        app.click("rl_select");
        app.click("btn_ok");
        System.out.println("back: " + app.texts());
        app.type("et_message_text", "Pyjama day on Friday");
        Activity add = app.click("iv_message_add_file");
        File doc = new File(add.getCacheDir(), "menu.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 lunch menu".getBytes());
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        app.settle();
        System.out.println("doc: " + app.texts());
        Activity home = app.click("toolbar_submit");
        System.out.println("home: " + home + app.texts());
        Activity reader = app.click("menu.pdf");
        System.out.println("reader: " + reader + app.texts());
    }
}
