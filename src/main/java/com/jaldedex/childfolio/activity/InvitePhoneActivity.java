/*
 * Runs the same row-based invite flow as the email screen, but for phone numbers: each row has a
 * country-code label, a number field, first and last name, and a contact picker. sendInvite checks
 * every row, joins code and number as "code-number", and asks the presenter for a teacher or
 * observer invite according to the "inviteTeacher" extra. The presenter's reply does not end the
 * flow; a confirmation dialog lets the user either text each returned invitation code to its
 * channel through SmsManager, or cancel, which sends a removal request for all returned invitation
 * ids and ends with a cancel dialog. The selectView field ties a contact-picker click to the row
 * that receives the picked number in onActivityResult.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.mvp.presenter.InvitePhonePresenter;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.request.RemoveInviteRequest;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.view.ListPopupWindowForPhone;

import java.util.ArrayList;
import java.util.List;

public class InvitePhoneActivity extends BaseActivity implements IInviteContract.IPhoneInviteView {
    /**
     * Holds the invitee rows; its child count is what sendInvite iterates and what the send label
     * shows.
     */
    @BindView(R.id.ll_add_invite)
    LinearLayout addInviteLayout;
    @BindView(R.id.tv_send_invite)
    TextView mSendInvite;

    private boolean isInviteTeacher;
    private IInviteContract.IPhoneInvitePresenter mPresenter;
    /**
     * Rebuilt from the rows on each send and emptied when the last row is cleared.
     */
    private List<InvitePhoneRequest.InviteUser> users = new ArrayList<>();

    @OnClick({R.id.toolbar_back, R.id.tv_add_invite, R.id.tv_send_invite})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_add_invite:
                addInviteLayout.addView(addUser(view));
                mSendInvite.setText(getString(R.string.send_invite, addInviteLayout.getChildCount()));
                break;
            case R.id.tv_send_invite:
                sendInvite();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so without the extra the observer calls are used for inviting and
        // removing.
        isInviteTeacher = getIntent().getBooleanExtra("inviteTeacher", false);
        // Adds the first row so there is always one row to fill in.
        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_phone;
    }

    private void initView() {
        addInviteLayout.addView(addUser(null));
        mSendInvite.setText(getString(R.string.send_invite, addInviteLayout.getChildCount()));
    }

    /**
     * The parameter is not read; every listener set up here captures this row's own views and the
     * country-code array.
     */
    private View addUser(View inviteView) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite_phone_item, null);

        TextView tv_delete = view.findViewById(R.id.tv_invite_delete);
        TextView tv_code = view.findViewById(R.id.tv_invite_phone_code);
        EditText phone = view.findViewById(R.id.et_invite_phone_num);
        EditText first_name = view.findViewById(R.id.ed_invite_first_name);
        EditText last_name = view.findViewById(R.id.ed_invite_last_name);
        LinearLayout ll_contact = view.findViewById(R.id.ll_contact);
        // Every entry is expected to contain a "+", because the code shown is "+" plus the text
        // after the first "+"; an entry "Label+1" yields "+1".
        String[] languages_ch = getResources().getStringArray(R.array.country_code_list_zh);
        // A new row starts with the code from the first entry of the list.
        tv_code.setText("+" + languages_ch[0].split("\\+")[1]);

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is made per tap; choosing a position replaces the label using the
                // same split rule as the default.
                ListPopupWindowForPhone selectPopupWindowForPhone = new ListPopupWindowForPhone(getContext());
                selectPopupWindowForPhone.showPopupWindow(tv_code, tv_code.getText().toString(), languages_ch, new ListPopupWindowForPhone.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        tv_code.setText("+" + languages_ch[position].split("\\+")[1]);
                    }
                });
            }
        });

        // Opens the system contact picker for phone entries with request code 0; selectView is set
        // right after starting it, and the result always arrives later, so onActivityResult writes
        // into this row.
        ll_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 0);
                selectView = view;
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one row this row is removed; the last row is reset in place,
                // including its code going back to the first entry.
                if (addInviteLayout.getChildCount() > 1) {
                    addInviteLayout.removeView(view);
                } else {
                    tv_code.setText("+" + languages_ch[0].split("\\+")[1]);
                    phone.setText("");
                    first_name.setText("");
                    last_name.setText("");
                    users = new ArrayList<>();
                }
                // Reformats the label with the count after the change, so removing one of three
                // rows shows 2.
                mSendInvite.setText(getString(R.string.send_invite, addInviteLayout.getChildCount()));
            }
        });
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * The row whose contact button was tapped last; written by the picker listener and read in
     * onActivityResult.
     */
    private View selectView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNum = null;
        if (data != null) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // iterate cursor
            while (cursor.moveToNext()) {
                phoneNum = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            cursor.close();
            // Drops every space; a leading country code from the list moves into the row's label,
            // so "+1 555 0100" becomes "5550100" with "+1", and any other "+" is dropped.
            phoneNum = phoneNum.replaceAll(" ", "");
            if (phoneNum.startsWith("+")) {
                String match = null;
                for (String entry : getResources().getStringArray(R.array.country_code_list_zh)) {
                    String c = ("+" + entry.split("\\+")[1]).trim();
                    if (phoneNum.startsWith(c) && (match == null || c.length() > match.length())) {
                        match = c;
                    }
                }
                if (match != null) {
                    TextView codeView = selectView.findViewById(R.id.tv_invite_phone_code);
                    codeView.setText(match);
                    phoneNum = phoneNum.substring(match.length());
                }
            }
            phoneNum = phoneNum.replaceAll("\\+", "");

            EditText ph = selectView.findViewById(R.id.et_invite_phone_num);
            ph.setText(phoneNum);
        }
    }

    /**
     * Opens a messaging app with the body filled in, but only when
     * PhoneNumberUtils.isGlobalPhoneNumber accepts the number; otherwise nothing happens.
     */
    public void sendSMS(String phoneNum, String content) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNum)) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
            sendIntent.putExtra("sms_body", content);
            startActivity(sendIntent);
        }
    }

    /**
     * Walks the rows in order and stops at the first row with a missing name or number, showing a
     * dialog and sending nothing; the number is only checked for being non-empty.
     */
    private void sendInvite() {
        // rebuild the list from the current rows on every attempt
        users = new ArrayList<>();
        for (int i = 0; i < addInviteLayout.getChildCount(); i++) {
            View view = addInviteLayout.getChildAt(i);
            TextView tv_code = view.findViewById(R.id.tv_invite_phone_code);
            EditText phone = view.findViewById(R.id.et_invite_phone_num);
            EditText first_name = view.findViewById(R.id.ed_invite_first_name);
            EditText last_name = view.findViewById(R.id.ed_invite_last_name);

            String code = tv_code.getText().toString().trim();
            String ph = phone.getText().toString().trim();
            String fn = first_name.getText().toString().trim();
            String ln = last_name.getText().toString().trim();
            // Names are checked before the phone, so a row missing both shows the name dialog.
            if (TextUtils.isEmpty(fn) || TextUtils.isEmpty(ln)) {
                showNoNameDialog();
                return;
            }
            if (TextUtils.isEmpty(ph)) {
                showNoPhoneDialog();
                return;
            }
            // The channel joins code and number with a dash, so "+1" and "5550100" become
            // "+1-5550100"; the constructor takes last name, channel, first name.
            InvitePhoneRequest.InviteUser user = new InvitePhoneRequest.InviteUser(ln, code + "-" + ph, fn);
            users.add(user);
        }
        if (users.size() > 0) {
            InvitePhoneRequest request = new InvitePhoneRequest();
            request.classId = getIntent().getStringExtra("classId");
            request.providerId = getIntent().getStringExtra("providerId");
            request.users = users;
            // Phone invites always carry the SMS type "signup".
            request.smsType = "signup";
            if (isInviteTeacher) {
                getPresenter().inviteTeacher(request);
            } else {
                getPresenter().inviteObserver(request);
            }

        }
    }

    @Override
    public IInviteContract.IPhoneInvitePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InvitePhonePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void inviteTeacherSuccess(InvitePhoneResponse response) {
        showNoContentDialog(response);
    }

    @Override
    public void inviteObserverSuccess(InvitePhoneResponse response) {
        showNoContentDialog(response);
    }

    @Override
    public void removeInviteTeacherSuccess() {
        showCancelDialog();
    }

    @Override
    public void removeInviteObserverSuccess() {
        showCancelDialog();
    }

    /**
     * Cancel collects every invitetionId from the reply into one RemoveInviteRequest and removes
     * them for the same role the invite used; OK texts each entry's code to its inviteChannel and
     * then shows the success dialog.
     */
    public void showNoContentDialog(InvitePhoneResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_confirm_invite));
        builder.setNegativeButton(getString(R.string.str_btn_cancel), (dialogInterface, i) -> {
                    RemoveInviteRequest request = new RemoveInviteRequest();
                    for (int j = 0; j < response.invitationData.size(); j++) {
                        request.invitationIds.add(response.invitationData.get(j).invitetionId);
                    }
                    if (isInviteTeacher) {
                        getPresenter().removeInviteTeacher(request);
                    } else {
                        getPresenter().removeInviteObserver(request);
                    }
                    dialogInterface.dismiss();
                }
        ).setPositiveButton(getString(R.string.str_btn_ok), (dialogInterface, i) -> {
                    for (int j = 0; j < response.invitationData.size(); j++) {
                        SmsManager sms = SmsManager.getDefault();
                        String content = getString(R.string.str_confirm_invite_content, response.invitationData.get(j).code);
                        // Passes no sent or delivery intents, so no per-message outcome reaches
                        // this screen.
                        sms.sendTextMessage(response.invitationData.get(j).inviteChannel, null, content, null, null);
                    }
                    // The success dialog appears right after the messages are handed to
                    // SmsManager, and its OK finishes the activity.
                    showSuccessDialog();
                    dialogInterface.dismiss();
                }
        );
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.invite_success));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                finish();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirms that the invitations were withdrawn; OK dismisses and finishes the activity.
     */
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.invite_cancel));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
                finish();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only dismisses, leaving the rows as entered so the names can be filled in.
     */
    public void showNoNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.sign_up_hint_name_null));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only dismisses, leaving the rows as entered so the number can be filled in.
     */
    public void showNoPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.sign_up_phone_null));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
