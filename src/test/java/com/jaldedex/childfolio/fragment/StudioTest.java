/*
 * Robolectric tests that run the whole app through AppDriver as a signed-in teacher and play the
 * studio web page by loading jsbridge URLs into the WebView registered as learningstudio. A test
 * signs in on a server chosen by its button, opens a studio window and asks for a moment. It then
 * steps through screens by clicking views by id or by text, and checks the activity in front, the
 * latest toast or dialog, and the request the app cached or sent. The request being uploaded is
 * caught by registering the test itself on the default EventBus, whose uploading method stores it
 * in sent. After every test the app is closed and the backend data goes back to its seed.
 */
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
import android.widget.TextView;

import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.sutdiomoment.MomentIndividualizedActivity;
import com.jaldedex.childfolio.sutdiomoment.WriteIndividualizedNoteActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;

import standin.server.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Studio: a studio activity page posts a moment for a class picked from the studio service. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {

    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * driver, closed in leaveTheApp.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset(); // a moment added here would top the feed in later tests
    }

    @Test
    public void studioMomentIsSubmitted() {
        openStudio();
        page("jsbridge://1/openNewWindow?url=/activity/9001&title=Shadow%20play");
        assertTrue(app.current() instanceof StudioNewWindowActivity);
        // Asks for a moment on studio activity 9001; the class picker that opens lists the site
        // and its classes as texts.
        page("jsbridge://2/postMoment?masterId=9001");
        assertTrue(app.texts().containsAll(Arrays.asList("Sunny Hill Main Site", "Sunflowers", "Rainbows")));
        // Submitting before a class is picked only shows a toast and leaves the picker in front.
        app.click("toolbar_submit");
        assertEquals("Please choose a class", ShadowToast.getTextOfLatestToast());
        app.click("Sunflowers");
        // click returns the activity in front after the click; with a class picked, submit opens
        // the moment form prefilled with the activity's prompt.
        assertTrue(app.click("toolbar_submit") instanceof MomentEditActivity);
        assertTrue(app.texts().contains("What did the children notice about their shadows?"));
        app.click("toolbar_submit");
        // Submitting the form opens an AlertDialog with a list of choices; performItemClick with
        // position 1 and id 1 picks its second entry.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, 1, 1);
        // settle runs the pending work and returns the activity in front: the form has closed back
        // to the studio window.
        assertTrue(app.settle() instanceof StudioNewWindowActivity);
        assertEquals("The moment is uploading", ShadowToast.getTextOfLatestToast());
        // The first cached edit request is the one just queued; its fields are joined into one
        // string so a single assertion checks master id 9001, class id 4001 and the caption
        // together and prints all three on failure.
        MomentEditRequest sent = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("9001 4001 What did the children notice about their shadows?", sent.MasterId + " " + sent.classId + " " + sent.momentCaption);
    }

    /** On the China server the page is told the shprod environment; a studio window closes when its page asks. */
    @Test
    public void pageGetsTheUserAndClosesItsWindow() {
        openStudio();
        page("jsbridge://7/getUser");
        // The app answers a bridge call by running JavaScript in the same WebView, so the last
        // script evaluated there holds the reply.
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        // The script is the assertion message, so a failure prints it whole; callbackId:7 must
        // match the first segment of the getUser URL.
        assertTrue(js, js.contains("bridgeName:'getUser'") && js.contains("shprod") && js.contains("\"user_id\":\"3001\"") && js.contains("callbackId:7"));
        // A window opened with visible=0 is still a StudioNewWindowActivity, and closeWindow from
        // its page brings back the teacher home.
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
        // The prompt of activity 9001 must not show in this form.
        assertFalse(app.texts().contains("What did the children notice about their shadows?"));
    }

    /** The studio tab is only on the non-US server. */
    @Test
    public void internationalServerHasNoStudioTab() {
        // The button id picks the server at sign-in; on this one the home opens on the moments
        // feed, whose seeded entry shows at once.
        signIn("btn_international");
        assertFalse(app.texts().contains("Studio"));
        assertTrue(app.texts().contains("Ava and Zoe planted bean seeds and watered them."));
    }

    /** On the other server the home starts on Studio; the Moments tab loads the class's feed when first shown. */
    @Test
    public void momentsTabShownAfterStudioLoadsTheFeed() {
        openStudio();
        app.click("Moments");
        assertTrue(app.texts().contains("Ava and Zoe planted bean seeds and watered them."));
    }

    /** A studio moment: Mia rated on SE1 with the guide's description as her note, the note rewritten; both are uploaded. */
    @Test
    public void studioMomentKeepsRatingsAndPersonalNotes() {
        // Makes the connectivity manager report a connected Wi-Fi network; with it the final
        // submit uploads, and the cache query afterwards returns null instead of a queued request.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        openStudio();
        page("jsbridge://1/openNewWindow?url=/activity/9001&title=Shadow%20play");
        page("jsbridge://2/postMoment?masterId=9001");
        app.click("Sunflowers");
        app.click("toolbar_submit");
        // One child is added through the student picker, then the skills screen opens and a skill
        // is picked, which gives that child a rating row.
        app.click("tv_add_moment_students");
        app.click("Mia");
        app.click("btn_ok");
        app.click("tv_add_moment_skills");
        app.click("SE1");
        ListView kids = (ListView) app.find("rv_stu"); // the screen leaves the list no height: its row is tapped as drawn
        // The first row is built through the adapter and its rating container clicked directly;
        // this opens the dialog of rating guides for that child.
        kids.getAdapter().getView(0, null, kids).findViewById(R.id.ll_rating_child_container).performClick();
        app.settle();
        Dialog guides = ShadowDialog.getLatestDialog();
        // Child 0 of the guide list is the first guide; clicking it and then its tv_des_use takes
        // the guide's description as the child's note, which the texts checked later show, and
        // tv_submit saves the rating.
        View beginning = ((ViewGroup) guides.findViewById(R.id.lv_skill_detail_list)).getChildAt(0);
        beginning.performClick();
        app.settle();
        beginning.findViewById(R.id.tv_des_use).performClick();
        guides.findViewById(R.id.tv_submit).performClick();
        assertTrue(app.click("toolbar_done") instanceof MomentIndividualizedActivity);
        // subList(2, 4) takes the third and fourth texts on the screen: the child's tag and the
        // note taken from the guide.
        assertEquals(Arrays.asList("@Mia Lopez", "Needs an adult to calm down"), app.texts().subList(2, 4));
        assertTrue(app.click("Needs an adult to calm down") instanceof WriteIndividualizedNoteActivity);
        // The typed note has spaces at both ends; the checks after it expect it without them, both
        // on screen and in the uploaded PersonalNote.
        app.type("et_caption", " Mia took deep breaths ");
        app.click("toolbar_submit");
        assertTrue(app.texts().contains("Mia took deep breaths"));
        // The first submit saved the note back to the individualized screen; this one returns to
        // the moment form.
        assertTrue(app.click("toolbar_submit") instanceof MomentEditActivity);
        // The test listens on the default, process-wide EventBus only around the final submit, so
        // sent holds that upload's request and the bus stops calling this instance afterwards.
        EventBus.getDefault().register(this);
        app.click("toolbar_submit");
        EventBus.getDefault().unregister(this);
        assertEquals(null, CacheUtils.getAllMomentEditRequest()); // uploaded
        RatingGuideEntry rating = sent.momentSkillRating.get(0);
        // childId prints as [5001], one child; the rating carries the same child, skill 6201 and
        // guide 6401.
        assertEquals("9001 [5001] 5001 6201 6401", sent.MasterId + " " + sent.childId + " " + rating.childID + " " + rating.skillID + " " + rating.ratingGuideID);
        assertEquals("5001 Mia took deep breaths", sent.PersonalNote.get(0).ChildId + " " + sent.PersonalNote.get(0).Notes);
    }

    /** Skills are rated per child: without a student the skills screen does not open. */
    @Test
    public void skillsNeedAStudentFirst() {
        openStudio();
        page("jsbridge://1/openNewWindow?url=/activity/9001&title=Shadow%20play");
        page("jsbridge://2/postMoment?masterId=9001");
        app.click("Sunflowers");
        app.click("toolbar_submit");
        app.click("tv_add_moment_skills");
        // Asking for skills with no student shows a dialog whose android.R.id.message text gives
        // the reason, and the skills count stays 0.
        assertEquals("Please select at least one student", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.texts().contains("Skills (0)"));
    }

    /**
     * Null until a MomentUploadingEvent arrives while the test is registered; set only by
     * uploading.
     */
    private MomentEditRequest sent;

    /**
     * EventBus calls this for each MomentUploadingEvent posted while the test is registered; the
     * last event's request wins.
     */
    @Subscribe
    public void uploading(MomentUploadingEvent e) {
        sent = e.request;
    }

    void openStudio() {
        // The btn_china server is the one whose home opens on the Studio tab.
        signIn("btn_china");
    }

    void signIn(String server) {
        app.signInAsTeacher(server);
    }

    /** What the studio page does: it asks the app for something by loading a bridge URL. */
    void page(String url) {
        // learningstudio names the WebView the URL is loaded into; web() reads the same one.
        app.page("learningstudio", url);
    }

    WebView web() {
        return app.web("learningstudio");
    }
}
