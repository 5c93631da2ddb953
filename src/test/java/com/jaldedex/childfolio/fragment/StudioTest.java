package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.StudioNewWindowActivity;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11 studio: a studio activity page posts a moment for a class picked from the studio service. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void studioMomentIsSubmitted() {
        openStudio();
        page("jsbridge://1/openNewWindow?url=/activity/9001&title=Shadow%20play");
        assertTrue(app.current() instanceof StudioNewWindowActivity);
        page("jsbridge://2/postMoment?masterId=9001");
        assertTrue(app.current() instanceof StudioSelectClassActivity);
        System.out.println(app.texts());
        app.click("Sunflowers");
        app.click("toolbar_submit");
        assertTrue(app.current() instanceof MomentEditActivity);
        System.out.println(app.texts());
        app.click("toolbar_submit");
        System.out.println(app.current() + " " + app.texts() + ShadowToast.getTextOfLatestToast());
        System.out.println(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        android.widget.ListView lv = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView(); System.out.println(lv.getAdapter().getItem(1)); lv.performItemClick(null, 1, 1);
        app.settle();
        System.out.println(app.current() + " " + app.texts() + ShadowToast.getTextOfLatestToast());
        for (com.jaldedex.childfolio.net.request.MomentEditRequest q : com.jaldedex.childfolio.dao.cache.CacheUtils.getAllMomentEditRequest()) System.out.println(q.MasterId + " " + q.momentCaption + " " + q.classId + q.childId);
    }

    void openStudio() {
        app.launch();
        app.click("btn_china");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
    }

    /** What the studio page does: it asks the app for something by loading a bridge URL. */
    void page(String url) {
        shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
        app.settle();
    }

    WebView web() {
        return find(app.current().getWindow().getDecorView());
    }

    static WebView find(View v) {
        if (v instanceof WebView && String.valueOf(((WebView) v).getUrl()).contains("learningstudio")) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }
}
