/*
 * Robolectric tests of inviting teachers, observers and parents to a class and of unlinking a
 * parent, each reached through ClassManageTest.openMenu and the class management tabs. A test
 * fills rows of the invite list, sends them, and answers the AlertDialogs the app raises. It then
 * checks the dialog texts, the texted SMS and the lists the server returns afterward. The server
 * data is reset after each test, so an invitation or removal made in one test is not seen by the
 * next.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.fragment.ClassManageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.server.BackendStandIn;

/** Parents and invitations, from the teachers and parents tabs of the class management. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    /** Signed in as the teacher, the class management (class Rainbows) on that tab. */
    private void tab(String tab) {
        // The tab argument is a view id such as rb_teacher_tab or rb_parent_tab, clicked once the
        // manage class entry has opened.
        ClassManageTest.openMenu(app);
        app.click("Main menu manage class");
        app.click(tab);
    }

    /** Fills row i of the invite list: channel (phone or email), first and last name. */
    private void row(int i, String channel, String first, String last) {
        View row = ((LinearLayout) app.find("ll_add_invite")).getChildAt(i);
        // Phone rows have a number field and email rows do not, so a null lookup means an email
        // row and the address goes to its email field.
        EditText to = row.findViewById(R.id.et_invite_phone_num);
        (to != null ? to : (EditText) row.findViewById(R.id.et_invite_email)).setText(channel);
        ((EditText) row.findViewById(R.id.ed_invite_first_name)).setText(first);
        ((EditText) row.findViewById(R.id.ed_invite_last_name)).setText(last);
    }

    private static AlertDialog dialog() {
        // Callers must have just raised an AlertDialog; a dialog of another type makes the cast
        // fail.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Activity answer(int button) {
        dialog().getButton(button).performClick();
        // Returns the activity that is current after the click's effects run, so a button that
        // closes the screen can be checked right after.
        return app.settle();
    }

    @Test
    public void observerIsInvitedByPhoneAndTheCodeIsTexted() {
        tab("rb_teacher_tab");
        assertTrue(app.click("Invite observer") instanceof InviteSelectActivity);
        Activity phone = app.click("tv_invite_select_phone");
        assertTrue(phone instanceof InvitePhoneActivity);
        row(0, "5550199", "Olga", "Ray");
        app.click("tv_send_invite");
        assertEquals("Send the invitations?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The destination is the typed number with the prefix the app adds, and the text must hold
        // a six-digit code.
        assertEquals("+86-5550199", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().matches("Your invitation code is \\d{6}"));
        assertEquals("The invitation was sent", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the sent notice finishes the phone invite screen.
        assertTrue(phone.isFinishing());
    }

    /** A row without a name is refused; a cancelled invitation is withdrawn and nothing is texted. */
    @Test
    public void phoneRowsAreCheckedAndACancelledInvitationIsWithdrawn() {
        tab("rb_teacher_tab");
        app.click("Invite teacher");
        app.click("tv_invite_select_phone");
        // Adds a second row, which the send button's count reflects.
        app.click("tv_add_invite");
        assertTrue(app.texts().contains("Send 2 invitations"));
        row(0, "5550199", "Olga", "Ray");
        // Row 1 has no first name, so sending must stop at the name check before anything is
        // texted.
        row(1, "5550188", "", "Lee");
        app.click("tv_send_invite");
        assertEquals("Please enter a name", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        ((LinearLayout) app.find("ll_add_invite")).getChildAt(1).findViewById(R.id.tv_invite_delete).performClick();
        // After row 1's delete button, the count drops back to one.
        assertTrue(app.texts().contains("Send 1 invitations"));
        // The last SMS params are kept before sending so that assertSame can prove cancelling
        // texted nothing new.
        Object texted = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        app.click("tv_send_invite");
        // A negative answer to the send prompt leads to a second prompt about cancelling instead
        // of closing at once.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Cancel this invitation?", message());
        assertSame(texted, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    /** A teacher of the class already is refused with the server's reason; a new address is invited and listed. */
    @Test
    public void teacherEmailInvitationOfAMemberIsRefused() {
        tab("rb_teacher_tab");
        app.click("Invite teacher");
        assertTrue(app.click("tv_invite_select_email") instanceof InviteEmailActivity);
        row(0, "ben@school.example", "Ben", "Carter");
        app.click("tv_send_invite");
        // The address already belongs to a teacher of the class, so the server's refusal is shown
        // with the name and address.
        assertEquals("Already a member of this class(Ben Carter:ben@school.example)", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // An address without a domain is caught locally with a toast, without a dialog.
        row(0, "ben.carter@", "Ben", "Carter");
        app.click("tv_send_invite");
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        row(0, "dana@school.example", "Dana", "Fox");
        app.click("tv_send_invite");
        assertEquals("The invitation was sent", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Switching tabs away and back reloads the teacher list, which shows each name last name
        // first.
        app.click("toolbar_back");
        app.click("rb_class_tab");
        app.click("rb_teacher_tab");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Carter Ben", "Fox Dana")));
    }

    /** The parents tab: each child with its parents' count; a child's parents; the class's parents invited. */
    @Test
    public void parentsOfTheClassAreShownAndInvited() {
        tab("rb_parent_tab");
        // Each child is listed with its parents' count, here Ava Brown with one parent.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Ava Brown", "1 parents", "Zoe Martin")));
        assertTrue(app.click("Ava Brown") instanceof ParentsListActivity);
        assertTrue(app.texts().contains("Grace Brown"));
        app.click("toolbar_back");
        app.click("toolbar_invite_parents");
        // Inviting the class's parents ends in a dialog whose title, read from the appcompat title
        // view, says it was sent.
        assertEquals("Invitation sent", ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** A student's parents; one is unlinked and stays so. Nothing in the app starts this screen, so it is started by intent. */
    @Test
    public void parentIsUnlinkedFromAStudent() {
        // The screen takes the class and the student as extras.
        Intent manage = new Intent().setClassName("com.jaldedex.childfolio", ParentManageActivity.class.getName()).putExtra("class_id", "4001").putExtra("student_id", "5001");
        // Signs in first, since the screen is then started directly by intent.
        ClassManageTest.openMenu(app);
        app.start(manage);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Maria Lopez", "Carlos Lopez")));
        RecyclerView list = (RecyclerView) app.find("rv_parent_edit_list");
        // Child 1 is the second parent shown; its remove button asks for confirmation.
        list.getChildAt(1).findViewById(R.id.tv_manage_class_item_remove).performClick();
        assertEquals("Remove Carlos Lopez from this class?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.texts().contains("Carlos Lopez"));
        app.current().finish();
        // Starting the screen again reloads the parents, proving the server kept the removal
        // rather than the list only hiding the row.
        app.start(manage);
        assertTrue(app.texts().contains("Maria Lopez") && !app.texts().contains("Carlos Lopez"));
    }
}
