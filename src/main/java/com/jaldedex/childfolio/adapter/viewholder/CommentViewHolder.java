/*
 * Shows one moment comment in a list row and forwards approve or reject taps to a listener given
 * when the holder is created. The constructor binds the views through ButterKnife. bindView then
 * fills them from a MomentComment: the text or audio body, the author's name and avatar, a
 * relative time and an optional group date. bindView stores the comment it shows, and btnOnclick
 * passes that stored comment to CommentUnApproveListener, so a tap refers to the comment bound
 * last.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_comment_date)
    TextView mCommentCreateDate;

    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;

    @BindView(R.id.tv_name)
    TextView mName;

    @BindView(R.id.tv_time)
    TextView mTime;

    @BindView(R.id.tv_moment_des)
    TextView mCommentDes;

    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;

    @BindView(R.id.ll_media)
    CardView mMediaCardView;

    /**
     * Taken from itemView; used for the preference lookup, header URLs and date formatting.
     */
    private Context mContext;

    /**
     * Set by bindView and read by btnOnclick. It stays null until the first bindView, so a tap
     * before any binding passes null to the listener.
     */
    private MomentComment mMomentComment;

    private CommentUnApproveListener mMomentUnApproveListener;

    public CommentViewHolder(View itemView, CommentUnApproveListener momentUnApproveListener) {
        super(itemView);
        // Binding must happen before any annotated field is used, because those fields are null
        // until then.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mMomentUnApproveListener = momentUnApproveListener;
    }

    /**
     * The text and audio views are hidden first and only the one that applies is shown again, so a
     * recycled holder does not keep what the previous comment showed. A comment that is only
     * whitespace falls through to the audio branch.
     */
    public void bindView(MomentComment momentComment, boolean showDate) {
        mMomentComment = momentComment;
        // Reads the stored language, or -1 when none is set. -1 behaves like any value other than
        // 0 for name order and like any value other than 1 for the date format.
        int language = SpHandler.getInstance(mContext).getInteger("language", -1);
        mCommentDes.setVisibility(View.GONE);
        mMediaCardView.setVisibility(View.GONE);
        if (momentComment.comment != null && !TextUtils.isEmpty(momentComment.comment.trim())) {
            mCommentDes.setVisibility(View.VISIBLE);
            mCommentDes.setText(StringUtils.decodeEmojiString(momentComment.comment));
        } else if (!TextUtils.isEmpty(momentComment.audioCommentURL)) {
            mMediaCardView.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(momentComment.audioCommentURL);
        }

        // A comment with a studentID is attributed to familyMember; otherwise it is attributed to
        // user. Each branch reads its own object and uses its own header URL builder.
        if (!TextUtils.isEmpty(momentComment.studentID)) {
            // With language 0, a first name F and last name L show as "F L". Any other value,
            // including unset, gives "LF" with no space.
            if (language == 0) {
                mName.setText(momentComment.familyMember.firstName + " " + momentComment.familyMember.lastName);
            } else {
                mName.setText(momentComment.familyMember.lastName + momentComment.familyMember.firstName);
            }

            if (!TextUtils.isEmpty(momentComment.getPhotoUrl())) {
                mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentComment.getPhotoUrl(), mContext));
            } else {
                mHeader.setHeadText(momentComment.familyMember.firstName, momentComment.familyMember.lastName);
            }
        } else {
            if (language == 0) {
                mName.setText(momentComment.user.firstName + " " + momentComment.user.lastName);
            } else {
                mName.setText(momentComment.user.lastName + momentComment.user.firstName);
            }

            // The value from getPhoneUrl feeds getUserFullHeaderUrl. When it is empty, the header
            // shows the user's initials instead.
            if (!TextUtils.isEmpty(momentComment.user.getPhoneUrl())) {
                mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(momentComment.user.getPhoneUrl(), mContext));
            } else {
                mHeader.setHeadText(momentComment.user.firstName, momentComment.user.lastName);
            }
        }
        mTime.setText(DateUtils.formatMomentCommentDate(momentComment.createdAt,mContext));

        /**
         * date
         * */
        if (!showDate) {
            // INVISIBLE, unlike GONE, keeps the date's space in the layout, so the row is the same
            // height whether or not the date shows.
            mCommentCreateDate.setVisibility(View.INVISIBLE);
        } else {
            mCommentCreateDate.setVisibility(View.VISIBLE);
            // Only language 1 sets the flag; 0 and the unset value -1 both pass false.
            mCommentCreateDate.setText(
                    DateUtils.formatListGroupDateForCNorEN(momentComment.createdAt,mContext,language == 1));
        }
    }

    /**
     * Any view other than btn_reject counts as approve. That works because only these two ids
     * route here.
     */
    @OnClick({R.id.btn_reject, R.id.btn_approve})
    public void btnOnclick(View view) {
        if (view.getId() == R.id.btn_reject) {
            mMomentUnApproveListener.rejectComment(mMomentComment);
        } else {
            mMomentUnApproveListener.approveComment(mMomentComment);
        }
    }

    /**
     * Implemented by the creator of the holder; each call receives the comment last passed to
     * bindView.
     */
    public interface CommentUnApproveListener {
        void approveComment(MomentComment momentComment);

        void rejectComment(MomentComment momentComment);
    }
}
