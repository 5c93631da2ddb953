/*
 * Drives the rating-period screens of class management through an AppDriver under Robolectric.
 * Each test opens the class menu and the rating-period list, then adds, checks or removes a
 * period. toNewPeriod and pick are the shared steps: pick fills a DatePickerDialog and confirms
 * it, and toast compares the latest toast with a string resource. JUnit makes a new instance, and
 * so a new AppDriver, for each test, and leaveTheApp closes it afterwards.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.fragment.ClassManageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rating periods of the class, from its class management, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RatingPeriodTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private void toNewPeriod(String name) {
        ClassManageTest.openMenu(app);
        app.click("Main menu manage class");
        app.click("ll_manage_class_rat_manage");
        // On the list screen, the toolbar submit opens the editor for a new period, so the test
        // stops here if that step leads anywhere else.
        assertTrue(app.click("toolbar_submit") instanceof RatingPeriodEditActivity);
        app.type("et_rating_period_name", name);
    }

    private void pick(String row, int year, int month, int day) {
        app.click(row);
        // The row click shows a date picker, and it is the latest dialog Robolectric recorded.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so callers pass one less than the month that
        // shows up in the range text.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    private void toast(int id) {
        assertEquals(app.current().getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPeriodIsCreatedAndBecomesTheActiveOne() {
        toNewPeriod("Spring 2027");
        pick("ll_rating_period_start_time", 2027, 0, 4);
        pick("ll_rating_period_end_time", 2027, 4, 28);
        assertTrue(app.click("toolbar_submit") instanceof RatingPeriodManageActivity);
        List<String> texts = app.texts();
        // The active marker must be the text right after the new name, which ties it to this
        // period and not to another one; the list is printed on failure.
        assertEquals(texts.toString(), texts.indexOf("Spring 2027") + 1, texts.indexOf(" (Active)"));
        // The range text shows the zero-based months of the picks as one-based months.
        assertTrue(texts.contains("01/04/2027--05/28/2027"));
        app.click("toolbar_back");
        assertTrue(app.texts().contains("Spring 2027"));
    }

    @Test
    public void nameAndDatesAreChecked() {
        // A lone space is expected to be refused as an empty name.
        toNewPeriod(" ");
        app.click("toolbar_submit");
        toast(R.string.str_rating_period_name_empty_tip);
        app.type("et_rating_period_name", "Spring 2027");
        // The checks show one message per click in this order: empty name, a missing date, then an
        // end before the start. Each fix brings up the next message.
        pick("ll_rating_period_start_time", 2027, 4, 28);
        app.click("toolbar_submit");
        toast(R.string.str_rating_period_time_empty_tip);
        pick("ll_rating_period_end_time", 2027, 0, 4);
        app.click("toolbar_submit");
        toast(R.string.str_rating_period_time_compare_tip);
        // After the three refusals the editor is still the current screen.
        assertTrue(app.current() instanceof RatingPeriodEditActivity);
    }

    @Test
    public void removedPeriodLeavesTheList() {
        ClassManageTest.openMenu(app);
        app.click("Main menu manage class");
        app.click("ll_manage_class_rat_manage");
        // The test expects a period with this name to exist already.
        app.click("Fall 2026");
        app.click("tv_rating_period_remove");
        ClassManageTest.confirm(app);
        assertTrue(app.current() instanceof RatingPeriodManageActivity);
        // The removal is checked on the list and again after going back, so it must also reach the
        // class management screen.
        assertTrue(app.texts().toString(), !app.texts().contains("Fall 2026"));
        app.click("toolbar_back");
        assertTrue(!app.texts().contains("Fall 2026"));
    }
}
