/*
 * Lets the user choose phone or email as the way to send an invite, then passes the invite context
 * on to the chosen screen. onCreate reads the "inviteTeacher" flag and retitles the toolbar for
 * the observer case. OnClick copies that flag plus the incoming "classId" and "providerId" extras
 * into an intent for InvitePhoneActivity or InviteEmailActivity. mTitleTv is used right after
 * super.onCreate, so it must already be bound by then.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

public class InviteSelectActivity extends BaseActivity {

    /**
     * Defaults to false when the extra is absent, so an intent without the flag is treated as an
     * observer invite.
     */
    private boolean isInviteTeacher;

    @BindView(R.id.toolbar_title)
    TextView mTitleTv;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_select;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInviteTeacher = getIntent().getBooleanExtra("inviteTeacher",false);
        // Only the observer case sets the title here; a teacher invite keeps the title from the
        // layout.
        if (!isInviteTeacher){
            mTitleTv.setText(getString(R.string.invite_observer_str));
        }
    }

    @OnClick({R.id.toolbar_back, R.id.tv_invite_select_phone, R.id.tv_invite_select_email})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_select_phone:
                Intent phoneIntent = new Intent(this,InvitePhoneActivity.class);
                phoneIntent.putExtra("inviteTeacher",isInviteTeacher);
                // The extras are re-read from this activity's own intent on each click, so a
                // missing classId or providerId is passed on as null.
                phoneIntent.putExtra("classId",getIntent().getStringExtra("classId"));
                phoneIntent.putExtra("providerId",getIntent().getStringExtra("providerId"));
                startActivity(phoneIntent);
                break;
            case R.id.tv_invite_select_email:
                Intent emailIntent = new Intent(this,InviteEmailActivity.class);
                emailIntent.putExtra("inviteTeacher",isInviteTeacher);
                emailIntent.putExtra("classId",getIntent().getStringExtra("classId"));
                emailIntent.putExtra("providerId",getIntent().getStringExtra("providerId"));
                startActivity(emailIntent);
                break;
            // Closes only this chooser and returns to whatever screen opened it.
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
