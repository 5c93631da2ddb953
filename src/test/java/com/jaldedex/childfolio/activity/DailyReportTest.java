/*
 * Robolectric tests of the teacher's daily report web page, driven from outside the page. The test
 * plays the page's script: it sends jsbridge URLs through the web client and reads back the last
 * JavaScript the app evaluated. It makes the page's own HTTP calls with the token that the bridge
 * returned. One test writes, uploads, saves and rereads a report with a gallery photo; one checks
 * what the bridge refuses; one opens a calendar day in a new window. The static photo helpers are
 * also used by other tests.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Daily report: the daily report page (its bridge requests to the app, its data requests, photo uploads to S3) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {

    private final AppDriver app = new AppDriver();
    /**
     * The report page's web view, set by openReportPage and replaced when a test moves to another
     * page; bridge and the asserts read it.
     */
    private X5WebView web;
    /**
     * The signed-in user's token, taken from the getUser bridge reply; fetch sends it as a header,
     * so it is null until that reply is read.
     */
    private String token;

    @After
    public void leaveTheApp() {
        app.close();
    }

    /** The page's request to the bridge (an iframe it navigates); returns the script the app runs in the page. */
    private String bridge(String url) {
        web.getWebViewClient().shouldOverrideUrlLoading(web, url);
        app.settle();
        // Only the latest evaluated script is returned, so a request that evaluates nothing yields
        // whatever ran before; the foreign-page test relies on this.
        return shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
    }

    /** The page's data request to the server of the signed-in user. */
    private String fetch(String method, String path, String body) throws Exception {
        // Relative paths go to the signed-in user's server; absolute ones, such as an uploaded
        // picture URL, are fetched as given.
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : "https://app.corp.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // ISO-8859-1 maps each byte to one char, so binary bodies survive and charAt(0) is the
        // first byte; on an error status getInputStream throws instead.
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1); }
    }

    private static String field(String script, String name) {
        // Takes the first quoted string value of the key, e.g. for {"token":"t1"} the name token
        // gives t1; a number or null value does not match, so the result is null.
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(script);
        return m.find() ? m.group(1) : null;
    }

    /** Signed in as teacher, the moments tab switched to daily reports, its add button: the report page of the class. */
    private DailyReportNewWebActivity openReportPage() {
        app.signInAsTeacher("btn_international");
        app.click("select_type");
        // The type chooser is a dialog; its daily option switches the tab to daily reports before
        // the add button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.daily).performClick();
        DailyReportNewWebActivity page = (DailyReportNewWebActivity) app.click("toolbar_add");
        web = page.mWeb;
        return page;
    }

    /** A photo in the phone's gallery. */
    public static void galleryPhoto() throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "blocks.jpg");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting the row makes the media provider assign a file path in the DATA column; a real
        // JPEG is then written there so the picker finds bytes to upload.
        Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        c.moveToFirst();
        File photo = new File(c.getString(0));
        c.close();
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
    }

    /** Picks the gallery's first photo in the open photo dialog (SelectMediaDialog). */
    public static void pickPhoto(AppDriver app) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup list = dialog.findViewById(R.id.rv_select);
        list.getChildAt(0).performClick();
        app.settle();
        list.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        app.settle();
    }

    @Test
    public void teacherWritesTheDaysReportWithAPhoto() throws Exception {
        DailyReportNewWebActivity page = openReportPage();
        String date = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd");
        // The page opens on the class's list route with today's date in the app's own format, so
        // the assert depends on the test running within one day.
        assertEquals("file:///android_asset/dailyreport/index.html#/list/4002?dailydate=" + date, shadowOf((WebView) web.getView()).getLastLoadedUrl());
        // Bridge id 1 replies with the user as JSON; its token authorizes every later fetch.
        token = field(bridge("jsbridge://1/getUser"), "token");
        assertTrue(fetch("GET", "/api/dailyreport?classId=4002&date=" + date, null).contains("\"FirstName\":\"Ava\""));
        // The header config sets the toolbar title and binds the right button to the script
        // save(), which the submit click must later evaluate.
        bridge("jsbridge://2/nativeHeaderConfig?data={'menu':[{'title':'Daily%20report'}],'btn':[{'slot':'right','callback':'save()'}]}");
        assertTrue(app.texts().contains("Daily report"));

        galleryPhoto();
        // With pic=0 the app offers a source popup; its first item leads to the gallery picker,
        // filled by galleryPhoto just before.
        bridge("jsbridge://3/getPicture?pic=0&video=0");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
        app.settle();
        pickPhoto(app);
        String picture = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        // The reply must be addressed to bridge getPicture with the request's callback id 3.
        assertTrue(picture, picture.startsWith("JSBridge.receiveMessage({bridgeName:'getPicture'") && picture.endsWith("callbackId:3})"));
        String url = field(picture, "pictureURLs");
        // The uploaded URL must serve the JPEG, whose first byte is 0xFF.
        assertEquals(0xFF, fetch("GET", url, null).charAt(0));

        app.click("toolbar_submit");
        assertEquals("save()", shadowOf((WebView) web.getView()).getLastEvaluatedJavascript());
        assertTrue(fetch("POST", "/api/dailyreport", "{\"classId\":\"4002\",\"date\":\"" + date + "\",\"reports\":[{\"childId\":\"5005\",\"note\":\"Painted a rainbow\",\"pictureURLs\":\"" + url + "\"}]}").contains("\"success\":true"));
        // The callback request closes the report page and returns to the teacher's main screen.
        bridge("jsbridge://4/callback?url=/dailyreport/4002?dailydate=" + date);
        assertTrue(page.isFinishing() && app.current() instanceof TeacherMainNewActivity);
        // Reading the day again proves the note and picture were stored by the server.
        assertTrue(fetch("GET", "/api/dailyreport?classId=4002&date=" + date, null).contains("\"Note\":\"Painted a rainbow\",\"PictureURLs\":\"" + url));
    }

    @Test
    public void bridgeGivesNoUserToAForeignPageAndNoPickerForATakenPhotoSlot() {
        openReportPage();
        String before = shadowOf((WebView) web.getView()).getLastEvaluatedJavascript();
        // pic=1 asks for a slot that already holds a photo, so no source popup may appear.
        bridge("jsbridge://1/getPicture?pic=1&video=0");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Once a page outside the app's assets is loaded, getUser must evaluate nothing, leaving
        // the script captured before as the last one.
        web.loadUrl("https://portal.example/");
        assertEquals(before, bridge("jsbridge://2/getUser"));
    }

    @Test
    public void calendarDayOpensInANewWindow() {
        // The report page is closed so that the main screen, where the calendar button is, becomes
        // current again.
        openReportPage().finish();
        Activity calendar = app.click("calendar");
        web = ((DailyReportNewWebActivity) calendar).mWeb;
        assertEquals("file:///android_asset/dailyreport/index.html#/calendar?classid=4002", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        // openNewWindow must start another report activity on the given route rather than navigate
        // the calendar's own view.
        bridge("jsbridge://0/openNewWindow?url=/dailyreport/4002?dailydate=2026-12-01");
        web = ((DailyReportNewWebActivity) app.current()).mWeb;
        assertTrue(app.current() != calendar);
        assertEquals("file:///android_asset/dailyreport/index.html#/dailyreport/4002?dailydate=2026-12-01", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }
}
