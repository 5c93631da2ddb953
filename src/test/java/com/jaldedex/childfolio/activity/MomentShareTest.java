package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.jaldedex.childfolio.AppDriver;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

/** Sharing a moment from the feed: the share page's data requests, and the WeChat share page. */
@RunWith(RobolectricTestRunner.class)
public class MomentShareTest {
    private final AppDriver app = new AppDriver();
    private Activity share;

    @Before
    public void shareFromTheFeed() {
        app.signInAsTeacher("btn_international");
        // click returns the activity the tap opened, kept for the tests and for weChat().
        share = app.click("btn_community");
    }

    @After
    public void leaveTheApp() {
        app.close();
    }

    /** What the app answers the page's request "jsbridge://id/name" with. */
    static String ask(Activity a, String id, String request) {
        // Tries the container view first, then wv_share, so one helper serves both share screens.
        com.tencent.smtt.sdk.WebView x5 = a.findViewById(com.jaldedex.childfolio.R.id.container) != null
                ? a.findViewById(com.jaldedex.childfolio.R.id.container) : a.findViewById(com.jaldedex.childfolio.R.id.wv_share);
        // getView gives the platform WebView that Robolectric shadows.
        WebView web = (WebView) x5.getView();
        // For example id 4 and getMomentData produce a reply that calls JSBridge.receiveMessage
        // with bridgeName 'getMomentData' and ends with callbackId:4.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://" + id + "/" + request);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void theSharePageGetsTheMomentAndTheUser() {
        assertTrue(share instanceof MomentShareActivity);
        assertFalse(share.findViewById(com.jaldedex.childfolio.R.id.rl_no_intenert).isShown());
        String moment = ask(share, "4", "getMomentData");
        assertTrue(moment, moment.startsWith("JSBridge.receiveMessage({bridgeName:'getMomentData',data:") && moment.endsWith(",callbackId:4})"));
        assertTrue(moment.contains("Ava and Zoe planted bean seeds"));
        assertTrue(ask(share, "5", "getUser").contains("\"first_name\":\"Alice\""));
        // backToApp closes the share page and settles on TeacherMainNewActivity.
        ask(share, "6", "backToApp");
        assertTrue(app.settle() instanceof TeacherMainNewActivity);
    }

    /** The feed's share board opens the WeChat page with the moment and the chosen platform. */
    Activity weChat() {
        return app.start(new android.content.Intent(share, WXShareViewActivity.class)
                .putExtra("moment", share.getIntent().getSerializableExtra("moment")).putExtra("share", SHARE_MEDIA.WEIXIN));
    }

    @Test
    public void weChatSharePublishesTheSharePage() throws Exception {
        File page = new File(FileConstant.JS_PATCH_LOCAL_FOLDER, "index.html");
        page.getParentFile().mkdirs();
        // Writes the page where the share screen looks for it; it is deleted at the end of the
        // test.
        try (FileWriter w = new FileWriter(page)) { w.write("<html><body>moment</body></html>"); }
        Activity wx = weChat();
        assertTrue(app.texts().contains("Moment"));
        assertTrue(ask(wx, "2", "getMomentData").contains("bean seeds"));
        app.click("btn_ok");
        assertTrue(wx.isFinishing());
        page.delete();
    }

    @Test
    public void weChatShareWithoutTheSharePageSaysSo() {
        // Removes the page in case it is left over, so btn_ok keeps the screen open and a toast is
        // shown.
        new File(FileConstant.JS_PATCH_LOCAL_FOLDER, "index.html").delete();
        Activity wx = weChat();
        app.click("btn_ok");
        assertEquals(wx, app.current());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
