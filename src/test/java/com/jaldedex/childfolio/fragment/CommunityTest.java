/*
 * Drives the community web page by loading jsbridge URLs into its WebView, the way the page asks
 * the app for something. The app's answer comes back as JavaScript, read through the shadow
 * WebView's last evaluated script and tagged with the callback id from the URL. Posting needs
 * getUserData first, then addNewPost opens the native post screen; submit is pressed on the group
 * picker and again on the post. The upload tests record the post request's body with an OkHttp
 * interceptor and collect the local files through CommunityPostEvent. They then download each
 * uploaded URL and compare its bytes with the local file.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.DailyReportTest;
import com.jaldedex.childfolio.activity.MomentEditTest;
import com.jaldedex.childfolio.event.CommunityPostEvent;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.activity.CommunityPostActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Community: a post written from the community page reaches the community post server and goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * JUnit makes a new instance per test, so each test has its own driver and its own files list.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void postReachesTheCommunity() {
        openCommunity();
        page("jsbridge://3/getUserData");
        page("jsbridge://4/addNewPost");
        assertTrue(app.current() instanceof CommunityPostActivity);
        app.type("et_caption", "Leaf printing today");
        app.click("rl_select_tags");
        app.type("et_add_tag", "art");
        // Adds the tag on the tag screen; tv_back returns to the post.
        app.click("tv_add_tag");
        app.click("tv_back");
        app.click("rl_select_groups");
        app.click("container");
        app.click("toolbar_submit");
        // After the picker's submit the post screen lists the tag and the chosen group.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("art", "Early Years Ideas")));
        // Earlier toasts are cleared so the check below can only see one shown by publishing.
        ShadowToast.reset();
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        // The published post is sent back to the page through JSBridge.receiveMessage with its
        // caption and the callback id of the request.
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("JSBridge.receiveMessage({bridgeName:'addNewPost'") && js.contains("Leaf printing today") && js.contains("callbackId:4"));
    }

    @Test
    public void submitNeedsAGroupAndSomeContent() {
        openCommunity();
        page("jsbridge://3/getUserData");
        page("jsbridge://4/addNewPost");
        app.click("toolbar_submit");
        // Groups are checked first: with none chosen the submit shows a dialog and posts nothing.
        assertEquals("Please select at least one group", dialogMessage());
        app.click("rl_select_groups");
        app.click("container");
        app.click("toolbar_submit");
        // With a group but no caption or media, the submit keeps the post screen and shows the
        // no-content dialog.
        assertTrue(app.click("toolbar_submit") instanceof CommunityPostActivity);
        assertEquals("Please write something to post", dialogMessage());
    }

    /** Before the page has asked for the community sign-up there is no community user: the server refuses the post. */
    @Test
    public void postWithoutCommunitySignUpIsRefused() {
        openCommunity();
        page("jsbridge://4/addNewPost");
        app.type("et_caption", "Leaf printing today");
        app.click("rl_select_groups");
        app.click("container");
        app.click("toolbar_submit");
        app.click("toolbar_submit");
        // No community user exists, so the server refuses: the app shows its network error toast
        // and sends nothing back, leaving no evaluated script.
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(web()).getLastEvaluatedJavascript());
    }

    /** The files the post screen hands to the upload service, and the post request it sends. */
    public final List<LocalImageHelper.LocalFile> files = new ArrayList<>();
    /**
     * Each request through the interceptor replaces this, so it holds the body of the last request
     * sent.
     */
    private String post;

    @Subscribe
    public void onEvent(CommunityPostEvent e) {
        // Files are appended in event order; the photo test reads the photo at 0 and the recording
        // at 1.
        files.addAll(e.mSelectedFiles);
    }

    /** The new post's screen, the community post server's requests read as they leave. */
    void writePost() {
        openCommunity();
        page("jsbridge://3/getUserData");
        page("jsbridge://4/addNewPost");
        // The interceptor copies the body into a buffer and then passes the request on unchanged.
        RetrofitCommunityPostUtils.getInstance(app.current()).addInterceptor(ch -> {
            okio.Buffer b = new okio.Buffer();
            // A request without a body still replaces post, with nothing read into it.
            if (ch.request().body() != null) ch.request().body().writeTo(b);
            post = b.readUtf8();
            return ch.proceed(ch.request());
        }).build();
    }

    /** Without a caption, to a group. */
    void publish() {
        app.click("rl_select_groups");
        app.click("container");
        app.click("toolbar_submit");
        // Registered only around the publishing tap, so files holds just the files of this post.
        EventBus.getDefault().register(this);
        app.click("toolbar_submit");
        EventBus.getDefault().unregister(this);
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
    }

    /** The post request carries the S3 address, which serves the local file back byte for byte. */
    void carries(String name, String url, String file) throws Exception {
        // The request JSON must hold the exact key and URL pair; on failure the message is the
        // whole body.
        assertTrue(post, post.contains("\"" + name + "\":\"" + url + "\""));
        // Downloading the uploaded object and comparing it with the local file shows the upload
        // kept every byte.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(file)), in.readAllBytes());
        }
    }

    /** A gallery photo and a recording: the picture, its thumbnail and the recording go to S3 and the created post carries their URLs. */
    @Test
    public void postWithAPhotoAndARecordingCarriesTheirUploads() throws Exception {
        writePost();
        // Puts a photo in the gallery; the first entry of the photo popup opens the picker that
        // pickPhoto uses.
        DailyReportTest.galleryPhoto();
        app.click("btn_photo");
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
        app.settle();
        DailyReportTest.pickPhoto(app);
        app.click("btn_record");
        File[] recorded = new File(CFConstant.RECORD_FULL_CACHE_PATH).listFiles();
        // The newest file in the record cache folder is taken as the recording and given the bytes
        // a microphone would have written.
        Files.write(recorded[recorded.length - 1].toPath(), "a song about leaves".getBytes()); // what the microphone heard
        publish();
        LocalImageHelper.LocalFile photo = files.get(0), audio = files.get(1);
        carries("pictureURL", photo.awsOriginalPath, photo.originalPath);
        carries("pictureThumbnailURL", photo.awsThumbnailPath, photo.thumbnailPath);
        // The recording's URL goes in an audios array holding that one entry.
        assertTrue(post, post.contains("\"audios\":[\"" + audio.awsOriginalPath + "\"]"));
        try (InputStream in = new URL(audio.awsOriginalPath).openStream()) {
            assertArrayEquals("a song about leaves".getBytes(), in.readAllBytes());
        }
    }

    /** A video from the camera: the video and the cover taken from it go to S3 and the created post carries their URLs. */
    @Test
    public void postWithARecordedVideoCarriesItsUploads() throws Exception {
        // Mounted storage, a media provider and a camera app registered for video capture let the
        // screen start the camera for a result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MomentEditTest.MediaScanner.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        writePost();
        Activity recorder = app.click("btn_video");
        // The capture intent names, through EXTRA_OUTPUT, the file the camera app should write.
        Intent shot = shadowOf(recorder).getNextStartedActivityForResult().intent;
        String path = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        Files.write(Paths.get(path), "a film of falling leaves".getBytes()); // what the camera app recorded
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        // Size and duration metadata describe the video.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The frame at 500000 microseconds is half of the 1000 millisecond duration and gives the
        // app a cover picture.
        ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Delivers the camera's OK result to the recorder screen, as the camera app would on a
        // device.
        shadowOf(recorder).receiveResult(shot, Activity.RESULT_OK, null);
        app.settle();
        publish();
        LocalImageHelper.LocalFile video = files.get(0);
        carries("videoURL", video.awsOriginalPath, path);
        carries("videoThumbnailURL", video.awsThumbnailPath, video.thumbnailPath);
    }

    /** The recording's placeholder goes with a deleted recording: nothing is left to post. */
    @Test
    public void aDeletedRecordingIsNoContent() {
        openCommunity();
        page("jsbridge://3/getUserData");
        page("jsbridge://4/addNewPost");
        app.click("btn_record");
        // Deleting the recording removes its placeholder, so with no caption the post has no
        // content left.
        app.click("btn_delete_record");
        app.click("rl_select_groups");
        app.click("container");
        app.click("toolbar_submit");
        app.click("toolbar_submit");
        assertEquals("Please write something to post", dialogMessage());
    }

    /** The page's comment bar: a voice comment is recorded, uploaded to S3 and its address handed to the page. */
    @Test
    public void voiceCommentReachesThePage() throws Exception {
        openCommunity();
        // showSendComment opens the native comment bar; its reply must carry callbackId:8.
        page("jsbridge://8/showSendComment");
        app.click("img_voice");
        app.click("btn_end_record");
        app.click("btn_post_record");
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        // The reply holds the uploaded recording's https URL, ending in .m4a.
        assertTrue(js, js.startsWith("JSBridge.receiveMessage({bridgeName:'showSendComment',data:{\"audioUrl\":\"https://") && js.endsWith(".m4a\"},callbackId:8})"));
        // Split on double quotes, piece 0 is the prefix, 1 is audioUrl, 2 the colon and 3 the URL;
        // opening it shows the upload exists.
        new URL(js.split("\"")[3]).openStream().close();
    }

    static String dialogMessage() {
        // Reads the message text of the dialog shown last.
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    void openCommunity() {
        app.signInAsTeacher("btn_international");
        // The Community tab is opened from the signed-in teacher's home.
        app.click("Community");
    }

    /** What the community page does: it asks the app for something by loading a bridge URL. */
    void page(String url) {
        // Loads the URL into the WebView the driver knows as community, as the page's script
        // would.
        app.page("community", url);
    }

    WebView web() {
        return app.web("community");
    }
}
