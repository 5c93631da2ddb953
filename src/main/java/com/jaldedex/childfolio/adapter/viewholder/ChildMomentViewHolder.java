/*
 * Binds one Moment from a class feed into a RecyclerView row: the author header, the
 * tagged-children avatars, the caption, images, video thumbnail, audio annotation, tags and the
 * like and comment counts. bindView is the entry point. It stores the moment and class in fields,
 * then runs configStudent, setDate, setHeader, setContent and setFooter in turn. Most of these
 * show or hide their views on both branches, so a recycled row does not keep an earlier moment's
 * layout. Click handlers read the stored fields later to open the detail or edit screens or the
 * comment dialog, or to forward like and delete requests to the MomentOpeListener passed in by the
 * creator.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMomentDetailActivity;
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentChildUser;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built once per row view and then rebound through bindView each time RecyclerView reuses it, so
 * any per-moment state must be reset on every bind.
 */
public class ChildMomentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Outer content column; the constructor overrides its width to 500dp when
     * PhoneUtils.isKindleHD6() returns true.
     */
    @BindView(R.id.ll_main_content_container)
    LinearLayout mMainContentContainer;

    @BindView(R.id.icon_header)
    public TextCircleImageView mHeader;

    @BindView(R.id.tv_name)
    public TextView mName;

    /**
     * Holds the children avatars; setChildHead replaces its click listener on every bind.
     */
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;

    /**
     * Always hidden by setChildHead; children are drawn only into slots 2 to 7.
     */
    @BindView(R.id.icon_header1)
    public ImageView mStuHeader1;

    @BindView(R.id.icon_header2)
    public TextCircleImageView mStuHeader2;

    @BindView(R.id.icon_header3)
    public TextCircleImageView mStuHeader3;

    @BindView(R.id.icon_header4)
    public TextCircleImageView mStuHeader4;

    @BindView(R.id.icon_header5)
    public TextCircleImageView mStuHeader5;

    @BindView(R.id.icon_header6)
    public TextCircleImageView mStuHeader6;

    /**
     * Used only when a moment has six or more children, and then only for the "+N" overflow label,
     * never for a photo.
     */
    @BindView(R.id.icon_header7)
    public TextCircleImageView mStuHeader7;


    @BindView(R.id.tv_time)
    public TextView mTime;

    @BindView(R.id.tv_moment_des)
    public TextView mDescription;

    /**
     * Card for the audio annotation; setMedia shows it only when the moment has an audio URL.
     */
    @BindView(R.id.ll_media)
    CardView mMediaContainer;

    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;

    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;

    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;

    /**
     * Horizontal strip used when the moment has two or more image URLs; mBigImage is used for
     * exactly one.
     */
    @BindView(R.id.rv_images)
    RecyclerView mImageContainer;

    @BindView(R.id.fl_skills)
    FlexboxLayout mSkillContainer;

    @BindView(R.id.tv_like_num)
    public TextView mLikeNum;

    @BindView(R.id.tv_comment_num)
    public TextView mCommentNum;

    /**
     * Made visible in the constructor; nothing in this class hides it again.
     */
    @BindView(R.id.rl_footer)
    LinearLayout mOpeLayout;

    /**
     * Shown only when students may edit moments in the classroom and the moment was posted by the
     * current user's student.
     */
    @BindView(R.id.btn_more)
    ImageView mOpeButton;

    @BindView(R.id.btn_like)
    LinearLayout mLikeButton;

    /**
     * Its selected state stands for "liked". setFooter sets it from the moment, and a tap toggles
     * it before the listener is told.
     */
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;

    @BindView(R.id.player)
    FrameLayout mPlayer;

    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImg;

    /**
     * The private note button and text are hidden on every bind and never shown by this class.
     */
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;

    @BindView(R.id.tv_private_note)
    TextView mPrivateNote;

    @BindView(R.id.btn_comment)
    LinearLayout mCommentButton;

    /**
     * Group date header, shown only when bindView is called with showDateTitle true.
     */
    @BindView(R.id.tv_moment_date)
    TextView mMomentCreateDate;

    /**
     * The item view's context; used for inflating, resources, cached user data, permission checks
     * and starting activities.
     */
    private Context mContext;

    /**
     * Receives like and delete requests; set once in the constructor and called without a null
     * check.
     */
    private MomentOpeListener mMomentOpeListener;

    /**
     * Last bound moment. It stays null until the first bindView with a non-null moment, and
     * onClick ignores taps until then.
     */
    private Moment mMoment;

    /**
     * Class from the last bindView; it is put into the detail and edit intents, and the comment
     * dialog reads its classId.
     */
    private ClassForMenu mClassForMenu;

    public ChildMomentViewHolder(View itemView, MomentOpeListener listener) {
        super(itemView);
        // Binding must happen first because every view field below, and the @OnClick wiring, is
        // null until ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mMomentOpeListener = listener;
        mOpeLayout.setVisibility(View.VISIBLE);

        // phone size to change self size
        if (PhoneUtils.isKindleHD6()) {

            // The cast requires the container's parent to be a LinearLayout. Setting the params
            // back is what applies the new width. For example, at a density of 2.0, 500dp becomes
            // 1000px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMainContentContainer.getLayoutParams();
            params.width = DipUtils.dp2px(mContext, 500);
            mMainContentContainer.setLayoutParams(params);
        }
    }

    /**
     * A null moment returns at once and leaves the old content and mMoment in place, so taps still
     * act on the previous moment.
     */
    public void bindView(Moment moment, ClassForMenu classmenu, boolean showDateTitle) {
        if (moment == null) {
            return;
        }
        mMoment = moment;
        mClassForMenu = classmenu;
        configStudent(moment);
        setDate(moment, showDateTitle);
        setHeader(moment);
        setContent(moment);
        setFooter(moment);
    }

    /**
     * Set which item button can click according student permission status.
     */
    private void configStudent(Moment moment) {
        // Both private note views are reset to hidden before the permission checks, because no
        // branch below shows them.
        mPrivateNoteBtn.setVisibility(View.GONE);
        mPrivateNote.setVisibility(View.GONE);
        // Each of the three permission checks is made per classroom ID through ChildConfigUtils,
        // so moments from different classes in one list can show different buttons.
        boolean isStudentAvailable = ChildConfigUtils.isStudentAvailableToEditMoment(mContext, moment.classroomID);
        if (isStudentAvailable) {
            // A teacher post has a null studentID, so the more button stays hidden for it. For
            // example, studentID "s1" with current student "s1" shows the button, while "s1"
            // against "s2" hides it.
            boolean isCurrentUser = moment.studentID != null
                    && moment.studentID.equals(CacheUtils.getCurrentUser(mContext).getStudentObjectID());
            if (isCurrentUser) {
                // self is current user can delete or edit
                mOpeButton.setVisibility(View.VISIBLE);
            } else {
                mOpeButton.setVisibility(View.GONE);
            }
        } else {
            mOpeButton.setVisibility(View.GONE);
        }
        // The same flag is reused here for the like permission; the earlier edit result is no
        // longer needed.
        isStudentAvailable = ChildConfigUtils.isStudentAvailableToLike(mContext, moment.classroomID);
        if (isStudentAvailable) {
            mLikeButton.setVisibility(View.VISIBLE);
        } else {
            mLikeButton.setVisibility(View.GONE);
        }
        // The comment permission hides the whole comment button, but the comment count text is
        // still set by setFooter.
        isStudentAvailable = ChildConfigUtils.isStudentAvailableToComment(mContext, moment.classroomID);
        if (isStudentAvailable) {
            mCommentButton.setVisibility(View.VISIBLE);
        } else {
            mCommentButton.setVisibility(View.GONE);
        }
    }

    private void setDate(Moment moment, boolean showDateTitle) {
        if (!showDateTitle) {
            mMomentCreateDate.setVisibility(View.GONE);
        } else {
            mMomentCreateDate.setVisibility(View.VISIBLE);
            // publishedTime is formatted as a list group date; the row's own time text uses a
            // different formatter in setHeader.
            mMomentCreateDate.setText(DateUtils.formatListGroupDate(moment.publishedTime, mContext));
        }
    }

    /**
     * An empty studentID marks a teacher post, which takes its name and photo from cusUser. A
     * student post takes them from the MomentChildUser's familyMember. If the needed object is
     * null, the name and header image are not touched on this bind.
     */
    private void setHeader(Moment moment) {
        CusUser cusUser;
        if (TextUtils.isEmpty(moment.studentID)) {
            // Teacher post need get user's head portrait
            cusUser = moment.cusUser;
            if (cusUser != null) {
                mName.setText(cusUser.firstName + " " + cusUser.lastName);
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    // A teacher photo goes through the user URL builder in HeaderUtils, while a
                    // student photo at the student branch goes through the student builder.
                    // Without a photo, initials from the first and last name are drawn instead.
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), mContext));
                } else {
                    mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                }
            }
        } else {
            MomentChildUser momentChildUser = moment.getMomentChildUser();
            if (momentChildUser != null && momentChildUser.familyMember != null) {
                mName.setText(momentChildUser.familyMember.firstName + " " + momentChildUser.familyMember.lastName);
                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), mContext));
                } else {
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember.lastName);
                }
            }
        }
        // The time is set whatever the author branch, and the children avatars are filled
        // afterwards.
        mTime.setText(DateUtils.formatMomentListItemTime(moment.publishedTime));
        setChildHead(moment);

    }


    private void setContent(Moment moment) {

        // Description
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            // The caption is decoded with decodeEmojiString before display, the same treatment
            // that tag labels get.
            mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        // Image note
        setImageContainer(moment);

        // Video, audio and tags each show or hide their own container, so their order here does
        // not matter.
        setVideo(moment);
        setMedia(moment);
        setTag(moment);

        // The skills container is hidden on every bind and is never filled.
        mSkillContainer.setVisibility(View.GONE);

    }

    private void setFooter(Moment moment) {
        // The count comes from childFolioMomentLikesCount. A tap on like does not change it here;
        // only the icon toggles.
        mLikeNum.setText("" + moment.childFolioMomentLikesCount);
        // -1: like state unknown locally, derive it from the likes list
        if (moment.isLike == -1) {
            if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                mLikeIcon.setSelected(true);
            } else {
                mLikeIcon.setSelected(false);
            }
        } else if (moment.isLike != -1) {
            if (moment.isLike == 0) {
                mLikeIcon.setSelected(true);
            } else if (moment.isLike == 1) {
                mLikeIcon.setSelected(false);
            }

        }
        // Teachers see public plus private comments, so 3 public and 2 private show "5". Other
        // roles see "3".
        if (ComUtils.isTeacherRole(mContext)) {
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
    }

    /**
     * Fills up to five avatar slots from the moment's children and uses the seventh for an
     * overflow count. It also wires a tap on the container to a popup that lists every child.
     */
    private void setChildHead(final Moment moment) {

        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            // The raw list is the moment's own list, and sortChild reorders it in place. The popup
            // and the avatar slots therefore both use the sorted order.
            final List children = moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);
            mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is rebuilt on each tap from the captured list, with one name and
                    // one HeadItem (photo URL plus names) per child.
                    ListPopupWindow popupWindow = new ListPopupWindow(mContext);
                    List<String> names = new ArrayList<>();
                    List<ListPopupWindow.HeadItem> headItems = new ArrayList<>();
                    // The popup casts each element to MomentChild, while the slots below cast to
                    // Child, so the elements must be usable as both.
                    for (MomentChild child : (List<MomentChild>) children) {
                        names.add(child.fam_member.firstName + " " + child.fam_member.lastName);
                        headItems.add(popupWindow.new HeadItem(
                                HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext),
                                child.fam_member.firstName, child.fam_member.lastName));
                    }

                    popupWindow.showPopupWindow(mHeaderContainer,
                            mContext.getString(R.string.str_student), names, headItems, null);
                }
            });
            // Each case shows one slot per child up to five and hides the rest. Six or more
            // children fall to the default, which fills five slots and puts the remainder in slot
            // 7.
            switch (children.size()) {
                case 1:
                    mStuHeader2.setVisibility(View.VISIBLE);

                    mStuHeader3.setVisibility(View.GONE);
                    mStuHeader4.setVisibility(View.GONE);
                    mStuHeader5.setVisibility(View.GONE);
                    mStuHeader6.setVisibility(View.GONE);
                    mStuHeader7.setVisibility(View.GONE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    break;
                case 2:
                    mStuHeader2.setVisibility(View.VISIBLE);
                    mStuHeader3.setVisibility(View.VISIBLE);

                    mStuHeader4.setVisibility(View.GONE);
                    mStuHeader5.setVisibility(View.GONE);
                    mStuHeader6.setVisibility(View.GONE);
                    mStuHeader7.setVisibility(View.GONE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    setChildImage(mStuHeader3, (Child) children.get(1));
                    break;
                case 3:
                    mStuHeader2.setVisibility(View.VISIBLE);
                    mStuHeader3.setVisibility(View.VISIBLE);
                    mStuHeader4.setVisibility(View.VISIBLE);

                    mStuHeader5.setVisibility(View.GONE);
                    mStuHeader6.setVisibility(View.GONE);
                    mStuHeader7.setVisibility(View.GONE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    setChildImage(mStuHeader3, (Child) children.get(1));
                    setChildImage(mStuHeader4, (Child) children.get(2));
                    break;
                case 4:
                    mStuHeader2.setVisibility(View.VISIBLE);
                    mStuHeader3.setVisibility(View.VISIBLE);
                    mStuHeader4.setVisibility(View.VISIBLE);
                    mStuHeader5.setVisibility(View.VISIBLE);

                    mStuHeader6.setVisibility(View.GONE);
                    mStuHeader7.setVisibility(View.GONE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    setChildImage(mStuHeader3, (Child) children.get(1));
                    setChildImage(mStuHeader4, (Child) children.get(2));
                    setChildImage(mStuHeader5, (Child) children.get(3));

                    break;
                case 5:
                    mStuHeader2.setVisibility(View.VISIBLE);
                    mStuHeader3.setVisibility(View.VISIBLE);
                    mStuHeader4.setVisibility(View.VISIBLE);
                    mStuHeader5.setVisibility(View.VISIBLE);
                    mStuHeader6.setVisibility(View.VISIBLE);

                    mStuHeader7.setVisibility(View.GONE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    setChildImage(mStuHeader3, (Child) children.get(1));
                    setChildImage(mStuHeader4, (Child) children.get(2));
                    setChildImage(mStuHeader5, (Child) children.get(3));
                    setChildImage(mStuHeader6, (Child) children.get(4));
                    break;
                default:
                    mStuHeader2.setVisibility(View.VISIBLE);
                    mStuHeader3.setVisibility(View.VISIBLE);
                    mStuHeader4.setVisibility(View.VISIBLE);
                    mStuHeader5.setVisibility(View.VISIBLE);
                    mStuHeader6.setVisibility(View.VISIBLE);
                    mStuHeader7.setVisibility(View.VISIBLE);
                    setChildImage(mStuHeader2, (Child) children.get(0));
                    setChildImage(mStuHeader3, (Child) children.get(1));
                    setChildImage(mStuHeader4, (Child) children.get(2));
                    setChildImage(mStuHeader5, (Child) children.get(3));
                    setChildImage(mStuHeader6, (Child) children.get(4));
                    // For example, 8 children give five avatars plus "+3", and exactly 6 children
                    // give five avatars plus "+1".
                    mStuHeader7.setHeadText("+" + (children.size() - 5));
                    break;
            }
        } else {
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            // The empty listener overwrites any listener from an earlier bind, so tapping a row
            // with no children cannot open a stale child list.
            mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        // Slot 1 is hidden after either branch.
        mStuHeader1.setVisibility(View.GONE);
    }


    /**
     * Thumbnail URLs take priority over pictureURL, and both are comma-separated lists. One URL
     * shows the big image; two or more show the horizontal strip. Note that "a.jpg," splits to a
     * single element, because split drops trailing empty strings, so it shows as one big image.
     */
    private void setImageContainer(Moment moment) {

        if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            String[] urls = moment.pictureThumbnailURL.split(",");
            if (urls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                mBigImage.setImageURI(urls[0]);
                mImageContainer.setVisibility(View.GONE);
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are made on every bind, so the strip never
                // shows URLs from a previously bound moment.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                mImageContainer.setLayoutManager(linearLayoutManager);
                ImageAdapter imageAdapter = new ImageAdapter(urls);
                mImageContainer.setAdapter(imageAdapter);
            }
        } else if (!TextUtils.isEmpty(moment.pictureURL)) {
            // The full-size URL list is logged at error level before it is split.
            LogUtils.e(moment.pictureURL);
            String[] urls = moment.pictureURL.split(",");
            if (urls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                mBigImage.setImageURI(urls[0]);
                mImageContainer.setVisibility(View.GONE);
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
                mImageContainer.setLayoutManager(linearLayoutManager);
                ImageAdapter imageAdapter = new ImageAdapter(urls);
                mImageContainer.setAdapter(imageAdapter);
            }
        } else {
            mImageContainer.setVisibility(View.GONE);
            mBigImage.setVisibility(View.GONE);
        }
    }

    private void setVideo(Moment moment) {


        // The visibility of the player depends only on videoURL. The thumbnail comes from
        // videoThumbnailURL, and tapping the player opens the detail screen through onClick.
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImg.setImageURI(moment.videoThumbnailURL);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    private void setTag(Moment moment) {

        if (moment.childfolioMomentTags != null && moment.childfolioMomentTags.size() >= 1) {
            mTagsContainer.setVisibility(View.VISIBLE);
            // Old chips are removed first; without this, a recycled row would add new tags after
            // the previous moment's tags.
            mTagsContainer.removeAllViews();
            for (int i = 0, len = moment.childfolioMomentTags.size(); i < len; i++) {
                // A tag entry with no childfolio_tag still adds a chip, with an empty label. Every
                // chip gets the same fixed tint.
                TextView tagItem = setTagItemTextView(moment.childfolioMomentTags.get(i).childfolio_tag != null
                        ? moment.childfolioMomentTags.get(i).childfolio_tag.tagName : "", "#3AB6D3");
                mTagsContainer.addView(tagItem);
            }
        } else {
            mTagsContainer.setVisibility(View.GONE);
        }
    }

    private void setMedia(Moment moment) {
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mMediaContainer.setVisibility(View.VISIBLE);
            // The player gets its data source only when the card is shown; a hidden card keeps
            // whatever source it had.
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mMediaContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the child's photo through the student URL builder, or draws initials from fam_member
     * when the photo URL is empty.
     */
    private void setChildImage(TextCircleImageView imageView, Child child) {
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            imageView.setImageUrl(
                    HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext));
        } else {
            imageView.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }

    /**
     * Feeds the image strip, with one item per URL in the array given at construction and no other
     * state.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        String[] urls;

        public ImageAdapter(String[] urls) {
            super();
            this.urls = urls;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates layout_item_moment_image; ImageViewHolder requires that layout's root to be
            // a SimpleDraweeView.
            return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            holder.setImageUrl(urls[position]);
        }

        @Override
        public int getItemCount() {
            return urls.length;
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the image, so the cast fails unless the layout's root is a
            // SimpleDraweeView.
            imageView = (SimpleDraweeView) itemView;
        }

        public void setImageUrl(String url) {
            imageView.setImageURI(url);
            // The listener reads mMoment when tapped, not when bound, so it opens whatever moment
            // the outer holder holds at that time.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoMomentDetail(mMoment);
                }
            });
        }
    }

    /**
     * Puts the class under "class" and the moment under "moment", the same keys the edit intent in
     * onClick uses.
     */
    private void gotoMomentDetail(Moment data) {
        Intent intent = new Intent(mContext, ChildMomentDetailActivity.class);
        intent.putExtra("class", mClassForMenu);
        intent.putExtra("moment", data);
        mContext.startActivity(intent);
    }

    private TextView setTagItemTextView(String content, String hexColor) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the layout params are set explicitly from ComUtils before
        // the chip is added to the flexbox.
        TextView viewTag = (TextView) inflater.inflate(R.layout.layout_main_item_tag, null);
        viewTag.setLayoutParams(ComUtils.createDefaultLayoutParams(mContext));
        viewTag.setText(StringUtils.decodeEmojiString(content));
        // The view's own background is tinted with the parsed hex color and set back on the view.
        Drawable drawable = viewTag.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor(hexColor));
        viewTag.setBackgroundDrawable(drawable);
        return viewTag;
    }

    /**
     * ButterKnife sends taps on every listed ID here. IDs without a case below, such as
     * tv_like_num, btn_like_icon and tv_comment_num, do nothing.
     */
    @OnClick({R.id.btn_more, R.id.tv_moment_des, R.id.sv_big_image, R.id.tv_like_num,
            R.id.btn_like, R.id.btn_like_icon, R.id.player, R.id.btn_comment, R.id.tv_comment_num})
    public void onClick(View view) {
        if (mMoment == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_moment_des:
            case R.id.sv_big_image:
            case R.id.player:
                gotoMomentDetail(mMoment);
                break;
            case R.id.btn_like:
                // The icon flips before the listener runs, and the like count is left for the
                // listener side to update.
                mLikeIcon.setSelected(!mLikeIcon.isSelected());
                mMomentOpeListener.likeOrUnlikeMoment(mMoment);
                break;
            case R.id.btn_comment:

                MomentCommentDialog momentCommentDialog;
                // On tablets the dialog is built with its default theme; on other devices it uses
                // R.style.MyDialog.
                if (IsTableUtils.isTablet(mContext)) {
                    momentCommentDialog = new MomentCommentDialog(mContext);
                } else {
                    momentCommentDialog = new MomentCommentDialog(mContext, R.style.MyDialog);
                }
                // Reads mClassForMenu.classId directly. The callback recomputes the count with the
                // same teacher rule as setFooter, so the row updates without a rebind.
                momentCommentDialog.show(mMoment, mClassForMenu.classId,
                        new MomentCommentDialog.MomentCommentChangeListener() {
                            @Override
                            public void momentCommentChange(Moment returnMoment) {
                                if (ComUtils.isTeacherRole(mContext)) {
                                    mCommentNum.setText("" + (returnMoment.publicCommentsCount +
                                            returnMoment.privateCommentsCount));
                                } else {
                                    mCommentNum.setText("" + returnMoment.publicCommentsCount);
                                }
                            }
                        });
                break;
            case R.id.btn_more:
                ListPopupWindow listPopupWindow;
                // The menu items come from R.array.child_moment_ope, and the cases below depend on
                // its order: index 0 edits, index 1 deletes.
                String[] moreOpe = mContext.getResources().getStringArray(R.array.child_moment_ope);
                listPopupWindow = new ListPopupWindow(mContext);
                listPopupWindow.showPopupWindow(mOpeButton, null, moreOpe, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            // 编辑
                            case 0:
                                Intent intent = new Intent(mContext, ChildMomentEditActivity.class);
                                intent.putExtra("moment", mMoment);
                                intent.putExtra("class", mClassForMenu);
                                // The edit screen gets the same "moment" and "class" keys as the
                                // detail screen, plus an "index" of 0.
                                intent.putExtra("index", 0);
                                mContext.startActivity(intent);
                                break;
                            // 删除
                            case 1:
                                // The delete request reaches the listener only after the user
                                // confirms. Cancel just closes the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(mContext.getString(R.string.app_title));
                                builder.setMessage(mContext.getString(R.string.main_delete_moment_tip));
                                builder.setPositiveButton(mContext.getString(R.string.str_btn_ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The dialog is dismissed before the listener is
                                                // called, and mMoment is read at that moment, not
                                                // when the menu opened.
                                                mMomentOpeListener.deleteMoment(mMoment);
                                            }
                                        });
                                builder.setNegativeButton(mContext.getString(R.string.str_btn_cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Implemented by the row's creator to carry out like toggles and deletes that this holder only
     * requests.
     */
    public interface MomentOpeListener {
        void likeOrUnlikeMoment(Moment data);

        void deleteMoment(Moment data);
    }

}
