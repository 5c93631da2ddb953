package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.activity.StudioNewWindowActivity;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
        assertTrue(app.texts().containsAll(Arrays.asList("Sunny Hill Main Site", "Sunflowers", "Rainbows")));
        app.click("toolbar_submit");
        assertEquals("Please choose a class", ShadowToast.getTextOfLatestToast());
        app.click("Sunflowers");
        assertTrue(app.click("toolbar_submit") instanceof MomentEditActivity);
        assertTrue(app.texts().contains("What did the children notice about their shadows?"));
        app.click("toolbar_submit");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        assertTrue(app.settle() instanceof StudioNewWindowActivity);
        assertEquals("The moment is uploading", ShadowToast.getTextOfLatestToast());
        MomentEditRequest sent = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("9001 4001 What did the children notice about their shadows?", sent.MasterId + " " + sent.classId + " " + sent.momentCaption);
    }

    /** On the China server the page is told the shprod environment; a studio window closes when its page asks. */
    @Test
    public void pageGetsTheUserAndClosesItsWindow() {
        openStudio();
        page("jsbridge://7/getUser");
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("bridgeName:'getUser'") && js.contains("shprod") && js.contains("\"user_id\":\"3001\"") && js.contains("callbackId:7"));
        page("jsbridge://1/openNewWindow?url=/activity/9001&visible=0");
        assertTrue(app.current() instanceof StudioNewWindowActivity);
        page("jsbridge://8/closeWindow");
        assertTrue(app.current() instanceof TeacherMainNewActivity);
    }

    /** An activity the studio service does not know: its message shows and the form opens without the prompt. */
    @Test
    public void unknownStudioActivityOpensAnEmptyForm() {
        openStudio();
        page("jsbridge://1/openNewWindow?url=/activity/9999&title=Gone");
        page("jsbridge://2/postMoment?masterId=9999");
        app.click("Rainbows");
        app.click("toolbar_submit");
        assertEquals("Studio activity not found", ShadowToast.getTextOfLatestToast());
        assertFalse(app.texts().contains("What did the children notice about their shadows?"));
    }

    /** The studio tab is only on the non-US server. */
    @Test
    public void internationalServerHasNoStudioTab() {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        assertFalse(app.texts().contains("Studio"));
        assertTrue(app.texts().contains("Ava and Zoe planted bean seeds and watered them."));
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
