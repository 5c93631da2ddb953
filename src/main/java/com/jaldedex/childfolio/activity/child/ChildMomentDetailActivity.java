/*
 * Renders a single moment's detail screen and routes the user's actions on it. The moment comes
 * from the launching intent, either as a whole object or as an id that is fetched first. bindView
 * then fills the header, the content (caption, pictures, video, audio) and the footer (likes,
 * comments, tags). Like, comment, tag, edit and delete actions go through the presenter from
 * getPresenter, and its results return through the IMomentDetailView callbacks. Those callbacks
 * update mMoment, redraw the affected views and post MomentLikeEvent on EventBus so other screens
 * can refresh. mMoment is the state every handler reads, and nothing reacts to clicks until it is
 * set.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentCommentDialog;
import com.jaldedex.childfolio.dialog.MomentDetailDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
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
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MediaPlayerView;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter calls back into the *Success methods; every request that opened the loading dialog
 * relies on its callback to dismiss it.
 */
public class ChildMomentDetailActivity extends BaseActivity implements IMomentContract.IMomentDetailView {

    @BindView(R.id.mpv)MediaPlayerView mediaPlayerView;//Audio annotation player
    @BindView(R.id.tv_time)TextView mTime;
    @BindView(R.id.sv_video_img)SimpleDraweeView mVideoImage;//Video thumb image
    @BindView(R.id.tv_tags)TextView mTagsTextView;
    @BindView(R.id.btn_tags_icon)ImageView mTagsIcon;
    @BindView(R.id.btn_tags)LinearLayout mTagsButton;
    @BindView(R.id.btn_skills)LinearLayout mSkillsButton;//Skill point button
    @BindView(R.id.btn_private_note)LinearLayout mPrivateNoteBtn;//Private note button
    @BindView(R.id.btn_comment)LinearLayout mCommentButton;//Comment button
    @BindView(R.id.btn_like)LinearLayout mLikeButton;//Like button
    @BindView(R.id.tv_like_num)TextView mLikeNum;//Like count
    @BindView(R.id.btn_like_icon)ImageView mLikeIcon;
    @BindView(R.id.tv_comment_num)TextView mCommentNum;//Comments count
    @BindView(R.id.tv_moment_des)TextView mDescription;
    @BindView(R.id.tv_name)TextView mName;//Author name
    @BindView(R.id.icon_header)TextCircleImageView mHeader;//Author avatar
    @BindView(R.id.btn_more)ImageView mOpeButton;//Moment menu button
    @BindView(R.id.video_player)RelativeLayout mPlayer;
    @BindView(R.id.imageLayout)RelativeLayout imageLayout;
    @BindView(R.id.sv_big_image)SimpleDraweeView mBigImage;
    @BindView(R.id.imageViewPager)ViewPager mImageViewPager;
    @BindView(R.id.pageIndicatorView)PageIndicatorView mPageIndicatorView;
    /**
     * configStudent always hides this first slot, so child avatars start at mStuHeader2.
     */
    @BindView(R.id.icon_header1)ImageView mStuHeader1;
    /**
     * Slots 2 to 6 show up to five child avatars; slot 7 is used only for the "+N" overflow count
     * set in setChildHead.
     */
    @BindView(R.id.icon_header2)TextCircleImageView mStuHeader2;
    @BindView(R.id.icon_header3)TextCircleImageView mStuHeader3;
    @BindView(R.id.icon_header4)TextCircleImageView mStuHeader4;
    @BindView(R.id.icon_header5)TextCircleImageView mStuHeader5;
    @BindView(R.id.icon_header6)TextCircleImageView mStuHeader6;
    @BindView(R.id.icon_header7)TextCircleImageView mStuHeader7;
    @BindView(R.id.ll_stu_header)LinearLayout mHeaderContainer;
    /**
     * Page the picture pager opens on, from the "pic_index" extra (default 0); it is used only
     * when the moment has two or more pictures.
     */
    private int mShowPicIndex = 0;

    /**
     * Created lazily by getPresenter; call that method rather than reading this field, which is
     * null until the first call.
     */
    IMomentContract.IMomentDetailPresenter mPresenter;
    /**
     * Null until it arrives in the intent or from getMomentDetailSuccess; onClick returns early
     * while it is null. updateMomentSuccess and getMomentDetailSuccess replace it, while
     * likeMomentSuccess and the tag callback change it in place.
     */
    Moment mMoment;//Initial moment
    /**
     * Taken from the "class" extra and passed on to the edit screen; the comment branch of onClick
     * reads its classId directly, so the comment button relies on this extra being supplied.
     */
    ClassForMenu mClassForMenu;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size must be known before bindView runs, because setImageViewUrl uses it as
        // the decode limit; the height is reduced by 63 dp.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight() - DipUtils.dp2px(ChildMomentDetailActivity.this, 63);
        mMoment = (Moment)getIntent().getSerializableExtra("moment");
        mShowPicIndex = getIntent().getIntExtra("pic_index", 0);
        mMomentId = getIntent().getStringExtra("momentId");
        mClassForMenu = (ClassForMenu)getIntent().getSerializableExtra("class");
        // Three cases: with neither a moment nor an id the screen closes; with a moment it binds
        // at once and any id is ignored; with only an id it fetches, and binding happens in
        // getMomentDetailSuccess.
        if (mMoment == null && TextUtils.isEmpty(mMomentId)) {//If it has no moment information,close this page.
            finish();
        } else if (mMoment != null){
            bindView();
        } else if(!TextUtils.isEmpty(mMomentId)) {
            showLoadingDialog();
            getPresenter().getMomentDetailByMomentId(mMomentId);
        }
        // Registration happens even after finish() in the first branch; onDestroy always
        // unregisters, so the pair stays balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_close)
    public void onToolbarClick(View v) {
        if (v.getId() == R.id.toolbar_close) {
            finish();
        }
    }

    /**
     * Any edit event that carries a moment closes this screen; the event's moment is not compared
     * with mMoment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        if (event.mEditMoment != null) {
            finish();
        }
    }

    /**
     * Every button here needs mMoment, so clicks made while the fetch by id is still pending are
     * ignored.
     */
    @OnClick({R.id.btn_more, R.id.video_player, R.id.btn_comment, R.id.btn_like, R.id.btn_tags, R.id.btn_skills})
    public void onClick(final View v) {
        if (mMoment == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_more:
                ListPopupWindow popupWindow = new ListPopupWindow(getContext());
                String[] strings = getResources().getStringArray(R.array.str_ope_child_moment);
                // Menu positions follow the order of R.array.str_ope_child_moment: 0, 1 and 3 open the
                // editor with index 0, 2 opens it with index 1, 4 edits tags, 5 deletes and 6 does
                // nothing. Reordering that array means changing this switch.
                popupWindow.showPopupWindow(mOpeButton, null, strings, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                            case 1:
                            case 3:
                                Intent editIntent = new Intent(getContext(), ChildMomentEditActivity.class);//Edit
                                editIntent.putExtra("moment", mMoment);
                                editIntent.putExtra("class", mClassForMenu);
                                // The "index" extra is the only difference between this branch and
                                // position 2, which sends 1.
                                editIntent.putExtra("index", 0);
                                startActivity(editIntent);
                                break;
                            case 2:
                                Intent sharePdfIntent = new Intent(getContext(), ChildMomentEditActivity.class);//Edit
                                sharePdfIntent.putExtra("moment", mMoment);
                                sharePdfIntent.putExtra("class", mClassForMenu);
                                sharePdfIntent.putExtra("index", 1);
                                startActivity(sharePdfIntent);
                                break;
                            case 4://tags
                                SelectTagDialog selectTagDialog;
                                // Tablets get the dialog's default theme; other devices get
                                // R.style.MyDialog. The comment dialog below follows the same
                                // rule.
                                if (isTablet(getContext())) {
                                    selectTagDialog = new SelectTagDialog(getContext(), mMoment.classroomID);
                                } else {
                                    selectTagDialog = new SelectTagDialog(getContext(), mMoment.classroomID, R.style.MyDialog);
                                }
                                // The previous selection is passed back in so the dialog can start
                                // from it; it is null the first time, because mSelectedTags is
                                // only ever set by this callback.
                                selectTagDialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                                    @Override
                                    public void selectedTags(Map<String, List<Tag>> tagMap) {
                                        ChildMomentDetailActivity.this.mSelectedTags = tagMap;
                                        // The moment's tag list is rebuilt from scratch by
                                        // flattening every group in the map; for example
                                        // {A:[t1,t2], B:[t3]} becomes [t1,t2,t3], and a null map
                                        // leaves it empty. mMoment is changed before the server
                                        // answers, and the views refresh in updateMomentSuccess.
                                        mMoment.childfolioMomentTags = new ArrayList<Tag>();
                                        if (tagMap != null) {
                                            for (String key : tagMap.keySet()) {
                                                mMoment.childfolioMomentTags.addAll(tagMap.get(key));
                                            }
                                        }
                                        getPresenter().updateMoment(mMoment);
                                    }
                                });
                                break;
                            case 5://delete
                                // Deletion happens only through the positive button; cancel just
                                // dismisses the dialog.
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
                            case 6://cancel:
                                break;
                        }
                    }
                });
                break;
            // mPlayer is visible only when videoURL is non-empty (see setVideo), so this branch
            // always has a URL to pass.
            case R.id.video_player://Video play
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", mMoment.videoURL);
                this.startActivity(intent);
                break;
            case R.id.btn_comment://Comment
                MomentCommentDialog momentCommentDialog;//Comment dialog
                if (isTablet(getContext())) {
                    momentCommentDialog = new MomentCommentDialog(getContext());
                } else {
                    momentCommentDialog = new MomentCommentDialog(getContext(), R.style.MyDialog);
                }

                // The callback applies the same counting rule as setComments. With 3 public and 2
                // private comments, a teacher sees 5 and everyone else sees 3.
                momentCommentDialog.show(mMoment, mClassForMenu.classId, new MomentCommentDialog.MomentCommentChangeListener() {
                    @Override
                    public void momentCommentChange(Moment moment) {//Comments update is successful
                        if (ComUtils.isTeacherRole(getContext())) {//Teacher
                            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
                        } else {//Student/cus
                            mCommentNum.setText("" + moment.publicCommentsCount);
                        }
                    }
                });
                break;
            case R.id.btn_like://Like/Unlike
                // Whether this likes or unlikes is decided by the presenter; the outcome arrives
                // in likeMomentSuccess as its type string.
                likeMoment();
                break;
            case R.id.btn_tags://Tags
                // setTags disables mTagsButton when the moment has no tags, so this dialog opens
                // only when there is at least one tag.
                new MomentDetailDialog(getContext()).showTagsDialog(mMoment);
                break;
        }
    }

    @Override
    public IMomentContract.IMomentDetailPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void shareSuccess(Moment mMoment) {

    }

    //Delete moment
    @Override
    public void deleteMomentById() {
        // The loading dialog stays up until deleteMomentSuccess dismisses it and closes the
        // screen.
        showLoadingDialog();
        getPresenter().deleteMomentById(mMoment);
    }

    //Like Or UnLike moment
    @Override
    public void likeMoment() {
        // The count and icon are not touched here; they change only in likeMomentSuccess once the
        // presenter reports a result.
        showLoadingDialog();
        getPresenter().likeMoment(mMoment);
    }

    //Delete success
    @Override
    public void deleteMomentSuccess() {
        dismissLoadingDialog();
        finish();
    }

    //Like or UnLike Success
    @Override
    public void likeMomentSuccess(String type) {
        // The type must be non-null. "like" is the only value treated as liked; any other string
        // is handled as an unlike.
        dismissLoadingDialog();
        if (type.equals("like")) {//Like
            // In this code isLike 0 means liked and 1 means not liked, which matches how setFooter
            // reads it. For example, a count of 4 becomes 5 on "like" and 3 on an unlike.
            mMoment.isLike = 0;
            mMoment.childFolioMomentLikesCount++;
            mLikeIcon.setSelected(true);
        } else {//UnLike
            mMoment.isLike = 1;
            mMoment.childFolioMomentLikesCount --;
            mLikeIcon.setSelected(false);
        }
        mLikeNum.setText("" + mMoment.childFolioMomentLikesCount);

        //Notify list to update
        MomentLikeEvent momentLikeEvent = new MomentLikeEvent(mMoment);
        // The same mutated Moment object is posted so listeners can show the new like state and
        // count.
        EventBus.getDefault().post(momentLikeEvent);
    }

    //Get moment detail by Id
    String mMomentId;

    @Override
    public void getMomentDetailSuccess(Moment moment) {
        dismissLoadingDialog();
        // A null result shows a not-found dialog whose OK button closes the screen, since there is
        // nothing to display.
        if (moment == null) {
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
        } else {
            mMoment = moment;
            // The fetched moment becomes the shared state before bindView runs, because every bind
            // step reads mMoment.
            bindView();
        }
    }

    @Override
    public void getPDFSuccess(String pdfUrl) {

    }

    @Override
    public void updateMomentSuccess(Moment updateMoment) {//Update tags success
        mMoment = updateMoment;
        setTags(mMoment);//Set tags
        setComments(mMoment);//Set comments
        EventBus.getDefault().post(new MomentLikeEvent(mMoment));//Notify list to update UI
    }

    /**
     * Holds the last map returned by SelectTagDialog; it is not built from mMoment's existing
     * tags.
     */
    private Map<String, List<Tag>> mSelectedTags;//Selected tags

    /**
     * Needs mMoment to be non-null; it is called once, either from onCreate or from
     * getMomentDetailSuccess.
     */
    private void bindView() {
        configStudent(mMoment);
        setHeader(mMoment);
        setContent(mMoment);
        setFooter(mMoment);
    }

    /**
     * Recreated on each setImageContainer call, but attached to the pager only when there are two
     * or more pictures.
     */
    private MyAdapter myAdapter;

    //Configure student
    private void configStudent(Moment moment) {

        //If current student is not cus student,don't allow deleting and editing moments
        mStuHeader1.setVisibility(View.GONE);
        // The menu button needs two things: the classroom setting must allow students to edit, and
        // the moment's studentID must equal the current user's student id. Otherwise it is hidden.
        if (ChildConfigUtils.isStudentAvailableToEditMoment(getContext(), moment.classroomID)) {
            String curSid = CacheUtils.getCurrentUser(getContext()).getStudentObjectID();
            if (TextUtils.equals(moment.studentID, curSid)) {//Cus student moment
                mOpeButton.setVisibility(View.VISIBLE);
            } else {
                mOpeButton.setVisibility(View.GONE);
            }
        } else {
            mOpeButton.setVisibility(View.GONE);
        }

        // Like and comment buttons are each switched by their own classroom setting, whoever wrote
        // the moment.
        if (ChildConfigUtils.isStudentAvailableToLike(getContext(), moment.classroomID)) {
            mLikeButton.setVisibility(View.VISIBLE);
        } else {
            mLikeButton.setVisibility(View.GONE);
        }

        if (ChildConfigUtils.isStudentAvailableToComment(getContext(), moment.classroomID)) {
            mCommentButton.setVisibility(View.VISIBLE);
        } else {
            mCommentButton.setVisibility(View.GONE);
        }
    }

    //Set header
    private void setHeader(final Moment moment) {
        // An empty studentID means the author is the moment's cusUser. If cusUser is null, the
        // name and avatar keep whatever they held before.
        if (TextUtils.isEmpty(moment.studentID)) {//teacher & cus
            CusUser cusUser = moment.cusUser;
            if (cusUser != null) {
                mName.setText(cusUser.firstName + " " + cusUser.lastName);
                // The avatar uses the photo URL when present; otherwise the author's initials are
                // drawn from the first and last name.
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), this));
                } else {
                    mHeader.setHeadText(cusUser.firstName, cusUser.lastName);
                }
            }
        } else {//Student
            configStudent(moment);
            MomentChildUser momentChildUser = moment.getMomentChildUser();
            // A student author's name and avatar come from familyMember; without it the name and
            // avatar are left unchanged.
            if (momentChildUser != null && momentChildUser.familyMember != null) {
                mName.setText(momentChildUser.familyMember.firstName + " " + momentChildUser.familyMember.lastName);
                if (!TextUtils.isEmpty(momentChildUser.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(momentChildUser.getPhotoUrl(), this));
                } else {
                    mHeader.setHeadText(momentChildUser.familyMember.firstName, momentChildUser.familyMember.lastName);
                }
            }
        }
        mTime.setText(DateUtils.formatMomentListItemTime(moment.publishedTime));
        // Runs for both kinds of author, so the tagged children show regardless of who posted.
        setChildHead(moment);//Set children's head in moment
    }

    //Set content: img、video、audio
    private void setContent(Moment moment) {
        // The caption goes through StringUtils.decodeEmojiString before display; an empty caption
        // hides the text view entirely.
        if (!TextUtils.isEmpty(moment.momentCaption)) {
            mDescription.setText(StringUtils.decodeEmojiString(moment.momentCaption));
            mDescription.setVisibility(View.VISIBLE);
        } else {
            mDescription.setVisibility(View.GONE);
        }
        // Each setter shows or hides only its own views, so a moment can show pictures, video and
        // audio at the same time.
        setImageContainer(moment);
        setVideo(moment);
        setMediaContainer(moment);
    }

    //Set menu bar: like、comments、skills、tags、private notes
    private void setFooter(Moment moment) {
        // A non-empty likes list marks the icon as liked on its own; only when that list is null
        // or empty does isLike decide (0 selected, otherwise not).
        mLikeNum.setText("" + moment.childFolioMomentLikesCount);
        if (moment.childfolio_momentlikes != null && moment.childfolio_momentlikes.size() > 0) {
            mLikeIcon.setSelected(true);
        } else {
            if (moment.isLike == 0) {
                mLikeIcon.setSelected(true);
            } else {
                mLikeIcon.setSelected(false);
            }
        }

        setComments(moment); //Set comments

        // Skills and private notes are always hidden on this screen.
        mSkillsButton.setVisibility(View.GONE);
        
        setTags(moment);
        mPrivateNoteBtn.setVisibility(View.GONE);
    }

    //Set comments
    private void setComments(Moment moment) {
        // Teachers see public plus private comments; any other role sees only public ones.
        if (ComUtils.isTeacherRole(getContext())) {//Teacher
            mCommentNum.setText("" + (moment.publicCommentsCount + moment.privateCommentsCount));
        } else {//Student/cus
            mCommentNum.setText("" + moment.publicCommentsCount);
        }
    }

    //Set children's heads in a moment
    private void setChildHead(Moment moment) {
        if (moment.childFolioMomentChildren != null && moment.childFolioMomentChildren.size() > 0) {
            // The raw list's elements are cast to MomentChild in the popup and to Child in the
            // slots, so every element must be assignable to both types.
            final List children = moment.childFolioMomentChildren;
            CollectionUtils.sortChild(children);
            // The popup lists every child with name and avatar, including those beyond the five
            // visible slots.
            mHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListPopupWindow popupWindow = new ListPopupWindow(ChildMomentDetailActivity.this);
                    List<String> itemList = new ArrayList<>();
                    List<ListPopupWindow.HeadItem> headItemList = new ArrayList<>();
                    for (Object item : children) {
                        MomentChild momentChild = (MomentChild) item;
                        itemList.add(momentChild.fam_member.firstName + " " + momentChild.fam_member.lastName);
                        headItemList.add(popupWindow.new HeadItem(HeaderUtils.getStudentFullHeaderUrl(momentChild.getPhotoUrl(), getContext()),
                                momentChild.fam_member.firstName, momentChild.fam_member.lastName));
                    }
                    popupWindow.showPopupWindow(mHeaderContainer, getString(R.string.str_student), itemList, headItemList, null);
                }
            });
            // One to five children fill slots 2 to 6 in order. Six or more show the first five and
            // put "+N" in slot 7; for example, 8 children show five avatars and "+3", and exactly
            // 6 show "+1".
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
                    mStuHeader7.setHeadText("+" + (children.size() - 5));
                    break;
            }
        } else {
            // With no children, every slot is hidden, and the container keeps any click listener
            // it had before.
            mStuHeader2.setVisibility(View.GONE);
            mStuHeader3.setVisibility(View.GONE);
            mStuHeader4.setVisibility(View.GONE);
            mStuHeader5.setVisibility(View.GONE);
            mStuHeader6.setVisibility(View.GONE);
            mStuHeader7.setVisibility(View.GONE);
        }
    }
    /**
     * Picture URLs split on commas. They are shared by MyAdapter and every gallery intent, and
     * reset on each setImageContainer call.
     */
    private String[] mPhotoUrls;

    private void setImageContainer(Moment moment) {
        myAdapter = new MyAdapter(getSupportFragmentManager());//Set adapter
        // Each page change moves the indicator and rebinds its click to open the gallery at that
        // page; until the first change the indicator has no click listener from here.
        mImageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                mPageIndicatorView.setSelection(position);
                mPageIndicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChildMomentDetailActivity.this, PhotoGalleryActivity.class);
                        intent.putExtra("urls", mPhotoUrls);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
            }
        });
        mPhotoUrls = null;
        // Full-size URLs are preferred and thumbnails are the fallback, with identical handling.
        // For example, "a,b,c" gives a three-page pager, while "a" gives the single large image;
        // String.split drops trailing empty pieces, so "a," also yields one URL.
        if (!TextUtils.isEmpty(moment.pictureURL)) {
            LogUtils.e(moment.pictureURL);
            mPhotoUrls = moment.pictureURL.split(",");
            final List<String> urlList = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                urlList.add(mPhotoUrls[i]);
            }
            // A single picture uses mBigImage, loaded at screen-size limits, and a tap opens the
            // gallery at position 0.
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
                mImageViewPager.setAdapter(myAdapter);
                // ViewPager clamps the requested item into range, so a "pic_index" beyond the
                // picture count lands on the last page.
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else if (!TextUtils.isEmpty(moment.pictureThumbnailURL)) {
            mPhotoUrls = moment.pictureThumbnailURL.split(",");
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < mPhotoUrls.length; i++) {
                urlList.add(mPhotoUrls[i]);
            }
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
                mImageViewPager.setAdapter(myAdapter);
                mImageViewPager.setCurrentItem(mShowPicIndex);
                mPageIndicatorView.setCount(mPhotoUrls.length);
                mPageIndicatorView.setSelected(mShowPicIndex);
            }
        } else {
            // imageLayout is only ever hidden here; when pictures exist, its visibility comes from
            // the layout.
            mBigImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Set in onCreate before any binding and used as the resize bounds in setImageViewUrl.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Builds one ImageViewFragment per URL and reads mPhotoUrls at call time, so it is attached
     * only after mPhotoUrls holds two or more entries.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageViewFragment.newInstance(mPhotoUrls[position]);
        }

        @Override
        public int getCount() {
            return mPhotoUrls.length;
        }
    }

    /**
     * The final controller carries ResizeOptions so the decode never exceeds the screen size, for
     * example at most 1080 wide on a 1080-pixel-wide screen. setOldController lets the view reuse
     * its existing controller.
     */
    private void setImageViewUrl(SimpleDraweeView imageView, String url) {
        //Decode the image at most at screen size
        imageView.setImageURI(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController()).setImageRequest(imageRequest)
                .build();
        imageView.setController(controller);
    }

    /**
     * RecyclerView adapter over its own URL array; each item fills the parent.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        String[] urls;

        public ImageAdapter(String[] img) {
            this.urls = img;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SimpleDraweeView imageView = (SimpleDraweeView)LayoutInflater.from(ChildMomentDetailActivity.this).inflate(R.layout.layout_item_moment_image, parent, false);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            // Margins on LayoutParams are in pixels, so this is 5 px, not 5 dp.
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            return new ImageViewHolder(imageView);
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
     * The constructor casts the item view, so the inflated layout's root must be a
     * SimpleDraweeView.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView)itemView;
        }

        /**
         * The click opens the gallery with the activity's mPhotoUrls rather than the adapter's
         * array, using a scale-up animation that starts at the tapped view's centre with zero
         * size.
         */
        public void setImageUrl(final String url, final int position) {
            ComUtils.setDraweeScaleType(getContext(), imageView);
            setImageViewUrl(imageView, url);//Set image
            imageView.setOnClickListener(new View.OnClickListener() {//Jump to preview image page
                @Override
                public void onClick(View v) {//Pull up large images
                    Intent intent = new Intent(ChildMomentDetailActivity.this, PhotoGalleryActivity.class);
                    intent.putExtra("urls", mPhotoUrls);
                    intent.putExtra("position", position);
                    Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0).toBundle();
                    startActivity(intent, bundle);
                }
            });
        }
    }

    /**
     * The video thumbnail is loaded with a plain setImageURI, without the screen-size resize used
     * for pictures.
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

    private void setMediaContainer(Moment moment) {
        // The audio URL is handed to MediaPlayerView only when it is non-empty; otherwise the
        // player is hidden.
        if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
            mediaPlayerView.setVisibility(View.VISIBLE);
            mediaPlayerView.setDataSource(moment.audioAnnotationURL);
        } else {
            mediaPlayerView.setVisibility(View.GONE);
        }
    }

    private void setTags(Moment moment) {
        // With at least one tag the button is enabled with the white icon and text; otherwise it
        // is disabled and grey, which also blocks the tags dialog in onClick.
        if (moment.childfolioMomentTags != null && moment.childfolioMomentTags.size() >= 1) {
            mTagsButton.setEnabled(true);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_white);
            mTagsTextView.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            mTagsButton.setEnabled(false);
            mTagsIcon.setBackgroundResource(R.mipmap.ic_tag_gray);
            mTagsTextView.setTextColor(getResources().getColor(R.color.text_secondary_color));
        }
    }

    //Configure student head
    private void setChildImage(TextCircleImageView childHeader, final Child child) {
        // A child with no photo URL gets initials from fam_member, so fam_member must be present
        // in that case.
        if (!TextUtils.isEmpty(child.getPhotoUrl())) {
            childHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), getContext()));
        } else {
           childHeader.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
        }
    }
}
