/*
 * Binds a MomentEditFragment to its inflated view tree. Each required id under source is found,
 * cast and stored in the fragment's fields. Clickable views get debounced listeners that route to
 * one of three handlers: onHelpClick for the three help layouts, onTemplateClick for the two
 * template buttons, and onClick for the time, media, background, skill and tag controls. This
 * object keeps its own reference to every view it put a listener on so unbind can detach each one.
 * Construct it once the fragment's view exists, and call unbind once on the UI thread.
 */
package com.jaldedex.childfolio.sutdiomoment;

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
   * Non-null between construction and unbind; unbind treats null as a repeated call.
   */
  private MomentEditFragment target;

  /**
   * One field for each listener the constructor installs, all released in unbind. Adding a
   * clickable binding means adding a field here and a matching pair of lines in unbind.
   */
  private View helpLayout1View;
  private View helpLayout2View;
  private View helpLayout3View;
  private View tvTimeView;
  private View btnCameraView;
  private View btnVideoView;
  private View btnPhotoView;
  private View btnRecordView;
  private View selectTemplateView;
  private View saveTemplateView;
  private View mainBackgroundLayoutView;
  private View tvGoAddSkillView;
  private View llAddTagView;

  @UiThread
  public MomentEditFragment_ViewBinding(final MomentEditFragment target, View source) {
    this.target = target;

    View view;
    // The three help layouts share onHelpClick, which receives the clicked view and can tell them
    // apart by its id.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    helpLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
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
    // The containers, hints and inputs that follow are bound as fields only, with no listener and
    // no extra reference here.
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mTagsContainer'", FlexboxLayout.class);
    target.mSkillsContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSkillsContainer'", FlexboxLayout.class);
    target.mTvSkillHint = Utils.findRequiredViewAsType(source, R.id.tv_skill_notice, "field 'mTvSkillHint'", TextView.class);
    target.mTvTagHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_notice, "field 'mTvTagHint'", TextView.class);
    // The casts to MainClassDetailView and MediaRecordView fail at bind time if the layout puts a
    // different class at these ids.
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    target.mMediaRecordView = Utils.findRequiredViewAsType(source, R.id.erl, "field 'mMediaRecordView'", MediaRecordView.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_img_container, "field 'mPhotoContainer'", RecyclerView.class);
    target.mSelectChildNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectChildNum'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_share, "field 'mSwitch'", Switch.class);
    // The time text is both stored and clickable, so it gets the fragment field and tvTimeView.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTextViewTime' and method 'onClick'");
    target.mTextViewTime = Utils.castView(view, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    tvTimeView = view;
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
    // Camera, video, photo and record all go to onClick, as do the time, background, add-skill and
    // add-tag views. onClick therefore receives eight different views and must branch on the view
    // it is given.
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'mSelectCameraImageView' and method 'onClick'");
    target.mSelectCameraImageView = Utils.castView(view, R.id.btn_camera, "field 'mSelectCameraImageView'", ImageView.class);
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'mSelectVideoImageView' and method 'onClick'");
    target.mSelectVideoImageView = Utils.castView(view, R.id.btn_video, "field 'mSelectVideoImageView'", ImageView.class);
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "field 'mSelectPhotoView' and method 'onClick'");
    target.mSelectPhotoView = Utils.castView(view, R.id.btn_photo, "field 'mSelectPhotoView'", ImageView.class);
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'mSelectRecordImageView' and method 'onClick'");
    target.mSelectRecordImageView = Utils.castView(view, R.id.btn_record, "field 'mSelectRecordImageView'", ImageView.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mShareParents = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShareParents'", TextView.class);
    // help1 to help3 are plain image fields, separate from the clickable help layouts bound above.
    target.help1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'help1'", ImageView.class);
    target.help2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'help2'", ImageView.class);
    target.help3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'help3'", ImageView.class);
    // Select and save template share onTemplateClick and are told apart by the clicked view.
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
    // The background, add-skill and add-tag views carry only a listener. The fragment has no field
    // for them, so these entries are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    mainBackgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_add_skill, "method 'onClick'");
    tvGoAddSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_tag, "method 'onClick'");
    llAddTagView = view;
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
    // Taking target and nulling it first makes a second call throw "Bindings already cleared."
    // instead of hitting the view fields below, which are already null by then.
    MomentEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected while the fragment
    // instance lives on. Fragment code that reads these fields after unbind gets null.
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

    // Each listener captured target, so every one must be removed as well. All of these fields
    // were set by the constructor, and none may be null here or setOnClickListener would throw.
    helpLayout1View.setOnClickListener(null);
    helpLayout1View = null;
    helpLayout2View.setOnClickListener(null);
    helpLayout2View = null;
    helpLayout3View.setOnClickListener(null);
    helpLayout3View = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    selectTemplateView.setOnClickListener(null);
    selectTemplateView = null;
    saveTemplateView.setOnClickListener(null);
    saveTemplateView = null;
    mainBackgroundLayoutView.setOnClickListener(null);
    mainBackgroundLayoutView = null;
    tvGoAddSkillView.setOnClickListener(null);
    tvGoAddSkillView = null;
    llAddTagView.setOnClickListener(null);
    llAddTagView = null;
  }
}
