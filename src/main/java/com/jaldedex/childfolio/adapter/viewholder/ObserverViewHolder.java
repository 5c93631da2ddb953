/*
 * Binds one moment to a list row and wires up the row's taps. A holder is built in one of two
 * modes. With a MomentUnApproveListener it shows the approve and reject buttons and hides the
 * footer. With a MomentOpeListener it shows the like, comment and share footer instead. bindView
 * stores the moment and class and then fills the date, header, content and footer. The click
 * handlers later read those stored fields, so a row ignores taps until bindView has run. Most
 * layout choices depend on isTablet, a screen-size check, and on the "language" integer from
 * SpHandler, which sets name order and translation rules.
 */
package com.jaldedex.childfolio.adapter.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jaldedex.childfolio.activity.MomentChildListActivity;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentPrivateActivity;
import com.jaldedex.childfolio.activity.MomentShareActivity;
import com.jaldedex.childfolio.activity.ObserverMomentDetailActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.TranslateDialog;
import com.jaldedex.childfolio.dialog.TranslateOrDeleteDialog;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentChildUser;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.net.pojo.moment.MomentLike;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.EmojiFilter;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObserverViewHolder extends RecyclerView.ViewHolder {
    /**
     * All views below are injected by ButterKnife.bind in the constructors, so they stay null
     * until a constructor has returned.
     */
    @BindView(R.id.icon_header)
    public TextCircleImageView mHeader;
    @BindView(R.id.tv_name)
    public TextView mName;
    @BindView(R.id.tv_time)
    public TextView mTime;
    @BindView(R.id.iv_draft_tag)
    ImageView mDraftIcon;
    /**
     * This plain ImageView only receives a visible or invisible icon in setChildHead and is then
     * kept GONE.
     */
    @BindView(R.id.icon_header1)
    public ImageView mStuHeader1;
    /**
     * Slots 2 to 7 hold the child avatars chosen in setChildHead. Slot 7 also serves as the "+N"
     * overflow marker when there are more children than faces.
     */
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
    @BindView(R.id.icon_header7)
    public TextCircleImageView mStuHeader7;
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    @BindView(R.id.tv_moment_date)
    TextView mMomentCreateDate;
    @BindView(R.id.tv_moment_des)
    public
    TextView mDescription;
    @BindView(R.id.rv_images)
    RecyclerView mImageContainer;
    @BindView(R.id.ll_media)
    CardView mMediaContainer;
    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;
    @BindView(R.id.fl_skills)
    FlexboxLayout mSkillContainer;
    @BindView(R.id.tv_like_num)
    public TextView mLikeNum;
    @BindView(R.id.tv_comment_num)
    public
    TextView mCommentNum;
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    @BindView(R.id.tv_class_name)
    public TextView mClassName;
    @BindView(R.id.player)
    FrameLayout mPlayer;
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImg;
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.rl_translate)
    RelativeLayout mTranslateLayout;
    @BindView(R.id.tv_moment_des_translate)
    TextView mDesTranslate;
    @BindView(R.id.btn_reject)
    TextView mRejectBtn;
    @BindView(R.id.btn_approve)
    TextView mApproveBtn;
    @BindView(R.id.rl_unapproved)
    LinearLayout mUnapproved;
    @BindView(R.id.rl_footer)
    LinearLayout mOpeLayout;
    /**
     * A LinearLayout that setChildHead does not touch; showCommentList fills it with one inflated
     * row per comment on phones.
     */
    @BindView(R.id.tv_comment)
    LinearLayout commentView;
    @BindView(R.id.tv_private_note)
    TextView mPrivateNote;
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.ll_main_content_container)
    LinearLayout mMainContentContainer;
    @BindView(R.id.tv_like_peoples)
    TextView mLikePeoples;
    @BindView(R.id.layout_likes)
    LinearLayout mLikesLayout;
    @BindView(R.id.btn_like)
    LinearLayout likeLayout;
    @BindView(R.id.btn_comment)
    LinearLayout commentLayout;
    @BindView(R.id.btn_community)
    LinearLayout mCommunity;

    /**
     * Set by bindView and read later by the click handlers, so they describe the moment most
     * recently bound to this recycled holder.
     */
    private ClassForMenu mClassForMenu;
    private Moment mMoment;
    private Context mContext;
    /**
     * Exactly one of the two listeners is set, depending on the constructor used; the other stays
     * null. gotoMomentDetail uses a non-null mMomentUnApproveListener to tell the detail screen it
     * is in review mode.
     */
    private MomentUnApproveListener mMomentUnApproveListener;
    private MomentOpeListener mMomentOpeListener;

    @OnClick({R.id.sv_big_image, R.id.tv_moment_des, R.id.btn_comment, R.id.btn_like, R.id.player, R.id.btn_private_note, R.id.btn_reject, R.id.btn_approve})
    public void onClick(View view) {
        // Taps before the first bindView are dropped. Like goes through mMomentOpeListener and
        // reject or approve through mMomentUnApproveListener. Each listener is only set by its own
        // constructor, and that constructor hides the other mode's buttons.
        if (mMoment != null) {
            switch (view.getId()) {
                case R.id.sv_big_image:
                case R.id.tv_moment_des:
                case R.id.player:
                    gotoMomentDetail(mMoment);
                    break;
                case R.id.btn_comment:
                    showCommentDialog(mMoment);
                    break;
                case R.id.btn_like:
                    mMomentOpeListener.likeOrUnlikeMoment(mMoment);
                    break;
                case R.id.btn_private_note:
                    // On tablets the private note is toggled inline below the content. On phones
                    // the note text is passed as the "private" extra to a separate screen.
                    if (isTablet(mContext)) {
                        mPrivateNote.setVisibility(mPrivateNote.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    } else {
                        Intent intent = new Intent(mContext, MomentPrivateActivity.class);
                        intent.putExtra("private", mMoment.momentPrivateNote);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.btn_reject:
                    mMomentUnApproveListener.rejectMoment(mMoment);
                    break;

                case R.id.btn_approve:
                    mMomentUnApproveListener.approveMoment(mMoment);
                    break;
            }
        }
    }

    /**
     * Review-mode constructor: it shows the approve and reject bar and hides the normal footer, so
     * like, comment and share cannot be tapped.
     */
    public ObserverViewHolder(View view, MomentUnApproveListener momentUnApproveListener) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        mMomentUnApproveListener = momentUnApproveListener;
        mUnapproved.setVisibility(View.VISIBLE);
        mOpeLayout.setVisibility(View.GONE);
    }

    /**
     * Feed-mode constructor: it shows the footer and hides the approve and reject bar.
     */
    public ObserverViewHolder(View view, MomentOpeListener listener) {
        super(view);
        ButterKnife.bind(this, view);
        mContext = view.getContext();
        mMomentOpeListener = listener;
        mUnapproved.setVisibility(View.GONE);
        mOpeLayout.setVisibility(View.VISIBLE);
        // When the PhoneUtils device check matches, the main content column gets a fixed width of
        // 500dp, converted to pixels for the current density.
        if (PhoneUtils.isKindleHD6()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMainContentContainer.getLayoutParams();
            layoutParams.width = DipUtils.dp2px(mContext, 500);
            mMainContentContainer.setLayoutParams(layoutParams);
        }
    }

    public void bindView(Moment moment, ClassForMenu classForMenu, boolean isShowCreateDate, int position) {
        // A null moment returns at once and leaves every view as it was, so a recycled holder
        // keeps showing the previous moment's content.
        if (moment != null) {
            mMoment = moment;
            mClassForMenu = classForMenu;
            setDate(mMoment, isShowCreateDate, position);
            setHeader(mMoment);
            setContent(mMoment);
            setFooter(mMoment);
        }
    }

    private void setDate(Moment moment, boolean isShowCreateDate, int position) {
        // The "more" button is hidden on every bind. In setDate, INVISIBLE keeps the date row's
        // space when dates are off, while GONE at position 0 collapses it.
        mOpeButton.setVisibility(View.GONE);
        if (!isShowCreateDate) {
            mMomentCreateDate.setVisibility(View.INVISIBLE);
        } else {
            // Only rows after the first show the group date heading. For example, position 0 gets
            // GONE and position 3 gets VISIBLE.
            mMomentCreateDate.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
            int language = SpHandler.getInstance(mContext).getInteger("language", -1);
            // The formatter takes language == 1 as its flag, so the default -1 and 0 both format
            // the same way here.
            mMomentCreateDate.setText(DateUtils.formatListGroupDateForCNorEN(moment.publishedTime, mContext, language == 1));
        }
    }

    /**
     * Declared among the methods but injected by ButterKnife.bind just like the fields at the top.
     */
    @BindView(R.id.ll_btn_more)
    LinearLayout mOpeButton;

    private void setHeader(Moment moment) {
        int language = SpHandler.getInstance(mContext).getInteger("language", -1);
        // An empty studentID means a staff or user author, shown from cusUser. Otherwise the
        // author is taken from the child's family member record.
        if (TextUtils.isEmpty(moment.studentID)) {
            CusUser cusUser = moment.cusUser;
            if (cusUser != null) {
                // Language 0 shows "first last"; every other value, including the default -1,
                // shows "last first".
                if (language == 0) {
                    mName.setText(cusUser.firstName + " " + cusUser.lastName);
                } else {
                    mName.setText(cusUser.lastName + " " + cusUser.firstName);
                }
                //Set user header
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), mContext));
                } else {
                    if (language == 0) {
                        mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        mHeader.setHeadText(cusUser.lastName, cusUser.firstName);
                    }

                }
            }
        } else {
            MomentChildUser momentChildUser = moment.getMomentChildUser();
            if (momentChildUser != null && momentChildUser.familyMember != null) {
                if (language == 0) {
                    // In the student branch, language 0 shows the first name only, while other
                    // values show "last first".
                    mName.setText(momentChildUser.familyMember.firstName);
                } else {
                    mName.setText(momentChildUser.familyMember.lastName + " " + momentChildUser.familyMember.firstName);
                }
                //Set user header
                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), mContext));
                } else {
                    // Student initials always use first name then last name, whatever the language
                    // setting.
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember.lastName);
                }
            }
        }
        // This flag is language != 0, whereas setDate uses language == 1. With the default -1,
        // setDate passes false and this call passes true.
        mTime.setText(DateUtils.formatMomentListItemTimeForCNorEN(moment.publishedTime, language != 0));
        mClassName.setVisibility(View.VISIBLE);
        // The label is "ProviderName.ClassName", with the class name passed through decodeUnicode.
        // If the class or provider is missing, the text is not changed, although the view is still
        // made visible.
        if (moment.childfolio_class != null && moment.childfolio_class.pro_provider != null) {
            mClassName.setText(moment.childfolio_class.pro_provider.ProviderName + "." + StringUtils.decodeUnicode(moment.childfolio_class.ClassName));
        }
        setChildHead(moment);
    }

    /**
     * Returns true at the first character in the CJK range tested by isChinese. A null string
     * returns false, and so does an empty one, since the loop never runs.
     */
    public boolean isHaveChinese(String params) {
        if (params == null) {
            return false;
        } else {
            char[] ch = params.toCharArray();
            for (char c : ch) {
                if (isChinese(c))
                    return true;
            }
            return false;
        }
    }


    public boolean isChinese(char c) {
        // Tests the CJK Unified Ideographs range U+4E00 to U+9FA5. For example, U+4E2D passes,
        // while CJK punctuation, kana and Latin letters fail.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字节码判断
    }


    /**
     * True if at least one ASCII letter appears anywhere. For example, "12 ok" gives true and
     * "123" gives false. The pattern is compiled anew on every call.
     */
    public static boolean isHaveEn(String str) {
        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    private void setContent(final Moment moment) {
        final int language = SpHandler.getInstance(mContext).getInteger("language", -1);
        // The description block shows when there is a non-empty caption or at least one personal
        // note; otherwise the block and its translation panel are both hidden.
        if (!TextUtils.isEmpty(moment.momentCaption) || (moment.momentPersonalNotes != null && moment.momentPersonalNotes.size() > 0)) {
            String personalNoteStr = "";
            if (moment.momentPersonalNotes != null && moment.momentPersonalNotes.size() > 0) {
                // Maps each tagged child's childID to a display name so that notes can be
                // labelled. Language 0 gives "First Last", while other values join last and first
                // with no space.
                Map<String, String> personalNoteMap = new HashMap();
                for (MomentChild child : moment.childFolioMomentChildren) {
                    if (language == 0) {
                        personalNoteMap.put(child.childID, child.fam_member.firstName + " " + child.fam_member.lastName);
                    } else {
                        personalNoteMap.put(child.childID, child.fam_member.lastName + child.fam_member.firstName);
                    }
                }
                for (PersonalNote personalNote : moment.momentPersonalNotes) {
                    // Blank or whitespace-only notes are skipped. Each kept note adds a line of
                    // the form "Name: note text\n".
                    if (!TextUtils.isEmpty(personalNote.Notes.trim()) && personalNote.Notes.trim().length() > 0) {
                        personalNoteStr += personalNoteMap.get(personalNote.ChildId) + ": " + personalNote.Notes + "\n";
                    }
                }
                // If every note was blank, only the decoded caption shows. Otherwise the caption
                // is followed by an empty line and then the note lines.
                if (TextUtils.isEmpty(personalNoteStr)) {
                    mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
                } else {
                    mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption) + "\n\n" + personalNoteStr);

                }
            } else {
                mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            }
            mDescription.setVisibility(View.VISIBLE);
            // Translation state is stored on the moment itself (isTranslate, translateString).
            // This way a recycled row shows an already fetched translation again without a new
            // lookup.
            if (moment.isTranslate) {
                mTranslateLayout.setVisibility(View.VISIBLE);
                mDesTranslate.setText(moment.translateString);
            } else {
                mTranslateLayout.setVisibility(View.GONE);
            }
            // The long-press reads the text as displayed, caption plus notes, and strips emoji
            // before it is used as translation input.
            mDescription.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String str = mDescription.getText().toString();
                    if (EmojiFilter.containsEmoji(str)) {
                        str = EmojiFilter.filterEmoji(str);
                    }
                    final String finalDes = str;
                    // isLongClick marks text worth translating. Under language 0 the text needs a
                    // CJK character; otherwise it needs an ASCII letter. It then picks copy type 0
                    // when true and 1 when false.
                    if (language == 0) {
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
                    // The popup is anchored to the description view and shifted 30 units
                    // vertically. Its label reads "untranslate" if the panel is open and
                    // "translate" if it is not.
                    final TranslateOrDeleteDialog codDialog = (TranslateOrDeleteDialog) new TranslateOrDeleteDialog(mContext).setClickedView(mDescription).setOffsetY(30);
                    if (mTranslateLayout.getVisibility() == View.VISIBLE) {
                        codDialog.setText(mContext.getResources().getString(R.string.untranslate));
                    } else {
                        codDialog.setText(mContext.getResources().getString(R.string.translate));
                    }
                    if (moment.isLongClick) {
                        codDialog.setCopyType(0);
                    } else {
                        codDialog.setCopyType(1);
                    }
                    codDialog.setClickListener(new TranslateOrDeleteDialog.OnClickCustomButtonListener() {
                        @Override
                        public void onTranslateClick() {
                            codDialog.dismiss();
                            // Closing the panel only hides it. moment.isTranslate keeps its value,
                            // so the next bind of this moment shows the panel again if a
                            // translation was fetched.
                            if (mTranslateLayout.getVisibility() == View.VISIBLE) {
                                mTranslateLayout.setVisibility(View.GONE);
                            } else {
                                mTranslateLayout.setVisibility(View.VISIBLE);
                                // The result may arrive off the main thread, so view updates are
                                // posted with runOnUiThread. The cast requires the holder's
                                // context to be a TeacherMainNewActivity.
                                CFApplication.getApplication().getTranslator().lookup(finalDes, "requestId", new TranslateListener() {
                                    @Override
                                    public void onResult(final Translate result, String input, String requestId) {
                                        ((TeacherMainNewActivity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The first translation is used. An empty result
                                                // shows a failure message in the language's text and
                                                // clears isTranslate. In both cases the shown text
                                                // is saved to translateString.
                                                if (result.getTranslations().size() > 0) {
                                                    moment.isTranslate = true;
                                                    mDesTranslate.setText(result.getTranslations().get(0).toString());
                                                } else {
                                                    mDesTranslate.setText(language == 0 ? "Translation of failure" : "翻译失败");
                                                    moment.isTranslate = false;
                                                }
                                                moment.translateString = mDesTranslate.getText().toString();
                                            }
                                        });

                                    }

                                    // The batch callback and the error callback do nothing, so
                                    // after an error the panel stays visible with whatever text it
                                    // held before.
                                    @Override
                                    public void onResult(List<Translate> result, List<String> inputs, List<TranslateErrorCode> errors, String requestId) {

                                    }

                                    @Override
                                    public void onError(TranslateErrorCode translateErrorCode, String requestId) {

                                    }
                                });
                            }

                        }

                        @Override
                        public void onDeleteClick() {
                            // Copy takes only the decoded caption, not the personal note lines
                            // appended to the displayed text.
                            codDialog.dismiss();
                            putTextIntoClip(mContext, StringUtils.decodeEmojiString(moment.momentCaption));
                        }
                    });
                    codDialog.show();
                    return true;
                }
            });
        } else {
            mDescription.setVisibility(View.GONE);
            mTranslateLayout.setVisibility(View.GONE);
        }

        // Each media section below sets its own visibility, so these calls run whether or not the
        // description is shown.
        setImageContainer(moment);
        setVideo(moment);
        setMedia(moment);
        setTag(moment);
        setSkill(moment);
    }

    /**
     * Puts a plain-text clip labelled "simple text copy" on the system clipboard as the primary
     * clip, replacing its previous content.
     */
    public void putTextIntoClip(Context context, String copyStr) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("simple text copy", copyStr);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    private void showLikePeoples(Moment moment) {
        // Joins liker names with ", " and adds no separator after the last one. For example, three
        // likes give "A, B, C". Callers only call this when the list is non-null and non-empty.
        String likePeopleStr = "";
        for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
            if (i == moment.childfolio_momentlikes.size() - 1) {
                likePeopleStr += getName(moment.childfolio_momentlikes.get(i).cUser);
            } else {
                likePeopleStr += getName(moment.childfolio_momentlikes.get(i).cUser) + ", ";
            }
        }
        mLikePeoples.setText(likePeopleStr);
    }

    private String getName(CusUser cusUser) {
        // Uses the same name order as the like list: "First Last" for language 0 and "LastFirst"
        // with no space for any other value.
        int language = SpHandler.getInstance(mContext).getInteger("language", -1);
        if (language == 0) {
            return cusUser.firstName + " " + cusUser.lastName;
        } else {
            return cusUser.lastName + cusUser.firstName;
        }
    }

    /**
     * Updates the moment's like list in place so the names row matches the new state. A null list
     * is replaced with an empty one first. When removing, only the first entry with the current
     * user's ID goes. When adding, an entry that carries only the user's ID and name is appended,
     * unless the user already has one.
     */
    private List<MomentLike> getLikes(Moment moment, boolean isAdd) {
        User user = CacheUtils.getCurrentUser(mContext);
        if (moment.childfolio_momentlikes == null) {
            moment.childfolio_momentlikes = new ArrayList<>();
        }
        if (!isAdd) {
            // Scans for the cached current user's objectID. The loop breaks right after the
            // removal, so the shifted indexes are never read.
            for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                    moment.childfolio_momentlikes.remove(i);
                    break;
                }
            }
        } else {
            // The duplicate check uses the same userID match as the removal branch.
            for (MomentLike like : moment.childfolio_momentlikes) {
                if (like.userID.equals(user.objectID)) {
                    return moment.childfolio_momentlikes;
                }
            }
            MomentLike momentLike = new MomentLike();
            // The locally added like has only the user ID and name. It exists to show the current
            // user in the names row until the list comes back from the server.
            momentLike.userID = user.objectID;
            momentLike.cUser = new CusUser();
            momentLike.cUser.firstName = user.firstName;
            momentLike.cUser.lastName = user.lastName;
            moment.childfolio_momentlikes.add(momentLike);
        }
        return moment.childfolio_momentlikes;
    }

    private void setFooter(final Moment moment) {
        // isLike == -1 means no local like or unlike is pending, so the icon state is worked out
        // from the server's like list. The icon is selected when any entry's userID matches the
        // current user.
        if (moment.isLike == -1) {
            if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                mLikeIcon.setSelected(false);
                User user = CacheUtils.getCurrentUser(mContext);
                for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                    if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                        mLikeIcon.setSelected(true);
                        break;

                    }
                }
                mLikesLayout.setVisibility(View.VISIBLE);
                showLikePeoples(moment);
                // The count shown is the size of the like list, and the names row is shown only
                // when that list is non-empty.
                mLikeNum.setText("" + moment.childfolio_momentlikes.size());
            } else {
                mLikeIcon.setSelected(false);
                mLikesLayout.setVisibility(View.GONE);
                mLikeNum.setText("0");
            }
        } else {
            if (moment.isLike != -1) {
                // 0 marks a like the user has just added, so the icon, count and local list are
                // bumped up. 1 marks a like just removed, so they go down. Any other value keeps
                // the list's count.
                if (moment.isLike == 0) {
                    // getLikes mutates moment.childfolio_momentlikes in place and returns it, so
                    // the assignment leaves the same list in the field.
                    mLikeIcon.setSelected(true);
                    moment.childfolio_momentlikes = getLikes(moment, true);
                } else {
                    if (moment.isLike == 1) {
                        mLikeIcon.setSelected(false);
                        moment.childfolio_momentlikes = getLikes(moment, false);
                    }
                }
                // The new count is taken from the local like list once it has been updated.
                int likeCount = moment.childfolio_momentlikes == null ? 0 : moment.childfolio_momentlikes.size();
                // The names row follows the updated list. For example, removing the only like
                // gives a count of "0" and hides the row.
                if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
                    mLikesLayout.setVisibility(View.VISIBLE);
                    showLikePeoples(moment);
                } else {
                    mLikesLayout.setVisibility(View.GONE);
                }
                mLikeNum.setText("" + likeCount);
            }
        }

        // Teachers see the private note button and a comment count that includes private comments.
        // For example, 3 loaded comments plus 2 private gives "5". Without a loaded list, the
        // server's public and private counts are added instead.
        if (ComUtils.isTeacherRole(mContext)) {
            if (!TextUtils.isEmpty(moment.momentPrivateNote)) {
                mPrivateNoteBtn.setVisibility(View.VISIBLE);
                mPrivateNote.setText(StringUtils.decodeEmojiString(moment.momentPrivateNote));
            } else {
                mPrivateNoteBtn.setVisibility(View.GONE);
            }
            if (moment.childFolioMomentComment != null) {
                mCommentNum.setText("" + (moment.childFolioMomentComment.size() + moment.privateCommentsCount));
            } else {
                mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
            }
            showCommentList(moment);
        } else {
            // Non-teachers see only the public count, and the inline comment list is not rebuilt
            // for them.
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
        // readOnly 1 disables like and comment and dims them to 30% opacity. The else branch
        // restores both, because a recycled holder may still hold the dimmed state from a previous
        // moment.
        if (moment.readOnly == 1) {
            likeLayout.setEnabled(false);
            commentLayout.setEnabled(false);
            likeLayout.setAlpha(0.3F);
            commentLayout.setAlpha(0.3F);
        } else {
            likeLayout.setEnabled(true);
            commentLayout.setEnabled(true);
            likeLayout.setAlpha(1.0F);
            commentLayout.setAlpha(1.0F);
        }
        // Drafts hide the share button. The click listener is set again on each bind so that it
        // captures this moment rather than a recycled one.
        if (!moment.isDraft) {
            mCommunity.setVisibility(View.VISIBLE);
        } else {
            mCommunity.setVisibility(View.GONE);
        }

        mCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MomentShareActivity.class);
                intent.putExtra("moment", moment);
                mContext.startActivity(intent);
            }
        });
    }

    private void showCommentList(final Moment moment) {
        // The inline list is built only on phones; tablets always hide it.
        if (!isTablet(mContext)) {
            if (moment.getChildFolioMomentComment() != null && moment.getChildFolioMomentComment().size() > 0) {
                commentView.setVisibility(View.VISIBLE);
                final int idn = SpHandler.getInstance(mContext).getInteger("language", -1);
                // Old rows are removed first, so repeated binds and comment updates rebuild the
                // list instead of adding rows on top of it.
                commentView.removeAllViews();
                for (int i = 0; i < moment.getChildFolioMomentComment().size(); i++) {
                    final MomentComment comment = moment.getChildFolioMomentComment().get(i);
                    View commentItem = LayoutInflater.from(mContext).inflate(R.layout.moment_item_comment, null);
                    TextView userName = (TextView) commentItem.findViewById(R.id.user_name);
                    if (comment.user != null) {
                        // Comment author order is keyed on idn == 1 here, while elsewhere it is
                        // keyed on 0. With the default -1, authors show as "First Last" but likers
                        // as "LastFirst".
                        if (idn == 1) {
                            userName.setText(comment.user.lastName + comment.user.firstName);
                        } else {
                            userName.setText(comment.user.firstName + " " + comment.user.lastName);
                        }
                    }
                    TextView commentContent = (TextView) commentItem.findViewById(R.id.content);
                    // Audio comments show only a bracketed audio label and get no translation
                    // long-press. getAudioCommentURL must return non-null for this check.
                    if (comment.getAudioCommentURL().length() != 0) {
                        commentContent.setText("[" + mContext.getResources().getString(R.string.audio) + "]");
                    } else {
                        if (comment.ReplyCommentId != null && !TextUtils.isEmpty(comment.ReplyCommentId)) {
                            // idn must be 0 or 1 here to index the two-entry prefix array. The
                            // replied-to author comes from the first entry of replyComment.
                            String[] str = new String[]{"reply ", "回复 "};
                            String name = "";
                            if (idn == 0) {
                                name = comment.replyComment.get(0).cus_user.firstName + " " + comment.replyComment.get(0).cus_user.lastName + " ";
                            } else {
                                name = comment.replyComment.get(0).cus_user.lastName + comment.replyComment.get(0).cus_user.firstName + " ";
                            }
                            SpannableStringBuilder builde = new SpannableStringBuilder(str[idn] + name + ": " + StringUtils.decodeEmojiString(comment.comment));
                            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_color));
                            // The colour span covers the name but not its trailing space. For
                            // example, with the prefix "reply " (6 chars) and the name "A B " (4
                            // chars), the span runs from 6 to 9 and covers "A B".
                            builde.setSpan(yellowSpan, str[idn].length(), str[idn].length() + name.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            commentContent.setText(builde);
                        } else {
                            commentContent.setText(": " + StringUtils.decodeEmojiString(comment.comment));
                        }
                        final RelativeLayout translateLayout = (RelativeLayout) commentItem.findViewById(R.id.rl_translate);
                        final TextView desTranslate = (TextView) commentItem.findViewById(R.id.tv_moment_des_translate);
                        // Like the moment, each comment keeps its own translation flag and text,
                        // so a rebuilt row shows the panel again.
                        if (comment.isTranslate) {
                            translateLayout.setVisibility(View.VISIBLE);
                            desTranslate.setText(comment.translateString);
                        } else {
                            translateLayout.setVisibility(View.GONE);
                        }
                        // The translation input is the comment text with emoji removed, without
                        // the reply prefix or the author's name.
                        String str = StringUtils.decodeEmojiString(comment.comment);
                        if (EmojiFilter.containsEmoji(str)) {
                            str = EmojiFilter.filterEmoji(str);
                        }
                        final String finalDes = str;
                        // Only comments with a CJK character (idn 0) or an ASCII letter (other
                        // values) get the long-press. All others have no long-press listener.
                        boolean isTranslate = false;
                        if (idn == 0) {
                            if (isHaveChinese(finalDes)) {
                                isTranslate = true;
                            }
                        } else {
                            if (isHaveEn(finalDes)) {
                                isTranslate = true;
                            }
                        }
                        if (isTranslate) {
                            commentItem.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // The popup is anchored to the pressed comment row and offset
                                    // 15 units. Toggling, the lookup and the saving of results
                                    // work as they do for the description.
                                    final TranslateDialog codDialog = (TranslateDialog) new TranslateDialog(mContext).setClickedView(v).setOffsetY(15);
                                    if (translateLayout.getVisibility() == View.VISIBLE) {
                                        codDialog.setText(mContext.getResources().getString(R.string.untranslate));
                                    } else {
                                        codDialog.setText(mContext.getResources().getString(R.string.translate));
                                    }
                                    codDialog.setClickListener(new TranslateDialog.OnClickCustomButtonListener() {
                                        @Override
                                        public void onClick() {
                                            codDialog.dismiss();
                                            if (translateLayout.getVisibility() == View.VISIBLE) {
                                                translateLayout.setVisibility(View.GONE);
                                            } else {
                                                translateLayout.setVisibility(View.VISIBLE);
                                                // The same context cast applies: the callback posts
                                                // to the UI thread through TeacherMainNewActivity.
                                                CFApplication.getApplication().getTranslator().lookup(finalDes, "requestId", new TranslateListener() {
                                                    @Override
                                                    public void onResult(final Translate result, String input, String requestId) {
                                                        ((TeacherMainNewActivity) mContext).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (result.getTranslations().size() > 0) {
                                                                    comment.isTranslate = true;
                                                                    desTranslate.setText(result.getTranslations().get(0).toString());
                                                                } else {
                                                                    desTranslate.setText(idn == 0 ? "Translation of failure" : "翻译失败");
                                                                    comment.isTranslate = false;
                                                                }
                                                                comment.translateString = desTranslate.getText().toString();
                                                            }
                                                        });

                                                    }

                                                    @Override
                                                    public void onResult(List<Translate> result, List<String> inputs, List<TranslateErrorCode> errors, String requestId) {

                                                    }

                                                    @Override
                                                    public void onError(TranslateErrorCode translateErrorCode, String requestId) {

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
                    commentItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (moment.getReadOnly()) {
                                return;
                            } else {
                                comment.getAudioCommentURL().length();
                            }
                        }
                    });
                    commentView.addView(commentItem);
                }
            } else {
                commentView.setVisibility(View.GONE);
            }
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    private void setChildHead(final Moment moment) {
        // The moment's child list is passed to CollectionUtils.sortChild before any slot is
        // filled, so avatars appear in the order that call leaves.
        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            final List<MomentChild> children = moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);
            // On a tablet, tapping the avatar strip opens a popup listing every child's name and
            // avatar, not only the ones shown.
            if (isTablet(mContext)) {
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                        List<String> childNameList = new ArrayList<>();
                        List<ListPopupWindow.HeadItem> headItemList = new ArrayList<>();
                        for (MomentChild child : children) {
                            childNameList.add(child.fam_member.firstName + " " + child.fam_member.lastName);
                            headItemList.add(listPopupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext), child.fam_member.firstName, child.fam_member.lastName));
                        }
                        listPopupWindow.showPopupWindow(mHeaderContainer, mContext.getString(R.string.str_student), childNameList, headItemList, null);
                    }
                });
                // Tablets show up to five faces in slots 2 to 6. Six or more children show five
                // faces, and slot 7 shows "+N" with N = size - 5. For example, 8 children give
                // five faces and "+3", and exactly 6 give "+1" rather than a sixth face.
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
                // On phones the tap opens a child list screen. The list goes as a Serializable
                // extra, so its implementation must be serializable.
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MomentChildListActivity.class);
                        intent.putExtra("children", (Serializable) children);
                        mContext.startActivity(intent);
                    }
                });
                // Phones show at most two faces. Three or more children show two faces and "+N"
                // with N = size - 2; for example, 3 children give "+1".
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
            // With no children, all slots are hidden, and an empty click listener replaces any
            // listener left from the moment this holder showed before.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Right padding is 40 raw pixels, not dp.
        mHeaderContainer.setPadding(0, 0, 40, 0);
        mStuHeader1.setVisibility(View.GONE);
        // The visible or invisible icon is still chosen by isPrivate even though slot 1 has just
        // been hidden.
        if (moment.isPrivate) {
            mStuHeader1.setImageResource(R.mipmap.ic_invisible);
        } else {
            mStuHeader1.setImageResource(R.mipmap.ic_visible);
        }

        int idx = SpHandler.getInstance(mContext).getInteger("language", -1);
        // The draft badge image depends on both the language (0 or not) and the device type. A
        // non-draft hides the badge with GONE on phones but INVISIBLE on tablets, which keeps its
        // space.
        if (moment.isDraft) {
            if (!isTablet(mContext)) {
                mDraftIcon.setImageResource(idx == 0 ? R.mipmap.ico_draft_tag : R.mipmap.ico_draft_tag_cn);
            } else {
                mDraftIcon.setImageResource(idx == 0 ? R.mipmap.ico_draft_pad : R.mipmap.ico_draft_cn_pad);
            }
            mDraftIcon.setVisibility(View.VISIBLE);
        } else {
            mDraftIcon.setVisibility(!isTablet(mContext) ? View.GONE : View.INVISIBLE);
        }
        mDraftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static flag is cleared before opening the editor. A moment with a
                // MasterId goes to the studio editor with that ID, and all others go to the plain
                // editor, always at index 0.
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

    private void setImageContainer(Moment moment) {
        String[] imageUrls;
        LinearLayoutManager layoutManager = null;
        // Thumbnails take priority over full pictures. Either field is a comma-separated URL list.
        if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            // String.split drops trailing empty strings, so "a," yields one URL and shows as a
            // single big image.
            imageUrls = moment.pictureThumbnailURL.split(",");
            LogUtils.e(moment.pictureThumbnailURL);
            if (imageUrls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, imageUrls[0], mBigImage);
                mImageContainer.setVisibility(View.GONE);
            } else {
                mBigImage.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                // Tablets lay images out in a horizontal strip. Phones use two columns for 2 to 4
                // images and three columns for 5 or more; for example, "a,b,c" gives two columns.
                if (isTablet(mContext)) {
                    layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    if (imageUrls.length > 1 && imageUrls.length < 5) {
                        layoutManager = new GridLayoutManager(mContext, 2);
                    } else if (imageUrls.length > 4) {
                        layoutManager = new GridLayoutManager(mContext, 3);
                    }
                }
                mImageContainer.setLayoutManager(layoutManager);
                // A new adapter is created on every bind, so no image list is shared between
                // recycled rows.
                ImageAdapter imageAdapter = new ImageAdapter(imageUrls);
                mImageContainer.setAdapter(imageAdapter);
            }
        } else {
            // Used only when there is no thumbnail list, with the same layout rules.
            // gotoMomentDetail, however, only opens when a thumbnail or video exists.
            if (!TextUtils.isEmpty(moment.pictureURL)) {
                imageUrls = moment.pictureURL.split(",");
                LogUtils.e(moment.pictureURL);
                if (imageUrls.length == 1) {
                    mBigImage.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(mContext, imageUrls[0], mBigImage);
                    mImageContainer.setVisibility(View.GONE);
                } else {
                    mBigImage.setVisibility(View.GONE);
                    mImageContainer.setVisibility(View.VISIBLE);
                    if (isTablet(mContext)) {
                        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    } else {
                        if (imageUrls.length > 1 && imageUrls.length < 5) {
                            layoutManager = new GridLayoutManager(mContext, 2);
                        } else if (imageUrls.length > 4) {
                            layoutManager = new GridLayoutManager(mContext, 3);
                        }
                    }
                    mImageContainer.setLayoutManager(layoutManager);
                    ImageAdapter imageAdapter = new ImageAdapter(imageUrls);
                    mImageContainer.setAdapter(imageAdapter);
                }
            } else {
                mImageContainer.setVisibility(View.GONE);
                mBigImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the item layout to match the layout manager that setImageContainer chose from the same
     * URL count: normal items for 2 to 4 images on phones, small items for 5 or more, and the
     * default item on tablets.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        private String[] urls;

        public ImageAdapter(String[] urls) {
            this.urls = urls;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isTablet(mContext)) {
                return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image, parent, false));
            } else {
                if (urls.length > 1 && urls.length < 5) {
                    return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image_normal, parent, false));
                } else if (urls.length > 4) {
                    return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image_small, parent, false));
                } else {
                    return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_moment_image, parent, false));
                }
            }
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            holder.setImageUrl(urls[position], position);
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
            // The inflated item's root view must itself be a SimpleDraweeView, because it is cast
            // directly.
            imageView = (SimpleDraweeView) itemView;
        }

        public void setImageUrl(String url, final int position) {
            imageView.setImageURI(url);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen at this picture's index, using the holder's
                    // currently bound moment.
                    gotoMomentDetail(mMoment, position);
                }
            });
        }
    }

    private void setVideo(final Moment moment) {
        // The video frame shows only its thumbnail here; tapping it goes through onClick to the
        // detail screen.
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImg.setImageURI(moment.videoThumbnailURL);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    private void setMedia(Moment moment) {
        // The audio card is shown only when there is an annotation URL, which is handed to the
        // player view as its source.
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mMediaContainer.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mMediaContainer.setVisibility(View.GONE);
        }
    }

    private void setTag(Moment moment) {
        // Tags are hidden when the list is null or empty; otherwise refreshTagView rebuilds them.
        if (moment.childfolioMomentTags == null || moment.childfolioMomentTags.size() < 1) {
            mTagsContainer.setVisibility(View.GONE);
        } else {
            refreshTagView(moment);
        }
    }

    private void setSkill(final Moment moment) {
        // Skills are hidden when none remain after getUnDuplicateSkill or when the user is not
        // logged in. The list is rebuilt on every bind.
        if (moment.getUnDuplicateSkill() == null || moment.getUnDuplicateSkill().size() < 1 || !ComUtils.isLogin(mContext)) {
            mSkillContainer.setVisibility(View.GONE);
        } else {
            mSkillContainer.setVisibility(View.VISIBLE);
            mSkillContainer.removeAllViews();
            List<MomentSkill> momentSkills = moment.getUnDuplicateSkill();
            for (final MomentSkill skill : momentSkills) {
                String skillName = skill.childSkill == null ? "" : skill.childSkill.SkillName;
                TextView skillView;
                // A skill without a rating guide is drawn in grey. One with a guide takes its
                // domain's colour, so it must carry a childSkill with a domain.
                if (TextUtils.isEmpty(skill.ratingGuideId)) {
                    skillView = setSkillItemTextView(skillName, "#9D9D9D");
                } else {
                    skillView = setSkillItemTextView(skillName, skill.childSkill.childfolio_domain.DomainColor);
                }
                // Skill taps call mMomentOpeListener, which only the feed-mode constructor sets.
                skillView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChildFolioSkill childFolioSkill = new ChildFolioSkill(skill);
                        mMomentOpeListener.getRatingGuideBySkillId(skill.skillId, childFolioSkill);
                    }
                });
                mSkillContainer.addView(skillView);
            }
        }
    }


    private void setChildImage(TextCircleImageView head, Child child) {
        // Shows the child's photo if there is a URL; otherwise it shows initials from the family
        // member's first and last names.
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            head.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext));
        } else {
            //Set family member header
            head.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }

    /**
     * Refresh the tag content display
     *
     * @param moment
     */
    private void refreshTagView(final Moment moment) {
        // Tags are regrouped by folder before drawing, and every tag uses the fixed colour
        // "#3AB6D3". Folder groups follow HashMap order, while tags within one folder keep their
        // original order.
        mTagsContainer.setVisibility(View.VISIBLE);
        mTagsContainer.removeAllViews();
        Map<String, List<Tag>> tagMap = getMomentTags(moment);
        Set<String> key = tagMap.keySet();
        if (key == null && key.size() <= 0) {
            return;
        }
        for (String folderId : key) {
            List<Tag> list = tagMap.get(folderId);
            if (list == null) {
                continue;
            }
            for (Tag tag : list) {
                TextView tagTv = setTagItemTextView(tag.getTagName(), "#3AB6D3");
                mTagsContainer.addView(tagTv);
            }

        }
    }

    /**
     * Create a tag item view tinted with the given color
     *
     * @param tagName  Tag name
     * @param colorStr Color value
     * @return the tag TextView
     */
    private TextView setTagItemTextView(String tagName, String colorStr) {
        // The view is inflated without a parent. The params from ComUtils must be
        // FlexboxLayout.LayoutParams for the cast, and the height is reset to WRAP_CONTENT on a
        // posted runnable, after the view is queued on its handler.
        final TextView tagTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_main_item_tag, null);
        tagTv.setLayoutParams(ComUtils.createDefaultLayoutParams(mContext));
        final FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) tagTv.getLayoutParams();
        tagTv.post(new Runnable() {
            @Override
            public void run() {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tagTv.setLayoutParams(params);
            }
        });
        // Tag names are emoji-decoded, while skill names are shown as given. The inflated
        // background is tinted with the parsed colour and set back on the view.
        tagTv.setText(StringUtils.decodeEmojiString(tagName));
        Drawable bg = tagTv.getBackground();
        DrawableUtils.tintDrawable(bg, ColorUtils.generateColor(colorStr));
        tagTv.setBackgroundDrawable(bg);
        return tagTv;
    }

    /**
     * Create a skill item view tinted with the given color
     *
     * @param name     Skill name
     * @param colorStr Color value
     * @return the skill TextView
     */
    private TextView setSkillItemTextView(String name, String colorStr) {
        // Same setup as setTagItemTextView, but with the skill item layout.
        final TextView tagTv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_main_item_skill, null);
        tagTv.setLayoutParams(ComUtils.createDefaultLayoutParams(mContext));
        final FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) tagTv.getLayoutParams();
        tagTv.post(new Runnable() {
            @Override
            public void run() {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tagTv.setLayoutParams(params);
            }
        });
        tagTv.setText(name);
        Drawable bg = tagTv.getBackground();
        DrawableUtils.tintDrawable(bg, (ColorUtils.generateColor(colorStr)));
        tagTv.setBackgroundDrawable(bg);
        return tagTv;
    }

    private void showCommentDialog(final Moment moment) {
        MomentCommentDialog dialog;
        // Tablet detection here comes from IsTableUtils instead of this class's isTablet. Phones
        // use the MyDialog style.
        if (IsTableUtils.isTablet(mContext)) {
            dialog = new MomentCommentDialog(mContext);
        } else {
            dialog = new MomentCommentDialog(mContext, R.style.MyDialog);
        }
        // An empty class ID is sent when no class was bound. The callback refreshes only the count
        // and, for teachers, the inline comment list, using the moment the dialog returns.
        dialog.show(moment, mClassForMenu == null ? "" : mClassForMenu.classId, new MomentCommentDialog.MomentCommentChangeListener() {
            @Override
            public void momentCommentChange(Moment moment) {
                if (ComUtils.isTeacherRole(mContext)) {
                    mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
                    showCommentList(moment);
                } else {
                    mCommentNum.setText("" + moment.publicCommentsCount);
                }
            }
        });
    }

    /**
     * Transform the moment tag object to map, the key is the tag class ID
     *
     * @param moment
     * @return
     */
    private Map<String, List<Tag>> getMomentTags(Moment moment) {
        // Groups tags by tagFolderId, keeping input order within each group. For example, t1(f1),
        // t2(f2), t3(f1) give {f1: [t1, t3], f2: [t2]}, and a null folder ID becomes its own key.
        Map<String, List<Tag>> result = new HashMap<>();
        for (Tag tag : moment.childfolioMomentTags) {
            List<Tag> list = result.get(tag.tagFolderId);
            if (list == null) {
                list = new ArrayList<>();
                list.add(tag);
                result.put(tag.tagFolderId, list);
            } else {
                list.add(tag);
            }
        }

        return result;
    }

    private void gotoMomentDetail(Moment moment) {
        // Content and video taps open the detail screen at the first picture.
        gotoMomentDetail(moment, 0);
    }

    private void gotoMomentDetail(Moment moment, int position) {
        // Nothing opens when the moment has neither a thumbnail list nor a video URL, even if
        // pictureURL is set.
        if (TextUtils.isEmpty(moment.pictureThumbnailURL) && TextUtils.isEmpty(moment.videoURL)) {
            return;
        }
        Intent intent = new Intent(mContext, ObserverMomentDetailActivity.class);
        intent.putExtra("moment", moment);
        intent.putExtra("class", mClassForMenu);
        intent.putExtra("pic_index", position);
        // is_unapprove is true only for holders built with the review-mode constructor.
        if (mMomentUnApproveListener != null) {
            intent.putExtra("is_unapprove", true);
        } else {
            intent.putExtra("is_unapprove", false);
        }
        mContext.startActivity(intent);

    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits of screenLayout. Because the size constants rise from
        // small to xlarge, both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Implemented by the review screen; this holder calls reject and approve from the two review
     * buttons.
     */
    public interface MomentUnApproveListener {
        void rejectMoment(Moment moment);

        void approveMoment(Moment moment);

        void updateMoment(Moment moment);
    }

    /**
     * Implemented by the feed screen; this holder calls it from the like button and from skill
     * chip taps.
     */
    public interface MomentOpeListener {
        void likeOrUnlikeMoment(Moment moment);

        void getRatingGuideBySkillId(String skillId, ChildFolioSkill oldChildSkill);
    }
}
