/*
 * Robolectric tests of the app's opening path. A fresh launch must land on the server choice, and
 * clicking the international button must open the login activity with the login fragment in its
 * login container. Back on that screen must finish it. Each test owns one AppDriver.
 */
package com.jaldedex.childfolio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.SwitchServiceActivity;
import com.jaldedex.childfolio.fragment.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        // Runs after every test, passing or failing, so no screen outlives its test.
        app.close();
    }

    @Test
    public void freshStartChoosesTheServerThenShowsTheLoginScreen() {
        assertTrue(app.launch() instanceof SwitchServiceActivity);
        Activity login = app.click("btn_international");
        assertTrue(login instanceof LoginActivity);
        assertTrue(((LoginActivity) login).getSupportFragmentManager().findFragmentById(R.id.fl_login) instanceof LoginFragment);
    }

    @Test
    public void backOnTheFirstLoginScreenClosesIt() {
        app.launch();
        Activity login = app.click("btn_international");
        login.onBackPressed();
        app.settle();
        assertTrue(login.isFinishing());
    }
}
