/*
 * Covers the teacher login reached from the launcher. A valid sign-in stores the user and a token,
 * so a fresh AppDriver launches straight to the teacher home. The empty-field and wrong-password
 * cases stay on the form, the forgotten-password web page loads, and a chosen server is saved and
 * changes the base URL. toTeacherForm is the shared path: launch, choose the international server,
 * then the teacher login. Tests that start a second driver close it themselves, and leaveTheApp
 * closes the first.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.renraria.commonlibrary.net.NetConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import okhttp3.Response;

/** Teacher sign-in, forgotten password, switch server: from the launcher, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private void toTeacherForm() {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
    }

    @Test
    public void teacherSignsInAndTheNextStartGoesHome() {
        toTeacherForm();
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        assertTrue(app.click("btn_teacher_login") instanceof TeacherMainNewActivity);
        Context context = RuntimeEnvironment.getApplication();
        // Sign-in writes the current user to CacheUtils and a non-empty token to SpHandler. Both
        // are read back through the application context rather than an activity.
        assertEquals("teacher@school.example", CacheUtils.getCurrentUser(context).logInName);
        assertTrue(SpHandler.getInstance(context).getString(SpHandler.token).length() > 0);

        // The first driver is closed before the second launches, so the second start only sees
        // what was stored.
        app.close();
        AppDriver next = new AppDriver();
        // With a stored token, launch is expected to skip the login and open the teacher home
        // directly.
        assertEquals(TeacherMainNewActivity.class, next.launch().getClass());
        next.close();
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayOnTheForm() {
        toTeacherForm();
        // Fields are checked in order: account, then password, then the server's answer. Each
        // click here fills one more field.
        app.click("btn_teacher_login");
        assertEquals(app.current().getString(R.string.str_account_null), ShadowToast.getTextOfLatestToast());
        app.type("et_teacher_login_email", "teacher@school.example");
        app.click("btn_teacher_login");
        assertEquals(app.current().getString(R.string.str_password_null), ShadowToast.getTextOfLatestToast());
        app.type("et_teacher_login_pwd", "wrong");
        // With both fields filled, the wrong password reaches the check that refuses it, and
        // LoginActivity stays current.
        Activity activity = app.click("btn_teacher_login");
        assertTrue(activity instanceof LoginActivity);
        assertEquals(activity.getString(R.string.str_login_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordPageOfTheServerLoads() throws Exception {
        toTeacherForm();
        // The click returns the forgotten-password activity, and its WebView is read directly.
        WebView web = (WebView) app.click("tv_teacher_login_forget").findViewById(R.id.forget_password_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page address must use the host of the server chosen on the launcher, with English as
        // the language.
        assertEquals("https://app.corp.example/forgetpassword.html?device=mobile&language=en&color=2cb6d2", url);
        // The page is fetched with a client built from the builder that RetrofitUtils holds, and
        // the try block closes the response and its body.
        try (Response page = RetrofitUtils.getInstance(app.current()).getOkHttpBuilder().build()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            // The page must contain a form, not just answer with status 200.
            assertTrue(page.body().string().contains("<form"));
        }
    }

    @Test
    public void chosenServerIsKeptAndUsed() {
        app.launch();
        app.click("btn_china");
        // The default true is passed so that a missing value would fail the check; false means the
        // China choice was written.
        assertEquals(false, SpHandler.getInstance(RuntimeEnvironment.getApplication()).getBoolean(SpHandler.isus_server, true));
        app.close();
        AppDriver next = new AppDriver();
        // The saved choice makes the next launch open the login screen instead of the server
        // chooser.
        assertTrue(next.launch() instanceof LoginActivity);
        next.click("btn_teacher");
        // NetConfig.BASE_URL is a static field, read after the teacher button click has applied
        // the saved server.
        assertEquals("https://cn-app.corp.example", NetConfig.BASE_URL);
        next.close();
    }
}
