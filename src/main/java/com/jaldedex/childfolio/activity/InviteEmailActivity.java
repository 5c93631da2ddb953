/*
 * Collects one or more email invitees (first name, last name, email) as rows that the user adds to
 * a vertical layout, checks every row, and sends them in one request to either the teacher or the
 * observer invite call of the presenter. The "inviteTeacher" extra read in onCreate picks which
 * call, and the "classId" and "providerId" extras go into the request unchanged. Each row is its
 * own inflated item whose delete handler keeps at least one row on screen, and the send label is
 * reformatted with the row count after every add or delete. The presenter answers through
 * inviteTeacherSuccess or inviteObserverSuccess, which show either a success dialog that closes
 * the screen or an error dialog built from the response.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.mvp.presenter.InviteEmailPresenter;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;

import java.util.ArrayList;
import java.util.List;

public class InviteEmailActivity extends BaseActivity implements IInviteContract.IEmailInviteView {

    /**
     * Holds the invitee rows; its child count is both the number of rows read by sendInvite and
     * the number shown on the send label.
     */
    @BindView(R.id.ll_add_invite)
    LinearLayout addInviteLayout;
    @BindView(R.id.tv_send_invite)
    TextView mSendInvite;

    /**
     * Set once in onCreate and read in sendInvite to choose between the teacher and observer
     * presenter calls.
     */
    private boolean isInviteTeacher;
    private IInviteContract.IEmailInvitePresenter mPresenter;
    /**
     * Rebuilt from the rows on each send and emptied when the last row is cleared, so it never
     * carries rows from an earlier attempt.
     */
    private List<InviteEmailRequest.InviteUser> users = new ArrayList<>();

    /**
     * Shared click handler for back, add and send; the add branch appends a row and then refreshes
     * the label.
     */
    @OnClick({R.id.toolbar_back,R.id.tv_add_invite, R.id.tv_send_invite})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_add_invite:
                addInviteLayout.addView(addUser(view));
                // The count is read after the add, so tapping add with one row on screen formats
                // the label with 2.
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
        // Defaults to false, so a launch without the extra sends observer invites.
        isInviteTeacher = getIntent().getBooleanExtra("inviteTeacher", false);
        // Adds the first row so the screen never starts with an empty list.
        initView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_email;
    }

    private void initView() {

        addInviteLayout.addView(addUser(null));
        mSendInvite.setText(getString(R.string.send_invite, addInviteLayout.getChildCount()));
    }

    /**
     * The parameter is not read; every row gets its own delete listener, which captures that row's
     * view and fields.
     */
    private View addUser(View itemview) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with a null root, so the item's own layout params are dropped and lp is set on
        // it before it is returned.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_invite_email_item, null);

        TextView tv_delete = view.findViewById(R.id.tv_invite_delete);
        EditText email = view.findViewById(R.id.et_invite_email);
        EditText first_name = view.findViewById(R.id.ed_invite_first_name);
        EditText last_name = view.findViewById(R.id.ed_invite_last_name);


        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than one row, this row is removed; the last row is cleared in place
                // instead, so one row always remains.
                if (addInviteLayout.getChildCount() > 1) {
                    addInviteLayout.removeView(view);
                }else {
                    email.setText("");
                    first_name.setText("");
                    last_name.setText("");
                    users = new ArrayList<>();
                }
                // Uses the count after removal, so deleting from three rows shows 2, while
                // clearing the last row still shows 1.
                mSendInvite.setText(getString(R.string.send_invite, addInviteLayout.getChildCount()));
            }
        });
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Walks the rows in on-screen order and stops at the first invalid row with a dialog or toast,
     * sending nothing; for example, if row 2 of 3 has no last name, users holds only row 1 and no
     * request is made.
     */
    private void sendInvite() {
        // rebuild the list from the current rows on every attempt
        users = new ArrayList<>();
        for (int i = 0; i < addInviteLayout.getChildCount(); i++) {
            View view = addInviteLayout.getChildAt(i);
            EditText email = view.findViewById(R.id.et_invite_email);
            EditText first_name = view.findViewById(R.id.ed_invite_first_name);
            EditText last_name = view.findViewById(R.id.ed_invite_last_name);

            String eMail = email.getText().toString().trim();
            String fn = first_name.getText().toString().trim();
            String ln = last_name.getText().toString().trim();
            // Names are checked before the email, so a row missing both shows the name dialog.
            if (TextUtils.isEmpty(fn) || TextUtils.isEmpty(ln)) {
                showNoNameDialog();
                return;
            }

            // An empty email gets its own toast; any non-empty email that StringUtils.isEmail
            // rejects gets the error toast.
            if (TextUtils.isEmpty(eMail)) {
                ToastUtils.showToast(this,getString(R.string.str_email_null));
                return;
            } else if (!StringUtils.isEmail(eMail)) {
                ToastUtils.showToast(this,getString(R.string.str_email_error));
                return;
            }

            // The constructor takes last name, email, first name in that order.
            InviteEmailRequest.InviteUser user = new InviteEmailRequest.InviteUser(ln, eMail, fn);
            users.add(user);
        }
        // The request is built only after every row passed, and only if at least one user was
        // collected.
        if (users.size() > 0) {
            InviteEmailRequest request = new InviteEmailRequest();

            request.classId = getIntent().getStringExtra("classId");
            request.providerId = getIntent().getStringExtra("providerId");
            request.users = users;
            // Email invites always carry the type "active".
            request.emailType = "active";
            if (isInviteTeacher) {
                getPresenter().inviteTeacher(request);
            }else {
                getPresenter().inviteObserver(request);
            }
        }

    }


    @Override
    public IInviteContract.IEmailInvitePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new InviteEmailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void inviteTeacherSuccess(InviteEmailResponse response) {
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "("
                    + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":"
                    + response.message.data.get(0).users.get(0).inviteChannel + ")");
        }
    }

    @Override
    public void inviteObserverSuccess(InviteEmailResponse response) {
        if (response.isSuccess) {
            showSuccessDialog();
        } else {
            showErrorDialog(response.message.data.get(0).errMsg + "("
                    + response.message.data.get(0).users.get(0).firstName + " "
                    + response.message.data.get(0).users.get(0).lastName + ":"
                    + response.message.data.get(0).users.get(0).inviteChannel + ")");
        }
    }

    /**
     * Pressing OK dismisses the dialog and finishes the activity; a touch outside does not dismiss
     * it.
     */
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
     * Only dismisses, so the screen and the entered rows stay for correction.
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
     * Shows the server's text and leaves the rows in place so the user can edit and send again.
     */
    public void showErrorDialog(String errorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(errorMsg);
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
