package com.jaldedex.childfolio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SwitchServiceActivity;
import com.jaldedex.childfolio.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void freshStartChoosesTheServerThenShowsTheLoginScreen() {
        AppDriver app = new AppDriver();
        assertTrue(app.launch() instanceof SwitchServiceActivity);
        Activity login = app.click("btn_international");
        assertTrue(login instanceof LoginActivity);
        assertTrue(((LoginActivity) login).getSupportFragmentManager().findFragmentById(R.id.fl_login) instanceof LoginFragment);
    }
}
