/*
 * Shows on/off switches for a class's student or parent moment and comment permissions, edits a
 * Config passed in the intent, and broadcasts it when the screen closes. The intent's title picks
 * the visible group: the parent-settings title shows the parent switches, and any other title
 * shows the student switches. Every switch tap copies the state of all nine switches into mConfig,
 * so it matches what is on screen. On destroy, the edited Config is posted as a ConfigEvent, and
 * the screen closes itself whenever a MomentEditEvent arrives on the bus.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.ConfigEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.net.pojo.Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentsOrParentsSettingActivity extends BaseActivity {

    @BindView(R.id.switch_manage_class_stu_like) Switch mManageClsStuLike;
    @BindView(R.id.switch_manage_class_stu_comment) Switch mManageClsStuComment;
    @BindView(R.id.switch_manage_class_stu_comment_approve) Switch mManageClsStuCommentApprove;
    @BindView(R.id.switch_manage_class_stu_view_each) Switch mManageClsStuViewEach;
    @BindView(R.id.switch_manage_class_stu_moment_approve) Switch mManageClsStuMomentApprove;
    @BindView(R.id.switch_manage_class_stu_editable) Switch mManageClsStuEditable;

    @BindView(R.id.switch_manage_class_prt_like) Switch mManageClsPrtLike;
    @BindView(R.id.switch_manage_class_prt_comment) Switch mManageClsPrtComment;
    @BindView(R.id.switch_manage_class_prt_comment_approve) Switch mManageClsPrtCommentApprove;

    @BindView(R.id.toolbar_title)
    TextView titleView;
    @BindView(R.id.ll_setting_students) LinearLayout studentLayout;
    @BindView(R.id.ll_setting_parents) LinearLayout parentLayout;

    /**
     * Config from the intent extra "config"; initView and every switch tap read and write it
     * directly.
     */
    private Config mConfig;

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so a MomentEditEvent can close
        // this screen while it is alive.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, whether by back or by an event, so listeners receive the last
        // switch states; this post runs before unregistering.
        EventBus.getDefault().post(new ConfigEvent(mConfig));
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;

        }
    }
    private void initView() {
        // The title both labels the toolbar and selects the mode by comparison with
        // str_manage_class_prt_setting.
        String title = getIntent().getStringExtra("title").toString();
        mConfig = (Config) getIntent().getSerializableExtra("config");

        titleView.setText(title);
        if(title.equals(getString(R.string.str_manage_class_prt_setting))){
            parentLayout.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.GONE);
        }else{
            parentLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
        }


        // Switches in the hidden group are set too, so onSwitchClick writes their flags back
        // unchanged.
        mManageClsStuLike.setChecked(mConfig.STUDENTS_MOMENT_LIKE);
        mManageClsStuComment.setChecked(mConfig.STUDENTS_MOMENT_COMMENT);
        mManageClsStuCommentApprove.setChecked(mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL);
        mManageClsStuViewEach.setChecked(mConfig.STUDENTS_MOMENT_SHARE);
        mManageClsStuMomentApprove.setChecked(mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL);
        mManageClsStuEditable.setChecked(mConfig.STUDENTS_MOMENT_EDITING);


        mManageClsPrtLike.setChecked(mConfig.PARENTS_MOMENT_LIKE);
        mManageClsPrtComment.setChecked(mConfig.PARENTS_MOMENT_COMMENT);
        mManageClsPrtCommentApprove.setChecked(mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL);
    }

    @OnClick({R.id.switch_manage_class_stu_like, R.id.switch_manage_class_stu_comment, R.id.switch_manage_class_stu_comment_approve,
        R.id.switch_manage_class_stu_view_each, R.id.switch_manage_class_stu_moment_approve, R.id.switch_manage_class_stu_editable,
        R.id.switch_manage_class_prt_like, R.id.switch_manage_class_prt_comment, R.id.switch_manage_class_prt_comment_approve
    })
    public void onSwitchClick(Switch btn) {
        mConfig.STUDENTS_MOMENT_LIKE = mManageClsStuLike.isChecked();
        mConfig.STUDENTS_MOMENT_COMMENT = mManageClsStuComment.isChecked();
        mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL = mManageClsStuCommentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_SHARE = mManageClsStuViewEach.isChecked();
        mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL = mManageClsStuMomentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_EDITING = mManageClsStuEditable.isChecked();


        mConfig.PARENTS_MOMENT_LIKE = mManageClsPrtLike.isChecked();
        mConfig.PARENTS_MOMENT_COMMENT = mManageClsPrtComment.isChecked();
        mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL = mManageClsPrtCommentApprove.isChecked();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        finish();
    }
}
