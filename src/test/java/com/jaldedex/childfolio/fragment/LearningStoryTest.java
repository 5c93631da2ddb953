package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;
import com.jaldedex.childfolio.activity.AddStoryActivity;
import com.jaldedex.childfolio.activity.MomentAddStudentListActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Learning stories: the stories page of the moments screen opens a story, whose page asks for its students. */
@RunWith(RobolectricTestRunner.class)
public class LearningStoryTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void storyPageGetsItsStudents() {
        openStories();
        page("jsbridge://3/openNewWindow?url=addStory.html?id=8501");
        assertTrue(app.current() instanceof StoryWebActivity);
        page("jsbridge://4/getStoryId?StoryId=8501");
        page("jsbridge://5/getStudents");
        assertTrue(app.current() instanceof MomentAddStudentListActivity);
        app.click("Noah");
        assertTrue(app.click("btn_ok") instanceof StoryWebActivity);
        String js = shadowOf(web()).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("{bridgeName:'getStudents',data:{\\\"childId\\\":[\\\"5001\\\",\\\"5002\\\"]},callbackId:5}"));
    }

    /** From the moments feed: a story must be chosen, a new one needs a title; a new story is listed first next time. */
    @Test
    public void momentsGoIntoANewOrAnExistingStory() {
        signIn();
        app.click("toolbar_home");
        app.click("Sunflowers");
        app.click("filter");
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) if (d.findViewById(R.id.sv_shared) != null) {
            ((SwitchGroupView) d.findViewById(R.id.sv_shared)).mCenter.performClick();
            app.settle();
            d.findViewById(R.id.btn_ok).performClick();
        }
        app.settle();
        assertTrue(app.click("add_story") instanceof AddStoryActivity);
        assertTrue(app.texts().contains("Building towers"));
        app.click("toolbar_submit");
        assertEquals("Please select a story", CommunityTest.dialogMessage());
        app.click("first_header");
        app.click("toolbar_submit");
        assertEquals("Please select a story", CommunityTest.dialogMessage());
        app.type("ed_title", "Tidy-up week");
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
        app.click("add_story");
        assertTrue(app.texts().contains("Tidy-up week"));
        app.click("layout_story");
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
    }

    /** On the stories page the add button opens the story editor page; a story the server does not have shows its message. */
    @Test
    public void addOnTheStoriesPageOpensTheStoryEditor() {
        openStories();
        assertTrue(app.click("toolbar_add") instanceof StoryWebActivity);
        page("jsbridge://4/getStoryId?StoryId=9999");
        assertEquals("Story not found", ShadowToast.getTextOfLatestToast());
    }

    void openStories() {
        signIn();
        app.click("toolbar_home");
        app.click("Sunflowers");
        app.click("select_type");
        tap("story");
    }

    void signIn() {
        app.signInAsTeacher("btn_international");
    }

    /** Taps a view of the latest dialog. */
    static void tap(String id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName())).performClick();
    }

    /** What the story page does: it asks the app for something by loading a bridge URL. */
    void page(String url) {
        app.page("learningstory", url);
    }

    WebView web() {
        return app.web("learningstory");
    }
}
