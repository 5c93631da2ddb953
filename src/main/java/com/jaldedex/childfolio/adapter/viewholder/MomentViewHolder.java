/*
 * Binds one moment from a list to a card of views and sends taps on that card to screens, dialogs
 * and listener callbacks. The constructor fixes one of two modes: an approve/reject row driven by
 * a MomentUnApproveListener, or the normal footer driven by a MomentOpeListener. Later code tests
 * which listener is non-null to choose menus, dialog callbacks and extras. bindView stores the
 * moment and class, then fills the date, header, content and footer in that order, with helpers
 * for children's avatars, images, video, audio, tags, skills, likes and comments. Translation and
 * like state is written back onto the Moment and comment objects, so a recycled holder shows it
 * again on the next bind. isTablet switches between tablet and phone layouts and actions
 * throughout.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.AddStoryActivity;
import com.jaldedex.childfolio.activity.MomentChildListActivity;
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentPrivateActivity;
import com.jaldedex.childfolio.activity.MomentShareActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.dialog.TranslateDialog;
import com.jaldedex.childfolio.dialog.TranslateOrDeleteDialog;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentChildUser;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.net.pojo.moment.MomentLike;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.MomentSkillActivity;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.EmojiFilter;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.EditPopupWindow;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.youdao.sdk.ydtranslate.Translate;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * One list row for a moment. Views are bound by ButterKnife in the constructor. Every fill method
 * reads the "language" integer from SpHandler with -1 as the default. Most of them treat 0 as one
 * naming order and any other value as the other.
 */
public class MomentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only by the normal-mode constructor and left null in approve mode. Footer clicks, the
     * more menu's switchDo actions and sharing call it without a null check.
     */
    private MomentOpeListener mMomentOpeListener;

    /**
     * Set only by the approve-mode constructor. showMoreMenu, switchDo, showUpdateTagDialog and
     * gotoMomentDetail test it for null to tell the two modes apart.
     */
    private MomentUnApproveListener mMomentUnApproveListener;


    /**
     * Taken from the item view. It is cast to Activity when the phone menu dims the window, and to
     * TeacherMainNewActivity when a translation result is posted. Those paths need such a context.
     */
    private Context mContext;
    /**
     * The last non-null moment passed to bindView. It stays null until then, and onClick returns
     * early in that case. Image taps, PDF export and the story action read this field instead of a
     * parameter.
     */
    private Moment mMoment;
    /**
     * The class passed with bindView. It goes to the edit, detail and story screens as the "class"
     * extra, and its classId is read by the comment and tag dialogs, which therefore need it
     * non-null.
     */
    private ClassForMenu mClassForMenu;

    /**
     * header
     */
    @BindView(R.id.icon_header)
    public TextCircleImageView mHeader;
    @BindView(R.id.tv_name)
    public TextView mName;
    @BindView(R.id.tv_time)
    public TextView mTime;


    /**
     * header child
     */
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    /**
     * A plain ImageView, not a child avatar. setChildHead puts the visible or invisible icon here
     * from moment.isPrivate.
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
     * The last avatar slot. When there are more children than avatar slots, it shows a "+N" count
     * instead of a child.
     */
    @BindView(R.id.icon_header7)
    public TextCircleImageView mStuHeader7;

    /**
     * content
     */
    @BindView(R.id.tv_moment_date)
    TextView mMomentCreateDate;
    @BindView(R.id.ll_main_content_container)
    LinearLayout mMainContentContainer;
    @BindView(R.id.tv_moment_des)
    public TextView mDescription;
    @BindView(R.id.iv_draft_tag)
    ImageView mDraftIcon;
    /**
     * The visibility of this panel is the translate toggle state. The long-press dialog reads it
     * to choose its label and to decide between hiding the panel and starting a lookup.
     */
    @BindView(R.id.rl_translate)
    RelativeLayout mTranslateLayout;
    @BindView(R.id.tv_moment_des_translate)
    TextView mDesTranslate;
    /**
     * Shown when the moment has exactly one image URL. Tapping it opens the detail screen at index
     * 0.
     */
    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    /**
     * Shown when the moment has two or more image URLs. It gets a new layout manager and
     * ImageAdapter on every bind.
     */
    @BindView(R.id.rv_images)
    RecyclerView mImageContainer;
    /**
     * Shown only when the moment has a videoURL. Tapping it opens the detail screen.
     */
    @BindView(R.id.player)
    FrameLayout mPlayer;
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImg;
    @BindView(R.id.ll_media)
    CardView mMediaContainer;
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    /**
     * Holds one tinted chip per moment tag. refreshTagView rebuilds it on each bind.
     */
    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;
    /**
     * Holds one chip per unduplicated skill. setSkill rebuilds it on each bind.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout mSkillContainer;

    /**
     * footer and btn
     */
    @BindView(R.id.rl_unapproved)
    LinearLayout mUnapproved;
    /**
     * The like, comment, share and private-note footer. It is visible only in normal mode, and the
     * approve row takes its place otherwise.
     */
    @BindView(R.id.rl_footer)
    LinearLayout mOpeLayout;
    @BindView(R.id.btn_more)
    ImageView mOpeButton;

    @BindView(R.id.btn_approve)
    TextView mApproveBtn;
    @BindView(R.id.btn_reject)
    TextView mRejectBtn;

    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.tv_like_num)
    public TextView mLikeNum;

    /**
     * Shows the comma-joined names of people who liked the moment. It is hidden when the like list
     * is empty.
     */
    @BindView(R.id.layout_likes)
    LinearLayout mLikesLayout;
    @BindView(R.id.tv_like_peoples)
    TextView mLikePeoples;

    /**
     * The share button. It is hidden for drafts, and what it does depends on
     * CFConstant.isUSServer.
     */
    @BindView(R.id.btn_community)
    LinearLayout mCommunity;
    @BindView(R.id.iv_community)
    ImageView mShareIcon;

    /**
     * Shown only for teachers and only when the moment has a private note.
     */
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.tv_private_note)
    TextView mPrivateNote;

    @BindView(R.id.tv_comment_num)
    public TextView mCommentNum;


    /**
     * Holds inflated comment rows. It is filled only on phones for teachers, and hidden otherwise.
     */
    @BindView(R.id.tv_comment)
    LinearLayout commentView;

    /**
     * Approve-mode constructor. The holder keeps only the unapprove listener, so
     * mMomentOpeListener stays null for its whole life.
     */
    public MomentViewHolder(View itemView, MomentUnApproveListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mMomentUnApproveListener = listener;
        // Shows the approve/reject row and hides the normal footer, so the like, comment and share
        // buttons cannot be reached in this mode.
        mUnapproved.setVisibility(View.VISIBLE);
        mOpeLayout.setVisibility(View.GONE);
    }

    /**
     * Normal-mode constructor. It keeps only the operation listener, so approve-mode paths that
     * test mMomentUnApproveListener take their other branch.
     */
    public MomentViewHolder(View itemView, MomentOpeListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
        mMomentOpeListener = listener;
        mUnapproved.setVisibility(View.GONE);
        mOpeLayout.setVisibility(View.VISIBLE);
        // When PhoneUtils.isKindleHD6() reports true, the content column is fixed at 500dp,
        // converted to pixels for this context. The existing LinearLayout params are edited and
        // set back so the view relayouts.
        if (PhoneUtils.isKindleHD6()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMainContentContainer.getLayoutParams();
            layoutParams.width = DipUtils.dp2px(mContext, 500);
            mMainContentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Entry point from the adapter. show and postion control only the date label. A null moment
     * returns before anything is stored or drawn, so the views keep the previous binding.
     */
    public void bindView(Moment moment, ClassForMenu classForMenu, boolean show, int postion) {
        if (moment == null) {
            return;
        }
        // Stored before any fill step because click handlers and the image adapter read these
        // fields later, not the arguments.
        mMoment = moment;
        mClassForMenu = classForMenu;
        // The order matters only in that setHeader calls setChildHead, which sorts the children
        // list in place before setContent reads it.
        setDate(moment, show, postion);
        setHeader(moment);
        setContent(moment);
        setFooter(moment);

    }


    /**
     * Sets the date label above a row from show and the row position.
     */
    private void setDate(Moment moment, boolean show, int poision) {
        // An unshown date uses INVISIBLE, so the row keeps the label's height. A shown date is
        // GONE at position 0 and visible at any other position. In both shown cases the text is
        // still set.
        if (!show) {
            mMomentCreateDate.setVisibility(View.INVISIBLE);
        } else {
            int localPostion = poision;
            mMomentCreateDate.setVisibility(localPostion == 0 ? View.GONE : View.VISIBLE);
            int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
            // Only language 1 passes true to the date formatter. The value 0 and the -1 default
            // both pass false.
            mMomentCreateDate.setText(DateUtils.formatListGroupDateForCNorEN(moment.publishedTime, mContext, languageType == 1));
        }

    }


    /**
     * Fills the author name, avatar and post time, then the children avatars. Fields are only
     * overwritten when data is present, so a null author leaves the recycled name and avatar as
     * they were.
     */
    private void setHeader(Moment moment) {
        int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
        // An empty studentID takes the author from moment.cusUser. Otherwise the author is the
        // familyMember of the moment's child user.
        if (TextUtils.isEmpty(moment.studentID)) {
            CusUser cusUser = moment.cusUser;
            // Language 0 shows "first last". Any other value, including -1, shows "last first".
            // The initials fallback follows the same order.
            if (cusUser != null) {
                if (languageType == 0) {
                    mName.setText(cusUser.firstName + " " + cusUser.lastName);
                } else {
                    mName.setText(cusUser.lastName + " " + cusUser.firstName);
                }
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    String url = HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), mContext);
                    mHeader.setImageUrl(url);
                } else {
                    if (languageType == 0) {
                        mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        mHeader.setHeadText(cusUser.lastName, cusUser.firstName);
                    }

                }
            }
        } else {

            // Both the child user and its familyMember must be non-null. If either is missing, the
            // name and avatar are left untouched.
            MomentChildUser momentChildUser = moment.getMomentChildUser();

            if ((momentChildUser != null) && (momentChildUser.familyMember != null)) {

                // For this author, language 0 shows the first name alone. Other languages show
                // last name, a space, then first name.
                if (languageType == 0) {
                    mName.setText(momentChildUser.familyMember.firstName);
                } else {
                    mName.setText(momentChildUser.familyMember.lastName + " " + momentChildUser.familyMember.firstName);
                }

                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    String url = HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), mContext);
                    mHeader.setImageUrl(url);
                } else {
                    // The initials here always pass first name then last name, whatever the
                    // language.
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember.lastName);
                }

            }
        }
        // The time formatter gets true for every language value except 0. setDate, by contrast,
        // passes true only for 1.
        mTime.setText(DateUtils.formatMomentListItemTimeForCNorEN(moment.publishedTime, languageType == 0 ? false : true));
        // Runs after the author is drawn. It also sets the visibility icon and the draft badge,
        // not only the child avatars.
        setChildHead(moment);
    }

    /**
     * Returns true at the first char in the CJK ideograph range tested by isChinese. Null returns
     * false. For example, "Hi 你好" returns true at '你' and "Hi" returns false.
     */
    public boolean isHaveChinese(String filePath) {
        if (filePath == null) {
            return false;
        }
        char[] filenameToCharArray = filePath.toCharArray();
        int len = filenameToCharArray.length;
        for (int i = 0; i < len; i++) {
            if (isChinese(filenameToCharArray[i])) {
                return true;
            }

        }
        return false;

    }

    /**
     * Returns true if the text has at least one ASCII letter a–z or A–Z. The regex is compiled on
     * each call. For example, "你好 ok" returns true and "你好" returns false.
     */
    public static boolean isHaveEn(String filePath) {
        if (Pattern.compile("[a-zA-Z]").matcher(filePath).find()) {
            return true;
        }
        return false;

    }


    /**
     * Fills the description with the caption plus per-child personal notes, restores any saved
     * translation, and installs the translate/copy long-press. It then fills images, video, audio,
     * tags and skills, even when the description is hidden.
     */
    private void setContent(Moment moment) {
        final int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
        // The description is hidden only when the caption is empty and there are no personal
        // notes. Either one alone is enough to show it.
        if (TextUtils.isEmpty(moment.momentCaption) && ((moment.momentPersonalNotes == null || moment.momentPersonalNotes.size() <= 0))) {
            mDescription.setVisibility(View.GONE);
            mTranslateLayout.setVisibility(View.GONE);
        } else {
            String personalNote = "";
            if (moment.momentPersonalNotes != null && moment.momentPersonalNotes.size() > 0) {

                // Maps childID to a display name so each note can be labelled with its child. It
                // assumes childFolioMomentChildren and each fam_member are non-null when notes
                // exist.
                HashMap<String, String> nameList = new HashMap<>();
                for (MomentChild child : moment.childFolioMomentChildren) {
                    if (languageType == 0) {
                        nameList.put(child.childID, child.fam_member.firstName + " " + child.fam_member.lastName);
                    } else {
                        // Non-zero languages join last and first names with no separator, unlike
                        // the space used for language 0.
                        nameList.put(child.childID, child.fam_member.lastName + "" + child.fam_member.firstName);
                    }

                }

                // Each note with non-blank text whose ChildId is in the map adds one "Name: note"
                // line. For example, children {c1: Ann Lee} and notes [(c1,"Good"), (c2,"Hi")]
                // give "Ann Lee: Good\n", and c2 is dropped.
                for (PersonalNote item : moment.momentPersonalNotes) {
                    if (!TextUtils.isEmpty(item.Notes.trim()) && item.Notes.trim().length() > 0) {
                        if (nameList.get(item.ChildId) != null) {
                            personalNote = personalNote + nameList.get(item.ChildId) + ": " + item.Notes + "\n";
                        }
                    }
                }


                // If every note was blank or unmatched, only the decoded caption is shown.
                // Otherwise a blank line separates the caption from the note lines.
                if (TextUtils.isEmpty(personalNote)) {
                    mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
                } else {
                    mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption) + "\n\n" + (personalNote));
                }
            } else {
                mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            }

            mDescription.setVisibility(View.VISIBLE);
            // The translation panel is restored from the Moment's isTranslate and translateString,
            // so a translated row stays translated after recycling.
            if(moment.isTranslate){
                mTranslateLayout.setVisibility(View.VISIBLE);
                mDesTranslate.setText(moment.translateString);
            }else{
                mTranslateLayout.setVisibility(View.GONE);
            }

            // The long press works on the text as displayed, caption and notes together, not on
            // the raw caption.
            mDescription.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String des;
                    des = mDescription.getText().toString();
                    // Emoji are removed before the script test and before translation, so emoji
                    // never reach the translator.
                    if(EmojiFilter.containsEmoji(des)){
                        des = EmojiFilter.filterEmoji(des);
                    }
                    final String finalDes = des;

                        // isLongClick becomes true when the text contains the other script from
                        // the UI language. Under language 0 that means any CJK ideograph, and
                        // under any other language any ASCII letter. For example, "Good day" under
                        // language 0 gives false.
                        if (languageType == 0) {
                            if (isHaveChinese(finalDes)) {
                                moment.isLongClick = true;
                            } else {
                                moment.isLongClick = false;
                            }

                        } else {
                            if (isHaveEn(finalDes)) {
                                moment.isLongClick = true;
                            } else {
                                moment.isLongClick = false;
                            }
                        }

                    // The dialog is anchored to the description with setOffsetY(30). Its button
                    // label reflects whether the translation panel is currently showing.
                    final TranslateOrDeleteDialog codDialog = (TranslateOrDeleteDialog) new TranslateOrDeleteDialog(mContext).setClickedView(mDescription).setOffsetY(30);
                    if (mTranslateLayout.getVisibility() == View.VISIBLE) {
                        codDialog.setText(mContext.getResources().getString(R.string.untranslate));
                    } else {
                        codDialog.setText(mContext.getResources().getString(R.string.translate));
                    }
                    // Copy type 0 goes with text in the other script and 1 goes with text in the
                    // same script. The dialog decides what each type shows.
                    if (moment.isLongClick) {
                        codDialog.setCopyType(0);
                    } else {
                        codDialog.setCopyType(1);
                    }

                    codDialog.setClickListener(new TranslateOrDeleteDialog.OnClickCustomButtonListener() {
                        @Override
                        public void onTranslateClick() {
                            codDialog.dismiss();
                            // A visible panel is just hidden. moment.isTranslate and
                            // translateString are left as they are.
                            if (mTranslateLayout.getVisibility() == View.VISIBLE) {
                                mTranslateLayout.setVisibility(View.GONE);
                            } else {
                                mTranslateLayout.setVisibility(View.VISIBLE);
                                // The panel is shown before the lookup returns. The result is
                                // applied with runOnUiThread, which needs mContext to be a
                                // TeacherMainNewActivity, or the cast throws ClassCastException.
                                // On error nothing changes, and the panel keeps its earlier text.
                                CFApplication.getApplication().getTranslator().lookup(finalDes, "requestId", new TranslateListener() {
                                    @Override
                                    public void onError(final TranslateErrorCode translateErrorCode, String s) {
                                    }

                                    @Override
                                    public void onResult(final Translate translate, String s, String s1) {
                                        ((TeacherMainNewActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The first translation is shown and marks the
                                                // moment translated. An empty result shows a fixed
                                                // failure text in the UI language and clears the
                                                // flag.
                                                if (translate.getTranslations().size() > 0) {
                                                    moment.isTranslate = true;
                                                    mDesTranslate.setText(translate.getTranslations().get(0).toString());
                                                } else {
                                                    mDesTranslate.setText(languageType == 0 ? "Translation of failure" : "翻译失败");
                                                    moment.isTranslate = false;
                                                }
                                                // The shown text, success or failure, is saved on
                                                // the moment, so the next bind restores exactly what
                                                // the user saw.
                                                moment.translateString = mDesTranslate.getText().toString();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResult(List<Translate> list, List<String> list1, List<TranslateErrorCode> list2, String s) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDeleteClick() {
                            codDialog.dismiss();
                            // Copies only the decoded caption, without the personal-note lines
                            // that the description also shows.
                            putTextIntoClip(mContext,StringUtils.decodeEmojiString(moment.momentCaption));
                        }
                    });
                    codDialog.show();

                    // Returning true consumes the long press, so the description's tap handler,
                    // which opens the detail screen, does not also fire.
                    return true;
                }
            });
        }


        /**
         * 图片 视频
         */
        setImageContainer(moment);
        setVideo(moment);


        /**
         * 媒体
         */
        setMedia(moment);

        /**
         * 标签
         */
        setTag(moment);

        /*
         * skill
		 */
        setSkill(moment);

    }

    /**
     * Replaces the system clipboard's primary clip with the given plain text, labelled "simple
     * text copy".
     */
    public void putTextIntoClip(Context context, String text) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text copy", text));
    }

    /**
     * Joins the likers' display names with ", " and no trailing separator. For example, likers A
     * B, C D and E F give "A B, C D, E F". Callers call it only when the list is non-null and
     * non-empty.
     */
    private void showLikePeoples(Moment moment) {
        String likePeples = "";
        for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
            if (i == (moment.childfolio_momentlikes.size() - 1)) {
                likePeples = likePeples + getName(moment.childfolio_momentlikes.get(i).cUser);
            } else {
                likePeples = likePeples + getName(moment.childfolio_momentlikes.get(i).cUser) + ", ";
            }
        }
        mLikePeoples.setText(likePeples);
    }

    /**
     * Language 0 gives "first last". Any other value gives last and first joined with no space.
     */
    private String getName(CusUser cUser) {
        int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
        if (languageType == 0) {
            return cUser.firstName + " " + cUser.lastName;
        } else {
            return cUser.lastName + cUser.firstName;
        }

    }

    /**
     * Updates the moment's like list in place for the current user and returns that same list.
     * Removal drops only the first entry whose userID equals the user's objectID. Adding appends a
     * minimal like holding only the user's ID and names, unless the user already has one.
     */
    private List<MomentLike> getLikes(final Moment moment, boolean isAdd) {
        User user = CacheUtils.getCurrentUser(mContext);
        // A null list becomes an empty one, so callers always get a non-null list back and can
        // read its size.
        if (moment.childfolio_momentlikes == null) {
            moment.childfolio_momentlikes = new ArrayList<>();
        }
        if (!isAdd) {
            // Stops after the first match, so removing by index never skips an element. A user
            // with duplicate likes loses only one.
            for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                    moment.childfolio_momentlikes.remove(i);
                    break;
                }
            }
        } else {
            // The duplicate check keeps repeated add calls from one bind to the next from
            // inflating the count.
            for (MomentLike like : moment.childfolio_momentlikes) {
                if (like.userID.equals(user.objectID)) {
                    return moment.childfolio_momentlikes;
                }
            }
            MomentLike momentLike = new MomentLike();
            momentLike.userID = user.objectID;
            momentLike.cUser = new CusUser();
            momentLike.cUser.firstName = user.firstName;
            momentLike.cUser.lastName = user.lastName;
            moment.childfolio_momentlikes.add(momentLike);
        }
        return moment.childfolio_momentlikes;

    }

    /**
     * Draws the like state, the private note, the comment count and list, and the share button. It
     * also sets up the share click.
     */
    private void setFooter(final Moment moment) {
        /**
         * 点赞
         */
        if (moment.isLike == -1) {
            // isLike -1 means there is no local change, so the like state comes straight from the
            // server's like list.
            if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                mLikeIcon.setSelected(false);
                // The icon is selected when any like's userID equals the cached current user's
                // objectID.
                User user = CacheUtils.getCurrentUser(mContext);
                for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                    if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                        mLikeIcon.setSelected(true);
                        break;
                    }
                }
                mLikesLayout.setVisibility(View.VISIBLE);
                showLikePeoples(moment);
                mLikeNum.setText("" + moment.childfolio_momentlikes.size());
            } else {
                mLikeIcon.setSelected(false);
                mLikesLayout.setVisibility(View.GONE);
                mLikeNum.setText("0");
            }
        } else {
            if (moment.isLike != -1) {
                // State 0 adds the current user's like and lights the icon. State 1 removes the
                // like and clears the icon. Other values keep the list's count.
                if (moment.isLike == 0) {
                    mLikeIcon.setSelected(true);
                    moment.childfolio_momentlikes = getLikes(moment, true);
                } else if (moment.isLike == 1) {
                    mLikeIcon.setSelected(false);
                    moment.childfolio_momentlikes = getLikes(moment, false);
                }
                // The count is taken from the like list once it has been updated.
                int like = moment.childfolio_momentlikes == null ? 0 : moment.childfolio_momentlikes.size();
                if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                    mLikesLayout.setVisibility(View.VISIBLE);
                    showLikePeoples(moment);
                } else {
                    mLikesLayout.setVisibility(View.GONE);
                }
                mLikeNum.setText(like + "");
            }
        }


        /**
         * 隐私信息
         */
        boolean isTeacher = ComUtils.isTeacherRole(mContext);
        // Only teachers update the private-note button. For other roles its visibility is left as
        // the layout or a previous bind set it.
        if (isTeacher) {
            if (!TextUtils.isEmpty(moment.momentPrivateNote)) {
                mPrivateNoteBtn.setVisibility(View.VISIBLE);
                mPrivateNote.setText(StringUtils.decodeEmojiString(moment.momentPrivateNote));
            } else {
                mPrivateNoteBtn.setVisibility(View.GONE);
            }
        }
        if (isTeacher) {
            // Teachers see loaded public comments plus privateCommentsCount. For example, 3 loaded
            // comments and 2 private give "5". Without a loaded list the count is
            // publicCommentsCount plus privateCommentsCount.
            if (moment.childFolioMomentComment != null) {
                mCommentNum.setText("" + (moment.childFolioMomentComment.size() + moment.privateCommentsCount));
            } else {
                mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
            }
            showCommentList(moment);

        } else {
            // Other roles see only the public count, and the inline comment list is not updated
            // for them.
            mCommentNum.setText("" + (moment.publicCommentsCount));
        }


        // Drafts cannot be shared, so the share button is hidden for them.
        if (!moment.isDraft) {
            mCommunity.setVisibility(View.VISIBLE);
        } else {
            mCommunity.setVisibility(View.GONE);
        }

        // CFConstant.isUSServer picks both the icon here and the click action below.
        if (CFConstant.isUSServer) {
            mShareIcon.setImageResource(R.mipmap.ico_community_small);
        } else {
            mShareIcon.setImageResource(R.mipmap.ico_share_gray);
        }

        // With isUSServer the moment is passed to MomentShareActivity as the "moment" extra.
        // Otherwise sharing goes to MomentOpeListener.MomentShare, which needs normal mode.
        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CFConstant.isUSServer) {
                    Intent intent = new Intent(mContext, MomentShareActivity.class);
                    intent.putExtra("moment", moment);
                    mContext.startActivity(intent);
                } else {
                    mMomentOpeListener.MomentShare(moment);
                }
            }
        });
    }


    /**
     * Rebuilds the inline comment rows under a moment on phones. Each row gets the author name,
     * the text or reply markup, and an optional per-comment translate long-press.
     */
    private void showCommentList(final Moment moment) {


        // Tablets never show inline comments. A phone with no loaded comments hides the list.
        if (!isTablet(mContext)){
            if((moment.getChildFolioMomentComment() != null) && (moment.getChildFolioMomentComment().size() > 0)){
            //子集数据可用
            commentView.setVisibility(View.VISIBLE);
            final int cLanguageType = SpHandler.getInstance(mContext).getInteger("language", -1);
            // Old rows are removed first, so a recycled holder or a repeat call from the comment
            // dialog does not stack duplicates.
            commentView.removeAllViews();
            for (int i = 0; i < moment.getChildFolioMomentComment().size(); i++) {

                final View view = LayoutInflater.from(mContext).inflate(R.layout.moment_item_comment, null);
                final MomentComment item = moment.getChildFolioMomentComment().get(i);

                //内容
                TextView userName = (TextView) view.findViewById(R.id.user_name);
                // Here the name order tests for language 1. Language 1 gives last and first joined
                // with no space, and any other value gives "first last". A null user leaves the
                // row's name as inflated.
                CusUser cus = item.user;
                if (cus != null) {
                    if (cLanguageType == 1) {
                        userName.setText(cus.lastName + cus.firstName);
                    } else {
                        userName.setText(cus.firstName + " " + cus.lastName);
                    }
                }

                final TextView text = (TextView) view.findViewById(R.id.content);
                // An audio comment shows only a bracketed audio label. The translation panel and
                // long-press are set up only in the text branch.
                if (item.getAudioCommentURL().length() != 0) {
                    text.setText("[" + mContext.getResources().getString(R.string.audio) + "]");
                } else {

                    // A reply renders as "<prefix><replied name> : <comment>". The prefix array is
                    // indexed by the language value, so only 0 and 1 fit it.
                    if (item.ReplyCommentId != null && !TextUtils.isEmpty(item.ReplyCommentId)) {
                        try {
                            //判断是回复信息
                            String[] reply = {"reply ", "回复 "};
                            // The replied-to name comes from the first replyComment's cus_user and
                            // always ends with one space.
                            String replyReam = cLanguageType == 0 ? item.replyComment.get(0).cus_user.firstName + " " + item.replyComment.get(0).cus_user.lastName + " " : item.replyComment.get(0).cus_user.lastName + item.replyComment.get(0).cus_user.firstName + " ";
                            String base = reply[cLanguageType] + replyReam + ": " + StringUtils.decodeEmojiString(item.comment);
                            SpannableStringBuilder style = new SpannableStringBuilder(base);
                            // The span colours only the replied name. The end index subtracts 1 to
                            // skip its trailing space. For example, prefix "reply " (6) and name
                            // "Ann Lee " (8) colour characters 6 to 13, which is "Ann Lee".
                            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color)), reply[cLanguageType].length(), reply[cLanguageType].length() + replyReam.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            text.setText(style);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The author name is in its own view, so plain comments start with ": " to
                        // read as "Name: text".
                        text.setText(": " + StringUtils.decodeEmojiString(item.comment));
                    }

                    // Per-comment translation state lives on the MomentComment item, so it
                    // survives rebuilding the rows.
                    final RelativeLayout  translateLayout = (RelativeLayout) view.findViewById(R.id.rl_translate);
                    final TextView desTranslate = (TextView)view.findViewById(R.id.tv_moment_des_translate);
                    if(item.isTranslate){
                        translateLayout.setVisibility(View.VISIBLE);
                        desTranslate.setText(item.translateString);
                    }else{
                        translateLayout.setVisibility(View.GONE);
                    }
                    // The comment is emoji-decoded and then emoji-stripped. The same string is
                    // tested for script and sent to the translator.
                    String des;
                    des = StringUtils.decodeEmojiString(item.comment);
                    if(EmojiFilter.containsEmoji(des)){
                        des = EmojiFilter.filterEmoji(des);
                    }
                    final String finalDes = des;
                    boolean isClick =false;
                    // The same other-script rule as the description: under language 0 a CJK
                    // ideograph must be present, and otherwise an ASCII letter.
                    if (cLanguageType == 0) {
                        if(isHaveChinese(finalDes)){
                            isClick =true;
                        }else{
                            isClick = false;
                        }

                    } else {
                        if(isHaveEn(finalDes)){
                            isClick = true;
                        }else{
                            isClick = false;
                        }
                    }
                    // A row without other-script text gets no long-press listener at all.
                    if(isClick){
                        view.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // The dialog is anchored to the tapped row with setOffsetY(15).
                                // Its label follows the visibility of this row's translation
                                // panel.
                                final TranslateDialog codDialog = (TranslateDialog) new TranslateDialog(mContext).setClickedView(view).setOffsetY(15);
                                if (translateLayout.getVisibility() == View.VISIBLE) {
                                    codDialog.setText(mContext.getResources().getString(R.string.untranslate));
                                } else {
                                    codDialog.setText(mContext.getResources().getString(R.string.translate));
                                }

                                codDialog.setClickListener(new TranslateDialog.OnClickCustomButtonListener() {
                                    @Override
                                    public void onClick() {
                                        codDialog.dismiss();
                                        // The row's panel visibility is the toggle state. Hiding
                                        // it leaves item.isTranslate unchanged.
                                        if (translateLayout.getVisibility() == View.VISIBLE) {
                                            translateLayout.setVisibility(View.GONE);
                                        } else {
                                            // Same flow as the description's translation. The
                                            // result is posted through
                                            // TeacherMainNewActivity.runOnUiThread, and errors
                                            // leave the panel as it is.
                                            translateLayout.setVisibility(View.VISIBLE);
                                            CFApplication.getApplication().getTranslator().lookup(finalDes, "requestId", new TranslateListener() {
                                                @Override
                                                public void onError(final TranslateErrorCode translateErrorCode, String s) {
                                                }

                                                @Override
                                                public void onResult(final Translate translate, String s, String s1) {
                                                    ((TeacherMainNewActivity) mContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The first translation is stored on the item. An
                                                            // empty result shows a language-dependent failure
                                                            // text and clears item.isTranslate. translateString
                                                            // then records whatever is shown.
                                                            if (translate.getTranslations().size() > 0) {
                                                                item.isTranslate = true;
                                                                desTranslate.setText(translate.getTranslations().get(0).toString());
                                                            } else {
                                                                desTranslate.setText(cLanguageType == 0 ? "Translation of failure" : "翻译失败");
                                                                item.isTranslate = false;
                                                            }
                                                            item.translateString = desTranslate.getText().toString();
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onResult(List<Translate> list, List<String> list1, List<TranslateErrorCode> list2, String s) {
                                                }
                                            });

                                        }
                                    }

                                });
                                codDialog.show();

                                return true;
                            }
                        });
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read-only moments ignore taps on comment rows.
                        boolean b = moment.getReadOnly();
                        if (b) {
                            return;
                        }
                        item.getAudioCommentURL().length();
                    }
                });
                // Rows are added in list order, one per comment.
                commentView.addView(view);
            }


        } else
        {
            commentView.setVisibility(View.GONE);

        }

        }else{

            commentView.setVisibility(View.GONE);
        }


        }

    /**
     * Draws the children avatars with a tap action, then the visibility icon and the draft badge.
     * Tablets and phones differ in how many avatars fit and what a tap opens.
     */
    private void setChildHead(final Moment moment){

        List<MomentChild> childFolioMomentChildren = moment.childFolioMomentChildren;
        if (childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            // The raw cast treats the moment's MomentChild list as Child, and sortChild reorders
            // that same list. The moment's own children order therefore changes too.
            final List<Child> children = (List) moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);
            // On tablets a tap opens a popup listing every child's name and avatar under the
            // student title.
            if (isTablet(mContext)) {
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                        List<String> childs = new ArrayList<>();
                        List<ListPopupWindow.HeadItem> childImgUrl = new ArrayList<>();
                        for (Child child : children) {
                            childs.add(child.fam_member.firstName + " " + child.fam_member.lastName);
                            childImgUrl.add(listPopupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext), child.fam_member.firstName, child.fam_member.lastName));
                        }
                        listPopupWindow.showPopupWindow(mHeaderContainer, mContext.getString(R.string.str_student), childs, childImgUrl, null);
                    }
                });
                // Tablets show up to five avatars in slots 2 to 6. Slot 7 is used only for a "+N"
                // overflow.
                switch (children.size()) {
                    case 1:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.GONE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        break;
                    case 2:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        break;
                    case 3:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        break;
                    case 4:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        break;
                    case 5:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.VISIBLE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        setChildImage(mStuHeader6, children.get(4));
                        break;
                    // With six or more children, five avatars are shown and slot 7 reads
                    // "+(size-5)". For example, 8 children show five avatars and "+3".
                    default:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.VISIBLE);
                        mStuHeader5.setVisibility(View.VISIBLE);
                        mStuHeader6.setVisibility(View.VISIBLE);
                        mStuHeader7.setVisibility(View.VISIBLE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        setChildImage(mStuHeader4, children.get(2));
                        setChildImage(mStuHeader5, children.get(3));
                        setChildImage(mStuHeader6, children.get(4));
                        mStuHeader7.setHeadText("+" + (children.size() - 5));
                        break;
                }

            } else {
                // On phones a tap opens MomentChildListActivity with the sorted list as the
                // "children" extra.
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MomentChildListActivity.class);
                        intent.putExtra("children", (Serializable) children);
                        mContext.startActivity(intent);
                    }
                });

                // Phones show at most two avatars, in slots 2 and 3. Slots 4 to 6 stay hidden.
                switch (children.size()) {
                    case 1:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.GONE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        break;
                    case 2:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.GONE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        break;
                    // With three or more children, two avatars are shown and slot 7 reads
                    // "+(size-2)". For example, 4 children show two avatars and "+2".
                    default:
                        mStuHeader2.setVisibility(View.VISIBLE);
                        mStuHeader3.setVisibility(View.VISIBLE);
                        mStuHeader4.setVisibility(View.GONE);
                        mStuHeader5.setVisibility(View.GONE);
                        mStuHeader6.setVisibility(View.GONE);
                        mStuHeader7.setVisibility(View.VISIBLE);
                        setChildImage(mStuHeader2, children.get(0));
                        setChildImage(mStuHeader3, children.get(1));
                        mStuHeader7.setHeadText("+" + (children.size() - 2));
                        break;
                }

            }
        } else {
            // With no children every slot is hidden. The empty listener replaces any tap action
            // left from a recycled binding.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // Slot 1 always shows the visibility icon, whatever the number of children.
        if (moment.isPrivate) {
            mStuHeader1.setImageResource(R.mipmap.ic_invisible);
        } else {
            mStuHeader1.setImageResource(R.mipmap.ic_visible);
        }

        // The draft badge image depends on both the device type and whether the language is 0.
        int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
        if (moment.isDraft) {
            if (!isTablet(mContext)) {
                mDraftIcon.setImageResource(languageType == 0 ? R.mipmap.ico_draft_tag : R.mipmap.ico_draft_tag_cn);
            } else {
                mDraftIcon.setImageResource(languageType == 0 ? R.mipmap.ico_draft_pad : R.mipmap.ico_draft_cn_pad);
            }
            mDraftIcon.setVisibility(View.VISIBLE);
        } else {
            // For non-drafts the badge is INVISIBLE on tablets, which keeps its space, and GONE on
            // phones.
            mDraftIcon.setVisibility(isTablet(mContext) ? View.INVISIBLE : View.GONE);
        }
        // Tapping the badge does the same as the menu's edit action. isCopyAndEditMoment is
        // cleared, and moments with a MasterId open the sutdiomoment editor with the "masterId"
        // extra.
        mDraftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CFConstant.isCopyAndEditMoment = false;
                Intent intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(mContext, MomentEditActivity.class);
                } else {
                    intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Chooses between a single big image and a grid or row of images. pictureThumbnailURL is
     * preferred, with pictureURL as the fallback, and both hold comma-separated URLs.
     */
    private void setImageContainer(Moment moment){
        if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            // String.split drops trailing empty strings, so "a.jpg," counts as one image.
            final String[] url = moment.pictureThumbnailURL.split(",");
            LogUtils.e(moment.pictureThumbnailURL);
            // A single URL loads into the big image and hides the list.
            if (url.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, url[0], mBigImage);
                mImageContainer.setVisibility(View.GONE);
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = null;
                // Tablets use one horizontal row. Phones use a 2-column grid for 2 to 4 images and
                // a 3-column grid for 5 or more. For example, "a,b,c" gives a 2-column grid.
                if (isTablet(mContext)) {
                    layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    if (url.length > 1 && url.length < 5) {
                        layoutManager = new GridLayoutManager(mContext, 2);
                    } else if (url.length > 4) {
                        layoutManager = new GridLayoutManager(mContext, 3);
                    }
                }
                mImageContainer.setLayoutManager(layoutManager);
                // A new adapter is made on every bind. It keeps the URL array and chooses its cell
                // layout with the same count thresholds.
                ImageAdapter imageAdapter = new ImageAdapter(url);
                mImageContainer.setAdapter(imageAdapter);
            }
        } else if (!TextUtils.isEmpty(moment.pictureURL)) {
            // The same single-or-list logic is applied to full-size URLs when there is no
            // thumbnail string.
            final String[] url = moment.pictureURL.split(",");
            LogUtils.e(moment.pictureURL);
            if (url.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, url[0], mBigImage);
                mImageContainer.setVisibility(View.GONE);
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = null;
                if (isTablet(mContext)) {
                    layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    if (url.length > 1 && url.length < 5) {
                        layoutManager = new GridLayoutManager(mContext, 2);
                    } else if (url.length > 4) {
                        layoutManager = new GridLayoutManager(mContext, 3);
                    }
                }

                mImageContainer.setLayoutManager(layoutManager);
                ImageAdapter imageAdapter = new ImageAdapter(url);
                mImageContainer.setAdapter(imageAdapter);
            }
        } else {
            // Neither image string is set, so both image views are hidden.
            mImageContainer.setVisibility(View.GONE);
            mBigImage.setVisibility(View.GONE);
        }
    }


    /**
     * A non-empty videoURL shows the player frame with videoThumbnailURL as its preview image.
     * Otherwise the frame is hidden.
     */
    private void setVideo(Moment moment){
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImg.setImageURI(moment.videoThumbnailURL);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty audioAnnotationURL shows the audio card and hands the URL to the player view.
     * Otherwise the card is hidden.
     */
    private void setMedia(Moment moment){
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mMediaContainer.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mMediaContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty tag list hides the tag area. Otherwise refreshTagView makes the area visible
     * and rebuilds its chips.
     */
    private void setTag(Moment moment){
        if ((moment.childfolioMomentTags == null) || (moment.childfolioMomentTags.size() < 1)) {
            mTagsContainer.setVisibility(View.GONE);
        } else {
            refreshTagView(moment);
        }
    }

    /**
     * Skill chips appear only when there are unduplicated skills and ComUtils.isLogin is true. The
     * container is cleared first, so rebinding does not duplicate chips.
     */
    private void setSkill(final Moment moment){
        if (!((moment.getUnDuplicateSkill() == null) || (moment.getUnDuplicateSkill().size() < 1))&&ComUtils.isLogin(mContext)) {
            mSkillContainer.setVisibility(View.VISIBLE);
            mSkillContainer.removeAllViews();
            for (final MomentSkill item : moment.getUnDuplicateSkill()) {
                // A skill without childSkill gets an empty label rather than being skipped.
                String skillName = item.childSkill == null ? "" : item.childSkill.SkillName;
                TextView statusView = null;
                // A skill without a ratingGuideId is grey. A rated skill takes its domain's
                // DomainColor, or grey when childSkill is null.
                if (TextUtils.isEmpty(item.ratingGuideId)) {
                    statusView = setSkillItemTextView(skillName, "#9D9D9D");
                } else {
                    statusView = setSkillItemTextView(skillName, (item.childSkill == null ? "#9D9D9D" : item.childSkill.childfolio_domain.DomainColor));
                }
                // Tapping a chip opens MomentSkillActivity with the moment's objectID and that
                // skill as extras.
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext,MomentSkillActivity.class);
                        intent.putExtra("momentId",moment.objectID);
                        intent.putExtra("select_skill",item);
                        mContext.startActivity(intent);
                    }
                });
                mSkillContainer.addView(statusView);
            }

        } else {
            mSkillContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the child's photo from its full student header URL, or the child's initials in
     * first-then-last order when there is no photo URL.
     */
    private void setChildImage(TextCircleImageView imageView, Child child) {
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            String url = HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext);
            imageView.setImageUrl(url);
        } else {
            imageView.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }


    /**
     * tags
     */
    private void refreshTagView(Moment moment) {
        // The tag area is shown and cleared before grouping, so an empty grouping leaves it
        // visible and empty.
        mTagsContainer.setVisibility(View.VISIBLE);
        mTagsContainer.removeAllViews();
        // Tags are grouped by tagFolderId through getMomentTags. HashMap iteration gives no set
        // folder order, but tags inside a folder keep their list order.
        Map<String, List<Tag>> tags = getMomentTags(moment);
        Set<String> tagColleties = tags.keySet();
        if (tagColleties == null) {
            return;
        }
        if (tagColleties.size() <= 0) {
            return;
        }
        for (String key : tagColleties) {
            List<Tag> tagList = tags.get(key);
            if (tagList == null) {
                continue;
            }
            for (Tag tag : tagList) {
                // Every tag chip is tinted with the same fixed colour, whatever its folder.
                TextView statusView = setTagItemTextView(tag.getTagName(), "#3AB6D3");
                mTagsContainer.addView(statusView);
            }
        }
    }

    /**
     * Builds one tag chip. It is inflated without a parent, so layout params come from
     * ComUtils.createDefaultLayoutParams and are cast to FlexboxLayout params.
     */
    private TextView setTagItemTextView(String tag, String color) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_main_item_tag, null);
        textView.setLayoutParams(ComUtils.createDefaultLayoutParams(mContext));
        final FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
        // The height is reset to WRAP_CONTENT in a posted runnable, which runs after the chip has
        // been added to the flexbox.
        textView.post(new Runnable() {
            @Override
            public void run() {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
            }
        });
        textView.setText(StringUtils.decodeEmojiString(tag));
        // The layout's own background drawable is tinted in place and set back, so each chip's
        // shape keeps its XML form with a new colour.
        Drawable drawable = textView.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor(color));
        textView.setBackgroundDrawable(drawable);
        return textView;
    }

    /**
     * Builds skill chips the same way as tag chips, except that the text is set as given, without
     * emoji decoding.
     */
    private TextView setSkillItemTextView(String skill, String color) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_main_item_skill, null);
        textView.setLayoutParams(ComUtils.createDefaultLayoutParams(mContext));
        final FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
        textView.post(new Runnable() {
            @Override
            public void run() {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textView.setLayoutParams(params);
            }
        });
        textView.setText(skill);
        Drawable drawable = textView.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor(color));
        textView.setBackgroundDrawable(drawable);
        return textView;
    }

    /**
     * ButterKnife routes all listed ids here. Each case assumes the listener for the holder's mode
     * is set.
     */
    @OnClick({R.id.ll_btn_more, R.id.sv_big_image, R.id.btn_comment, R.id.tv_moment_des, R.id.btn_like, R.id.player, R.id.btn_private_note, R.id.btn_reject, R.id.btn_approve})
    public void onClick(View view) {
        // Taps that come before any successful bindView are ignored.
        if (mMoment == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_btn_more:
                showMoreMenu(mMoment);
                break;
            // Tapping the big image, the description or the player opens the detail screen at
            // image 0. gotoMomentDetail may return without opening it.
            case R.id.sv_big_image:
            case R.id.tv_moment_des:
            case R.id.player:
                gotoMomentDetail(mMoment);
                break;
            case R.id.btn_comment:
                showCommentDialog(mMoment);
                break;
            // The holder changes nothing itself here. The listener decides what a like or unlike
            // does.
            case R.id.btn_like:
                mMomentOpeListener.likeOrUnlikeMoment(mMoment);
                break;
            case R.id.btn_private_note:

                // On tablets the private-note text toggles inline. On phones MomentPrivateActivity
                // opens with the note as the "private" extra.
                if (isTablet(mContext)) {
                    mPrivateNote.setVisibility(mPrivateNote.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    Intent intent = new Intent(mContext, MomentPrivateActivity.class);
                    intent.putExtra("private", mMoment.momentPrivateNote);
                    mContext.startActivity(intent);
                }

                break;
            // Approve and reject go straight to the unapprove listener, which only the
            // approve-mode constructor sets.
            case R.id.btn_reject:
                mMomentUnApproveListener.rejectMoment(mMoment);
                break;
            case R.id.btn_approve:
                mMomentUnApproveListener.approveMoment(mMoment);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the more menu for the holder's mode and device. A chosen position goes to
     * switchDoDraft for drafts and to switchDo otherwise.
     */
    private void showMoreMenu(final Moment moment) {

        String[] menuStrs = null;
        int[] menuIcons = null;
        // Normal mode uses the draft or full operation list. Positions in that list match the
        // cases in switchDo and switchDoDraft.
        if (mMomentOpeListener != null) {
            menuStrs = moment.isDraft ? mContext.getResources().getStringArray(R.array.str_ope_moment_draft) : mContext.getResources().getStringArray(R.array.str_ope_moment);

            // For a published, public moment, entry 5 gets the "not" string prefixed. Entry 5 is
            // the action that flips isPrivate, so the label reads as the opposite of the current
            // state.
            if (!moment.isPrivate && !moment.isDraft) {
                menuStrs[5] = mContext.getString(R.string.str_not) + menuStrs[5];
            }
            // Icons are read by index from a typed array. Only the phone popup for published
            // moments uses them.
            TypedArray ta = mContext.getResources().obtainTypedArray(R.array.photo_ope_moment);
            menuIcons = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                menuIcons[i] = ta.getResourceId(i, 0);
            }
        } else {
            // Approve mode uses its own string list and no icons. Its positions still go through
            // switchDo, which has a separate branch at index 3.
            if (mMomentUnApproveListener != null) {
                menuStrs = mContext.getResources().getStringArray(R.array.str_ope_moment_unapproved);
            }
        }
        // Tablets use a plain list popup and choose the handler from moment.isDraft inside the
        // callback.
        if (isTablet(mContext)) {
            ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
            listPopupWindow.showPopupWindow(mOpeButton, null, menuStrs, new ListPopupWindow.ListPopupWindowListener() {
                @Override
                public void onItemClick(int position) {
                    if (moment.isDraft) {
                        switchDoDraft(position, moment);
                    } else {
                        switchDo(position, moment);
                    }
                }
            });
        } else {
            if (moment.isDraft) {
                // Phones dim the host window to alpha 0.4 before showing the popup. This needs
                // mContext to be an Activity.
                final WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                params.alpha = 0.4f;
                ((Activity) mContext).getWindow().setAttributes(params);
                ExitPopupWindow listPopupWindow = new ExitPopupWindow(mContext);
                listPopupWindow.showPopupWindow(mOpeButton, null, menuStrs, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switchDoDraft(position, moment);
                    }
                });
            } else {
                // Published moments on phones get the popup with icons. A null icon array is
                // passed in approve mode.
                EditPopupWindow listPopupWindow = new EditPopupWindow(mContext);
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                //设置背景半透明
                params.alpha = 0.4f;
                ((Activity) mContext).getWindow().setAttributes(params);
                listPopupWindow.showPopupWindow(mOpeButton, null, menuStrs, menuIcons, new EditPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switchDo(position, moment);
                    }
                });
            }
        }
    }

    /**
     * Runs one menu action by position. Editing actions open MomentEditActivity, or the
     * sutdiomoment editor with "masterId" when MasterId is set. They pass the "moment", "class"
     * and "index" extras, where index 0 means edit and 1 means copy.
     */
    private void switchDo(int index, Moment moment) {
        Intent intent;
        switch (index) {
            // Editing clears the shared CFConstant.isCopyAndEditMoment flag before opening the
            // editor.
            case 0: // 编辑
                CFConstant.isCopyAndEditMoment = false;
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(mContext, MomentEditActivity.class);
                } else {
                    intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    intent.putExtra("masterId", moment.MasterId);
                }

                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                mContext.startActivity(intent);
                break;
            // Copy opens the same editor with index 1. The shared isCopyAndEditMoment flag is left
            // as it is.
            case 1:// 复制
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(mContext, MomentEditActivity.class);
                } else {
                    intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    intent.putExtra("masterId", moment.MasterId);
                }

                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 1);
                mContext.startActivity(intent);
                break;
            // Tagging students opens the editor in edit mode with the "isEditStudent" extra set to
            // true.
            case 2://标记学生
                CFConstant.isCopyAndEditMoment = false;

                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(mContext, MomentEditActivity.class);
                } else {
                    intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    intent.putExtra("masterId", moment.MasterId);
                }

                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                intent.putExtra("isEditStudent", true);
                mContext.startActivity(intent);

                break;
            case 3://标签
                // Index 3 depends on the mode. Approve mode opens the tag dialog, and normal mode
                // opens the editor for copy-and-edit with CFConstant.isCopyAndEditMoment set to
                // true.
                if (mMomentUnApproveListener != null) {
                    showUpdateTagDialog(moment);
                } else {//复制&编辑
                    CFConstant.isCopyAndEditMoment = true;
                    intent = new Intent();
                    if (TextUtils.isEmpty(moment.MasterId)) {
                        intent.setClass(mContext, MomentEditActivity.class);
                    } else {
                        intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                        intent.putExtra("masterId", moment.MasterId);
                    }
                    intent.putExtra("moment", moment);
                    intent.putExtra("class", mClassForMenu);
                    intent.putExtra("index", 0);
                    mContext.startActivity(intent);
                }
                break;
            // Index 4 opens the tag dialog in either mode.
            case 4://标签

                showUpdateTagDialog(moment);
                break;
            case 5:// 开放
                // Passes the opposite of the current isPrivate, so each use flips the moment's
                // visibility. The menu label was adjusted to match in showMoreMenu.
                mMomentOpeListener.shareMomentforParents(moment, !moment.isPrivate);
                break;
            case 6://pdf
                int languageType = SpHandler.getInstance(mContext).getInteger("language", -1);
                // Language 0 requests the "en" PDF, and any other value requests "cn".
                mMomentOpeListener.getMomentPDF(languageType == 0 ? "en" : "cn", mMoment.objectID);
                break;
            // Opens AddStoryActivity with a one-item list that holds the bound moment, mMoment,
            // and the class.
            case 7://故事
                intent = new Intent(mContext, AddStoryActivity.class);
                intent.putExtra("class", mClassForMenu);
                ArrayList<Moment> moments = new ArrayList<>();
                moments.add(mMoment);
                intent.putExtra("moments", moments);
                mContext.startActivity(intent);
                break;
            // Deletion waits for the confirm button, then calls deleteMoment. Cancel only closes
            // the dialog.
            case 8://删除
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.app_title));
                builder.setMessage(mContext.getString(R.string.main_delete_moment_tip));
                builder.setPositiveButton(mContext.getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mMomentOpeListener.deleteMoment(moment);
                    }
                });
                builder.setNegativeButton(mContext.getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();

                break;
            default:
                break;
        }

    }

    /**
     * The draft menu has two actions, edit at 0 and delete at 1. Both work like the matching
     * actions in switchDo.
     */
    private void switchDoDraft(int index, final Moment moment) {
        Intent intent = null;
        switch (index) {
            case 0:// 编辑
                CFConstant.isCopyAndEditMoment = false;
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(mContext, MomentEditActivity.class);
                } else {
                    intent.setClass(mContext, com.jaldedex.childfolio.sutdiomoment.MomentEditActivity.class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                mContext.startActivity(intent);
                break;
            case 1://删除
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.app_title));
                builder.setMessage(mContext.getString(R.string.main_delete_moment_tip));
                builder.setPositiveButton(mContext.getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mMomentOpeListener.deleteMoment(moment);
                    }
                });
                builder.setNegativeButton(mContext.getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }

    }


    /**
     * Opens the comment dialog for this moment and this class. The tablet check here uses
     * IsTableUtils, while other methods use the local isTablet.
     */
    private void showCommentDialog(Moment moment) {
        MomentCommentDialog commentDialog = null;
        if (IsTableUtils.isTablet(mContext)) {
            commentDialog = new MomentCommentDialog(mContext);
        } else {
            commentDialog = new MomentCommentDialog(mContext, R.style.MyDialog);
        }
        // Reads mClassForMenu.classId, so a null class from bindView would fail here.
        commentDialog.show(moment, mClassForMenu.classId, new MomentCommentDialog.MomentCommentChangeListener() {
            @Override
            public void momentCommentChange(Moment moment) {
                // After a change, teachers get public plus private counts and the inline list is
                // rebuilt. Other roles get the public count only.
                if (ComUtils.isTeacherRole(mContext)) {
                    mCommentNum.setText(moment.publicCommentsCount + moment.privateCommentsCount + "");
                    showCommentList(moment);
                } else {
                    mCommentNum.setText(moment.publicCommentsCount + "");
                }
            }
        });
    }

    /**
     * Opens the tag picker with the moment's tags grouped by folder. The tablet version uses the
     * default dialog style, and phones use MyDialog.
     */
    private void showUpdateTagDialog(final Moment moment) {
        SelectTagDialog selectTagDialog = null;
        if (isTablet(mContext)) {
            selectTagDialog = new SelectTagDialog(mContext, mClassForMenu.classId);
        } else {
            selectTagDialog = new SelectTagDialog(mContext, mClassForMenu.classId, R.style.MyDialog);
        }
        selectTagDialog.showSelectDialog(getMomentTags(moment), new SelectTagDialog.SelectedTagListener() {
            @Override
            public void selectedTags(Map<String, List<Tag>> tags) {
                // The selection replaces the moment's tag list as a whole. A null selection leaves
                // it empty.
                moment.childfolioMomentTags = new ArrayList<>();
                if (tags != null) {
                    for (String key : tags.keySet()) {
                        moment.childfolioMomentTags.addAll(tags.get(key));
                    }
                }
                // Every listener that is set is told to save the moment. In practice that is one
                // of the two, because each constructor sets only one.
                if (mMomentOpeListener != null) {
                    mMomentOpeListener.updateMoment(moment);
                }
                if (mMomentUnApproveListener != null) {
                    mMomentUnApproveListener.updateMoment(moment);
                }
            }
        });
    }


    /**
     * Groups tags by tagFolderId and keeps the list order within each group. For example, tags
     * (f1,a), (f2,b), (f1,c) give {f1:[a,c], f2:[b]}. It needs childfolioMomentTags to be
     * non-null.
     */
    private Map<String, List<Tag>> getMomentTags(Moment moment) {
        Map<String, List<Tag>> tags = new HashMap<>();
        for (Tag tag : moment.childfolioMomentTags) {
            List<Tag> currentTag = tags.get(tag.tagFolderId);
            if (currentTag == null) {
                List<Tag> tagList = new ArrayList<>();
                tagList.add(tag);
                tags.put(tag.tagFolderId, tagList);
            } else {
                currentTag.add(tag);
            }
        }
        return tags;
    }


    private void gotoMomentDetail(Moment moment) {
        gotoMomentDetail(moment, 0);
    }

    /**
     * Opens MomentDetailActivity at image position, with "is_unapprove" true in approve mode.
     */
    private void gotoMomentDetail(Moment moment, int position) {
        // Nothing opens unless the moment has a thumbnail string or a video. A moment with only
        // pictureURL set does not open a detail screen.
        if (TextUtils.isEmpty(moment.pictureThumbnailURL) && TextUtils.isEmpty(moment.videoURL)) {
            return;
        }
        Intent intent = new Intent(mContext, MomentDetailActivity.class);
        intent.putExtra("moment", moment);
        intent.putExtra("class", mClassForMenu);
        intent.putExtra("pic_index", position);
        if (mMomentUnApproveListener != null) {
            intent.putExtra("is_unapprove", true);
        } else {
            intent.putExtra("is_unapprove", false);
        }
        mContext.startActivity(intent);
    }

    /**
     * True for large and xlarge screens. For example, SCREENLAYOUT_SIZE_NORMAL (2) is below LARGE
     * (3) and gives false.
     */
    public static boolean isTablet(Context context) {
        int Config = context.getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits of screenLayout and drops the other configuration bits
        // stored in the same int.
        int size = Config & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Tests one char against the CJK Unified Ideographs range U+4E00–U+9FA5. For example, '中'
     * (U+4E2D) gives true and 'a' gives false.
     */
    public boolean isChinese(char c) {
        if (c >= 0x4E00 && c <= 0x9FA5) {
            return true;
        }
        return false;

    }

    /**
     * Adapter for the multi-image list. It holds the split URL array and makes one cell per URL.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        String[] urls;

        public ImageAdapter(String[] url1) {
            this.urls = url1;
        }

        /**
         * The cell layout follows the same thresholds as the grid. Tablets use the standard cell,
         * 2 to 4 images use the normal cell, and 5 or more use the small cell.
         */
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isTablet(mContext)) {
                return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image, parent, false));
            } else {
                if (urls.length > 1 && urls.length < 5) {
                    return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image_normal, parent, false));
                } else if (urls.length > 4) {
                    return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image_small, parent, false));
                }
                return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image, parent, false));
            }
        }

        /**
         * Passes the position so a tapped cell opens the detail screen at that image.
         */
        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            holder.setImageUrl(urls[position], position);

        }

        @Override
        public int getItemCount() {
            return urls.length;
        }
    }

    /**
     * 图片
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated cell's root view is itself the drawee, so the constructor casts itemView
         * directly.
         */
        SimpleDraweeView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView;
        }

        /**
         * Loads the URL and replaces the click listener on each bind. A tap opens the outer
         * holder's current mMoment at this index.
         */
        public void setImageUrl(String url, final int position) {
            imageView.setImageURI(url);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoMomentDetail(mMoment, position);
                }
            });
        }
    }

    /**
     * Callbacks that the host must supply for normal-mode rows. The holder calls them for likes,
     * tag saves, deletes, sharing, PDF export and visibility changes.
     */
    public interface MomentOpeListener {
        void likeOrUnlikeMoment(Moment moment);

        void updateMoment(Moment moment);

        void deleteMoment(Moment moment);

        void MomentShare(Moment moment);

        /**
         * language is "en" when the stored language is 0 and "cn" otherwise, and momentId is the
         * moment's objectID.
         */
        void getMomentPDF(String language, String momentId);

        /**
         * Despite the parameter name, switchDo passes the negation of the moment's current
         * isPrivate.
         */
        void shareMomentforParents(Moment moment, boolean isPrivate);

    }

    /**
     * Callbacks that the host must supply for rows awaiting approval: approve, reject, and saving
     * a tag change.
     */
    public interface MomentUnApproveListener {

        void approveMoment(Moment moment);

        void rejectMoment(Moment moment);

        void updateMoment(Moment moment);
    }

}
