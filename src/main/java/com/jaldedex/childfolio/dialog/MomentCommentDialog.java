/*
 * Comments of one moment, opened from the feeds and the detail screens with show(moment,
 * classId, listener). It loads the comments through MomentCommentPresenter, lists them with
 * their author and time, and lets the user write a comment (teachers may mark it private), reply
 * to a comment by tapping it, and delete one of their own by a long press. Every post or delete
 * reloads the list, writes the new comment list and counts into the moment and hands the moment
 * back through MomentCommentChangeListener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentCommentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter reports back through the view methods here: getCommentSuccess after every load,
 * postCommentSuccess and deleteCommentSuccess after changes, and networkRequestFailed on errors.
 */
public class MomentCommentDialog extends Dialog implements IMomentCommentContract.IMomentCommentView {

    public interface MomentCommentChangeListener {
        void momentCommentChange(Moment moment);
    }

    /**
     * Set by show and changed in place by updateMoment, so the listener receives the very object
     * the caller passed.
     */
    private Moment mMoment;
    private MomentCommentChangeListener mListener;
    private IMomentCommentContract.IMomentCommentPresenter mPresenter;
    /**
     * Built on first use and dropped on dismiss, so each wait after a dismiss gets a fresh
     * LoadingDialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Backing list of the adapter; it is final and refilled in place, so the adapter keeps reading
     * the same list.
     */
    private final List<MomentComment> mComments = new ArrayList<>();
    private CommentAdapter mAdapter;
    private ListView mListView;
    private TextView mEmptyView;
    private EditText mCommentEdit;
    private CheckBox mPrivateBox;
    /**
     * Comment the next post answers, chosen by tapping it; null for a new thread.
     */
    private MomentComment mReplyComment;
    /**
     * Set by a post or delete, so the reload that follows reports the moment back.
     */
    private boolean mChanged;

    public MomentCommentDialog(Context context) {
        super(context);
        init(false);
    }

    /**
     * The themed form also stretches the window to full width; both forms fill the height.
     */
    public MomentCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(true);
    }

    private void init(boolean fullWidth) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_moment_comment);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (fullWidth) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        mListView = (ListView) findViewById(R.id.lv_comment);
        mEmptyView = (TextView) findViewById(R.id.tv_comment_empty);
        mCommentEdit = (EditText) findViewById(R.id.et_comment);
        mPrivateBox = (CheckBox) findViewById(R.id.cb_comment_private);
        // Only teachers write private comments.
        mPrivateBox.setVisibility(ComUtils.isTeacherRole(getContext()) ? View.VISIBLE : View.GONE);
        mAdapter = new CommentAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reply target lasts until a post succeeds; tapping another comment replaces
                // it, and nothing else clears it.
                mReplyComment = mComments.get(position);
                mCommentEdit.setHint(getContext().getString(R.string.screens_comment_reply, getName(mReplyComment)));
                mCommentEdit.requestFocus();
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final MomentComment comment = mComments.get(position);
                User user = CacheUtils.getCurrentUser(getContext());
                // Only the author may delete. With no signed-in user, no author id, or another
                // author's comment, the long press is not consumed and no prompt appears.
                if (user == null || comment.UserId == null || !comment.UserId.equals(user.objectID)) {
                    return false;
                }
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.screens_comment_delete_tip)
                        .setPositiveButton(R.string.screens_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoadingDialog();
                                // The loading dialog stays up until deleteCommentSuccess or
                                // networkRequestFailed closes it.
                                getPresenter().deleteMomentComment(comment.objectID);
                            }
                        })
                        .setNegativeButton(R.string.screens_cancel, null)
                        .create().show();
                return true;
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The comment calls are keyed by the moment alone; the class id the callers pass is not
     * needed for them.
     */
    public void show(Moment moment, String classId, MomentCommentChangeListener listener) {
        mMoment = moment;
        mListener = listener;
        // The dialog is shown before the loading dialog so the spinner sits above it, and mMoment
        // is set before the request so the callbacks can use it.
        show();
        showLoadingDialog();
        getPresenter().getAllMomentComment(mMoment.objectID);
    }

    private void send() {
        String text = mCommentEdit.getText().toString().trim();
        // Blank or whitespace-only text only shows a toast; no request is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.screens_comment_null));
            return;
        }
        showLoadingDialog();
        // Text comment: no audio address, no status value and no duration.
        getPresenter().postMomentComment(StringUtils.encodeEmojiString(text), mMoment.objectID, "",
                mPrivateBox.getVisibility() == View.VISIBLE && mPrivateBox.isChecked(), "",
                mReplyComment == null ? null : mReplyComment.objectID, 0);
    }

    @Override
    public void postCommentSuccess() {
        // The loading dialog stays open here; the reload below closes it in getCommentSuccess or
        // networkRequestFailed.
        mCommentEdit.setText("");
        mCommentEdit.setHint(R.string.screens_comment_hint);
        mReplyComment = null;
        // If that reload fails, mChanged stays true and the next successful load reports the
        // moment instead.
        mChanged = true;
        getPresenter().getAllMomentComment(mMoment.objectID);
    }

    @Override
    public void deleteCommentSuccess(String commentId) {
        dismissLoadingDialog();
        // Walks backwards so removing index i does not skip the element that moves into it. Every
        // entry with the id goes, and the counts are rebuilt from this local list without a
        // reload. commentId must not be null.
        for (int i = mComments.size() - 1; i >= 0; i--) {
            if (commentId.equals(mComments.get(i).objectID)) {
                mComments.remove(i);
            }
        }
        mChanged = true;
        updateMoment();
    }

    @Override
    public void getCommentSuccess(List<MomentComment> comments) {
        dismissLoadingDialog();
        mComments.clear();
        // A null result leaves the list empty and shows the empty view.
        if (comments != null) {
            mComments.addAll(comments);
        }
        updateMoment();
    }

    /**
     * Shows the list and, after a change, writes it into the moment. Non-teachers receive no
     * private comments, so their private count is left as it was.
     */
    private void updateMoment() {
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
        if (!mChanged) {
            return;
        }
        // Cleared first so a later plain reload does not report again.
        mChanged = false;
        int publicCount = 0;
        int privateCount = 0;
        // For comments [public, private, public] this gives publicCount 2 and privateCount 1; a
        // teacher gets both written, anyone else only the 2.
        for (MomentComment comment : mComments) {
            if (comment.isPrivate) {
                privateCount++;
            } else {
                publicCount++;
            }
        }
        mMoment.publicCommentsCount = publicCount;
        if (ComUtils.isTeacherRole(getContext())) {
            mMoment.privateCommentsCount = privateCount;
        }
        // A copy, so later changes to mComments do not reach the moment the listener holds.
        mMoment.childFolioMomentComment = new ArrayList<>(mComments);
        if (mListener != null) {
            mListener.momentCommentChange(mMoment);
        }
    }

    /**
     * Student comments carry the family member, the others the user; language 0 puts the first
     * name first.
     */
    private String getName(MomentComment comment) {
        String first = "";
        String last = "";
        // A comment with neither a family member nor a user keeps both parts empty, giving " " or
        // "" as the name.
        if (!TextUtils.isEmpty(comment.studentID) && comment.familyMember != null) {
            first = comment.familyMember.firstName;
            last = comment.familyMember.lastName;
        } else if (comment.user != null) {
            first = comment.user.firstName;
            last = comment.user.lastName;
        }
        // For first "Ann" and last "Lee", language 0 gives "Ann Lee"; any other value, including
        // -1 when unset, gives "LeeAnn" with no space.
        if (SpHandler.getInstance(getContext()).getInteger("language", -1) == 0) {
            return first + " " + last;
        }
        return last + first;
    }

    @Override
    public IMomentCommentContract.IMomentCommentPresenter getPresenter() {
        // Created on first call and kept for the dialog's life.
        if (mPresenter == null) {
            mPresenter = new MomentCommentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulled so the next showLoadingDialog builds a new one.
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String info) {
        // Only the spinner closes and the message shows; the list and mChanged keep their values.
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), info);
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mComments.size();
        }

        @Override
        public Object getItem(int position) {
            return mComments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so they shift when the list reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moment_comment, parent, false);
            }
            MomentComment comment = mComments.get(position);
            String name = getName(comment);
            if (comment.isPrivate) {
                // Private comments get the localized private label after the name.
                name += " " + getContext().getString(R.string.screens_comment_private);
            }
            ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(name);
            ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(DateUtils.formatMomentCommentDate(comment.createdAt, getContext()));
            String content;
            // Text wins over audio; an audio-only comment shows a placeholder string, and one with
            // neither shows nothing.
            if (!TextUtils.isEmpty(comment.comment)) {
                content = StringUtils.decodeEmojiString(comment.comment);
            } else if (!TextUtils.isEmpty(comment.audioCommentURL)) {
                content = getContext().getString(R.string.screens_comment_audio);
            } else {
                content = "";
            }
            // A reply is prefixed with the reply string formatted with the first replied-to user's
            // name, then ": " and the content. This name is always first then last, whatever the
            // language setting.
            if (!TextUtils.isEmpty(comment.ReplyCommentId) && comment.replyComment != null && comment.replyComment.size() > 0
                    && comment.replyComment.get(0).cus_user != null) {
                MomentComment.ReplyComment.CusUser to = comment.replyComment.get(0).cus_user;
                content = getContext().getString(R.string.screens_comment_reply, to.firstName + " " + to.lastName) + ": " + content;
            }
            ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(content);
            return convertView;
        }
    }
}
