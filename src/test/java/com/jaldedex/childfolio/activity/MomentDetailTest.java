/*
 * Robolectric tests that drive the moment detail screen through AppDriver against BackendStandIn.
 * The @Before step signs in as a teacher and taps the Beans moment in the feed, so every test
 * starts on its detail. The @After step closes the app and resets the backend, so a like, comment
 * or deletion made here cannot reach the next test. Static helpers find shown dialogs and their
 * visible texts. Instance helpers tap popup menu entries, post comments, and reopen a moment by id
 * with only the extras a notification would carry.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.MediaHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import standin.server.BackendStandIn;

/** The moment detail from the feed and by id (as a notification opens it), its like, comments and menu. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {
    /**
     * Feed caption of the moment opened before each test; MomentEditTest reuses it to open the
     * same moment.
     */
    static final String BEANS = "Ava and Zoe planted bean seeds and watered them.";

    private final AppDriver app = new AppDriver();

    @Before
    public void openFromTheFeed() {
        app.signInAsTeacher("btn_international");
        app.click(BEANS);
    }

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    /** The shown dialog holding that view. */
    static Dialog dialogWith(int id) {
        // Robolectric keeps every dialog ever shown, so a dismissed one with the same layout is
        // skipped by the isShowing check; the first match in shown order wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog");
    }

    /** The texts a dialog shows. */
    static java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // EditText extends TextView, so typed input is collected too; isShown checks ancestors, so
        // text inside a hidden parent is left out.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        // Depth-first over the children, so texts come back in layout order.
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Taps the detail's menu entry (the bottom popup). */
    void menu(String entry) {
        app.click("btn_more");
        ListView list = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        int at = -1;
        // There is no break, so with two rows of the same text the last is tapped; at stays -1
        // when none matches and the assertion fails.
        for (int i = 0; i < list.getCount(); i++) if (entry.equals(list.getItemAtPosition(i))) at = i;
        assertTrue("no menu entry " + entry, at >= 0);
        // The row view is passed as null; only the position and id reach the item click listener.
        list.performItemClick(null, at, at);
        app.settle();
    }

    /** Opens the moment by id as a notification of it does. */
    void openById(String momentId) {
        ClassForMenu rainbows = new ClassForMenu();
        rainbows.classId = "4002";
        // The intent carries only the class and the moment id, with no moment object as the feed
        // would pass.
        app.start(new Intent(RuntimeEnvironment.getApplication(), MomentDetailActivity.class).putExtra("class", rainbows).putExtra("momentId", momentId));
    }

    void comment(String text) {
        app.click("btn_comment");
        Dialog d = dialogWith(R.id.et_comment);
        ((EditText) d.findViewById(R.id.et_comment)).setText(text);
        // Sending leaves the comment dialog open, which is why likeAndCommentShowAgainWhenReopened
        // closes it by hand.
        d.findViewById(R.id.tv_comment_send).performClick();
        app.settle();
    }

    @Test
    public void likeAndCommentShowAgainWhenReopened() {
        app.click("btn_like");
        comment("They can't wait to see the sprouts.");
        // Both the comment dialog and the detail are left, so the reopened detail is a new
        // activity rather than the screen that made the changes.
        dialogWith(R.id.et_comment).findViewById(R.id.btn_close).performClick();
        app.click("toolbar_close");
        openById("8003");
        // One like and one comment were made, and the reset after each test keeps earlier tests'
        // likes out, so both counts read exactly "1".
        assertEquals("1", ((TextView) app.find("tv_like_num")).getText().toString());
        assertEquals("1", ((TextView) app.find("tv_comment_num")).getText().toString());
        app.click("btn_comment");
        assertTrue(texts(dialogWith(R.id.et_comment).getWindow().getDecorView()).contains("They can't wait to see the sprouts."));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        // Two spaces: input made only of whitespace counts as empty.
        comment("  ");
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogWith(R.id.et_comment).findViewById(R.id.tv_comment_empty).isShown());
    }

    @Test
    public void saveAsPdfShowsTheMadePdf() {
        menu("Save as PDF");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.current() instanceof MomentDetailActivity);
    }

    @Test
    public void deleteTakesTheMomentAway() {
        menu("Delete");
        // button1 is the positive button of the confirmation alert.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        app.settle();
        assertFalse(app.current() instanceof MomentDetailActivity);
        assertFalse(app.texts().contains(BEANS));
        openById("8003");
        // Reopening the deleted moment by id shows an alert whose message says the moment is gone,
        // instead of a detail.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("no longer exists"));
    }

    @Test
    public void sharingTagsPhotoAndPrivateNote() {
        // After this choice and a reopen, the menu offers "Not Shared with parents", so the
        // sharing state was stored and read back.
        menu("Shared with parents");
        app.click("toolbar_close");
        openById("8003");
        menu("Not Shared with parents");
        menu("Tags");
        assertTrue(texts(dialogWith(R.id.elv_select_tag).getWindow().getDecorView()).contains("Learning Areas(2)"));
        dialogWith(R.id.elv_select_tag).findViewById(R.id.btn_close).performClick();
        app.click("btn_private_note");
        assertTrue(app.texts().contains("Zoe asked to water them again tomorrow."));
        app.click("toolbar_back");
        app.click("sv_big_image");
        assertTrue(app.current() instanceof PhotoGalleryActivity);
    }

    @Test
    public void videoAndAudioPlay() {
        // Robolectric's media player rejects a data source that was not registered beforehand;
        // each file gets a 3600000 ms duration and no preparation delay.
        for (String media : new String[]{"song.mp4", "song.m4a"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://us-server.example/media/" + media), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        openById("8005");
        app.click("btn_play");
        // MediaHelper is fetched by getInstance for the current activity, and it is this instance
        // that reports the audio playing.
        assertTrue(MediaHelper.getInstance(app.current()).isPlaying());
        app.click("video_player");
        assertEquals("https://us-server.example/media/song.mp4", org.robolectric.Shadows.shadowOf((VideoView) app.find("vv_video_play")).getVideoPath());
    }
}
