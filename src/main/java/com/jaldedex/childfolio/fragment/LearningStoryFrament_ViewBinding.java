/*
 * Binds eighteen view fields of a LearningStoryFrament and attaches debounced click listeners to
 * eight views. Six of them (webview, send, voice, end, post and play record) go to btnOnClick, and
 * two (the student selector and the filter) go to onToolbarClick. Every lookup happens in the
 * constructor, so a missing id or a view of an unexpected type stops binding at once. The eight
 * click views are stored only so unbind can detach their listeners. unbind clears all fields and
 * listeners exactly once and throws on a repeat call.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class LearningStoryFrament_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LearningStoryFrament target;

  /**
   * Each stored View here is one of the eight views given a click listener in the constructor.
   */
  private View webviewView;

  private View selectStudentView;

  private View btnSendView;

  private View imgVoiceView;

  private View btnEndRecordView;

  private View btnPostRecordView;

  private View btnPlayRecordView;

  private View filterView;

  @UiThread
  public LearningStoryFrament_ViewBinding(final LearningStoryFrament target, View source) {
    this.target = target;

    View view;
    // The view with id webview is cast to LinearLayout, so the layout must use a LinearLayout
    // under that id or castView fails.
    view = Utils.findRequiredView(source, R.id.webview, "field 'mwebView' and method 'btnOnClick'");
    target.mwebView = Utils.castView(view, R.id.webview, "field 'mwebView'", LinearLayout.class);
    webviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // selectStudent is the clickable container sent to onToolbarClick. The separate select_student
    // id, bound next, is the TextView holding the name.
    view = Utils.findRequiredView(source, R.id.selectStudent, "field 'mselectStudent' and method 'onToolbarClick'");
    target.mselectStudent = Utils.castView(view, R.id.selectStudent, "field 'mselectStudent'", RelativeLayout.class);
    selectStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mSelectStuName = Utils.findRequiredViewAsType(source, R.id.select_student, "field 'mSelectStuName'", TextView.class);
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    // The send, voice and record buttons follow the same find-cast-listen pattern, each sending
    // its click to btnOnClick, where the view id picks the action.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
    target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mVoiceButton' and method 'btnOnClick'");
    target.mVoiceButton = Utils.castView(view, R.id.img_voice, "field 'mVoiceButton'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_record, "field 'mEndRecord' and method 'btnOnClick'");
    target.mEndRecord = Utils.castView(view, R.id.btn_end_record, "field 'mEndRecord'", Button.class);
    btnEndRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_record, "field 'mPostRecord' and method 'btnOnClick'");
    target.mPostRecord = Utils.castView(view, R.id.btn_post_record, "field 'mPostRecord'", Button.class);
    btnPostRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mPlayRecord' and method 'btnOnClick'");
    target.mPlayRecord = Utils.castView(view, R.id.btn_play_record, "field 'mPlayRecord'", Button.class);
    btnPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // mStartRecord, the filter text views, mclear and maddStory are bound as fields only; no
    // listener is attached to them here.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mFilterLayout'", LinearLayout.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mlayout_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mlayout_filter'", LinearLayout.class);
    target.mclear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mclear'", TextView.class);
    target.maddStory = Utils.findRequiredViewAsType(source, R.id.add_story, "field 'maddStory'", TextView.class);
    // The filter view is bound for clicks only, with no fragment field, and like selectStudent it
    // goes to onToolbarClick.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onToolbarClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningStoryFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before clearing begins, so the null check above rejects any later
    // unbind.
    this.target = null;

    target.mwebView = null;
    target.mselectStudent = null;
    target.mSelectStuName = null;
    target.mTextCommentLayout = null;
    target.mRecordCommentLayout = null;
    target.mMessageEditText = null;
    target.mTextButton = null;
    target.mVoiceButton = null;
    target.mEndRecord = null;
    target.mPostRecord = null;
    target.mPlayRecord = null;
    target.mStartRecord = null;
    target.mTvRecordingTime = null;
    target.mFilterLayout = null;
    target.mFilterStr = null;
    target.mlayout_filter = null;
    target.mclear = null;
    target.maddStory = null;

    // Detaching each listener releases the anonymous listener that holds the fragment. Each stored
    // view is then dropped; the order among the eight pairs does not matter.
    webviewView.setOnClickListener(null);
    webviewView = null;
    selectStudentView.setOnClickListener(null);
    selectStudentView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    btnEndRecordView.setOnClickListener(null);
    btnEndRecordView = null;
    btnPostRecordView.setOnClickListener(null);
    btnPostRecordView = null;
    btnPlayRecordView.setOnClickListener(null);
    btnPlayRecordView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
