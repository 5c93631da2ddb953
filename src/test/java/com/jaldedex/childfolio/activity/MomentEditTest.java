/*
 * Robolectric tests for creating and editing moments, driven through AppDriver against
 * BackendStandIn on a simulated connected network with external storage reported as mounted. A
 * test writes a caption, picks a child, may add a photo from a simulated camera app, and submits.
 * The MomentUploadingEvent posted on EventBus is captured into sent, so assertions can check the
 * request's fields and fetch uploaded files back by URL to compare bytes. Tests register on
 * EventBus before the submit and unregister after settling. Helpers tap views inside dialogs, open
 * the Beans moment's detail menu, and read alert messages.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.server.BackendStandIn;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** A new moment is queued, its photo goes to S3, the moment is created and shows in the feed. */
@RunWith(RobolectricTestRunner.class)
public class MomentEditTest {
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Wi-Fi by default; onMobileDataMomentsWaitInTheUploadList switches to mobile data to
        // reach the path where moments wait.
        network(ConnectivityManager.TYPE_WIFI);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        app.signInAsTeacher("btn_international");
        app.settle();
    }

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset(); // the moments added here would push the seeded ones off later tests' screens
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the connection ConnectivityManager reports with a connected one of the given
        // type; tests call it again to change type mid-test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }


    /**
     * Starts a new moment from the feed: the caption step, then the student picker, where the
     * child is tapped by its shown name; the screen stays on the edit flow for further steps.
     */
    private void write(String caption, String child) {
        app.click("toolbar_add");
        app.click("et_caption");
        app.type("et_caption", caption);
        // This submit only ends the caption step; in the tests the request is sent by a later
        // toolbar_submit.
        app.click("toolbar_submit");
        app.settle();
        app.click("tv_add_moment_students");
        app.click(child);
        app.click("btn_ok");
    }

    /** The phone's media scanner, which the platform asks for a content address of a file handed to the camera. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // Answers any method by wrapping the path passed in arg as a file Uri under
            // EXTRA_STREAM; the method name and extras are ignored, and every other operation
            // returns null or 0.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }
    }

    /** The phone's camera app takes the shot: a picture written where the app asked. */
    private void takePhoto() throws Exception {
        // Registered under the MediaStore authority, so the app's calls to that authority reach
        // MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Shoot";
        // Makes ACTION_IMAGE_CAPTURE resolve to an activity, so the app has a camera app to start.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity edit = app.current();
        app.click("btn_camera");
        Activity take = app.current();
        Intent back = null, shot = null; // the newest first: the camera app, then the camera screen
        // Drains the queue of activities the edit screen started for a result: the capture intent
        // is kept as shot, and the first other intent as back, the request whose result carries
        // the photo to the edit screen.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(edit).getNextStartedActivityForResult()) != null; )
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) shot = r.intent; else if (back == null) back = r.intent;
        // The app chose the output file through EXTRA_OUTPUT; a real 40x30 JPEG at quality 90 is
        // written there before any result is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's result goes first to the screen opened by btn_camera, which then sets its
        // own result intent.
        shadowOf(take).receiveResult(shot, Activity.RESULT_OK, null);
        // the system hands the result over in a parcel, as a copy
        android.os.Parcel p = android.os.Parcel.obtain();
        shadowOf(take).getResultIntent().writeToParcel(p, 0);
        // Rewinds the parcel to its start; without this, reading would begin where writing ended
        // and find no data.
        p.setDataPosition(0);
        // Hands the copied result to the edit screen as the answer to the back request, so its
        // result handler matches the request code.
        shadowOf(edit).receiveResult(back, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(p));
        app.settle();
    }

    /** The request the upload service sends, as it tells the upload list. */
    public MomentEditRequest sent;

    @Subscribe
    public void onEvent(MomentUploadingEvent e) {
        // With EventBus's default posting thread mode this runs on the thread that posted the
        // event.
        sent = e.request;
    }

    @Test
    public void newMomentWithPhotoUploadsAndShowsInTheFeed() throws Exception {
        EventBus.getDefault().register(this);
        write("Ava built a tower of ten blocks.", "Ava");
        takePhoto();
        app.click("tv_time"); // the publish date: 1 December
        android.widget.PopupWindow when = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.DatePicker) when.getContentView().findViewById(com.jaldedex.childfolio.R.id.dp)).updateDate(2026, 11, 1);
        when.dismiss();
        app.click("toolbar_submit");
        app.settle();
        EventBus.getDefault().unregister(this);
        // The actual published time is the failure message.
        assertTrue(sent.publishedTime, sent.publishedTime.startsWith("2026-12-01T"));
        assertTrue(app.texts().toString(), app.texts().contains("Ava built a tower of ten blocks."));
        // Downloads the picture from the URL in the request and compares it byte for byte with the
        // local original, so the upload must have stored exactly the photo file.
        try (InputStream in = new URL(sent.pictureURLs).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(sent.localFiles.get(0).originalPath)), in.readAllBytes());
        }
    }

    @Test
    public void emptyMomentIsRefusedAndLeavingAWrittenOneAsksFirst() {
        app.click("toolbar_add");
        // Submitting with neither caption nor media is refused with an alert.
        app.click("toolbar_submit");
        assertEquals("Please add a caption or media", message());
        dialog().dismiss();
        app.click("et_caption");
        app.type("et_caption", "Free play outside.");
        app.click("toolbar_submit");
        // Leaving after text was written asks first; the negative button keeps the user on the
        // edit screen.
        app.click("toolbar_close");
        assertEquals("Leave without saving this moment?", message());
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertTrue(app.current() instanceof MomentEditActivity);
        // The refused moment was never queued, so the cached edit requests read back as null.
        assertEquals(null, CacheUtils.getAllMomentEditRequest());
    }

    /** On mobile data moments wait (the user saves them for later); the upload list deletes one and uploads the other. */
    @Test
    public void onMobileDataMomentsWaitInTheUploadList() {
        network(ConnectivityManager.TYPE_MOBILE);
        write("Zoe painted a sun.", "Zoe");
        app.click("toolbar_submit");
        // Item 1 of the mobile data prompt, which saves the moment for later, so it does not reach
        // the feed.
        dialog().getListView().performItemClick(null, 1, 1);
        app.settle();
        write("Lucas sang a song.", "Lucas");
        app.click("toolbar_submit");
        app.settle();
        assertFalse(app.texts().contains("Zoe painted a sun."));
        app.click("toolbar_upload");
        // Both moments written on mobile data are listed as waiting.
        assertEquals(2, ((RecyclerView) app.find("rv_main")).getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Lucas sang a song.", "Waiting")));
        app.click("btn_delete");
        assertEquals(1, ((RecyclerView) app.find("rv_main")).getAdapter().getItemCount());
        assertTrue(app.texts().contains("Zoe painted a sun."));
        // Uploading the remaining moment now puts it in the feed, while the deleted one never
        // shows there.
        app.click("tv_upload_now");
        app.click("toolbar_back");
        assertTrue(app.texts().toString(), app.texts().contains("Zoe painted a sun."));
        assertFalse(app.texts().contains("Lucas sang a song."));
    }

    /** Taps the view showing that text (or the id) in a shown dialog, as AppDriver.click does on a screen. */
    private void tapInDialog(String idOrText) {
        java.util.List<android.view.View> all = new java.util.ArrayList<>();
        // Starts from the decor view of each still-showing dialog; children are appended while
        // iterating, giving a breadth-first walk over all their views.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) all.add(d.getWindow().getDecorView());
        // getIdentifier returns 0 when no id has that name, and the id != 0 test below then keeps
        // plain text from matching by id.
        int id = context.getResources().getIdentifier(idOrText, "id", context.getPackageName());
        for (int i = 0; i < all.size(); i++) {
            android.view.View v = all.get(i);
            // For example "Developing" is not an id name, so only a shown TextView reading exactly
            // "Developing" matches, while "tv_submit" matches the view with that id.
            if (v.isShown() && (v.getId() == id && id != 0 || v instanceof TextView && idOrText.equals(((TextView) v).getText().toString()))) {
                // Climbs from the matched view to the nearest clickable one, since a label inside
                // a row or button is often not clickable itself.
                for (; !v.isClickable(); v = (android.view.View) v.getParent())
                    if (v.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                        int at = list.getPositionForView(v);
                        list.performItemClick(v, at, list.getItemIdAtPosition(at));
                        app.settle();
                        return;
                    }
                v.performClick();
                app.settle();
                return;
            }
            if (v instanceof android.view.ViewGroup) for (int j = 0; j < ((android.view.ViewGroup) v).getChildCount(); j++) all.add(((android.view.ViewGroup) v).getChildAt(j));
        }
        throw new AssertionError("no " + idOrText + " in the dialogs ");
    }

    /** Edit from the detail: a new caption, a tag and a rating for Ava are sent (the caption's emoji encoded); the feed shows the caption the stand-in stored. */
    @Test
    public void editingAMomentSendsCaptionTagAndRating() throws Exception {
        beansMenu(0); // Edit
        app.click("et_caption");
        // The caption ends with a character written as a UTF-16 surrogate pair, to check how
        // characters beyond 16 bits are sent.
        app.type("et_caption", "Ava and Zoe planted beans \uD83C\uDF31");
        app.click("toolbar_submit");
        app.settle();
        app.click("tv_add_moment_skills");
        app.click("rl_add_skills_btn");
        // The skill is tapped by the text it shows in the skill list.
        app.click("SE1:Manages feelings and behavior");
        app.click("toolbar_submit");
        app.click("ll_rating_child_container");
        // In the rating dialog the level is picked by its text, then confirmed by the submit
        // view's id.
        tapInDialog("Developing");
        tapInDialog("tv_submit");
        app.click("toolbar_done");
        app.click("tv_add_moment_tags");
        tapInDialog("Learning Areas(2)");
        tapInDialog("Block corner");
        tapInDialog("btn_ok");
        EventBus.getDefault().register(this);
        app.click("toolbar_submit");
        app.settle();
        EventBus.getDefault().unregister(this);
        assertTrue(app.texts().toString(), app.texts().contains("Ava and Zoe planted beans \uD83C\uDF31"));
        assertEquals("Ava and Zoe planted beans \\ud83c\\udf31", sent.momentCaption);
        // Only the first rating is checked; its skill id and rating guide id are joined with a
        // space to compare both in one assertion.
        assertEquals("6201 6402", sent.momentSkillRating.get(0).skillID + " " + sent.momentSkillRating.get(0).ratingGuideID);
        // Copying into a TreeSet sorts and drops duplicates, so the order in which tag ids were
        // sent does not matter.
        assertEquals(Arrays.asList("6701", "6702"), new java.util.ArrayList<>(new java.util.TreeSet<>(sent.tagId)));
    }

    /** On the skill list a skill tapped twice is no longer selected; a child tapped then stays unrated. */
    @Test
    public void aChildTappedAfterDeselectingTheSkillStaysUnrated() {
        beansMenu(1); // Assess skills
        app.click("rl_add_skills_btn");
        app.click("SE1:Manages feelings and behavior");
        // A second tap on the same skill deselects it.
        app.click("SE1:Manages feelings and behavior");
        app.click("ll_rating_child_container");
        // With no skill selected, tapping the child shows "All ratings" as its rating value.
        assertEquals("All ratings", ((TextView) app.find("tv_rating_value")).getText().toString());
    }

    @Test
    public void aMomentSubmittedAfterARefusedDraftIsNotADraft() {
        app.click("toolbar_add");
        // Saving a draft with nothing written brings up a dialog, dismissed here; the moment
        // written afterwards and submitted must not be sent as a draft.
        app.click("toolbar_draft");
        dialog().dismiss();
        app.type("et_caption", "Zoe painted a sun.");
        app.click("tv_add_moment_students");
        app.click("Zoe");
        app.click("btn_ok");
        EventBus.getDefault().register(this);
        app.click("toolbar_submit");
        app.settle();
        EventBus.getDefault().unregister(this);
        assertFalse(sent.isDraft);
    }

    @Test
    public void aClearedPrivateNoteIsNotSent() {
        beansMenu(0); // Edit
        app.click("rl_private_note");
        // Typing an empty string clears the saved note; the request must then carry an empty note.
        app.type("tv_moment_private_note", "");
        app.click("toolbar_done");
        EventBus.getDefault().register(this);
        app.click("toolbar_submit");
        app.settle();
        EventBus.getDefault().unregister(this);
        assertEquals("", sent.privateNote);
    }

    /** Tapping a child on the skill step before any skill is picked asks for a skill first. */
    @Test
    public void ratingWithoutASkillAsksForOne() {
        beansMenu(1); // Assess skills
        app.click("ll_rating_child_container");
        assertEquals("Please select a skill", message());
    }

    /** Opens the Beans moment and picks that entry of its detail menu. */
    private void beansMenu(int entry) {
        // Opens the detail from the feed; entry counts rows of the popup from the top, and the
        // callers use 0 for Edit and 1 for Assess skills.
        app.click(MomentDetailTest.BEANS);
        app.click("btn_more");
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.jaldedex.childfolio.R.id.lv_popup_list);
        // As in MomentDetailTest.menu, the row view is passed as null.
        menu.performItemClick(null, entry, entry);
        app.settle();
    }

    private AlertDialog dialog() {
        AlertDialog last = null;
        // Keeps overwriting, so the last showing AlertDialog in shown order is returned, and null
        // when none is showing.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) last = (AlertDialog) d;
        return last;
    }

    private String message() {
        // Reads the alert's message view; with no alert showing, dialog() returns null and this
        // throws a NullPointerException.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

}
