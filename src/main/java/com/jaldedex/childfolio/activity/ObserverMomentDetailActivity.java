/*
 * Shows one classroom moment in full: the author header, the tagged children, the caption, photos,
 * video, audio note and a footer with like, comment, skill, tag and private-note buttons. The
 * moment comes either serialized in the launching intent or, when only an id is given, is fetched
 * through the presenter; bindView fills every section once mMoment is set. User actions go to the
 * presenter (like, delete, tag update, share, PDF), and its success callbacks update mMoment and
 * the widgets, then post EventBus events so other subscribers can refresh. Photo pages are served
 * from the mPhotoUrls array that setImageContainer hands to the pager adapter.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.MomentDetailDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.fragment.ImageViewFragment;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the detail view of the moment contract. The presenter calls back into the *Success
 * methods here after each request that this activity starts.
 */
public class ObserverMomentDetailActivity extends BaseActivity implements IMomentContract.IMomentDetailView{


    /**
     * Shown only when the moment has exactly one photo. With two or more photos, the pager below
     * is used instead.
     */
    @BindView(R.id.sv_big_image)
    SimpleDraweeView mBigImage;
    /**
     * Does not show a student: it shows a visibility icon. setChildHead and shareSuccess swap its
     * image according to isPrivate.
     */
    @BindView(R.id.icon_header1)
    ImageView mStuHeader1;
    @BindView(R.id.icon_header2)
    TextCircleImageView mStuHeader2;
    @BindView(R.id.icon_header3)
    TextCircleImageView mStuHeader3;
    @BindView(R.id.icon_header4)
    TextCircleImageView mStuHeader4;
    @BindView(R.id.icon_header5)
    TextCircleImageView mStuHeader5;
    @BindView(R.id.icon_header6)
    TextCircleImageView mStuHeader6;
    /**
     * Last avatar slot. On tablets with six or more children it shows a "+N" count instead of a
     * photo.
     */
    @BindView(R.id.icon_header7)
    TextCircleImageView mStuHeader7;
    @BindView(R.id.mpv)
    MediaPlayerView mediaPlayerView;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_moment_des)
    TextView mDescription;
    @BindView(R.id.icon_header)
    TextCircleImageView mHeader;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.video_player)
    RelativeLayout mPlayer;
    @BindView(R.id.sv_video_img)
    SimpleDraweeView mVideoImage;
    @BindView(R.id.btn_like_icon)
    ImageView mLikeIcon;
    @BindView(R.id.btn_skills_icon)
    ImageView mSkillsIcon;
    @BindView(R.id.btn_tags_icon)
    ImageView mTagsIcon;
    @BindView(R.id.btn_private_note_icon)
    ImageView mPrivateNoteIcon;
    @BindView(R.id.tv_like_num)
    TextView mLikeNum;
    @BindView(R.id.tv_comment_num)
    TextView mCommentNum;
    @BindView(R.id.btn_like)
    LinearLayout likeLayout;
    @BindView(R.id.btn_comment)
    LinearLayout commentLayout;
    @BindView(R.id.tv_skills)
    TextView mSkillTextView;
    @BindView(R.id.tv_tags)
    TextView mTagsTextView;
    @BindView(R.id.tv_private_note)
    TextView mPrvateNoteText;
    @BindView(R.id.btn_skills)
    LinearLayout mSkillsButton;
    @BindView(R.id.btn_tags)
    LinearLayout mTagsButton;
    @BindView(R.id.btn_private_note)
    LinearLayout mPrivateNoteBtn;
    @BindView(R.id.ll_stu_header)
    LinearLayout mHeaderContainer;
    /**
     * The "more" button that opens the edit, copy, tag, share, PDF and delete menu. It is also the
     * popup anchor.
     */
    @BindView(R.id.ll_btn_more)
    LinearLayout mOpeButton;
    @BindView(R.id.rl_footer)
    LinearLayout mFooter;
    @BindView(R.id.imageViewPager)
    ViewPager mImageViewPager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.imageLayout)
    RelativeLayout imageLayout;


    /**
     * Cache of the moment's tags grouped by tag folder id. getMomentTags builds it once, and the
     * tag dialog's result replaces it, so reopening the dialog starts from the last selection.
     */
    private Map<String, List<Tag>> mSelectedTags;

    /**
     * Class context passed on to the editor and the comment dialog. It may be null, and the
     * comment dialog then gets an empty class id.
     */
    private ClassForMenu mClassForMenu;

    /**
     * Set from the "is_unapprove" extra. When true, setUnApprovedUI hides the operations button
     * and the whole footer.
     */
    boolean isFromUnapproved = false;

    /**
     * The moment on display. It stays null until the intent or the presenter supplies one, and
     * onClick ignores every tap until then.
     */
    private Moment mMoment;

    /**
     * Created lazily by getPresenter. Always reach it through that method so the instance exists.
     */
    IMomentContract.IMomentDetailPresenter mPresenter;

    private String mMomentId;

    private MyAdapter myAdapter;

    /**
     * Page the multi-photo pager opens on, taken from the "pic_index" extra. The default is 0.
     */
    private int mShowPicIndex = 0;

    /**
     * It holds the comma-split URLs of the moment this screen bound most recently. The pager
     * adapter keeps its own reference, and the gallery intents also pass it.
     */
    private String[] mPhotoUrls;

    /**
     * Screen size in pixels, used as the Fresco resize bound for the single big image.
     */
    int screenWidth;
    int screenHeight;

    /**
     * True for English or US English locales. It switches names to first-name-first order and
     * shows first names only in some places.
     */
    boolean isLanguageUs = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the display size and every intent extra before deciding how to load the moment.
        super.onCreate(savedInstanceState);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // 63 dp is taken off the full height before it becomes the resize bound. For example, a
        // 1920 px tall screen at density 3 gives 1920 - 189 = 1731.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight() - DipUtils.dp2px(this, 63);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mShowPicIndex = getIntent().getIntExtra("pic_index",0);
        mMomentId = getIntent().getStringExtra("momentId");
        isFromUnapproved = getIntent().getBooleanExtra("is_unapprove",false);
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        Locale locale = getResources().getConfiguration().locale;
        isLanguageUs = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);
        // Three cases follow. With neither a moment nor an id there is nothing to show, so the
        // screen closes. A serialized moment binds at once. An id alone starts a fetch, which ends
        // in getMomentDetailSuccess.
        if (mMoment == null && TextUtils.isEmpty(mMomentId)) {
            finish();
        } else if (mMoment != null) {
            bindView();
        } else if (!TextUtils.isEmpty(mMomentId)) {
            showLoadingDialog();
            getPresenter().getMomentDetailByMomentId(mMomentId);
        }
        // Registration is needed so onMessageEvent receives MomentEditEvent. onDestroy undoes it
        // to match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_close:
                finish();
                break;
        }
    }

    /**
     * One handler for all the footer, media and menu buttons. Each branch reads mMoment, so the
     * outer null check drops taps that arrive while the moment is still loading.
     */
    @OnClick({R.id.btn_more, R.id.video_player, R.id.btn_comment, R.id.btn_like, R.id.btn_skills, R.id.btn_tags,
            R.id.btn_private_note, R.id.sv_video_img})
    public void onClick(View v) {
        if (mMoment != null) {
            switch (v.getId()) {
                case R.id.btn_more:
                    // The menu labels depend on draft state. Their order must match the index
                    // cases in switchDo, or in switchDoDraft for drafts.
                    String[] ops = mMoment.isDraft ? getResources().getStringArray(R.array.str_ope_moment_draft) : getResources().getStringArray(R.array.str_ope_moment);
                    // For a moment that is neither private nor a draft, entry 5 (the share toggle,
                    // switchDo case 5) gets the negating prefix, so the label reflects the action
                    // the toggle would take. The array comes fresh from resources, so the edit
                    // does not persist between taps.
                    if (!mMoment.isPrivate && !mMoment.isDraft){
                        ops[5] = getString(R.string.str_not) + ops[5];
                    }

                    // Icon resource ids that run parallel to ops. Only the phone EditPopupWindow
                    // shows icons.
                    TypedArray ta = getResources().obtainTypedArray(R.array.photo_ope_moment);
                    int[] resIds = new int[ta.length()];
                    for (int i = 0; i < ta.length(); i++) {
                        resIds[i] = ta.getResourceId(i, 0);
                    }

                    // Phones use full popups and dim the window to 40% opacity first. Tablets use
                    // a plain list popup and pick the draft or normal dispatcher at tap time.
                    if (!isTablet(getContext())){
                        if (mMoment.isDraft){
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            ExitPopupWindow exitPopupWindow = new ExitPopupWindow(getContext());
                            exitPopupWindow.showPopupWindow(mOpeButton, null, ops, new ExitPopupWindow.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int index) {
                                    switchDoDraft(index, mMoment);
                                }
                            });
                        }else {
                            EditPopupWindow editPopupWindow = new EditPopupWindow(getContext());
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            editPopupWindow.showPopupWindow(mOpeButton, null, ops, resIds, new EditPopupWindow.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int index) {
                                    switchDo(index, mMoment);
                                }
                            });
                        }

                    }else {
                        ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                        listPopupWindow.showPopupWindow(mOpeButton, null, ops , new ListPopupWindow.ListPopupWindowListener() {
                            @Override
                            public void onItemClick(int index) {
                                if (mMoment.isDraft){
                                    switchDoDraft(index, mMoment);
                                }else {
                                    switchDo(index, mMoment);
                                }
                            }
                        });
                    }
                    break;
                case R.id.video_player:
                    // Opens the player screen with the moment's video URL. Both the player frame
                    // and its thumbnail are routed here.
                    Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                    intent.putExtra("video_url", mMoment.videoURL);
                    startActivity(intent);
                    break;
                case R.id.btn_comment:
                    // Tablets get the default dialog style and phones get MyDialog. The same
                    // pattern recurs for every dialog in this class.
                    MomentCommentDialog momentCommentDialog = isTablet(getContext())
                            ? new MomentCommentDialog(getContext()) : new MomentCommentDialog(getContext(), R.style.MyDialog);
                    // Edits made in the comment dialog come back through updateMomentSuccess,
                    // which refreshes the comment count and the tag button and broadcasts the
                    // change.
                    momentCommentDialog.show(mMoment, mClassForMenu == null ? "" : mClassForMenu.classId, new MomentCommentDialog.MomentCommentChangeListener() {
                        @Override
                        public void momentCommentChange(Moment moment) {
                            updateMomentSuccess(moment);
                        }
                    });
                    break;
                case R.id.btn_like:
                    likeMoment();
                    break;
                case R.id.btn_skills:
                    MomentDetailDialog momentDetailDialog = isTablet(getContext())
                            ? new MomentDetailDialog(getContext()) : new MomentDetailDialog(getContext(), R.style.MyDialog);
                    momentDetailDialog.showSkillDialog(mMoment);
                    break;
                case R.id.btn_tags:
                    MomentDetailDialog momentDetailDialog2 = isTablet(getContext()) ?
                            new MomentDetailDialog(getContext()) : new MomentDetailDialog(getContext(), R.style.MyDialog);
                    momentDetailDialog2.showTagsDialog(mMoment);
                    break;
                case R.id.btn_private_note:
                    // Passes the note text directly. The button is enabled only when the note is
                    // non-empty, as set up in setFooter.
                    Intent intent2 = new Intent(getContext(), MomentPrivateActivity.class);
                    intent2.putExtra("private", mMoment.momentPrivateNote);
                    startActivity(intent2);
                    break;
            }
        }
    }

    /**
     * Maps a menu index from the normal operations list to an action: 0 edit, 1 copy, 2 edit
     * students, 3 copy and edit, 4 tags, 5 share toggle, 6 PDF, 7 delete. Cases 0 to 3 all open
     * MomentEditActivity and differ only in the "index" extra, the isEditStudent flag and the
     * static CFConstant.isCopyAndEditMoment flag.
     */
    private void switchDo(int index, Moment moment) {
        switch (index) {
            case 0:
                // This static flag is read outside this class, so it is set before the editor
                // starts. Case 1 passes index 1 and does not touch the flag.
                CFConstant.isCopyAndEditMoment = false;
                Intent intent_edit = new Intent(getContext(), MomentEditActivity.class);
                intent_edit.putExtra("moment", moment);
                intent_edit.putExtra("class", mClassForMenu);
                intent_edit.putExtra("index", 0);
                startActivity(intent_edit);
                break;
            case 1:
                Intent intent_copy = new Intent(getContext(), MomentEditActivity.class);
                intent_copy.putExtra("moment", moment);
                intent_copy.putExtra("class", mClassForMenu);
                intent_copy.putExtra("index", 1);
                startActivity(intent_copy);
                break;
            case 2:
                CFConstant.isCopyAndEditMoment = false;
                Intent intent_edit_student = new Intent(getContext(), MomentEditActivity.class);
                intent_edit_student.putExtra("moment", moment);
                intent_edit_student.putExtra("class", mClassForMenu);
                intent_edit_student.putExtra("index", 0);
                intent_edit_student.putExtra("isEditStudent", true);
                startActivity(intent_edit_student);
                break;
            case 3:
                CFConstant.isCopyAndEditMoment = true;
                Intent intent_copy_nd_edit = new Intent(getContext(), MomentEditActivity.class);
                intent_copy_nd_edit.putExtra("moment", moment);
                intent_copy_nd_edit.putExtra("class", mClassForMenu);
                intent_copy_nd_edit.putExtra("index", 0);
                startActivity(intent_copy_nd_edit);
                break;
            case 4:
                // The dialog is scoped to the moment's classroom and opens with the current
                // grouping from getMomentTags.
                SelectTagDialog selectTagDialog = isTablet(getContext()) ? new SelectTagDialog(getContext(), moment.classroomID)
                        : new SelectTagDialog(getContext(), moment.classroomID, R.style.MyDialog);
                selectTagDialog.showSelectDialog(getMomentTags(moment), new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> selectedTags) {
                        mSelectedTags = selectedTags;
                        // Rebuilds the flat tag list from every folder in the result. For example,
                        // {f1: [A, B], f2: [C]} becomes [A, B, C]. A null result leaves the list
                        // empty, which clears all tags on the update.
                        moment.childfolioMomentTags = new ArrayList<>();
                        if (selectedTags != null){
                            Set<String> keys = selectedTags.keySet();
                            for (String key : keys) {
                                moment.childfolioMomentTags.addAll(selectedTags.get(key));
                            }
                        }
                        // The change goes to the server. The footer tag button is refreshed only
                        // when updateMomentSuccess comes back.
                        getPresenter().updateMoment(moment);
                    }
                });
                break;
            case 5:
                // Asks for the opposite of the current privacy. shareSuccess then flips isPrivate
                // locally and updates the visibility icon.
                getPresenter().shareMoment(moment, !moment.isPrivate);
                break;
            case 6:
                // Only a stored language of 0 requests "en". Any other value, including the -1
                // default when nothing is stored, requests "cn".
                int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
                getPresenter().getPDF(language == 0 ? "en" : "cn", moment.objectID);
                break;
            case 7:
                // Deletion always needs confirmation. Only the OK button calls deleteMomentById,
                // which ends in deleteMomentSuccess.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.app_title));
                builder.setMessage(getString(R.string.main_delete_moment_tip));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * Drafts offer only two actions: 0 opens the editor as a plain edit (the copy flag is cleared)
     * and 1 deletes after confirmation, using the same dialog as switchDo case 7.
     */
    private void switchDoDraft(int index, Moment moment) {
        switch (index) {
            case 0:
                CFConstant.isCopyAndEditMoment = false;
                Intent intent_edit = new Intent(getContext(), MomentEditActivity.class);
                intent_edit.putExtra("moment", moment);
                intent_edit.putExtra("class", mClassForMenu);
                intent_edit.putExtra("index", 0);
                startActivity(intent_edit);
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.app_title));
                builder.setMessage(getString(R.string.main_delete_moment_tip));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteMomentById();
                    }
                });
                builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * Groups the moment's tags by tagFolderId. For example, A and B in folder f1 and C in f2 give
     * {f1: [A, B], f2: [C]}. The result is cached in mSelectedTags, so later calls return the
     * cached map even if the moment's list has changed.
     */
    private Map<String, List<Tag>> getMomentTags(Moment moment){
        if (mSelectedTags != null){
            return mSelectedTags;
        }else {
            mSelectedTags = new HashMap<>();
            for (Tag tag : moment.childfolioMomentTags){
                List<Tag> tags = mSelectedTags.get(tag.tagFolderId);
                if (tags == null){
                    tags = new ArrayList<>();
                    tags.add(tag);
                    mSelectedTags.put(tag.tagFolderId, tags);
                }else {
                    tags.add(tag);
                }
            }
            return mSelectedTags;
        }
    }

    /**
     * Any MomentEditEvent on the bus closes this screen. Delivery is on the main thread, so finish
     * runs safely from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        finish();
    }

    @Override
    public IMomentContract.IMomentDetailPresenter getPresenter() {
        // Lazy creation means calls from onCreate and from click handlers share one presenter.
        if (mPresenter == null) {
            mPresenter = new MomentDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void deleteMomentById() {
        // The loading dialog stays up until deleteMomentSuccess dismisses it.
        showLoadingDialog();
        getPresenter().deleteMomentById(mMoment);
    }

    @Override
    public void likeMoment() {
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    @Override
    public void deleteMomentSuccess() {
        // Other subscribers learn of the deletion before this screen closes. The event carries the
        // moment that was deleted.
        EventBus.getDefault().post(new MomentDeleteEvent(mMoment));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void likeMomentSuccess(String result) {
        dismissLoadingDialog();
        // Any result other than "like" is treated as an unlike. A count of 3 with "like" becomes 4
        // and the icon turns selected, while "unlike" brings it to 2. An isLike value of 0 means
        // liked, the same reading setFooter uses.
        if (result.equals("like")){
            mMoment.isLike = 0;
            mMoment.childFolioMomentLikesCount++;
            mLikeIcon.setSelected(true);
        }else {
            mMoment.isLike = 1;
            mMoment.childFolioMomentLikesCount--;
            mLikeIcon.setSelected(false);
        }
        mLikeNum.setText(mMoment.childFolioMomentLikesCount + "");
        // Broadcasts the new like state and count so lists showing this moment can refresh.
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The audio player is paused only when it is showing, which means the moment has an audio
        // annotation.
        if (mediaPlayerView.getVisibility() == View.VISIBLE){
            mediaPlayerView.onPause();
        }
    }

    @Override
    public void getMomentDetailSuccess(Moment moment) {
        dismissLoadingDialog();
        // A null result means the id matched no moment. The dialog's OK button closes the screen,
        // since there is nothing to display.
        if (moment == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.app_title));
            builder.setMessage(getString(R.string.str_moment_not_found));
            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }else {
            // Stores the fetched moment before binding, because every bind step reads mMoment.
            mMoment = moment;
            bindView();
        }
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        // Replaces the moment with the server copy, then refreshes only the tag button and the
        // comment count. Other widgets keep their current state.
        mMoment = moment;
        setTags(mMoment);
        setComment(mMoment);
        // Reuses the like event to tell other subscribers that the moment changed.
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    @Override
    public void getPDFSuccess(String pdfURL) {
        dismissLoadingDialog();
        // Target file in the cache directory. The app title plus the current time in milliseconds
        // makes each PDF name unique per download. The dialog gets both the file and the remote
        // URL.
        File file = new File(CFConstant.FILE_FULL_CACHE_PATH
                + getString(R.string.app_title)
                + System.currentTimeMillis()
                + ".pdf");
        if (isTablet(getContext())){
            new MomentGetPDFDialog(getContext(), file, pdfURL).show();
        }else {
            new MomentGetPDFDialog(getContext(), R.style.MyDialog, file, pdfURL).show();
        }
    }

    @Override
    public void shareSuccess(Moment moment) {
        dismissLoadingDialog();
        // Flips the privacy flag on the moment passed in and swaps the visibility icon to match.
        if (moment.isPrivate) {
            moment.isPrivate = false;
            mStuHeader1.setImageResource(R.mipmap.ic_visible);
        } else {
            moment.isPrivate = true;
            mStuHeader1.setImageResource(R.mipmap.ic_invisible);
        }
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));
    }

    /**
     * The order matters: setUnApprovedUI sets the operations button's visibility, then setContent
     * marks it INVISIBLE, and that last state is the one that stays.
     */
    private void bindView() {
        setUnApprovedUI();

        setHeader(mMoment);
        setContent(mMoment);
        setFooter(mMoment);

    }

    private void setUnApprovedUI() {
        if (isFromUnapproved) {
            mOpeButton.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        } else {
            mOpeButton.setVisibility(View.VISIBLE);
            mFooter.setVisibility(View.VISIBLE);
        }
    }

    private void setHeader(Moment moment) {
        // With no student id, the moment is shown under its staff author (cusUser). Otherwise it
        // is shown under the student's family member.
        if (TextUtils.isEmpty(moment.studentID)) {
            CusUser user = moment.cusUser;
            if (user != null) {
                // English shows "first last" and other locales show "last first". When there is no
                // photo, the initials follow the same order.
                if (isLanguageUs){
                    mName.setText(user.firstName + " " + user.lastName);
                }else {
                    mName.setText(user.lastName + " " + user.firstName);
                }
                if (!TextUtils.isEmpty(user.getPhoneUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(user.getPhoneUrl(), this));
                }else {
                    if (isLanguageUs){
                        mHeader.setHeadText(user.firstName, user.lastName);
                    }else {
                        mHeader.setHeadText(user.lastName, user.firstName);
                    }
                }
            }
        } else {
            MomentChildUser user = moment.getMomentChildUser();
            if (user != null && user.familyMember != null) {
                // In English only the first name of the family member is shown.
                if (isLanguageUs){
                    mName.setText(user.familyMember.firstName);
                }else {
                    mName.setText(user.familyMember.lastName + " " + user.familyMember.firstName);
                }
                if (!TextUtils.isEmpty(user.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(user.getPhotoUrl(), this));
                }else {
                    mHeader.setHeadText(user.familyMember.firstName, user.familyMember.lastName);
                }
            }
        }
        mTime.setText(DateUtils.formatMomentListItemTime(moment.publishedTime));
        // Runs after the name is set, because when there are children setChildHead may replace
        // mName with their names.
        setChildHead(moment);
    }

    private void setContent(Moment moment) {
        mStuHeader1.setVisibility(View.INVISIBLE);
        mOpeButton.setVisibility(View.INVISIBLE);
        // A readOnly value of 1 disables liking and commenting and fades both to 30% opacity.
        // Other values leave the buttons unchanged.
        if (moment.readOnly == 1) {
            likeLayout.setEnabled(false);
            commentLayout.setEnabled(false);
            likeLayout.setAlpha(0.3f);
            commentLayout.setAlpha(0.3f);
        }
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            // The caption is stored with encoded emoji, so it is decoded first. Scrolling lets
            // long captions fit in the fixed text area.
            mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            mDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }

        // The photo, video and audio sections are independent. Each one shows or hides itself
        // based on its own URL field.
        setImageContainer(moment);
        setVideo(moment);
        setMediaContainer(moment);

    }

    private void setFooter(Moment moment) {
        mLikeNum.setText(moment.childFolioMomentLikesCount + "");
        // The like icon is selected if the moment carries any like records, or else if isLike is
        // 0.
        if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0){
            mLikeIcon.setSelected(true);
        }else {
            if (moment.isLike == 0){
                mLikeIcon.setSelected(true);
            }else {
                mLikeIcon.setSelected(false);
            }
        }
        // Teachers see public plus private comments: 2 public and 3 private shows 5 for a teacher
        // but 2 for other roles. setComment uses the same rule.
        if (ComUtils.isTeacherRole(getContext())){
            mCommentNum.setText((moment.publicCommentsCount + moment.privateCommentsCount) + "");
        }else {
            mCommentNum.setText(moment.publicCommentsCount + "");
        }
        setSkills(moment);
        setTags(moment);
        // The private-note button is active only when a note exists. Its text and icon switch
        // between white (active) and gray (inactive).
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

    /**
     * Shows the children tagged in the moment. Tablets show up to six avatar slots and a popup of
     * the full list. Phones show the joined names in mName, and tapping them opens a list screen.
     * The children are sorted in place first, so both views use the same order.
     */
    private void setChildHead(Moment moment) {
        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            final List<MomentChild> children = moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);

            if (isTablet(getContext())) {
                // The tablet popup lists every child as "first last" with an avatar, whatever the
                // locale.
                mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListPopupWindow popupWindow = new ListPopupWindow(ObserverMomentDetailActivity.this);
                        List<String> names = new ArrayList<>();
                        List<ListPopupWindow.HeadItem> headItems = new ArrayList<>();
                        for (MomentChild child : children) {
                            names.add(child.fam_member.firstName + " " + child.fam_member.lastName);
                            headItems.add(popupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()),
                                    child.fam_member.firstName, child.fam_member.lastName));
                        }
                        popupWindow.showPopupWindow(mHeaderContainer, getString(R.string.str_student), names, headItems, null);
                    }
                });

                // Fills slots 2 to 6 in order and hides the rest. With six or more children, slot
                // 7 shows the overflow count. For example, 8 children fill slots 2 to 6 with
                // children 0 to 4, and slot 7 reads "+3".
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
                // Joins the names with ", ". English uses first names only, so first names X and Y
                // give "X, Y". Other locales join last and first name with no space between them.
                String names = "";
                for (int i = 0; i < children.size(); i++) {
                    if (isLanguageUs){
                        if (i == 0) {
                            names = names + children.get(0).fam_member.firstName;
                        } else {
                            names = names + ", " + children.get(i).fam_member.firstName;
                        }
                    }else {
                        if (i == 0) {
                            names = names + children.get(0).fam_member.lastName + children.get(0).fam_member.firstName;
                        } else {
                            names = names + ", " + children.get(i).fam_member.lastName + children.get(i).fam_member.firstName;
                        }
                    }
                }
                mName.setText(names);
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentChildListActivity.class);
                        // The sorted list is sent as a Serializable extra, so the list screen gets
                        // it in the same order.
                        intent.putExtra("children", (Serializable) children);
                        startActivity(intent);
                    }
                });
            }
        } else {
            // When there are no tagged children, the avatars are hidden and the title falls back
            // to a fixed string.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
            mName.setText(getString(R.string.str_add_moment_detail_title));
        }
        // Picks the sharing icon variant according to privacy.
        if (moment.isPrivate) {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents_white);
        } else {
            mStuHeader1.setImageResource(R.mipmap.ico_share_with_parents);
        }
    }

    /**
     * Chooses one of three layouts. A single photo goes to mBigImage, several go to the pager with
     * page dots, and none hides the image area. Full-size pictureURL values take precedence, with
     * pictureThumbnailURL as the fallback.
     */
    private void setImageContainer(Moment moment) {
        myAdapter = new MyAdapter(getSupportFragmentManager());

        // Keeps the page dots in step with swipes.
        mImageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mPageIndicatorView.setSelection(position);
            }
        });

        // Reset before parsing, so a moment without photos never keeps URLs from an earlier
        // binding in the array.
        mPhotoUrls = null;
        if (!TextUtils.isEmpty(moment.pictureURL)) {
            LogUtils.e(moment.pictureURL);
            // URLs are comma separated. For example, "a,b,c" gives three pages, an indicator count
            // of 3 and a pager showing page mShowPicIndex.
            mPhotoUrls = moment.pictureURL.split(",");
            List<String> images = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                images.add(mPhotoUrls[i]);
            }

            if (images.size() == 1) {
                mBigImage.setVisibility(View.VISIBLE);
                ComUtils.setDraweeScaleType(getContext(), mBigImage);
                setImageViewUrl(mBigImage, mPhotoUrls[0]);
                // A tap opens the gallery at position 0 with the full URL array.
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
                myAdapter.urls = mPhotoUrls;
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);

            }

        }else if (!TextUtils.isEmpty(moment.pictureThumbnailURL)){
            // Same flow as above, but using the thumbnail list when no full-size URLs exist.
            mPhotoUrls = moment.pictureThumbnailURL.split(",");
            List<String> images = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                images.add(mPhotoUrls[i]);
            }

            if (images.size() == 1) {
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
                myAdapter.urls = mPhotoUrls;
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else {
            // Hides the whole image area, not just the big view, so no empty pager takes up space.
            mBigImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it holds no reference to the activity. It reads its own urls, which must be set
     * before setAdapter is called. Each page is a new ImageViewFragment for one URL.
     */
    private static class MyAdapter extends FragmentPagerAdapter {

        private String[] urls;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageViewFragment.newInstance(urls[position]);
        }

        @Override
        public int getCount() {
            return urls.length;
        }

    }

    /**
     * Sets the URI, then swaps in a controller whose request is resized to at most the screen
     * bounds. Passing the old controller lets Fresco reuse it instead of building from scratch.
     */
    private void setImageViewUrl(SimpleDraweeView draweeView, String url) {
        draweeView.setImageURI(url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                .build();
        PipelineDraweeControllerBuilder builder = Fresco
                .newDraweeControllerBuilder()
                .setOldController(draweeView.getController());
        PipelineDraweeController controller = (PipelineDraweeController) builder.setImageRequest(request).build();
        draweeView.setController(controller);
    }

    /**
     * Holder whose item view is itself the drawee. A tap opens the gallery at this item's position
     * with a scale-up animation from the view's center.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView;
        }

        public void setImageUrl(String path, final int position) {

            // Loading goes through ImageUtil. The gallery intent still passes the
            // mPhotoUrls array, not this adapter's urls.
            ImageUtil.loadImage(getContext(), path, imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", mPhotoUrls);
                    intent.putExtra("position", position);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v,
                            v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                    Bundle bundle = options.toBundle();
                    startActivity(intent, bundle);
                }
            });
        }
    }

    /**
     * RecyclerView adapter over a URL array. Each item is a full-size drawee inflated from
     * layout_item_moment_image.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        String[] urls;

        public ImageAdapter(String[] urls) {
            this.urls = urls;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView draweeView = (SimpleDraweeView) LayoutInflater.from(ObserverMomentDetailActivity.this)
                    .inflate(R.layout.layout_item_moment_image, parent, false);

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // A 1 px right margin leaves a thin gap between adjacent images.
            layoutParams.rightMargin = 1;
            draweeView.setLayoutParams(layoutParams);
            return new ImageViewHolder(draweeView);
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

    /**
     * The video frame appears only when a video URL exists. It shows the separate thumbnail URL,
     * and a tap goes through onClick to the player.
     */
    private void setVideo(Moment moment) {
        if (!TextUtils.isEmpty(moment.videoURL)) {
            mPlayer.setVisibility(View.VISIBLE);
            mVideoImage.setImageURI(moment.videoThumbnailURL);
            ComUtils.setDraweeScaleType(getContext(), mVideoImage);
        } else {
            mPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * The audio player is shown and given its source only when an audio annotation URL exists.
     * onPause checks this visibility.
     */
    private void setMediaContainer(Moment moment) {
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mediaPlayerView.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mediaPlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Always puts the skills button in its disabled gray state, whatever the moment contains.
     */
    private void setSkills(Moment moment) {
        mSkillsButton.setEnabled(false);
        mSkillsIcon.setBackgroundResource(R.mipmap.ic_skill_gray);
        mSkillTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
    }

    /**
     * Same count rule as setFooter, kept separate so updateMomentSuccess can refresh it alone.
     */
    private void setComment(Moment moment) {
        if (ComUtils.isTeacherRole(getContext())){
            mCommentNum.setText((moment.publicCommentsCount + moment.privateCommentsCount) + "");
        }else {
            mCommentNum.setText(moment.publicCommentsCount + "");
        }
    }

    /**
     * A null or empty tag list disables the tag button and grays it out. One or more tags enable
     * it in white. updateMomentSuccess calls this again after tag edits.
     */
    private void setTags(Moment moment) {
        if (moment.childfolioMomentTags == null || moment.childfolioMomentTags.size() < 1) {
            mTagsButton.setEnabled(false);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_gray);
            mTagsTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        } else {
            mTagsButton.setEnabled(true);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_white);
            mTagsTextView.setTextColor(getResources().getColor(R.color.white_color));
        }
    }

    /**
     * Shows the child's photo URL if present, otherwise initials from the family member's first
     * and last name. MomentChild values are passed here as Child.
     */
    private void setChildImage(TextCircleImageView imageView, Child child) {
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            imageView.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
        } else {
            imageView.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_detail;
    }
}
