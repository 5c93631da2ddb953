/*
 * Finds the views of a moment edit screen inside a root view, assigns them to fields of a
 * MomentEditPhoneFragment, and routes their taps to its onHelpClick, onClick and onTemplateClick
 * methods. Alongside the shared media, caption, note, share and template views, it binds text
 * views for students, tags, skills, note length and private visibility. The tags and skills
 * entries are clickable. The constructor wires everything in one pass, and unbind undoes it
 * exactly once by nulling the fragment's fields and removing every listener it attached.
 * main_background_layout and rl_private_note are bound for clicks only, and their sole references
 * live in this binding.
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

public class MomentEditPhoneFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving fields and clicks. unbind nulls it, so a second unbind fails fast.
     */
    private MomentEditPhoneFragment target;

    /**
     * Each clickable view is kept here only so unbind can detach its listener later, whether or
     * not the fragment also holds it in a field.
     */
    private View helpLayout1View;
    private View helpLayout2View;
    private View helpLayout3View;
    private View textViewTimeView;
    private View selectCameraView;
    private View selectVideoView;
    private View selectPhotoView;
    private View selectRecordView;
    private View tvAddMomentTagsView;
    private View tvAddMomentSkillsView;
    private View selectTemplateView;
    private View saveTemplateView;
    private View mainBackgroundLayoutView;
    private View rlPrivateNoteView;

    /**
     * Each lookup is mandatory. A missing id or a view of the wrong type makes ButterKnife's Utils
     * throw IllegalStateException, with the quoted field or method in the message. If one lookup
     * throws, the fields and listeners already set remain on the fragment, and the caller receives
     * no binding to unbind them with.
     */
    @UiThread
    public MomentEditPhoneFragment_ViewBinding(final MomentEditPhoneFragment target, View source) {
        this.target = target;

        // A scratch variable reused for each view that gets both a fragment field and a listener.
        View view;
        // The view is looked up untyped so that one reference can serve as the listener host and
        // the stored binding field. castView then enforces the RelativeLayout type.
        view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
        target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
        helpLayout1View = view;
        // The debouncing listener drops clicks that come before the main thread runs the re-enable
        // it posts after a handled one, so a fast double tap reaches onHelpClick once. The
        // listener uses the final target parameter, so it still reaches the fragment after the
        // target field is nulled, until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick(v);
            }
        });
        // This area shares onHelpClick with the other two help areas. The handler must use the
        // view passed in to know which one was tapped.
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
        // This fragment gets a tags container and a tag hint, but no skills container or skill
        // hint. Skills appear only as the tv_add_moment_skills text entry below.
        target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
        target.mTvTagHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice, "field 'mTvTagHint'", TextView.class);
        target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
        target.mMediaRecordView = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mMediaRecordView'", MediaRecordView.class);
        target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_img_container, "field 'mPhotoContainer'", RecyclerView.class);
        target.mSelectChildNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectChildNum'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_share, "field 'mSwitch'", Switch.class);
        // tv_time is the first of several views that share onClick: the four media buttons, the
        // tags and skills entries, the background layout and the private note row. onClick has to
        // branch on the view it receives.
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
        // The camera, video, photo and record buttons are each bound as an ImageView field, given
        // an onClick listener and kept for removal.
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
        // This and the next view are display-only, so they are fetched already cast and the
        // binding keeps no reference.
        target.mShareParents = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareParents'", TextView.class);
        target.mTvStudents = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_students, "field 'mTvStudents'", TextView.class);
        // The tags entry is both a field and a click target. Its view is remembered in
        // tvAddMomentTagsView for unbind.
        view = Utils.findRequiredView(source, R.id.tv_add_moment_tags, "field 'mTvTags' and method 'onClick'");
        target.mTvTags = Utils.castView(view, R.id.tv_add_moment_tags, "field 'mTvTags'", TextView.class);
        tvAddMomentTagsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The skills entry follows the same pattern as the tags entry and also forwards to
        // onClick.
        view = Utils.findRequiredView(source, R.id.tv_add_moment_skills, "field 'mTvSkills' and method 'onClick'");
        target.mTvSkills = Utils.castView(view, R.id.tv_add_moment_skills, "field 'mTvSkills'", TextView.class);
        tvAddMomentSkillsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The note length and private visibility text views are bound without listeners.
        target.mTvNoteLength = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mTvNoteLength'", TextView.class);
        target.mTvPrivateSee = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_private_see, "field 'mTvPrivateSee'", TextView.class);
        // The select and save template views both call onTemplateClick with the tapped view, which
        // is the only thing that tells the two actions apart.
        view = Utils.findRequiredView(source, R.id.select_template, "field 'select_template' and method 'onTemplateClick'");
        target.select_template = Utils.castView(view, R.id.select_template, "field 'select_template'", TextView.class);
        selectTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemplateClick(v);
            }
        });
        // The save entry is stored in its own binding field so its listener can be removed
        // independently of the select entry.
        view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'onTemplateClick'");
        target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", TextView.class);
        saveTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTemplateClick(v);
            }
        });
        // This view is bound for clicks only and has no fragment field. mainBackgroundLayoutView
        // is the one reference available for detaching it.
        view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
        mainBackgroundLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The private note row is also click-only. Its listener calls onClick with the row itself,
        // not with the et_private_note field bound above.
        view = Utils.findRequiredView(source, R.id.rl_private_note, "method 'onClick'");
        rlPrivateNoteView = view;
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
        // The target is copied to a local so the field can be cleared before any other work. Any
        // repeat call then stops at the guard.
        MomentEditPhoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target field is nulled before the fragment's fields are cleared, so a repeat call
        // hits the guard above.
        this.target = null;

        // This clears every fragment field the constructor set, including mTvStudents through
        // mTvPrivateSee. Fragment code running after unbind sees null in all of them.
        target.mHelpLayout1 = null;
        target.mHelpLayout2 = null;
        target.mHelpLayout3 = null;
        target.mTagsContainer = null;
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
        target.mTvStudents = null;
        target.mTvTags = null;
        target.mTvSkills = null;
        target.mTvNoteLength = null;
        target.mTvPrivateSee = null;
        target.select_template = null;
        target.save_template = null;

        // Setting each listener to null breaks the reference from the view back to the fragment
        // that the listener captured. The binding's own view references are then cleared as well.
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
        tvAddMomentTagsView.setOnClickListener(null);
        tvAddMomentTagsView = null;
        tvAddMomentSkillsView.setOnClickListener(null);
        tvAddMomentSkillsView = null;
        selectTemplateView.setOnClickListener(null);
        selectTemplateView = null;
        saveTemplateView.setOnClickListener(null);
        saveTemplateView = null;
        mainBackgroundLayoutView.setOnClickListener(null);
        mainBackgroundLayoutView = null;
        // rl_private_note is the last click-only view. Once its listener is removed, this binding
        // holds no view or fragment reference.
        rlPrivateNoteView.setOnClickListener(null);
        rlPrivateNoteView = null;
    }
}
