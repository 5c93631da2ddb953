/*
 * Tests the teacher's class management by walking menus through AppDriver and checking toasts,
 * dialogs, counts and screen types. openMenu resets the backend to its seed, signs in and opens
 * the class menu; each test calls it first, so groups, classes or archives made in one test never
 * reach the next. addGroup builds a one-child group from the group list, and confirm taps the
 * positive button of the dialog shown last. openMenu and confirm are public and static, so other
 * tests can use them with their own driver.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.ClassEditActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.RemovedClassActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.BackendStandIn;

import java.util.List;

/** Class management: from the class menu of the signed-in teacher's home, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassManageTest {

    /**
     * JUnit makes a new instance per test, so each test has its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        // Only the driver is closed here; the backend is reset at the start of the next test by
        // openMenu.
        app.close();
    }

    /** Signs in as the seeded teacher, on a backend back at its seed, and opens the class menu (its current class: Rainbows). */
    public static void openMenu(AppDriver app) {
        try {
            // reset declares a checked exception; wrapping it spares callers a throws clause.
            BackendStandIn.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        app.signInAsTeacher("btn_international");
        // The home button of the teacher's toolbar opens the class menu.
        app.click("toolbar_home");
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm(AppDriver app) {
        // Handles both the framework and the support AlertDialog; any other dialog type fails the
        // cast.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Settling lets the confirmed action reach the screen before the caller checks it.
        app.settle();
    }

    @Test
    public void classIsShownAndAGroupIsAdded() {
        openMenu(app);
        app.click("Main menu manage class");
        List<String> texts = app.texts();
        // The manage screen shows the seeded class's details, with a group count of 0; on failure
        // the message lists every text on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Rainbows", "Kindergarten", "Sunny Hill Main Site", "Early Learning Outcomes", "0 groups", "Fall 2026")));
        app.click("ll_manage_class_cls_group");
        addGroup(app, "Readers", "Ava Brown");
        // The new group appears with its one child.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("Readers", "1 students")));
        app.click("toolbar_back");
        // Back on the manage screen the group count has gone from 0 to 1.
        assertTrue(app.texts().contains("1 groups"));
        app.click("ll_manage_class_qr_code");
        app.click("bt_qr_code_get_pdf");
        Dialog sent = ShadowDialog.getLatestDialog();
        assertTrue(sent.isShowing());
        // Requesting the QR code PDF shows a dialog whose message is the success tip.
        assertEquals(app.current().getString(R.string.str_qr_code_success_tip), ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
    }

    /** On the class's group list: adds a group of one child. */
    private static void addGroup(AppDriver app, String name, String child) {
        app.click("Add group");
        app.type("et_group_edi_cls_name", name);
        app.click("ll_group_edit_choose");
        app.click(child);
        // Submit is pressed twice: once on the child picker and once on the group form.
        app.click("toolbar_submit");
        app.click("toolbar_submit");
    }

    @Test
    public void aPickedGroupThatIsDeletedIsNotReopened() {
        openMenu(app);
        app.click("Main menu manage class");
        app.click("ll_manage_class_cls_group");
        addGroup(app, "Readers", "Ava Brown");
        addGroup(app, "Writers", "Zoe Martin");
        app.click("toolbar_back");
        app.click("toolbar_home");
        app.click("Main menu moment");
        app.click("selectStudent");
        ((View) app.find("Writers (1)").getParent()).findViewById(R.id.iv_select).performClick();
        app.settle();
        app.click("toolbar_home");
        app.click("Main menu manage class");
        app.click("ll_manage_class_cls_group");
        app.click("Writers");
        app.click("Delete group");
        // Deleting the group needs the dialog's confirmation.
        confirm(app);
        app.click("toolbar_back");
        app.click("toolbar_home");
        app.click("Main menu moment");
        // The student select still opens the class list, although the group picked before was
        // deleted, and the other group remains.
        assertTrue(app.click("selectStudent") instanceof MomentClassListActivity);
        assertTrue(app.texts().toString(), app.texts().contains("Readers (1)"));
    }

    @Test
    public void parentsShownAgainAreNotDuplicated() {
        openMenu(app);
        app.click("Main menu manage class");
        app.click("rb_parent_tab");
        // The parent list's row count is taken once, then compared after switching tabs away and
        // back; rows shown again must not be added twice.
        int rows = ((RecyclerView) app.find("plv_manage_parent_list")).getAdapter().getItemCount();
        app.click("rb_class_tab");
        app.click("rb_parent_tab");
        assertEquals(rows, ((RecyclerView) app.find("plv_manage_parent_list")).getAdapter().getItemCount());
    }

    @Test
    public void newClassNeedsANameAndASite() {
        openMenu(app);
        assertTrue(app.click("Add class") instanceof ClassEditActivity);
        app.click("toolbar_submit");
        // The name is checked first: an empty form gives the no-name toast.
        assertEquals(app.current().getString(R.string.str_add_class_no_name), ShadowToast.getTextOfLatestToast());
        app.type("et_class_name", "Bluebirds");
        app.click("toolbar_submit");
        // With a name but no site, the site toast follows.
        assertEquals(app.current().getString(R.string.str_add_class_no_site), ShadowToast.getTextOfLatestToast());
        app.click("ll_site");
        // The site list is a popup window, found through Robolectric's latest popup; its first
        // entry is picked.
        ListView sites = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        sites.performItemClick(sites.getChildAt(0), 0, 0);
        assertTrue(app.click("toolbar_submit") instanceof TeacherMainNewActivity);
        app.click("toolbar_home");
        // The two seeded classes plus the new one give 3 classes, and the new name is listed.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList("3 classes", "Bluebirds")));
    }

    @Test
    public void archivedClassLeavesTheMenuAndIsRestored() {
        openMenu(app);
        app.click("Main menu manage class");
        // Archives the current class, which needs the dialog's confirmation.
        app.click("tv_manage_class_archive");
        confirm(app);
        app.click("toolbar_home");
        // Two seeded classes minus the archived one leave 1 classes in the menu.
        assertTrue(app.texts().toString(), app.texts().contains("1 classes"));
        app.click("Me");
        // Removed classes are reached from the Me tab.
        assertTrue(app.click("ll_removed_class") instanceof RemovedClassActivity);
        app.click("Restore");
        confirm(app);
        assertEquals(app.current().getString(R.string.screens_removed_class_restored), ShadowToast.getTextOfLatestToast());
        // Restoring the only removed class leaves the list showing its empty text.
        assertTrue(app.texts().contains(app.current().getString(R.string.screens_removed_class_empty)));
    }
}
