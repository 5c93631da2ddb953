/*
 * Robolectric tests of teacher messages, reached by signing in on a chosen server and opening the
 * Messages tab. On the international server a native form posts an announcement with recipients, a
 * gallery photo and a document, and the list shows it. A sent message can be recalled, and the
 * recall persists across a relaunch; empty text and missing recipients are refused. On the other
 * server the tab is a web page, driven through jsbridge URLs for the user, a file upload, opening
 * the file and an external link.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Messages: announcements to parents from the US server's messages tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private void toMessages() {
        toMessages("btn_international");
    }

    /**
     * Signs in as teacher with the given server button, then clicks the parent of the Messages
     * label, the tab item, to open the tab.
     */
    private void toMessages(String server) {
        app.signInAsTeacher(server);
        ((View) app.find("Messages").getParent()).performClick();
        app.settle();
    }

    @Test
    public void announcementWithAPhotoAndADocumentReachesTheListAndOpens() throws Exception {
        toMessages();
        assertTrue(app.click("toolbar_add_msg") instanceof MessageAddNewActivity);
        app.click("ll_message_add_to");
        app.click("rl_select");
        // Selecting all and confirming puts both classes in the recipients field, joined by a
        // comma.
        app.click("btn_ok");
        assertTrue(app.texts().contains("Rainbows,Sunflowers"));
        app.type("et_message_text", "Pyjama day on Friday");
        DailyReportTest.galleryPhoto();
        app.click("iv_message_add_img");
        // Reuses the daily report helpers: a JPEG is placed in the gallery and picked as the
        // photo.
        DailyReportTest.pickPhoto(app);
        Activity add = app.click("iv_message_add_file");
        File doc = new File(add.getCacheDir(), "menu.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 lunch menu".getBytes());
        // The file chooser started for a result is answered directly with a file URI to a small
        // PDF in the cache.
        shadowOf(add).receiveResult(shadowOf(add).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        app.settle();
        // Submitting returns to the main screen, whose list must show the text, the document name
        // and a read count, with one image.
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("Pyjama day on Friday", "menu.pdf", "0/7")));
        assertEquals(1, ((ViewGroup) app.find("rv_images")).getChildCount());
        Activity reader = app.click("rl_message_doc");
        TbsReaderView view = (TbsReaderView) ((ViewGroup) reader.findViewById(R.id.rl_root)).getChildAt(0);
        // The reader must open a file with the same bytes as the picked document.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(view.filePath).toPath()));
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void emptyMessageOrNoRecipientsIsNotSent() {
        toMessages();
        app.click("toolbar_add_msg");
        app.click("toolbar_submit");
        // With no text, the missing-input message comes first; with text but no recipients, the
        // no-parents message follows and the form stays open.
        assertEquals(app.current().getString(R.string.message_add_no_input), dialogText());
        app.type("et_message_text", "Trip tomorrow");
        app.click("toolbar_submit");
        assertEquals(app.current().getString(R.string.message_no_parents), dialogText());
        assertTrue(app.current() instanceof MessageAddNewActivity);
    }

    @Test
    public void readStatusPageAndRecall() {
        toMessages();
        assertTrue(app.texts().contains("Parents' evening on Thursday at 6 pm"));
        // Clicking the read count opens the message's status page in a web view.
        X5WebView status = (X5WebView) app.click("1/1").findViewById(R.id.wv_message);
        assertEquals("https://us-server.example/message/status/9001", shadowOf((android.webkit.WebView) status.getView()).getLastLoadedUrl());
        app.current().finish();
        // Back on the list, the first item of the more menu's popup recalls the message.
        app.settle().findViewById(R.id.iv_message_more).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        items.performItemClick(null, 0, 0);
        app.settle();
        assertTrue(app.texts().contains("Recalled"));
        app.close();
        // A new driver relaunches the app without signing in again, and the recalled mark must
        // still be visible.
        AppDriver next = new AppDriver();
        next.launch();
        ((View) next.find("Messages").getParent()).performClick();
        assertEquals(View.VISIBLE, ((TextView) next.settle().findViewById(R.id.tv_message_recalled)).getVisibility());
        next.close();
    }

    @Test
    public void messagesPageOfTheOtherServerUploadsADocumentAndOpensItAndALink() throws Exception {
        toMessages("btn_china");
        X5WebView web = (X5WebView) app.find("container");
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        assertEquals("file:///android_asset/message/index.html", shadowOf(page).getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://1/getUser");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"env\":\"shprod\""));
        // getFile starts a file chooser for a result on the home activity, answered below the same
        // way as in the native form.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://2/getFile");
        Activity home = app.current();
        File doc = new File(home.getCacheDir(), "plan.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 week plan".getBytes());
        shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        app.settle();
        String url = "https://s3.cn-north-1.amazonaws.com.cn/example-bucket/message/1001/files/plan.pdf";
        // The reply to getFile must carry the upload's name, suffix and S3 URL.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().startsWith("JSBridge.receiveMessage({bridgeName:'getFile',data:{\"name\":\"plan.pdf\",\"suffix\":\"pdf\",\"url\":\"" + url));
        // readFile gets the URL encoded as a query value; the reader must then show the uploaded
        // bytes.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://0/readFile?url=" + Uri.encode(url) + "&name=plan.pdf");
        Activity reader = app.settle();
        TbsReaderView view = (TbsReaderView) ((ViewGroup) reader.findViewById(R.id.rl_root)).getChildAt(0);
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(view.filePath).toPath()));
        // openExternalLink must open a new web activity titled from the title parameter, where +
        // is a space, and loading the link URL.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://0/openExternalLink?title=Week+plan&url=https://portal.example/plan");
        MessageNewWebActivity link = (MessageNewWebActivity) app.settle();
        assertTrue(app.texts().contains("Week plan"));
        assertEquals("https://portal.example/plan", shadowOf((android.webkit.WebView) link.mWeb.getView()).getLastLoadedUrl());
    }
}
