/*
 * Connects a MomentEditPhoneFragment to the views inside a given root view. Each required view is
 * looked up by resource id and cast into one of the fragment's fields. Fourteen of them also get a
 * debouncing click listener that forwards to onHelpClick, onClick or onTemplateClick on the
 * fragment. Views that carry a listener are also kept in this object's own fields, because unbind
 * later needs them to detach those listeners. unbind ends the binding: it clears the fragment's
 * view fields, removes the listeners and forgets the fragment, so it may run only once.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
     * The fragment that receives the views. The constructor sets it and unbind nulls it, and
     * unbind also treats null as the sign that bindings are already cleared.
     */
    private MomentEditPhoneFragment target;
    /**
     * Each of these fields holds one view that was given a click listener, so that unbind can
     * clear that listener. Views that are only stored in a fragment field and get no listener are
     * not kept here.
     */
    private View view7f130109;
    private View view7f13010c;
    private View view7f130371;
    private View view7f130181;
    private View view7f130123;
    private View view7f130124;
    private View view7f130125;
    private View view7f130126;
    private View view7f130369;
    private View view7f13036a;
    private View view7f130212;
    private View view7f130213;
    private View view7f1300fc;
    private View view7f130363;

    /**
     * Must run on the UI thread. If a required id is missing from source, or a view has the wrong
     * class, the Utils lookups throw IllegalStateException with the quoted description naming the
     * field or method. A layout change that drops or retypes one of these views therefore fails
     * here at bind time rather than later.
     */
    @UiThread
    public MomentEditPhoneFragment_ViewBinding(final MomentEditPhoneFragment target, View source) {
        this.target = target;

        View view;
        // The local view is reused for each id that needs both a field and a listener: it is found
        // once, cast into the fragment field, stored here for unbind, and then given its listener.
        view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
        target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
        view7f130109 = view;
        // DebouncingOnClickListener routes the click through doClick and ignores further clicks on
        // any debounced view until the main thread has posted back, so a fast double tap reaches
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick(p0);
            }
        });
        // All three help layouts call the same onHelpClick, and the clicked view p0 is the only
        // thing that tells the handler which one was tapped.
        view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
        target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
        view7f13010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
        target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
        view7f130371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClick(p0);
            }
        });
        // These views are used only through fields, so each is looked up and cast in one call and
        // gets no listener, and nothing about them is kept here for unbind.
        target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
        target.mTvTagHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice, "field 'mTvTagHint'", TextView.class);
        target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
        target.mMediaRecordView = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mMediaRecordView'", MediaRecordView.class);
        target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_img_container, "field 'mPhotoContainer'", RecyclerView.class);
        target.mSelectChildNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectChildNum'", TextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_share, "field 'mSwitch'", Switch.class);
        // From here on, clickable views forward to the single onClick handler, which receives the
        // clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTextViewTime' and method 'onClick'");
        target.mTextViewTime = Utils.castView(view, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        view7f130181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPrivateNote = Utils.findRequiredViewAsType(source, R.id.et_private_note, "field 'mPrivateNote'", EditText.class);
        target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mVideoContainer'", RelativeLayout.class);
        target.mDeleteVideoImageView = Utils.findRequiredViewAsType(source, R.id.img_delete_video, "field 'mDeleteVideoImageView'", ImageView.class);
        target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.sv_video_img, "field 'mVideoImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mSelectCameraImageView' and method 'onClick'");
        target.mSelectCameraImageView = Utils.castView(view, R.id.btn_camera, "field 'mSelectCameraImageView'", ImageView.class);
        view7f130123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video, "field 'mSelectVideoImageView' and method 'onClick'");
        target.mSelectVideoImageView = Utils.castView(view, R.id.btn_video, "field 'mSelectVideoImageView'", ImageView.class);
        view7f130124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_photo, "field 'mSelectPhotoView' and method 'onClick'");
        target.mSelectPhotoView = Utils.castView(view, R.id.btn_photo, "field 'mSelectPhotoView'", ImageView.class);
        view7f130125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_record, "field 'mSelectRecordImageView' and method 'onClick'");
        target.mSelectRecordImageView = Utils.castView(view, R.id.btn_record, "field 'mSelectRecordImageView'", ImageView.class);
        view7f130126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mShareParents = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareParents'", TextView.class);
        target.mTvStudents = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_students, "field 'mTvStudents'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_moment_tags, "field 'mTvTags' and method 'onClick'");
        target.mTvTags = Utils.castView(view, R.id.tv_add_moment_tags, "field 'mTvTags'", TextView.class);
        view7f130369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_moment_skills, "field 'mTvSkills' and method 'onClick'");
        target.mTvSkills = Utils.castView(view, R.id.tv_add_moment_skills, "field 'mTvSkills'", TextView.class);
        view7f13036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvNoteLength = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mTvNoteLength'", TextView.class);
        target.mTvPrivateSee = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_private_see, "field 'mTvPrivateSee'", TextView.class);
        // Both template views go to onTemplateClick rather than to onClick.
        view = Utils.findRequiredView(source, R.id.select_template, "field 'select_template' and method 'onTemplateClick'");
        target.select_template = Utils.castView(view, R.id.select_template, "field 'select_template'", TextView.class);
        view7f130212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTemplateClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'onTemplateClick'");
        target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", TextView.class);
        view7f130213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTemplateClick(p0);
            }
        });
        target.mShardLayout = Utils.findRequiredViewAsType(source, R.id.layout_shared, "field 'mShardLayout'", LinearLayout.class);
        target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.layout_personal, "field 'mPersonalLayout'", LinearLayout.class);
        // These two views get a listener but no fragment field, so the field here is the only
        // reference to them, and unbind needs it to detach the listener.
        view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
        view7f1300fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_private_note, "method 'onClick'");
        view7f130363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the fragment's view references and detaches every listener set in the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        MomentEditPhoneFragment target = this.target;
        // A second call finds target already null and throws, since the first call has already
        // cleared the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else is cleared, so the guard above trips on any later call.
        this.target = null;

        // After this the fragment must not touch these fields. Nulling them lets the old views be
        // released while the fragment object itself lives on.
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
        target.mShardLayout = null;
        target.mPersonalLayout = null;

        // Each listener reaches the fragment through doClick, so it is removed before the stored
        // view is dropped. Only the fourteen views that got a listener appear here.
        view7f130109.setOnClickListener(null);
        view7f130109 = null;
        view7f13010c.setOnClickListener(null);
        view7f13010c = null;
        view7f130371.setOnClickListener(null);
        view7f130371 = null;
        view7f130181.setOnClickListener(null);
        view7f130181 = null;
        view7f130123.setOnClickListener(null);
        view7f130123 = null;
        view7f130124.setOnClickListener(null);
        view7f130124 = null;
        view7f130125.setOnClickListener(null);
        view7f130125 = null;
        view7f130126.setOnClickListener(null);
        view7f130126 = null;
        view7f130369.setOnClickListener(null);
        view7f130369 = null;
        view7f13036a.setOnClickListener(null);
        view7f13036a = null;
        view7f130212.setOnClickListener(null);
        view7f130212 = null;
        view7f130213.setOnClickListener(null);
        view7f130213 = null;
        view7f1300fc.setOnClickListener(null);
        view7f1300fc = null;
        view7f130363.setOnClickListener(null);
        view7f130363 = null;
    }
}
