package com.jaldedex.childfolio.scratch;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private final AppDriver app = new AppDriver();
    @After public void close() { app.close(); }
    @Test public void t() {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        app.click("toolbar_home");
        DrawerLayout d = app.current().findViewById(R.id.drawer_layout);
        android.view.View m = app.current().findViewById(R.id.main_menu_container);
        System.out.println("OPEN " + d.isDrawerOpen(Gravity.LEFT) + " vis " + m.getVisibility() + " shown " + m.isShown() + " left " + m.getLeft());
        System.out.println("TEXTS " + app.texts());
    }
}
