/*
 * Binds fourteen view fields of a CommunityFragment to views found by id under the given root, and
 * sends clicks on five of them (send, voice, end, post and play record) to the fragment's single
 * btnOnClick handler. The constructor does all lookups and listener wiring at once, so every id
 * must exist in the inflated layout or binding fails before the fragment can use any field. unbind
 * undoes the constructor exactly once: it clears the fields, detaches the five listeners and drops
 * its own references. A second unbind call throws instead of running again.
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
import com.jaldedex.childfolio.tbs.X5WebView;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private CommunityFragment target;

  /**
   * These View fields exist only for views that got a click listener, so unbind can detach those
   * listeners later.
   */
  private View btnSendView;

  private View imgVoiceView;

  private View btnEndRecordView;

  private View btnPostRecordView;

  private View btnPlayRecordView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted description goes into that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mAgentWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAgentWeb'", X5WebView.class);
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    // Views that are both a field and a click source are looked up once and then cast, so the
    // field and the listener share one view instance.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
    target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
    btnSendView = view;
    // The debouncing listener drops rapid repeat clicks. All five click views call the same
    // btnOnClick, so the fragment must tell them apart by view id.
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
    // mStartRecord is bound as a field only and gets no click listener in this class.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything is cleared, so a second call fails
    // at the null check instead of clearing twice.
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mAgentWeb = null;
    target.mIntenertLayout = null;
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
    target.mRetryTv = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // holds the fragment; the stored views are then released.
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
  }
}
