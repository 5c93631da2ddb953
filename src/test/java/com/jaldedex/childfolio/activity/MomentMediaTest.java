/*
 * Robolectric tests for moment drafts, and for photos, recordings and videos uploaded with a
 * moment, driven through AppDriver against BackendStandIn. The test registers on EventBus in
 * @Before and unregisters in @After, so sent holds the last MomentUploadingEvent request of the
 * test. Media comes from simulated sources: DailyReportTest's gallery helpers, a recording file
 * filled by hand, and a camera app registered for ACTION_VIDEO_CAPTURE whose clip is a small file
 * with metadata and frames given to Robolectric's MediaMetadataRetriever. assertServed downloads
 * each uploaded URL and compares its bytes with the local file.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.server.BackendStandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Drafts saved, listed, reopened and submitted; gallery photos, a video and a recording uploaded with a moment. */
@RunWith(RobolectricTestRunner.class)
public class MomentMediaTest {
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /** The request the upload service sends last. */
    public MomentEditRequest sent;

    @Subscribe
    public void onEvent(MomentUploadingEvent e) {
        sent = e.request;
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Before
    public void signIn() {
        network(ConnectivityManager.TYPE_WIFI);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        app.signInAsTeacher("btn_international");
        // Registered before any step runs, so every submit, drafts included, updates sent.
        EventBus.getDefault().register(this);
        app.settle();
    }

    @After
    public void leaveTheApp() throws Exception {
        EventBus.getDefault().unregister(this);
        app.close();
        BackendStandIn.reset();
    }


    private void write(String caption, String child) {
        app.click("toolbar_add");
        app.click("et_caption");
        app.type("et_caption", caption);
        app.click("toolbar_submit");
        app.settle();
        app.click("tv_add_moment_students");
        app.click(child);
        app.click("btn_ok");
    }

    private ListView menu() {
        // The list of the latest popup window, whichever screen opened it: the moment's more menu
        // or the photo button's source menu.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
    }

    @Test
    public void draftIsSavedListedReopenedAndSubmitted() {
        write("Ava sorted the shells.", "Ava");
        app.click("toolbar_draft");
        app.settle();
        // Saving as a draft sends a request with isDraft set, and the draft shows in the feed.
        assertTrue(sent.isDraft);
        assertTrue(app.texts().toString(), app.texts().contains("Ava sorted the shells."));
        app.click("btn_more");
        assertEquals(2, menu().getCount()); // the draft menu: Edit, Delete
        // Entry 0 of the draft menu is Edit, which reopens the moment on the edit screen.
        menu().performItemClick(null, 0, 0);
        app.settle();
        assertTrue(app.current() instanceof MomentEditActivity);
        assertTrue(app.texts().contains("Ava sorted the shells."));
        app.click("toolbar_submit");
        app.settle();
        assertFalse(sent.isDraft);
        assertTrue(app.texts().contains("Ava sorted the shells."));
        app.click("btn_more");
        // Once submitted, the moment's menu is the full one, with more entries than the draft's
        // two.
        assertTrue(menu().getCount() > 2);
    }

    private void assertServed(String url, String path) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The URL is the failure message, telling which upload differed.
            assertArrayEquals(url, Files.readAllBytes(Paths.get(path)), in.readAllBytes());
        }
    }

    @Test
    public void galleryPhotoWithARecordingAndAVideoAreUploadedAndShown() throws Exception {
        write("Ava painted the sea.", "Ava");
        DailyReportTest.galleryPhoto();
        app.click("btn_photo");
        // Entry 0 of the photo button's menu opens the picker that DailyReportTest.pickPhoto then
        // answers.
        menu().performItemClick(null, 0, 0);
        app.settle();
        DailyReportTest.pickPhoto(app);
        app.click("btn_record");
        app.click("btn_start_record"); // records anew
        java.io.File[] clips = new java.io.File(com.jaldedex.childfolio.util.CFConstant.RECORD_FULL_CACHE_PATH).listFiles();
        // Sorted by path, the last file is taken as the recording just started.
        java.util.Arrays.sort(clips);
        Files.write(clips[clips.length - 1].toPath(), new byte[]{1, 2, 3, 4, 5}); // what the microphone recorded
        app.click("btn_end_record");
        app.click("toolbar_submit");
        app.settle();
        MomentEditRequest photo = sent;
        assertTrue(app.texts().contains("Ava painted the sea."));
        // localFiles holds the photo at index 0 and the recording at index 1, and each URL must
        // serve that file's bytes.
        assertServed(photo.pictureURLs, photo.localFiles.get(0).originalPath);
        assertServed(photo.audioAnnotationURL, photo.localFiles.get(1).originalPath);

        write("Lucas jumped in the puddle.", "Lucas");
        camera();
        // app.click returns the recorder screen the tap opened, which film reads the capture
        // request from.
        film(app.click("btn_video"));
        app.click("toolbar_submit");
        app.settle();
        // A moment with a filmed clip is sent with type "video".
        assertEquals("video", sent.momentType);
        assertServed(sent.videoURL, sent.localFiles.get(0).originalPath);
        assertTrue(app.texts().toString(), app.texts().contains("Lucas jumped in the puddle."));
    }

    /** The phone's camera app and media scanner. */
    private void camera() {
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Film";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // Reuses MomentEditTest's scanner for the MediaStore authority, so the app can turn the
        // clip's file into a content Uri.
        Robolectric.setupContentProvider(MomentEditTest.MediaScanner.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The camera app films a clip into the file the recorder screen asked for. */
    private void film(android.app.Activity recorder) throws Exception {
        // The recorder's next request for a result is the video capture, whose EXTRA_OUTPUT names
        // the file the camera must fill.
        Intent film = shadowOf(recorder).getNextStartedActivityForResult().intent;
        clip(((android.net.Uri) film.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // The result carries no data; the app finds the clip at the path it chose.
        shadowOf(recorder).receiveResult(film, android.app.Activity.RESULT_OK, null);
        app.settle();
    }

    /** A filmed clip: its bytes, and the size, length and frames the platform reads from it. */
    private static void clip(String clip) throws Exception {
        // Creates the parent folders, since the target path may not exist yet in the test file
        // system.
        new java.io.File(clip).getParentFile().mkdirs();
        Files.write(Paths.get(clip), new byte[]{9, 8, 7, 6});
        // Each row pairs a metadata key with its value: 40 by 30 pixels and 2000 ms; values are
        // stored as strings, as the retriever returns them.
        int[][] meta = {{android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 40}, {android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 30}, {android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, 2000}};
        for (int[] m : meta) ShadowMediaMetadataRetriever.addMetadata(clip, m[0], String.valueOf(m[1]));
        // Robolectric's retriever returns a frame only for a time registered exactly, so frames
        // are added at -1, which getFrameAtTime() without a time asks for, and at 0 and 1000000
        // microseconds.
        for (long t : new long[]{-1, 0, 1000000}) ShadowMediaMetadataRetriever.addFrame(clip, t, android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
    }

    /** A video picked from the gallery goes up with a frame of it as its thumbnail. */
    @Test
    public void galleryVideoIsUploadedWithItsCover() throws Exception {
        write("Zoe rolled the ball.", "Zoe");
        android.content.ContentValues row = new android.content.ContentValues();
        row.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "ball.mp4");
        android.content.ContentResolver resolver = context.getContentResolver();
        // Inserting into the video table returns the new row's Uri; querying its DATA column gives
        // the file path where the clip is then written.
        android.database.Cursor c = resolver.query(resolver.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row), new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null);
        c.moveToFirst();
        String video = c.getString(0);
        c.close();
        clip(video);
        app.click("btn_photo");
        menu().performItemClick(null, 1, 1); // Video library
        app.settle();
        DailyReportTest.pickPhoto(app);
        app.click("toolbar_submit");
        app.settle();
        assertEquals("video", sent.momentType);
        assertServed(sent.videoURL, video);
        // The thumbnail URL must serve the same bytes as the local thumbnail file the request
        // lists.
        assertServed(sent.videoThumbnailURL, sent.localFiles.get(0).thumbnailPath);
        assertTrue(app.texts().contains("Zoe rolled the ball."));
    }

    /** The feed's draft button films a quick video draft; on mobile data it waits in the draft list. Without a camera app nothing is filmed. */
    @Test
    public void quickVideoDraftWaitsInTheDraftList() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        app.click("moment_draft");
        // No capture app is registered yet, so the draft button shows this toast and leaves the
        // user on an empty draft list.
        assertEquals("No camera app is available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof MomentDraftActivity);
        assertTrue(app.texts().contains("No drafts waiting to upload"));
        camera();
        // With the camera registered, recording from the draft list films a clip that stays in the
        // list, as mobile data keeps it waiting.
        film(app.click("tv_draft_record"));
        app.settle();
        assertEquals(1, ((ListView) app.find("lv_draft")).getCount());
        // Deleting the only draft brings back the empty list text.
        app.click("btn_draft_delete");
        assertTrue(app.texts().contains("No drafts waiting to upload"));
    }
}
