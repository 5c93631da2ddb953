/*
 * Opens the Sunflowers class report from the class menu in @Before, then reads a child's summary
 * rows by position in app.texts(). For each skill row, the label is followed by its moment count,
 * its summary rating and its final-rating slot. The tests also set final ratings through a popup
 * list, reopen the child to check that those ratings were kept, and open the moments behind a
 * count. @Config sets a 1000dp screen height, which affects how many rows are laid out at once.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The class report from the class menu, a child's summary computed from the ratings, its moments and final rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ReportTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void openSunflowersReport() {
        app.signInAsTeacher("btn_international");
        app.click("toolbar_home");
        app.click("Sunflowers");
        app.click("toolbar_home");
        app.click("ll_main_menu_report");
    }

    @After
    public void leaveTheApp() {
        app.close();
    }

    @Test
    public void classReportThenAChildSummaryFromTheRatings() {
        List<String> t = app.texts();
        // The failure message prints the full text list, so it is easy to see which label is
        // missing.
        assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("Skill summary(4)", "Mia Lopez", "Noah Kim", "SE2: Plays with other children")));
        app.click("Mia Lopez");
        t = app.texts();
        // Mia has one rating, "Developing" on SE2 (moment 8001); SE1 has none
        int se2 = t.indexOf("SE2: Plays with other children");
        // For SE2 the three texts after the label are count 1, summary Developing, and "Add
        // rating", which fills the final-rating slot while it is empty.
        assertEquals(t.toString(), java.util.Arrays.asList("1", "Developing", "Add rating"), t.subList(se2 + 1, se2 + 4));
        // SE1 has no ratings, so its count reads 0 and its summary reads N/A.
        assertEquals(java.util.Arrays.asList("0", "N/A"), t.subList(t.indexOf("SE1: Manages feelings and behavior") + 1, t.indexOf("SE1: Manages feelings and behavior") + 3));
    }

    @Test
    public void momentCountOpensTheChildsMomentsOfThatSkill() {
        app.click("Emma Patel");
        app.click("LL1: Listens and understands");
        // The text right after the skill label is the moment count. Clicking it opens that child's
        // moments for this skill only.
        app.click(app.texts().get(app.texts().indexOf("LL1: Listens and understands") + 1));
        assertTrue(app.texts().toString(), app.texts().contains("Emma followed the three-step tidy-up song without any reminders."));
        // A moment of the class that is not Emma's for this skill must not be listed.
        assertFalse(app.texts().contains("Mia and Noah built a tower of twelve blocks and counted the floors together."));
    }

    @Test
    public void finalRatingIsKeptByTheStandIn() {
        app.click("Noah Kim");
        // SE2, rated Secure in moment 8001, gets the final rating Beginning
        ((android.view.View) app.find("Secure").getParent()).findViewById(R.id.tv_final_rating).performClick();
        app.settle();
        // The final-rating choices come in the latest popup window's lv_popup_list.
        ListView guides = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        guides.performItemClick(null, 1, 1); // "-" comes first, then Beginning
        app.settle();
        assertTrue(app.texts().contains("Beginning"));
        // Going back and reopening Noah's summary reloads it, so Beginning must come from the
        // saved rating.
        app.current().onBackPressed();
        app.settle();
        app.click("Noah Kim");
        assertTrue(app.texts().toString(), app.texts().contains("Beginning"));
    }

    @Test
    public void finalRatingOfASkillWithNoSummaryIsClearedAndKept() {
        app.click("Mia Lopez");
        // Choosing "-" first clears the slot, and then Beginning is set on a skill that has no
        // summary.
        pickFinalRating("SE1: Manages feelings and behavior", 0); // "-"
        pickFinalRating("SE1: Manages feelings and behavior", 1); // Beginning
        app.current().onBackPressed();
        app.settle();
        app.click("Mia Lopez");
        List<String> t = app.texts();
        // The label index plus 3 is the final-rating slot. In the first test the same slot read
        // "Add rating" before any rating was set.
        assertEquals(t.toString(), "Beginning", t.get(t.indexOf("SE1: Manages feelings and behavior") + 3));
    }

    /**
     * The final-rating view sits in the same parent as the skill label. Position 0 is "-", and the
     * ratings follow in list order.
     */
    private void pickFinalRating(String skill, int position) {
        ((android.view.View) app.find(skill).getParent()).findViewById(R.id.tv_final_rating).performClick();
        app.settle();
        ListView guides = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        guides.performItemClick(null, position, position);
        app.settle();
    }

    @Test
    public void onlyASkillWithScoredRatingsOpensItsChart() {
        app.click("Mia Lopez");
        app.click("SE1: Manages feelings and behavior");
        assertFalse(shown("expand_skill_container"));
        app.click("SE2: Plays with other children");
        assertTrue(shown("expand_skill_container"));
    }

    private boolean shown(String id) {
        try {
            return app.find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }
}
