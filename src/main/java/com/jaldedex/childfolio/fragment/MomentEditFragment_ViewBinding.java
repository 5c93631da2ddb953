/*
 * Finds the views of a moment edit screen inside a root view, stores them in fields of a
 * MomentEditFragment, and attaches click listeners that forward taps to that fragment's
 * onHelpClick, onClick and onTemplateClick methods. The constructor does every lookup and all
 * wiring in one pass, and unbind reverses it by clearing the fragment's view fields and detaching
 * each listener the constructor attached. The binding keeps its own reference to every clickable
 * view so unbind can reach it. Three of those views (main_background_layout, tv_go_add_skill,
 * ll_add_tag) have no field on the fragment at all. Build it once after the layout exists, and
 * call unbind exactly once when those views are torn down.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.jaldedex.childfolio.view.MediaRecordView;

public class MomentEditFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is what makes a second unbind call
     * throw instead of running again on cleared state.
     */
    private MomentEditFragment target;

    /**
     * These references exist only so unbind can remove each click listener. They are separate from
     * the fragment's fields, and for the click-only views they are the sole handle the code keeps.
     */
    private View helpLayout1View;
    private View helpLayout2View;
    private View helpLayout3View;
    private View textViewTimeView;
    private View selectCameraView;
    private View selectVideoView;
    private View selectPhotoView;
    private View selectRecordView;
    private View selectTemplateView;
    private View saveTemplateView;
    private View mainBackgroundLayoutView;
    private View goAddSkillView;
    private View addTagView;

    /**
     * Every lookup is required. If an id is absent from source, or its view has a different type,
     * ButterKnife's Utils throws IllegalStateException, quoting the field or method from the
     * description string. If that happens part way, fields and listeners set before the failure
     * stay on the fragment, and no binding object is returned that could undo them.
     */
    @UiThread
    public MomentEditFragment_ViewBinding(final MomentEditFragment target, View source) {
        this.target = target;

        // A scratch variable reused for each view that needs both a fragment field and a click
        // listener.
        View view;
        // The untyped lookup comes first because the listener and the binding field need the plain
        // View. castView on the next line then checks that it really is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
        target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
        helpLayout1View = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts after a handled click, so a rapid double tap reaches onHelpClick
        // once. The listener calls the final target parameter rather than the field, so it keeps
        // working until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
        // This uses the same handler as help_layout1. onHelpClick receives the clicked view, so
        // that view is its only way to tell the three help areas apart.
        view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
        target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
        helpLayout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
        target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
        helpLayout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
        // Display-only views get no listener. They are fetched already cast and are not remembered
        // by the binding; only the fragment's field points at them.
        target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
        target.mSkillsContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSkillsContainer'", FlexboxLayout.class);
        target.mTvSkillHint = Utils.findRequiredViewAsType(source, R.id.tv_skill_notice, "field 'mTvSkillHint'", TextView.class);
        target.mTvTagHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice, "field 'mTvTagHint'", TextView.class);
        target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
        target.mMediaRecordView = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mMediaRecordView'", MediaRecordView.class);
        target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_img_container, "field 'mPhotoContainer'", RecyclerView.class);
        target.mSelectChildNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectChildNum'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_share, "field 'mSwitch'", Switch.class);
        // tv_time shares onClick with the four media buttons, the background layout and the skill
        // and tag entries below. onClick must dispatch on the view it is given.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTextViewTime' and method 'onClick'");
        target.mTextViewTime = Utils.castView(view, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        textViewTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPrivateNote = Utils.findRequiredViewAsType(source, R.id.et_private_note, "field 'mPrivateNote'", EditText.class);
        target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mVideoContainer'", RelativeLayout.class);
        target.mDeleteVideoImageView = Utils.findRequiredViewAsType(source, R.id.img_delete_video, "field 'mDeleteVideoImageView'", ImageView.class);
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", ImageView.class);
        // The camera, video, photo and record buttons are each stored as an ImageView and kept for
        // listener removal, in the same pattern as tv_time.
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mSelectCameraImageView' and method 'onClick'");
        target.mSelectCameraImageView = Utils.castView(view, R.id.btn_camera, "field 'mSelectCameraImageView'", ImageView.class);
        selectCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video, "field 'mSelectVideoImageView' and method 'onClick'");
        target.mSelectVideoImageView = Utils.castView(view, R.id.btn_video, "field 'mSelectVideoImageView'", ImageView.class);
        selectVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo, "field 'mSelectPhotoView' and method 'onClick'");
        target.mSelectPhotoView = Utils.castView(view, R.id.btn_photo, "field 'mSelectPhotoView'", ImageView.class);
        selectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'mSelectRecordImageView' and method 'onClick'");
        target.mSelectRecordImageView = Utils.castView(view, R.id.btn_record, "field 'mSelectRecordImageView'", ImageView.class);
        selectRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // help1 to help3 are bound as plain images with no listener. Only help_layout1 to
        // help_layout3 above carry onHelpClick.
        target.mShareParents = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareParents'", TextView.class);
        target.help1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'help1'", ImageView.class);
        target.help2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'help2'", ImageView.class);
        target.help3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'help3'", ImageView.class);
        // Both template entries call onTemplateClick with the clicked view, so that view is the
        // only thing that separates selecting a template from saving one.
        view = Utils.findRequiredView(source, R.id.select_template, "field 'select_template' and method 'onTemplateClick'");
        target.select_template = Utils.castView(view, R.id.select_template, "field 'select_template'", TextView.class);
        selectTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemplateClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'onTemplateClick'");
        target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", TextView.class);
        saveTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemplateClick(v);
            }
        });
        // This view is bound for its click only. No fragment field receives it, so
        // mainBackgroundLayoutView is the one reference unbind can use to detach the listener.
        view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
        mainBackgroundLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Like main_background_layout, tv_go_add_skill and ll_add_tag are click-only and forward
        // to onClick.
        view = Utils.findRequiredView(source, R.id.tv_go_add_skill, "method 'onClick'");
        goAddSkillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_tag, "method 'onClick'");
        addTagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first so the field can be nulled before clearing starts.
        // Any later call then hits the guard below.
        MomentEditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This nulls every view field the constructor assigned on the fragment. Fragment code that
        // reads these fields after unbind gets null.
        target.mHelpLayout1 = null;
        target.mHelpLayout2 = null;
        target.mHelpLayout3 = null;
        target.mTagsContainer = null;
        target.mSkillsContainer = null;
        target.mTvSkillHint = null;
        target.mTvTagHint = null;
        target.mClassDetailView = null;
        target.mMediaRecordView = null;
        target.mPhotoContainer = null;
        target.mSelectChildNum = null;
        target.mSwitch = null;
        target.mTextViewTime = null;
        target.mPrivateNote = null;
        target.mCaptionEditText = null;
        target.mVideoContainer = null;
        target.mDeleteVideoImageView = null;
        target.mVideoImage = null;
        target.mSelectCameraImageView = null;
        target.mSelectVideoImageView = null;
        target.mSelectPhotoView = null;
        target.mSelectRecordImageView = null;
        target.mShareParents = null;
        target.help1 = null;
        target.help2 = null;
        target.help3 = null;
        target.select_template = null;
        target.save_template = null;

        // Removing the listeners drops the links from these views back to the fragment, since each
        // listener captured it. Nulling the view references afterwards leaves the binding holding
        // no views either.
        helpLayout1View.setOnClickListener(null);
        helpLayout1View = null;
        helpLayout2View.setOnClickListener(null);
        helpLayout2View = null;
        helpLayout3View.setOnClickListener(null);
        helpLayout3View = null;
        textViewTimeView.setOnClickListener(null);
        textViewTimeView = null;
        selectCameraView.setOnClickListener(null);
        selectCameraView = null;
        selectVideoView.setOnClickListener(null);
        selectVideoView = null;
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
        selectRecordView.setOnClickListener(null);
        selectRecordView = null;
        selectTemplateView.setOnClickListener(null);
        selectTemplateView = null;
        saveTemplateView.setOnClickListener(null);
        saveTemplateView = null;
        mainBackgroundLayoutView.setOnClickListener(null);
        mainBackgroundLayoutView = null;
        goAddSkillView.setOnClickListener(null);
        goAddSkillView = null;
        addTagView.setOnClickListener(null);
        addTagView = null;
    }
}
