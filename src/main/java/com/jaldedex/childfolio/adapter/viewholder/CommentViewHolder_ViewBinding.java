/*
 * Connects a CommentViewHolder to its row's views and click handlers, and later undoes that. The
 * constructor fills the holder's seven view fields by resource id and throws if an id is missing
 * or the view is of another class. It sends taps on the reject and approve buttons to btnOnclick
 * through debouncing listeners. unbind() clears target first so a second call throws, then nulls
 * the fields and removes both listeners.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    /**
     * The only references to the two buttons, since the holder has no fields for them; unbind()
     * needs them to detach the listeners.
     */
    private View mRejectView;
    private View mApproveView;

    @UiThread
    public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
        this.target = target;

        target.mCommentCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mCommentCreateDate'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mCommentDes = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mCommentDes'", TextView.class);
        target.mediaPlayerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'mediaPlayerView'", MediaPlayerView.class);
        target.mMediaCardView = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'mMediaCardView'", CardView.class);
        View rejectView = Utils.findRequiredView(source, R.id.btn_reject, "method 'btnOnclick'");
        mRejectView = rejectView;
        // The listener captures target and drops a click that follows too closely on one already
        // accepted. It must be removed in unbind() to release the holder.
        rejectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnOnclick(view);
            }
        });
        View approveView = Utils.findRequiredView(source, R.id.btn_approve, "method 'btnOnclick'");
        mApproveView = approveView;
        approveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnOnclick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before anything else makes a repeated unbind() throw
        // IllegalStateException instead of clearing twice.
        CommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentCreateDate = null;
        target.mHeader = null;
        target.mName = null;
        target.mTime = null;
        target.mCommentDes = null;
        target.mediaPlayerView = null;
        target.mMediaCardView = null;
        // Listeners are removed before the references are dropped, so the buttons stop holding the
        // now-unbound holder.
        mRejectView.setOnClickListener(null);
        mRejectView = null;
        mApproveView.setOnClickListener(null);
        mApproveView = null;
    }
}
