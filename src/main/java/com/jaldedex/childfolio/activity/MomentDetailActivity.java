/*
 * Shows one moment in full: the author header, the tagged children, the caption, photos, video and
 * audio, and a footer with like, comment, skill, tag and private-note controls. The moment comes
 * either from the launching intent, which binds at once, or by id through the presenter, in which
 * case getMomentDetailSuccess binds it later. bindView fills the screen in a fixed order:
 * unapproved UI, header, content, footer. Menu and footer actions go to the presenter, and its
 * success callbacks update mMoment, refresh the affected views and post EventBus events so other
 * screens can follow. mPhotoUrls is shared by setImageContainer, the gallery click listeners and
 * MyAdapter, and mSelectedTags caches the tag grouping between openings of the tag dialog.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.MomentDetailDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentDetailPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentChildUser;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.EditPopupWindow;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.rd.PageIndicatorView;

import io.intercom.com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentDetailActivity extends BaseActivity implements IMomentContract.IMomentDetailView {

    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_moment_des)
    TextView mDescription;
    @BindView(R.id.tv_like_num)
    TextView mLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView mCommentNum;
    @BindView(R.id.btn_skills_icon)
    ImageView mSkillsIcon;
    @BindView(R.id.btn_private_note_icon)
    ImageView mPrivateNoteIcon;
    @BindView(R.id.tv_skills)
    TextView mSkillTextView;
    /**
     * Anchor for the operations popup; setUnApprovedUI hides it when the screen was opened from
     * the unapproved list.
     */
    @BindView(R.id.ll_btn_more)
    LinearLayout mOpeButton;
    /**
     * Used only when the moment has exactly one photo; with two or more, the ViewPager shows them
     * instead.
     */
    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    /**
     * On tablets a click on this row opens a popup listing every tagged child with name and
     * avatar.
     */
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    /**
     * Shows the share-with-parents icon: the white variant when the moment is private, the normal
     * one when it is shared, switched again by shareSuccess.
     */
    @BindView(R.id.icon_header1)
    ImageView mStuHeader1;
    /**
     * mStuHeader2 to mStuHeader6 hold the avatars of the first five sorted children on tablets;
     * mStuHeader7 shows a "+N" count for the rest.
     */
    @BindView(R.id.icon_header3)
    TextCircleImageView mStuHeader3;
    @BindView(R.id.icon_header2)
    TextCircleImageView mStuHeader2;
    @BindView(R.id.icon_header4)
    TextCircleImageView mStuHeader4;
    @BindView(R.id.icon_header5)
    TextCircleImageView mStuHeader5;
    @BindView(R.id.icon_header6)
    TextCircleImageView mStuHeader6;
    @BindView(R.id.icon_header7)
    TextCircleImageView mStuHeader7;
    /**
     * Author avatar: a loaded photo when a URL exists, otherwise initials built from the name
     * parts.
     */
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;
    /**
     * Plays the audio annotation; onPause pauses it only while it is visible.
     */
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    /**
     * Video thumbnail container; a click opens VideoPlayActivity with the moment's video URL.
     */
    @BindView(R.id.video_player)
    RelativeLayout mPlayer;
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImage;
    /**
     * Selected state means liked; setFooter sets it first and likeMomentSuccess toggles it.
     */
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.btn_tags)
    LinearLayout mTagsButton;
    @BindView(R.id.btn_tags_icon)
    ImageView mTagsIcon;
    @BindView(R.id.tv_tags)
    TextView mTagsTextView;
    @BindView(R.id.btn_skills)
    LinearLayout mSkillsButton;
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.tv_private_note)
    TextView mPrvateNoteText;
    /**
     * Footer bar, hidden together with the operations button for unapproved moments.
     */
    @BindView(R.id.rl_footer)
    LinearLayout mFooter;
    /**
     * Pager for moments with two or more photos, fed by MyAdapter and paired with the page
     * indicator.
     */
    @BindView(R.id.imageViewPager)
    ViewPager mImageViewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    /**
     * Whole photo area, hidden when the moment has neither picture URLs nor thumbnail URLs.
     */
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;
    /**
     * The moment on display; null while it is still loading by id, and replaced by
     * getMomentDetailSuccess and updateMomentSuccess.
     */
    private Moment mMoment;
    /**
     * Created on first use by getPresenter, so code paths read it through that method.
     */
    IMomentContract.IMomentDetailPresenter mPresenter;
    /**
     * Tags grouped by tag folder id; getMomentTags builds it on first use and the tag dialog
     * callback replaces it with the new selection.
     */
    private Map<String, List<Tag>> mSelectedTags;
    /**
     * From the "class" extra; its classId goes to the comment dialog and the whole object goes to
     * the edit screens.
     */
    private ClassForMenu mClassForMenu;
    private MyAdapter myAdapter;
    /**
     * Held per instance, so each screen keeps its own array; setImageContainer sets it to
     * null and refills it each time the content is bound.
     */
    private String[] mPhotoUrls;
    private String mMomentId;
    /**
     * screenHeight subtracts 63 dp worth of pixels from the display height; both values bound the
     * decode size in setImageViewUrl.
     */
    int screenHeight;
    int screenWidth;
    /**
     * True only when the device locale equals Locale.ENGLISH or Locale.US; it picks
     * first-name-first order for names.
     */
    boolean isLanguageUs;// 判断设备语言环境
    /**
     * Page the pager opens on when there are several photos, taken from the "pic_index" extra.
     */
    private int mShowPicIndex = 0;
    /**
     * Set from the "is_unapprove" extra; setUnApprovedUI hides the operations button and footer
     * when true.
     */
    boolean isFromUnapproved = false;// 是否从未审核列表进入

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Fetched before the intent is read because setImageViewUrl needs these sizes once
        // bindView runs below.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight() - DipUtils.dp2px(this, 63);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mShowPicIndex = getIntent().getIntExtra("pic_index", 0);
        mMomentId = getIntent().getStringExtra("momentId");
        isFromUnapproved = getIntent().getBooleanExtra("is_unapprove", false);
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        Locale curLocale = getResources().getConfiguration().locale;
        // Locale.equals compares language, country and variant, so "en" and "en_US" match while
        // "en_GB" matches neither and gets the last-name-first order.
        isLanguageUs = curLocale.equals(Locale.ENGLISH) || curLocale.equals(Locale.US);// 判断设备语言环境

        // Three cases: no moment and no id closes the screen; a passed moment binds now; an id
        // alone shows the loading dialog and fetches, with the result arriving in
        // getMomentDetailSuccess.
        if (mMoment == null && TextUtils.isEmpty(mMomentId)) {
            finish();
        } else if (mMoment != null) {
            bindView();
        } else if (!TextUtils.isEmpty(mMomentId)) {
            showLoadingDialog();
            getPresenter().getMomentDetailByMomentId(mMomentId);
        }
        // Registration runs on every path, including the one that just called finish, so the
        // unregister in onDestroy always has a matching register.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no MomentEditEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:/* 回退 */
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * ButterKnife routes clicks on all listed ids here; the switch below handles each known id and
     * ignores any other.
     */
    @OnClick({R.id.btn_more, R.id.video_player, R.id.btn_comment, R.id.btn_like, R.id.btn_skills, R.id.btn_tags, R
            .id.btn_private_note, 2131952019})
    public void onClick(View view) {
        // Stops every action while the moment is still loading by id, because each branch
        // dereferences mMoment.
        if (mMoment == null) {// moment为空时不能操作你
            return;
        }
        switch (view.getId()) {
            case R.id.btn_more:/* 操作 */
                // Drafts get a shorter menu; a clicked position is passed unchanged to
                // switchDoDraft or switchDo, so the order of each string array must match the
                // cases there.
                String[] items = mMoment.isDraft ? getResources().getStringArray(R.array.str_ope_moment_draft) :
                        getResources().getStringArray(R.array.str_ope_moment);
                // For a shared, non-draft moment, entry 5 (the share toggle in switchDo) gets the
                // str_not prefix so its label matches the action, which flips the current sharing
                // state.
                if (!mMoment.isPrivate && !mMoment.isDraft) {
                    items[5] = getString(R.string.str_not) + items[5];
                }
                /** 获得操作菜单图标 */
                TypedArray ta = getResources().obtainTypedArray(R.array.photo_ope_moment);
                // Icon ids for the phone edit menu, read by position; an entry that is not a
                // resource gives 0. Only EditPopupWindow receives them.
                int[] photoResId = new int[ta.length()];
                for (int i = 0; i < ta.length(); i++) {
                    photoResId[i] = ta.getResourceId(i, 0);
                }

                // Tablets show a plain list popup; phones dim the window to 40% alpha and use the
                // draft or edit popup instead.
                if (isTablet(getContext())) {
                    ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                    listPopupWindow.showPopupWindow(mOpeButton, null, items, new ListPopupWindow
                            .ListPopupWindowListener() {

                        @Override
                        public void onItemClick(int position) {
                            // The listener checks isDraft when the item is clicked, so the
                            // position goes to the matching switch for that menu.
                            if (mMoment.isDraft) {
                                switchDoDraft(position, mMoment);
                            } else {
                                switchDo(position, mMoment);
                            }
                        }
                    });
                } else {
                    if (mMoment.isDraft) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        ExitPopupWindow listPopupWindow = new ExitPopupWindow(getContext());
                        listPopupWindow.showPopupWindow(mOpeButton, null, items, new ExitPopupWindow
                                .ListPopupWindowListener() {
                            @Override
                            public void onItemClick(int position) {
                                switchDoDraft(position, mMoment);

                            }
                        });
                    } else {
                        EditPopupWindow listPopupWindow = new EditPopupWindow(getContext());
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        listPopupWindow.showPopupWindow(mOpeButton, null, items, photoResId, new EditPopupWindow
                                .ListPopupWindowListener() {

                            @Override
                            public void onItemClick(int position) {
                                switchDo(position, mMoment);
                            }
                        });
                    }
                }
                break;

            case R.id.video_player:/* 播放 */
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", mMoment.videoURL);
                startActivity(intent);
                break;

            case R.id.btn_comment:/* 评论 */
                // Both branches show the same dialog and differ only in the MyDialog style on
                // phones; mClassForMenu must be set here because its classId is read directly.
                if (isTablet(getContext())) {
                    MomentCommentDialog momentCommentDialog = new MomentCommentDialog(getContext());
                    momentCommentDialog.show(mMoment, mClassForMenu.classId, new MomentCommentDialog
                            .MomentCommentChangeListener() {
                        @Override
                        public void momentCommentChange(Moment moment) {
                            // The dialog hands back the changed moment, and updateMomentSuccess
                            // refreshes the tag state and comment count and posts a
                            // MomentLikeEvent.
                            updateMomentSuccess(moment);
                        }

                    });
                } else {
                    MomentCommentDialog momentCommentDialog = new MomentCommentDialog(getContext(), R.style
                            .MyDialog);
                    momentCommentDialog.show(mMoment, mClassForMenu.classId, new MomentCommentDialog
                            .MomentCommentChangeListener() {
                        @Override
                        public void momentCommentChange(Moment moment) {
                            updateMomentSuccess(moment);
                        }
                    });
                }
                break;

            case R.id.btn_like:/* 点赞 */
                likeMoment();
                break;

            case R.id.btn_skills:/* 技能 */
                // Skills dialog, with the MyDialog style on phones only; the footer button is
                // disabled when there are no skills or no login, see setSkills.
                if (isTablet(getContext())) {
                    MomentDetailDialog momentSkillsListDialog = new MomentDetailDialog(getContext());
                    momentSkillsListDialog.showSkillDialog(mMoment);
                } else {
                    MomentDetailDialog momentSkillsListDialog = new MomentDetailDialog(getContext(), R.style
                            .MyDialog);
                    momentSkillsListDialog.showSkillDialog(mMoment);
                }
                break;

            case R.id.btn_tags:/* 标签 */
                // Tags dialog, with the MyDialog style on phones only; setTags disables this
                // button when the moment has no tags.
                if (isTablet(getContext())) {
                    MomentDetailDialog momentTagsListDialog = new MomentDetailDialog(getContext());
                    momentTagsListDialog.showTagsDialog(mMoment);
                } else {
                    MomentDetailDialog momentTagsListDialog = new MomentDetailDialog(getContext(), R.style.MyDialog);
                    momentTagsListDialog.showTagsDialog(mMoment);
                }
                break;

            case R.id.btn_private_note:
                // Opens the note screen with the note text; setFooter enables this button only
                // when the note is not empty.
                Intent privateNoteIntent = new Intent(getContext(), MomentPrivateActivity.class);
                privateNoteIntent.putExtra("private", mMoment.momentPrivateNote);
                startActivity(privateNoteIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Positions follow the str_ope_moment menu: 0 to 3 open an editor, 4 edits tags, 5 toggles
     * sharing, 6 requests a PDF, 8 asks before deleting.
     */
    private void switchDo(int position, final Moment moment) {
        switch (position) {
            case 0:/* 编辑 */
                // Global flag read by the editor; the edit cases set it to false and the copy case
                // sets it to true before launching. Case 1 leaves it as it was.
                CFConstant.isCopyAndEditMoment = false;
                Intent intent = new Intent();
                // An empty MasterId opens the regular editor; otherwise the studio editor opens
                // and also receives the masterId extra.
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    intent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity
                            .class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                // The "index" extra is 0 for the edit, edit-student and copy entries and 1 for the
                // draft entry.
                intent.putExtra("index", 0);
                startActivity(intent);
                break;

            case 1:/* 草稿箱 */
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    intent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity
                            .class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;

            case 2:/* 编辑该幼生 */
                CFConstant.isCopyAndEditMoment = false;
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    intent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity
                            .class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                // Same launch as case 0 plus the isEditStudent flag for the editor.
                intent.putExtra("isEditStudent", true);
                startActivity(intent);
                break;

            case 3:/* 复制为新的moment */
                CFConstant.isCopyAndEditMoment = true;
                intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    intent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity
                            .class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;

            case 4:/* 标签 */
                // The dialog starts from the cached or freshly grouped tags, and the same callback
                // runs on tablet and phone; only the phone dialog gets the MyDialog style.
                if (isTablet(getContext())) {
                    SelectTagDialog selectTagDialog = new SelectTagDialog(getContext(), moment.classroomID);
                    selectTagDialog.showSelectDialog(getMomentTags(moment), new SelectTagDialog.SelectedTagListener() {
                        @Override
                        public void selectedTags(Map<String, List<Tag>> map) {
                            // The new selection becomes the cache, and the moment's tag list is
                            // rebuilt from every folder's list before updateMoment sends it; a
                            // null map leaves an empty list.
                            mSelectedTags = map;
                            moment.childfolioMomentTags = new ArrayList<Tag>();
                            if (map!=null){
                                for (String key : map.keySet()) {
                                    moment.childfolioMomentTags.addAll(map.get(key));
                                }
                            }
                            getPresenter().updateMoment(moment);
                        }
                    });
                } else {
                    SelectTagDialog selectTagDialog = new SelectTagDialog(getContext(), moment.classroomID, R.style
                            .MyDialog);
                    selectTagDialog.showSelectDialog(getMomentTags(moment), new SelectTagDialog.SelectedTagListener() {
                        @Override
                        public void selectedTags(Map<String, List<Tag>> map) {
                            mSelectedTags = map;
                            moment.childfolioMomentTags = new ArrayList<Tag>();
                            if (map!=null){
                                for (String key : map.keySet()) {
                                    moment.childfolioMomentTags.addAll(map.get(key));
                                }
                            }
                            getPresenter().updateMoment(moment);
                        }
                    });
                }
                break;

            case 5:/* 分享 */
                // Sends the opposite of the current private flag; shareSuccess then flips
                // isPrivate and the share icon locally.
                getPresenter().shareMoment(moment, !moment.isPrivate);
                break;

            case 6:/* 转化pdf */
                // A stored language of 0 requests "en"; any other value, including the default -1
                // when nothing is stored, requests "cn".
                int lauguage = SpHandler.getInstance(getContext()).getInteger("language", -1);
                getPresenter().getPDF(lauguage == 0 ? "en" : "cn", moment.objectID);
                break;

            case 8:
                // Only the positive button calls deleteMomentById; cancel just dismisses the
                // dialog.
                AlertDialog.Builder deleteMomentBuilder = new AlertDialog.Builder(getContext());
                deleteMomentBuilder.setTitle(getString(R.string.app_title));
                deleteMomentBuilder.setMessage(getString(R.string.main_delete_moment_tip));
                deleteMomentBuilder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                deleteMomentBuilder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                deleteMomentBuilder.create().show();
                break;
            default:
                break;
        }

    }

    /** 草稿箱操作 */
    private void switchDoDraft(int position, Moment moment) {
        // Positions follow the draft menu: 0 opens the editor in plain edit mode, 1 asks before
        // deleting.
        switch (position) {
            case 0:/* 编辑 */
                CFConstant.isCopyAndEditMoment = false;
                Intent intent = new Intent();
                if (TextUtils.isEmpty(moment.MasterId)) {
                    intent.setClass(getContext(), MomentEditActivity.class);
                } else {
                    intent.setClass(getContext(), com.jaldedex.childfolio.sutdiomoment.MomentEditActivity
                            .class);
                    intent.putExtra("masterId", moment.MasterId);
                }
                intent.putExtra("moment", moment);
                intent.putExtra("class", mClassForMenu);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;

            case 1:
                AlertDialog.Builder deleteMomentBuilder = new AlertDialog.Builder(getContext());
                deleteMomentBuilder.setTitle(getString(R.string.app_title));
                deleteMomentBuilder.setMessage(getString(R.string.main_delete_moment_tip));
                deleteMomentBuilder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                deleteMomentBuilder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                deleteMomentBuilder.create().show();
                break;
            default:
                break;
        }

    }

    /**
     * Returns the cached grouping when there is one, otherwise groups the moment's tags by
     * tagFolderId. Example: A in f1, B in f2 and C in f1 give {f1: [A, C], f2: [B]}. A null tag
     * list gives an empty map that is still cached.
     */
    private Map<String, List<Tag>> getMomentTags(Moment moment) {
        if (mSelectedTags != null) {
            return mSelectedTags;
        }
        mSelectedTags = new HashMap<String, List<Tag>>();
        if (moment.childfolioMomentTags != null) {
            for (Tag tag : moment.childfolioMomentTags) {
                // The first tag of a folder creates that folder's list; later tags of the same
                // folder append to it in list order.
                List<Tag> list = mSelectedTags.get(tag.tagFolderId);
                if (list == null) {
                    list = new ArrayList<Tag>();
                    list.add(tag);
                    mSelectedTags.put(tag.tagFolderId, list);
                } else {
                    list.add(tag);
                }
            }
        }
        return mSelectedTags;
    }

    /**
     * Any MomentEditEvent closes this screen, delivered on the main thread as the annotation
     * requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        finish();
    }

    /** mvp presenter */
    @Override
    public IMomentContract.IMomentDetailPresenter getPresenter() {
        // Built lazily with this view, so the first call from onCreate or a click creates the
        // single presenter instance.
        if (mPresenter == null) {
            mPresenter = new MomentDetailPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Shows the loading dialog, then asks the presenter to delete; deleteMomentSuccess dismisses
     * the dialog and closes the screen.
     */
    @Override
    public void deleteMomentById() {
        showLoadingDialog();
        getPresenter().deleteMomentById(mMoment);
    }

    /**
     * The presenter chooses like or unlike and reports which one through likeMomentSuccess with
     * its action string.
     */
    @Override
    public void likeMoment() {
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    /** 删除成功之后发送删除事件 */
    @Override
    public void deleteMomentSuccess() {
        // The event is posted before finish so screens that listen for it can drop this moment.
        EventBus.getDefault().post(new MomentDeleteEvent(mMoment));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void likeMomentSuccess(String action) {
        dismissLoadingDialog();
        // "like" sets isLike to 0 and adds one, so 3 likes become 4; any other action sets isLike
        // to 1 and subtracts one. isLike 0 therefore means liked, the same value setFooter checks.
        if (action.equals("like")) {
            mMoment.isLike = 0;
            mMoment.childFolioMomentLikesCount++;
            mLikeIcon.setSelected(true);
        } else {
            mMoment.isLike = 1;
            mMoment.childFolioMomentLikesCount--;
            mLikeIcon.setSelected(false);
        }
        mLikeNum.setText("" + mMoment.childFolioMomentLikesCount);
        /** 点赞之后发送事件 */
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The visibility check matches setMediaContainer, which shows the player only when there
        // is an audio URL.
        if (mediaPlayerView.getVisibility() == View.VISIBLE) {
            mediaPlayerView.onPause();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public void getMomentDetailSuccess(Moment moment) {
        dismissLoadingDialog();
        // A null result means the moment was not found; the dialog's OK button closes the screen,
        // and no views are bound.
        if (moment == null) {
            AlertDialog.Builder deleteMomentBuilder = new AlertDialog.Builder(getContext());
            deleteMomentBuilder.setTitle(getString(R.string.app_title));
            deleteMomentBuilder.setMessage(getString(R.string.str_moment_not_found));
            deleteMomentBuilder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MomentDetailActivity.this.finish();
                }
            });
            deleteMomentBuilder.create().show();
        } else {
            // Adopts the loaded moment so clicks stop being ignored, then fills all views.
            mMoment = moment;
            bindView();
        }
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        // Only the tag button state and the comment count are refreshed; the other views keep what
        // bindView last set.
        mMoment = moment;
        setTags(mMoment);
        setComment(mMoment);
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    @Override
    public void getPDFSuccess(String url) {
        dismissLoadingDialog();
        /** 获得文件 */
        File pdfFile = new File(CFConstant.FILE_FULL_CACHE_PATH + this.getString(R.string.app_title) + System
                .currentTimeMillis() + ".pdf");
        if (isTablet(getContext())) {
            MomentGetPDFDialog momentGetPDFDialog = new MomentGetPDFDialog(getContext(), pdfFile, url);
            momentGetPDFDialog.show();
        } else {
            MomentGetPDFDialog momentGetPDFDialog = new MomentGetPDFDialog(getContext(), R.style.MyDialog, pdfFile,
                    url);
            momentGetPDFDialog.show();
        }
    }

    @Override
    public void shareSuccess(Moment moment) {
        dismissLoadingDialog();
        // Flips the flag on the moment passed in and swaps the icon; the event then posts mMoment.
        if (moment.isPrivate) {
            moment.isPrivate = false;
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents);
        } else {
            moment.isPrivate = true;
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents_white);
        }
        /** 分享成功之后发送事件 */
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * Order matters: setHeader writes the author name, setChildHead inside it may replace mName,
     * and setFooter reads counts from the same moment.
     */
    private void bindView() {
        setUnApprovedUI();
        setHeader(mMoment);
        setContent(mMoment);
        setFooter(mMoment);
    }

    /** 如果是从未审核列表进入需要隐藏操作按钮和底部栏 */
    private void setUnApprovedUI() {
        // Both branches set visibility explicitly, so a rebind never inherits a previous state.
        if (isFromUnapproved) {
            mOpeButton.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        } else {
            mOpeButton.setVisibility(View.VISIBLE);
            mFooter.setVisibility(View.VISIBLE);
        }

    }

    private void setHeader(final Moment moment) {
        /** 老师头像 */
        if (TextUtils.isEmpty(moment.studentID)) {
            final CusUser cusUser = moment.cusUser;
            if (cusUser != null) {
                // English and US locales put first name first; other locales put last name first.
                if (isLanguageUs) {
                    mName.setText(cusUser.firstName + " " + cusUser.lastName);
                } else {
                    mName.setText(cusUser.lastName + " " + cusUser.firstName);
                }
                // A photo URL loads as a full header image; without one the avatar shows initials
                // in the same name order.
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), this));
                } else {
                    if (isLanguageUs) {
                        mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        mHeader.setHeadText(cusUser.lastName, cusUser.firstName);
                    }
                }
            }
        } else {
            MomentChildUser momentChildUser = moment.getMomentChildUser();
            if (momentChildUser != null && momentChildUser.familyMember != null) {
                // In English locales only the family member's first name is shown; other locales
                // show last then first.
                if (isLanguageUs) {
                    mName.setText(momentChildUser.familyMember.firstName);
                } else {
                    mName.setText(momentChildUser.familyMember.lastName + " " + momentChildUser.familyMember
                            .firstName);
                }
                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), this));
                } else {
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember
                            .lastName);
                }
            }
        }
        // setChildHead runs last and may overwrite mName with children's names on phones.
        mTime.setText(DateUtils.formatMomentListItemTime(moment.publishedTime));
        setChildHead(moment);
    }

    private void setContent(Moment moment) {
        /** Moment Caption */
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            // ScrollingMovementMethod lets a long caption scroll inside the TextView.
            mDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        /** 照片区域 */
        setImageContainer(moment);
        /** 视频区域 */
        setVideo(moment);
        /** 音频区域 */
        setMediaContainer(moment);
    }

    private void setFooter(final Moment moment) {
        /** 点赞数量 */
        mLikeNum.setText("" + moment.childFolioMomentLikesCount);
        /** 点赞Icon */
        if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
            mLikeIcon.setSelected(true);
        } else {
            if (moment.isLike == 0) {
                mLikeIcon.setSelected(true);
            } else {
                mLikeIcon.setSelected(false);
            }
        }
        // Teachers see public plus private comments, so 3 public and 2 private show 5; other roles
        // see the public count only.
        if (ComUtils.isTeacherRole(getContext())) {
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
        setSkills(moment);
        setTags(moment);
        // The note button is enabled only when a note exists; icon and text color change with it.
        if (!TextUtils.isEmpty(moment.momentPrivateNote)) {
            mPrivateNoteBtn.setEnabled(true);
            mPrvateNoteText.setTextColor(getResources().getColor(R.color.white_color));
            mPrivateNoteIcon.setBackgroundResource(R.mipmap.ic_private_note_white);
        } else {
            mPrivateNoteBtn.setEnabled(false);
            mPrvateNoteText.setTextColor(getResources().getColor(R.color.text_secondary_color));
            mPrivateNoteIcon.setBackgroundResource(R.mipmap.ic_private_note_gray);
        }
    }

    /***************************************** Header 头像区域 *****************************************/

    private void setChildHead(final Moment moment) {
        // CollectionUtils.sortChild reorders the list in place, so the slots, popup and name list
        // all use the sorted order.
        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            List<MomentChild> children = moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);
            if (isTablet(getContext())) {
                // Captured for the click listener, which builds the popup from the list at click
                // time.
                final List<MomentChild> finalChildren = children;
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListPopupWindow listPopupWindow = new ListPopupWindow(MomentDetailActivity.this);
                        List<String> dataStr = new ArrayList<String>();
                        List<ListPopupWindow.HeadItem> dataHead = new ArrayList<ListPopupWindow.HeadItem>();
                        for (MomentChild child : finalChildren) {
                            // Each row uses first then last name regardless of locale, with an
                            // avatar from the child's photo URL.
                            dataStr.add(child.fam_member.firstName + " " + child.fam_member.lastName);
                            dataHead.add(listPopupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(child
                                    .getPhotoUrl(), getContext()), child.fam_member.firstName, child.fam_member
                                    .lastName));
                        }
                        listPopupWindow.showPopupWindow(mHeaderContainer, getString(R.string.str_student), dataStr,
                                dataHead, null);
                    }
                });
                // Fills as many slots as there are children, up to five, and hides the rest. Six
                // or more show five avatars plus the seventh slot with the remaining count.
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
                        // With 8 children this shows "+3", since five are already shown as
                        // avatars.
                        mStuHeader7.setHeadText("+" + (children.size() - 5));
                        break;
                }
            } else {
                // Phones list names instead of avatars. Example, English: Ann and Bo give "Ann,
                // Bo"; other locales join last and first name with no space between them.
                String nameStr = "";
                for (int i = 0; i < children.size(); i++) {
                    if (isLanguageUs) {
                        if (i == 0) {
                            nameStr += children.get(0).fam_member.firstName;
                        } else {
                            nameStr += ", " + children.get(i).fam_member.firstName;
                        }
                    } else {
                        if (i == 0) {
                            nameStr += children.get(0).fam_member.lastName + children.get(0).fam_member.firstName;
                        } else {
                            nameStr += ", " + children.get(i).fam_member.lastName + children.get(i).fam_member
                                    .firstName;
                        }
                    }
                }
                mName.setText(nameStr);
                final List<MomentChild> finalChildren = children;
                // Tapping the names opens the full child list, passing the sorted list as a
                // Serializable extra.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentChildListActivity.class);
                        intent.putExtra("children", (Serializable) finalChildren);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // With no children every slot is hidden and mName shows the default title, replacing
            // the author name set in setHeader.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            mName.setText(getString(R.string.str_add_moment_detail_title));
        }
        // Set on every bind so the icon matches isPrivate even when the moment has no children.
        if (moment.isPrivate) {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents_white);
        } else {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents);
        }
    }

    /***************************************** Middle 内容部分 *****************************************/
    /** 设置图片区域 */
    private void setImageContainer(final Moment moment) {
        myAdapter = new MyAdapter();
        // Keeps the page indicator in step with swipes between photos.
        mImageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }
        });
        // Cleared first so a moment without pictures leaves no URLs from an earlier bind.
        mPhotoUrls = null;
        // 有图片 显示图片
        if (!TextUtils.isEmpty(moment.pictureURL)) {// 先找到原图地址
            LogUtils.e(moment.pictureURL);
            mPhotoUrls = moment.pictureURL.split(",");
            // 将图片的地址放入数组
            List<String> imageSrcs = new ArrayList<String>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                imageSrcs.add(mPhotoUrls[i]);
            }
            // 当只有一张图片时显示一张图片
            if (mPhotoUrls.length == 1) { // 如有多张图片 用viewpager显示
                mBigImage.setVisibility(View.VISIBLE);
                ComUtils.setDraweeScaleType(getContext(), mBigImage);
                setImageViewUrl(mBigImage, mPhotoUrls[0]);
                mBigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", mPhotoUrls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
            } else {
                mBigImage.setVisibility(View.GONE);
                // 右下角页码
                mImageViewPager.setAdapter(myAdapter);
                // ViewPager clamps the index into range, so a pic_index past the last photo opens
                // the last page.
                mImageViewPager.setCurrentItem(mShowPicIndex); // 获取点击的下表
                // Count and selection must follow setAdapter so the indicator shows the same
                // number of dots as pages.
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
            // 没有原图时找缩略图
        } else if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            mPhotoUrls = moment.pictureThumbnailURL.split(",");
            // 将图片的地址放入数组
            List<String> imageSrcs = new ArrayList<String>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                imageSrcs.add(mPhotoUrls[i]);
            }
            // 当只有一张图片时显示一张图片
            if (mPhotoUrls.length == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ComUtils.setDraweeScaleType(getContext(), mBigImage);
                setImageViewUrl(mBigImage, mPhotoUrls[0]);
                mBigImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", mPhotoUrls);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                });
            } else {
                mBigImage.setVisibility(View.GONE);
                // 右下角页码
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else {
            // Hiding imageLayout removes the whole photo area, including the pager and indicator.
            mBigImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the URI, then replaces the controller with one whose request has resize options at the
     * screen bounds; setOldController reuses the view's existing controller.
     */
    private void setImageViewUrl(SimpleDraweeView img, String url) {
        img.setImageURI(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(
                new ResizeOptions(screenWidth, screenHeight)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(img.getController()).setImageRequest(imageRequest).build();
        img.setController(controller);
    }

    /** 设置视频区域 */
    private void setVideo(Moment moment) {
        // The area shows only when a video URL exists; the thumbnail comes from a separate URL
        // field.
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImage.setImageURI(moment.videoThumbnailURL);
            ComUtils.setDraweeScaleType(getContext(), mVideoImage);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    /** 设置音频区域 */
    private void setMediaContainer(Moment moment) {
        // The player gets its data source only when an audio URL exists, which onPause relies on
        // through the visibility check.
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mediaPlayerView.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mediaPlayerView.setVisibility(View.GONE);
        }
    }

    /***************************************** Footer 假底部 *****************************************/

    private void setSkills(Moment moment) {
        // The skills button is enabled only when the moment has at least one skill and the user is
        // logged in; otherwise it shows the gray icon and secondary text color.
        if ((moment.childFolioMomentSkill == null || moment.childFolioMomentSkill.size() < 1)) {
            mSkillsButton.setEnabled(false);
            mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_gray);
            mSkillTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        } else {
            if (!ComUtils.isLogin(this)) {
                mSkillsButton.setEnabled(false);
                mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_gray);
                mSkillTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
            } else {
                mSkillsButton.setEnabled(true);
                mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_white);
                mSkillTextView.setTextColor(getResources().getColor(R.color.white_color));
            }
        }
    }

    /**
     * Same role rule as setFooter; updateMomentSuccess calls it to refresh the count after a
     * comment change.
     */
    private void setComment(Moment moment) {
        if (ComUtils.isTeacherRole(getContext())) {
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
    }

    private void setTags(Moment moment) {
        // A null or empty tag list disables the tags button and grays it; any tag enables it with
        // white icon and text.
        if ((moment.childfolioMomentTags == null || moment.childfolioMomentTags.size() < 1)) {
            mTagsButton.setEnabled(false);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_gray);
            mTagsTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        } else {
            mTagsButton.setEnabled(true);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_white);
            mTagsTextView.setTextColor(getResources().getColor(R.color.white_color));
        }
    }

    /***************************************** 私有类 *****************************************/

    private void setChildImage(TextCircleImageView circleImageView, Child child) {
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            circleImageView.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
        } else {
            circleImageView.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }

    /**
     * @title MyAdapter
     * @description ViewPager Adapter
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the array each time, so the page count follows whatever the last bind
            // stored.
            return mPhotoUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a zoom-enabled PhotoView loaded by Glide with a cross-fade; the view
            // itself is returned as the page key.
            PhotoView photoView = new PhotoView(getContext());
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView);
            Glide.with(getContext()).load(mPhotoUrls[position]).crossFade().into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return arg0 == arg1;
        }
    }

}
