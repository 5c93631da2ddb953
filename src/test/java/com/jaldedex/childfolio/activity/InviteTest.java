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
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;

import standin.server.BackendStandIn;

/** J20 parents and invitations: inviting observers and teachers by phone or email, a student's parents. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        BackendStandIn.reset();
    }

    /** Signed in as the teacher, then the screen class management opens for that class. */
    private Activity open(Intent intent) {
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        return app.start(intent.setPackage(app.current().getPackageName()));
    }

    private Intent invite(boolean teacher, String classId) {
        return new Intent().setClassName("com.jaldedex.childfolio", InviteSelectActivity.class.getName())
                .putExtra("inviteTeacher", teacher).putExtra("classId", classId).putExtra("providerId", "2001");
    }

    /** Fills row i of the invite list: channel (phone or email), first and last name. */
    private void row(int i, String channel, String first, String last) {
        View row = ((LinearLayout) app.find("ll_add_invite")).getChildAt(i);
        EditText to = row.findViewById(R.id.et_invite_phone_num);
        (to != null ? to : (EditText) row.findViewById(R.id.et_invite_email)).setText(channel);
        ((EditText) row.findViewById(R.id.ed_invite_first_name)).setText(first);
        ((EditText) row.findViewById(R.id.ed_invite_last_name)).setText(last);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Activity answer(int button) {
        dialog().getButton(button).performClick();
        return app.settle();
    }

    @Test
    public void observerIsInvitedByPhoneAndTheCodeIsTexted() {
        open(invite(false, "4001"));
        assertTrue(app.texts().contains("Invite observer"));
        Activity phone = app.click("tv_invite_select_phone");
        assertTrue(phone instanceof InvitePhoneActivity);
        row(0, "5550199", "Olga", "Ray");
        app.click("tv_send_invite");
        assertEquals("Send the invitations?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+86-5550199", sms.getDestinationAddress());
        assertTrue(sms.getText(), sms.getText().matches("Your invitation code is \\d{6}"));
        assertEquals("The invitation was sent", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(phone.isFinishing());
    }

    /** A row without a name is refused; a cancelled invitation is withdrawn and nothing is texted. */
    @Test
    public void phoneRowsAreCheckedAndACancelledInvitationIsWithdrawn() {
        open(invite(true, "4001"));
        app.click("tv_invite_select_phone");
        app.click("tv_add_invite");
        assertTrue(app.texts().contains("Send 2 invitations"));
        row(0, "5550199", "Olga", "Ray");
        row(1, "5550188", "", "Lee");
        app.click("tv_send_invite");
        assertEquals("Please enter a name", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        ((LinearLayout) app.find("ll_add_invite")).getChildAt(1).findViewById(R.id.tv_invite_delete).performClick();
        assertTrue(app.texts().contains("Send 1 invitations"));
        Object texted = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        app.click("tv_send_invite");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Cancel this invitation?", message());
        assertSame(texted, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    /** A teacher of the class already is refused with the server's reason; a new address is invited. */
    @Test
    public void teacherEmailInvitationOfAMemberIsRefused() {
        open(invite(true, "4002"));
        assertTrue(app.click("tv_invite_select_email") instanceof InviteEmailActivity);
        row(0, "ben@school.example", "Ben", "Carter");
        app.click("tv_send_invite");
        assertEquals("Already a member of this class(Ben Carter:ben@school.example)", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        row(0, "ben.carter@", "Ben", "Carter");
        app.click("tv_send_invite");
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        row(0, "dana@school.example", "Dana", "Fox");
        app.click("tv_send_invite");
        assertEquals("The invitation was sent", message());
    }

    @Test
    public void teacherIsInvitedFromTheClassInvitePage() {
        ClassForMenu cls = new ClassForMenu();
        cls.classId = "4001";
        Activity page = open(new Intent().setClassName("com.jaldedex.childfolio", TeacherInviteActivity.class.getName()).putExtra("class", cls));
        app.click("toolbar_submit");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        app.type("tv_teacher_invite_email", "dana@school.example");
        app.click("toolbar_submit");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jaldedex.childfolio.dialog.LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || page.isFinishing());
    }

    /** A student's parents; one is unlinked and stays so; the class's parents are invited. */
    @Test
    public void parentIsUnlinkedFromAStudent() {
        Intent manage = new Intent().setClassName("com.jaldedex.childfolio", ParentManageActivity.class.getName()).putExtra("class_id", "4001").putExtra("student_id", "5001");
        open(manage);
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Maria Lopez", "Carlos Lopez")));
        RecyclerView list = (RecyclerView) app.find("rv_parent_edit_list");
        list.getChildAt(1).findViewById(R.id.tv_manage_class_item_remove).performClick();
        assertEquals("Remove Carlos Lopez from this class?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.texts().contains("Carlos Lopez"));
        app.current().finish();
        app.start(manage);
        assertTrue(app.texts().contains("Maria Lopez") && !app.texts().contains("Carlos Lopez"));
        app.click("toolbar_submit");
        assertEquals("Invitation sent", ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        ParentsInviteResponse.InviteParent.Parent maria = new ParentsInviteResponse.InviteParent.Parent();
        maria.FirstName = "Maria";
        maria.LastName = "Lopez";
        app.start(new Intent(app.current(), ParentsListActivity.class).putExtra("parents", (Serializable) Collections.singletonList(maria)));
        assertTrue(app.texts().contains("Maria Lopez"));
    }
}
