/*
 * Builds and edits one moment: caption, private note, media, tags, skills, children, publish date
 * and a share-with-parents switch. pageInit reads the fragment arguments and sets defaults. For an
 * existing moment it fills the widgets, then asks the presenter for the class, and getClassSuccess
 * fills the child picker. mSelectedFiles is the one media list shared by the photo strip, video
 * box, recorder and button-state helpers; photos and a video are never kept together. setRequest
 * later copies this state into a MomentEditRequest, and a local "take_video" broadcast feeds
 * recorded videos back in.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.google.android.flexbox.FlexboxLayout;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.TakeCameraActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.activity.VideoRecorderActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.AddMomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.DateTimePopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.jaldedex.childfolio.view.MediaRecordView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the add-moment view for the presenter, which calls back into getClassSuccess,
 * saveTemplateSuccess and networkRequestFailed.
 */
public class MomentEditFragment extends BaseFragment implements IAddMomentContract.IAddMomentView {
    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;
    @BindView(R.id.fl_skills)
    FlexboxLayout mSkillsContainer;
    /**
     * Last caption template picked. It is handed back to the template dialog so the current choice
     * can be shown, and each new pick replaces it.
     */
    private MomentTemplate mselectedTemplate;

    @BindView(R.id.sv_video_img)
    ImageView mVideoImage;//视频
    @BindView(R.id.tv_share)
    TextView mShareParents;
    @BindView(R.id.sw_share)
    Switch mSwitch;
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;
    @BindView(R.id.btn_record)
    ImageView mSelectRecordImageView;
    @BindView(R.id.btn_photo)
    ImageView mSelectPhotoView;
    @BindView(R.id.btn_camera)
    ImageView mSelectCameraImageView;
    @BindView(R.id.btn_video)
    ImageView mSelectVideoImageView;
    @BindView(R.id.tv_tag_notice)
    TextView mTvTagHint;
    @BindView(R.id.tv_skill_notice)
    TextView mTvSkillHint;
    @BindView(R.id.img_delete_video)
    ImageView mDeleteVideoImageView;
    @BindView(R.id.rv_img_container)
    RecyclerView mPhotoContainer;
    @BindView(R.id.fl_video)
    RelativeLayout mVideoContainer;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.erl)
    MediaRecordView mMediaRecordView;
    @BindView(R.id.tv_select_num)
    TextView mSelectChildNum;
    @BindView(R.id.et_private_note)
    EditText mPrivateNote;
    /**
     * All chosen media in one list. Types 0 and -1 are counted as photos, video entries are
     * created with type 1 and audio entries with type 2. The photo adapter, the button-state logic
     * and setRequest all read this same list instance.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();                    //所选的图片

    /**
     * Created lazily by getPresenter; read it through that method, not directly.
     */
    IAddMomentContract.IAddMomentPresenter mPresenter;

    /**
     * 下面是帮助布局
     */
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.iv_help_tip_1)
    ImageView help1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.iv_help_tip_2)
    ImageView help2;
    @BindView(R.id.help_layout3)
    RelativeLayout mHelpLayout3;
    @BindView(R.id.iv_help_tip_3)
    ImageView help3;
    @BindView(R.id.save_template)
    TextView save_template;
    @BindView(R.id.select_template)
    TextView select_template;

    /**
     * A null moment means a new moment. class_id is stored with putSerializable but read back with
     * getString, which works because the value is a String. The cast of skillObjects throws
     * ClassCastException if the list type does not implement Serializable.
     */
    public static MomentEditFragment getInstance(Moment moment, String class_id, List<ChildFolioSkill> skillObjects) {
        MomentEditFragment fragment = new MomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putSerializable("skillObjects", (Serializable) skillObjects);
        bundle.putSerializable("class_id", class_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The moment being edited. It is null for a new moment and is set to null again after
     * copy-and-edit. The media delete handlers blank its URL fields when media is removed.
     */
    private Moment mMoment;
    /**
     * Comes from the arguments, from setSelectSkills or from the edited moment. It is drawn by
     * addSkill.
     */
    private List<ChildFolioSkill> mSelectedSkills;//当前选择的Skill

    private List<Child> mSelectedChilds    = new ArrayList<>();                    //选择的孩子
    private String    mClassId;                                                               //传进来的classID
    private Date      mSelectDate;                                                            //选择的发布日期
    /**
     * Map from tag folder id to the tags picked in that folder. It stays null until tags are
     * chosen or loaded from a moment, and addTag and setRequest both check for that null.
     */
    private Map<String, List<Tag>> mSelectedTags                                     ;                 //选择的tag
    /**
     * Tells onDestroy whether the receiver from pageInit needs unregistering.
     */
    private boolean isRegReceiver;
    private LocalReceiver mReceiver;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }



    /**
     * Unregisters only when pageInit registered a receiver. The flag is then reset so a second
     * pass does not unregister again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegReceiver) {
            BroadCastManager.getInstance()
                    .unregisterReceiver(getActivity(), mReceiver);
            isRegReceiver = false;
        }
    }

    /**
     * Runs in this order: help overlay, arguments, skills, listeners and a default date of now.
     * The edited moment is bound after the defaults so its values win. The class request and
     * receiver registration come last.
     */
    @Override
    public void pageInit() {
        initHelpLayout();
        mMoment = (Moment) getArguments().getSerializable("moment");
        mClassId = getArguments().getString("class_id");
        // Starts the child count label at zero until getClassSuccess or the picker updates it.
        mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num_s, 0));
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");
        // Draws skills only when some were passed in. Otherwise onResume shows the hint through
        // addSkill.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mSkillsContainer.removeAllViews();
            addSkill();
        }
        // Checked means shared, because setRequest sends isPrivate as the inverse of the switch.
        // The label icon swaps between the visible and invisible images to match.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Drawable start = getResources().getDrawable(R.mipmap.ic_invisible);
                if (isChecked) {
                    start = getResources().getDrawable(R.mipmap.ic_visible);
                }
                mShareParents.setCompoundDrawablesWithIntrinsicBounds(start, null, null, null);
            }
        });
        // This default is replaced by the moment's publishedTime in bindWidgetWithEditMoment, and
        // reset to now again for copy-and-edit.
        mSelectDate = new Date(System.currentTimeMillis());
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
        /** 删除录音监听 */
        mMediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            // setSelectRecordState(false) re-enables the record button, drops the type-2 entry and
            // refreshes the media buttons.
            @Override
            public void deleteRecord() {
                setSelectRecordState(false);
                if (mMoment != null) {
                    mMoment.audioAnnotationURL = "";
                }
            }
        });

        // Editing an existing moment: media, text, tags, skills, switch and date are filled from
        // it.
        if (mMoment != null) {
            bindWidgetWithEditMoment();

            /** 从MomentDetail复制过来，做了部分处理 */
            if (CFConstant.isCopyAndEditMoment) {
                mSelectDate = new Date(System.currentTimeMillis());
                mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
                mMoment = null;
                ((MomentEditActivity) getActivity()).recycleCopyAndEdit();
            }
        }

        // The class is requested only when an id was passed in; the result arrives in
        // getClassSuccess.
        if (!TextUtils.isEmpty(mClassId)) {
            getPresenter().getClassByClassId(mClassId);
        }

        // Listens for "take_video" broadcasts. LocalReceiver reads output_path from them and adds
        // the video.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("take_video");
            isRegReceiver = true;
            mReceiver = new LocalReceiver();
            BroadCastManager
                    .getInstance()
                    .registerReceiver(getActivity(),
                            mReceiver,
                            filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These three are set only inside takeVideo, right before the recorder parameters are built.
     */
    private int ratioMode;
    private int resolutionMode;
    private VideoQuality videoQuality;

    /**
     * Only stores the list; it is drawn on the next onResume, which calls addSkill.
     */
    public void setSelectSkills(List<ChildFolioSkill> mSelectedSkills) {
        this.mSelectedSkills = mSelectedSkills;
    }

    /**
     * Redraws skills each time the fragment comes back, so changes made through setSelectSkills
     * while another screen was showing appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        addSkill();
    }

    /**
     * The three help overlays are dismissed by the hosting activity, which must be a
     * MomentEditActivity for this cast.
     */
    @OnClick({R.id.iv_help_tip_3, R.id.iv_help_tip_2, R.id.iv_help_tip_1})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        // Selecting loads templates for the current user's objectID, and the chosen template's
        // content replaces the caption after emoji decoding. Saving sends the raw caption with
        // that objectID once it passes the length checks below.
        switch (view.getId()) {
            case R.id.select_template:

                User user =
                        CacheUtils.getCurrentUser(getContext());
                SelectTemplateDialog dialog = new SelectTemplateDialog(getContext(),user.objectID);
                dialog.showSelectDialog(mselectedTemplate, new SelectTemplateDialog.SelectedTemplateListener() {
                    @Override
                    public void selectedTemplate(MomentTemplate template) {
                        mselectedTemplate = template;
                        mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                    }
                });
                break;
            case R.id.save_template:
                // An empty caption is ignored with no message. For example, a caption of 2001
                // characters gets the limit_char toast and sends no request, while 2000 characters
                // is allowed.
                if (mCaptionEditText.getText().length() == 0) {
                    return;
                }
                if (mCaptionEditText.getText().length() > 2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return;
                }
                // The loading dialog opened here is closed in saveTemplateSuccess.
                showLoadingDialog();
                User current =
                        CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), current.objectID);
                break;
        }

    }

    /**
     * Presenter callback for a saved template: closes the loading dialog from onTemplateClick and
     * confirms with a toast.
     */
    @Override
    public void saveTemplateSuccess() {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));

    }

    @OnClick({R.id.tv_go_add_skill, R.id.tv_time, R.id.btn_record, R.id.ll_add_tag, R.id.btn_photo, R.id.btn_video, R.id.btn_camera})
    public void onClick(View view) {
        // Hides the keyboard before any action so popups and dialogs are not covered.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_go_add_skill:
                gotoSkillFragment();
                break;
            case R.id.ll_add_tag:
                // The current tag map is passed in so the dialog can show existing choices. The
                // returned map replaces it wholesale, and addTag rebuilds every chip.
                SelectTagDialog dialog = new SelectTagDialog(getContext(), mClassId);
                dialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> selectedMap) {
                        mSelectedTags = selectedMap;
                        addTag();
                    }
                });
                break;
            case R.id.btn_photo:
                // The menu depends on the current media. A single type-1 entry offers only the
                // video library, and any other non-empty list offers only the photo library. With
                // nothing chosen, both are offered while the video button is enabled. Example: two
                // photos give only the photo library, and so does a lone audio placeholder,
                // because its size is 1 but its type is 2.
                String[] items = null;
                if (mSelectedFiles.size() == 1 && mSelectedFiles.get(0).type == 1) {
                    //视频
                    items = new String[]{getString(R.string.str_add_moment_video_lib)};
                } else if (mSelectedFiles.size() > 0) {
                    items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else if (mSelectVideoImageView.isEnabled()) {
                    items = new String[]{
                            getString(R.string.str_add_moment_photo_lib),
                            getString(R.string.str_add_moment_video_lib)};
                } else {
                    items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                }

                ListPopupWindow listPopupWindow = new ListPopupWindow(getContext());
                listPopupWindow.showPopupWindow(mSelectPhotoView, null, items, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        SelectMediaDialog selectMediaDialog = new SelectMediaDialog(getContext());
                        // The pick limit is nine minus the photos already chosen; for example, 3
                        // photos leave room for 6 more.
                        selectMediaDialog.show(position, (9 - getSelectPhotoFileNum()), new SelectMediaDialog.SelectListener() {
                            @Override
                            public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                                // A cancelled or empty pick changes nothing.
                                if (files == null || files.size() <= 0) {
                                    return;
                                }
                                // Photos (type 0) are appended to the list. Any other pick
                                // replaces the whole list, because a video cannot be combined with
                                // other media. Video entries reuse their preview path as the
                                // thumbnail, and the first file is shown.
                                if (type == SelectMediaDialog.PHOTO) {     //图片
                                    mSelectedFiles.addAll(files);
                                    addPhoto();
                                } else {
                                    mSelectedFiles.clear();
                                    mSelectedFiles.addAll(files);
                                    for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                                        if (file.type == 1) {
                                            file.thumbnailPath = file.previewPath;
                                        }
                                    }
                                    addVideo(files.get(0).getPreviewPath(), files.get(0).getOriginalPath());
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.btn_record:
                // Shows the recorder and starts recording for this class.
                // setSelectRecordState(true) adds a type-2 placeholder, which setRequest later
                // swaps for the real recording.
                mMediaRecordView.setVisibility(View.VISIBLE);
                mMediaRecordView.startRecord(mClassId);
                setSelectRecordState(true);
                break;
            case R.id.btn_video:
                takeVideo();
                break;
            case R.id.btn_camera:
                //拍照
                takePhoto();
                break;
            case R.id.tv_time://选择时间
                // The picker opens on the current date, and the chosen date replaces it and the
                // label.
                new DateTimePopupWindow(getContext())
                        .showDialog(mSelectDate, view, new DateTimePopupWindow.OnTimeChangeListener() {
                            @Override
                            public void timeChange(Date date) {
                                mSelectDate = date;
                                mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
                            }
                        });
                break;
        }
    }

    /**
     * Pauses the recorder only while its panel is shown, so leaving the screen does not keep
     * recording or playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        //录音控件展开时离开页面，暂停录音控件
        if (mMediaRecordView.getVisibility() == View.VISIBLE) {
            mMediaRecordView.onPause();
        }
    }

    /**
     * Lazily creates the presenter on first use; every presenter call in this fragment goes
     * through here.
     */
    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class mClass) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        mClassDetailView.setMultiSelectedEnable(true);
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childs, boolean b) {
                hideKeyboard();
                mSelectedChilds.clear();
                // When the flag is true, or the list is null, the selection is emptied and the
                // count shows zero. Otherwise the plural string is used above one; for example, 3
                // children give the _s form with 3 and 1 child gives the singular form.
                if (b) {
                    mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
                } else if (childs != null) {
                    mSelectedChilds.addAll(childs);
                    String text = mSelectedChilds.size() > 1 ? getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size()) : getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
                    mSelectChildNum.setText(text);
                } else {
                    mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
                }
                ((MomentEditActivity) getActivity()).mChildList = mSelectedChilds;
            }
        });
        // For an edited moment, its children are seeded and then filtered through
        // getUsefulChildList before being preselected in the view. A new moment starts with no
        // preselection and the plural zero label.
        if (mMoment != null) {
            mSelectedChilds.clear();
            for (MomentChild child : mMoment.childFolioMomentChildren) {
                mSelectedChilds.add(child);
            }
            mSelectedChilds = mClass.getUsefulChildList(mSelectedChilds);
            mClassDetailView.setClassDetail(mClass, mSelectedChilds);

            String text = mSelectedChilds.size() > 1 ? getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size()) : getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
            mSelectChildNum.setText(text);
        } else {
            mClassDetailView.setClassDetail(mClass, null);
            String text = getString(R.string.str_add_moment_select_child_num_s, 0);
            mSelectChildNum.setText(text);
        }
    }

    /**
     * Also stops the class view's refresh indicator, so a failed load does not leave it spinning.
     */
    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
        mClassDetailView.finishRefreshing();
    }

    /**
     * 编辑日志时把已有的视频、录音、图片等加入到mSelectedFiles，并把其余数据填充到界面
     */
    private void bindWidgetWithEditMoment() {
        // A video takes precedence over everything else: when a thumbnail URL exists, audio and
        // photos are not loaded. The video becomes a single type-1 entry whose thumbnail is that
        // URL.
        if (!TextUtils.isEmpty(mMoment.videoThumbnailURL)) {
            addVideo(mMoment.videoThumbnailURL, mMoment.videoURL);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(mMoment.videoURL, mMoment.videoThumbnailURL, 1);
            localFile.thumbnailPath = mMoment.videoThumbnailURL;
            mSelectedFiles.add(localFile);
        } else {
            // An existing audio note disables the video and record buttons and shows the player. A
            // type-2 entry carrying the URL is added so the media buttons treat it as present.
            if (!TextUtils.isEmpty(mMoment.audioAnnotationURL)) {
                mSelectVideoImageView.setEnabled(false);
                mSelectVideoImageView.setAlpha(0.3f);
                mSelectRecordImageView.setEnabled(false);
                mSelectRecordImageView.setAlpha(0.3f);
                mMediaRecordView.setVisibility(View.VISIBLE);
                mMediaRecordView.showPlayerView(mMoment.audioAnnotationURL);
                LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(mMoment.audioAnnotationURL, null, 2);
                mSelectedFiles.add(localFile);
            }
            if (!TextUtils.isEmpty(mMoment.pictureThumbnailURL)) {
                // Thumbnail and full URLs are split on commas and paired by index. Example:
                // thumbnails "a,b" with full URLs "A" add the first entry, then throw on index 1.
                // The exception is caught here, so entries added before it are kept and addPhoto
                // still runs.
                try {
                    String urls[] = mMoment.pictureThumbnailURL.split(",");
                    String oUrls[] = mMoment.pictureURL.split(",");
                    for (int i = 0; i < urls.length; i++) {
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(oUrls[i], urls[i], -1);
                        mSelectedFiles.add(localFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addPhoto();
            } else if (!TextUtils.isEmpty(mMoment.pictureURL)) {

                // With only full URLs, each becomes a type -1 entry with no preview path.
                String oUrls[] = mMoment.pictureURL.split(",");

                for (String url : oUrls) {
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(url, null, -1);
                    mSelectedFiles.add(localFile);
                }
                addPhoto();
            }
        }
        if (!TextUtils.isEmpty(mMoment.momentCaption)) {
            mCaptionEditText.setText(StringUtils.decodeEmojiString(mMoment.momentCaption));
        }
        if (!TextUtils.isEmpty(mMoment.momentPrivateNote)) {
            mPrivateNote.setText(StringUtils.decodeEmojiString(mMoment.momentPrivateNote));
        }
        // Tags are grouped into the map by tagFolderId, creating each folder's list on first use.
        if (mMoment.childfolioMomentTags != null && mMoment.childfolioMomentTags.size() > 0) {
            mSelectedTags = new HashMap<>();
            for (Tag tag : mMoment.childfolioMomentTags) {
                List<Tag> tags = mSelectedTags.get(tag.tagFolderId);
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                tags.add(tag);
                mSelectedTags.put(tag.tagFolderId, tags);
            }
            addTag();
        }

        // Each moment skill is wrapped as a ChildFolioSkill. Removing before adding keeps one copy
        // of skills that ChildFolioSkill.equals treats as the same.
        if (mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
            mSelectedSkills = new ArrayList<>();
            for (MomentSkill skill : mMoment.childFolioMomentSkill) {
                ChildFolioSkill skill1 = new ChildFolioSkill(skill);
                mSelectedSkills.remove(skill1);
                mSelectedSkills.add(skill1);
            }
            addSkill();
        }
        // The switch is the inverse of isPrivate, matching how setRequest reads it back.
        mSwitch.setChecked(!mMoment.isPrivate);
        mSelectDate = DateUtils.getDate(mMoment.publishedTime);
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
    }


    /**
     * 设置资源选择按钮状态
     */
    private void setSelectMediaBtnState() {
        // With no media, all four buttons are enabled again, but only while the recorder is
        // hidden. Once any media exists, the video button stays disabled and the record button is
        // left as it is. Camera and photo turn off at exactly nine photos; for example, 4 photos
        // keep them on and 9 turn them off.
        if (mSelectedFiles.size() == 0) {
            if (mMediaRecordView.getVisibility() != View.VISIBLE) {
                mSelectCameraImageView.setEnabled(true);
                mSelectCameraImageView.setAlpha(1f);
                mSelectRecordImageView.setEnabled(true);
                mSelectRecordImageView.setAlpha(1f);
                mSelectPhotoView.setEnabled(true);
                mSelectPhotoView.setAlpha(1f);
                mSelectVideoImageView.setEnabled(true);
                mSelectVideoImageView.setAlpha(1f);
            }
        } else {
            if (getSelectPhotoFileNum() == 9) {
                mSelectCameraImageView.setEnabled(false);
                mSelectCameraImageView.setAlpha(0.3f);
                mSelectPhotoView.setEnabled(false);
                mSelectPhotoView.setAlpha(0.3f);
                mSelectVideoImageView.setEnabled(false);
                mSelectVideoImageView.setAlpha(0.3f);
            } else {
                mSelectCameraImageView.setEnabled(true);
                mSelectCameraImageView.setAlpha(1f);
                mSelectPhotoView.setEnabled(true);
                mSelectPhotoView.setAlpha(1f);
                mSelectVideoImageView.setEnabled(false);
                mSelectVideoImageView.setAlpha(0.3f);
            }

        }
    }

    /**
     * 返回已选图片或者拍照等
     *
     * @return 已选图片或者拍照等类型的数量
     */
    private int getSelectPhotoFileNum() {
        // Counts only entries of type 0 or -1, so video and audio entries do not use up photo
        // slots.
        int num = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * 设置语音选择按钮状态
     *
     * @param selected
     */
    private void setSelectRecordState(boolean selected) {
        // Selecting audio disables record and video and adds a type-2 entry with no paths. That
        // placeholder keeps the list non-empty until setRequest substitutes the recorder's real
        // file.
        if (selected) {
            mSelectRecordImageView.setEnabled(false);
            mSelectRecordImageView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);

            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(null, null, 2);
            mSelectedFiles.add(localFile);
        } else {
            mSelectRecordImageView.setEnabled(true);
            mSelectRecordImageView.setAlpha(1f);

            // Only the first type-2 entry is removed. Breaking right after remove stops the
            // for-each loop from advancing on a list it just changed, which would throw
            // ConcurrentModificationException. The moment's audio URL is blanked as well.
            if (mSelectedFiles.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 2) {
                        mSelectedFiles.remove(file);
                        if (mMoment != null) {
                            mMoment.audioAnnotationURL = "";
                        }
                        break;
                    }
                }
            }
            setSelectMediaBtnState();
        }
    }

    /**
     * 跳转到选择skill界面
     */
    private void gotoSkillFragment() {

        // Content counts as present if a video, a photo strip, a caption or the recorder is shown.
        // Without content, or without at least one selected child, the activity shows a dialog.
        // Otherwise it moves to fragment 1.
        if (mVideoContainer.getVisibility() == View.GONE
                && mPhotoContainer.getVisibility() == View.GONE
                && TextUtils.isEmpty(mCaptionEditText.getText().toString())
                && mMediaRecordView.getVisibility() == View.GONE) {
            ((MomentEditActivity) getActivity()).showNoContentDialog();
            return;
        }
        if (mSelectedChilds == null || mSelectedChilds.size() < 1) {
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }

        ((MomentEditActivity) getActivity()).switchFragment(1);
    }

    private void addTag() {
        // A null map shows only the hint. Otherwise all chips are rebuilt from scratch, one per
        // tag, keyed by folder for removal.
        if (mSelectedTags != null) {
            mTagsContainer.setVisibility(View.VISIBLE);
            mTvTagHint.setVisibility(View.GONE);
            mTagsContainer.removeAllViews();
            for (String key : mSelectedTags.keySet()) {
                List<Tag> tags = mSelectedTags.get(key);
                if (tags != null) {
                    for (Tag tag : tags) {
                        View view = setTagItemView(tag.getTagName(), key, tag);
                        mTagsContainer.addView(view);
                    }
                }
            }
        } else {
            mTvTagHint.setVisibility(View.VISIBLE);
        }
    }

    private void addSkill() {
        // Rebuilds every skill chip from the list; a null or empty list shows the hint instead.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mTvSkillHint.setVisibility(View.GONE);

            mSkillsContainer.removeAllViews();
            for (ChildFolioSkill skill : mSelectedSkills) {
                View view = setSkillItemView(skill.skillShortName, skill.domainColor);
                mSkillsContainer.addView(view);
            }
        } else {
            mTvSkillHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skill
     *
     * @param skillShortName
     * @param color
     * @return
     */
    private View setSkillItemView(String skillShortName, String color) {
        // Inflated with no parent, so layout params are set by hand. The background is tinted with
        // the skill's domain colour string converted by ColorUtils.
        final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);
        textView.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        textView.setText(skillShortName);

        Drawable drawable = textView.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor(color));
        textView.setBackgroundDrawable(drawable);

        return textView;
    }

    /**
     * Tag
     *
     * @param tagName
     * @param tagFolder
     * @param tag
     * @return
     */
    private View setTagItemView(final String tagName, final String tagFolder, final Tag tag) {

        // Builds a tag chip with a remove button. Removing deletes the tag from its folder list,
        // drops the folder once it is empty, and shows the hint when no folders remain.
        final View tagView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_tag_with_delete, null);
        tagView.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));

        TextView tv_name = (TextView) tagView.findViewById(R.id.tv_text);
        tv_name.setText(StringUtils.decodeEmojiString(tagName));
        tagView.findViewById(R.id.img_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTagsContainer.removeView(tagView);
                mSelectedTags.get(tagFolder).remove(tag);
                if (mSelectedTags.get(tagFolder).size() == 0) {
                    mSelectedTags.remove(tagFolder);
                }
                if (mSelectedTags.size() == 0) {
                    mTvTagHint.setVisibility(View.VISIBLE);
                }
            }
        });
        return tagView;
    }

    /**
     * 展示选择的图片
     */
    private void addPhoto() {
        // The adapter is created once and then refreshed. The video button is disabled in both
        // branches because photos and a video are never kept together.
        mPhotoContainer.setVisibility(View.VISIBLE);
        if (mPhotoAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mPhotoContainer.setLayoutManager(layoutManager);
            mPhotoAdapter = new PhotoAdapter(mSelectedFiles);
            mPhotoContainer.setAdapter(mPhotoAdapter);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        } else {
            mPhotoAdapter.updateFiles(mSelectedFiles);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        }
        setSelectMediaBtnState();
    }

    private PhotoAdapter mPhotoAdapter;

    /**
     * Holds its own filtered list of photo entries, rebuilt on each update, so positions count
     * photos only.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<GridViewHolder> {
        List<LocalImageHelper.LocalFile> files;

        private PhotoAdapter(List<LocalImageHelper.LocalFile> files) {
            getPhotoFiles(files);
        }

        public void updateFiles(List<LocalImageHelper.LocalFile> files) {
            getPhotoFiles(files);
            notifyDataSetChanged();
        }

        /**
         * Filters the fragment's mSelectedFiles down to types 0 and -1. The argument's size only
         * decides whether filtering runs at all.
         */
        private void getPhotoFiles(List<LocalImageHelper.LocalFile> files) {
            this.files = new ArrayList<>();
            if (files.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 0 || file.type == -1) {
                        this.files.add(file);
                    }
                }
            }

        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_moment_photo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            holder.bindView(files.get(position), position);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        ImageView deleteImage;
        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.sv_photo);
            deleteImage = (ImageView) itemView.findViewById(R.id.img_delete);
            this.itemView = itemView;
        }

        /**
         * Builds the gallery URL array from photo entries, preferring originalPath and falling
         * back to previewPath. Entries with neither are left out.
         */
        private String[] getPhotoUrls() {
            List<String> strings = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        strings.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        strings.add(file.previewPath);
                    }
                }
            }
            String[] result = new String[strings.size()];
            for (int i = 0; i < strings.size(); i++) {
                result[i] = strings.get(i);
            }
            return result;
        }

        /**
         * Loads the original image when present, otherwise the preview. Tapping opens the gallery
         * at this position, scaling up from the tapped view's centre.
         */
        private void bindView(final LocalImageHelper.LocalFile localFile, final int position) {
            if (!TextUtils.isEmpty(localFile.originalPath)) {
                ImageUtil.loadImage(getContext(),localFile.originalPath,mImage);
            } else if (!TextUtils.isEmpty(localFile.previewPath)) {
                ImageUtil.loadImage(getContext(),localFile.previewPath,mImage);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", position);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeScaleUpAnimation(v,
                                    v.getWidth() / 2, v.getHeight() / 2,
                                    0, 0);
                    startActivity(intent, options.toBundle());
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes the entry from the shared list and hides the strip once no
                    // photos remain. It then refreshes the adapter and the media buttons.
                    mSelectedFiles.remove(localFile);
                    if (getSelectPhotoFileNum() == 0) {
                        mPhotoContainer.setVisibility(View.GONE);
                    }
                    mPhotoAdapter.updateFiles(mSelectedFiles);
                    setSelectMediaBtnState();
                }
            });
        }
    }

    /**
     * Handles "take_video" broadcasts. A frame is grabbed from the video at output_path and saved
     * to the image cache, shown in the video box, and turned into a smaller thumbnail for the new
     * type-1 entry before addVideo runs.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("output_path");
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
            String thumbPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            Picasso.with(getContext()).load(thumbPath).resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height).centerCrop().into(mVideoImage);

            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(path, null, 1);
            localFile.thumbnailPath = BitmapUtils.createThumbnail(thumbPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            mSelectedFiles.add(localFile);
            addVideo(thumbPath, path);
        }
    }


    /**
     * 展示选择的视频
     *
     * @param previewUrl
     */
    private void addVideo(String previewUrl, final String videoUrl) {
        // A video is exclusive, so camera, record, photo and video buttons are all disabled.
        mVideoContainer.setVisibility(View.VISIBLE);

        mSelectCameraImageView.setEnabled(false);
        mSelectCameraImageView.setAlpha(0.3f);
        mSelectRecordImageView.setEnabled(false);
        mSelectRecordImageView.setAlpha(0.3f);
        mSelectPhotoView.setEnabled(false);
        mSelectPhotoView.setAlpha(0.3f);
        mSelectVideoImageView.setEnabled(false);
        mSelectVideoImageView.setAlpha(0.3f);

        // Deleting the video clears the whole list, since the video was its only media. It then
        // re-enables buttons through setSelectMediaBtnState and blanks the edited moment's video
        // URLs.
        mDeleteVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoContainer.setVisibility(View.GONE);
                mSelectedFiles.clear();
                setSelectMediaBtnState();
                if (mMoment != null) {
                    mMoment.videoURL = "";
                    mMoment.videoThumbnailURL = "";
                }
            }
        });
        // The preview loads only when a URL is given. Tapping the box plays videoUrl in
        // VideoPlayActivity.
        if (!TextUtils.isEmpty(previewUrl)) {
            Picasso.with(getContext()).load(previewUrl).resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height).centerCrop().into(mVideoImage);
        }
        mVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoUrl);
                startActivity(intent);
            }
        });
    }


    private void takePhoto() {
        // Requires mounted external storage, otherwise it shows str_sd_error. The current list is
        // passed to the camera screen, and its TAKE_PHOTO result replaces the list in
        // onActivityResult.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            //照相
            Intent intent = new Intent(getActivity(),
                    TakeCameraActivity.class);
            intent.putExtra("mSelectedFiles", (Serializable) mSelectedFiles);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private void initHelpLayout() {
        // The help overlay appears only the first time; the flag is saved at once, so it never
        // shows automatically again. Any locale other than ENGLISH or US gets the _zh images. For
        // example, Locale.UK equals neither and so gets them.
        if (!SpHandler.getInstance(getContext()).getBoolean("help_moment_edit_show")) {
            showHelpLayout();
            SpHandler.getInstance(getContext()).putBoolean("help_moment_edit_show", true);

            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isEN = (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) ? true : false;
            if (!isEN) {
                help1.setImageResource(R.mipmap.img_help_moment_edit1_zh);
                help2.setImageResource(R.mipmap.img_help_moment_edit2_zh);
                help3.setImageResource(R.mipmap.img_help_moment_edit3_zh);
            }
        }
    }

    /**
     * Public so the hosting activity can show the help overlays again.
     */
    public void showHelpLayout() {
        mHelpLayout1.setVisibility(View.VISIBLE);
        mHelpLayout2.setVisibility(View.VISIBLE);
        mHelpLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Public so the hosting activity can dismiss all three help overlays together.
     */
    public void hideHelpLayout() {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // Uses the caption field as the focus anchor to dismiss the soft keyboard.
        KeyboardUtils.hideSoftKeyboard(getContext(),
                mCaptionEditText);
    }

    /**
     * 把界面上选择的内容填入请求
     *
     * @param request
     */

    public void setRequest(MomentEditRequest request) {
        // Tags are flattened to their objectIDs across all folders. request.tagId is left
        // untouched when no tags were ever chosen.
        if (mSelectedTags != null) {
            Set<String> strings = mSelectedTags.keySet();
            List<String> tagIds = new ArrayList<>();
            for (String key : strings) {
                List<Tag> mTags = mSelectedTags.get(key);
                for (Tag mTag : mTags) {
                    tagIds.add(mTag.objectID);
                }
            }
            request.tagId = tagIds;
        }

        // Only active children are sent. childId is always set, and is empty when nothing is
        // selected.
        List<String> childIds = new ArrayList<>();
        if (mSelectedChilds != null) {
            for (Child child : mSelectedChilds) {
                if (child.isActive()) {
                    childIds.add(child.childID);
                }
            }
        }
        request.childId = childIds;
        request.isPrivate = !mSwitch.isChecked();
        // When the recorder is shown and has a file, the first type-2 entry (the placeholder or
        // the old audio URL) is replaced by the recording. The request then receives this same
        // list instance, not a copy.
        if (mMediaRecordView.getVisibility() == View.VISIBLE && mMediaRecordView.getRecordLocalFile() != null) {

            if (mSelectedFiles.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 2) {
                        mSelectedFiles.remove(file);
                        break;
                    }
                }
            }
            mSelectedFiles.add(mMediaRecordView.getRecordLocalFile());
        }
        request.localFiles = mSelectedFiles;
        // The date is formatted with patternFullZ. The private note and the caption are
        // emoji-encoded. Duration is zero whenever the recorder is hidden.
        request.publishedTime = DateUtils.getSimpleDate(mSelectDate, DateUtils.patternFullZ);
        request.privateNote = StringUtils.encodeEmojiString(mPrivateNote.getText().toString());

        request.momentCaption = StringUtils.encodeEmojiString(mCaptionEditText.getText().toString());
        request.Duration = mMediaRecordView.getVisibility() == View.VISIBLE ? mMediaRecordView.getDuration() : 0;
    }

    /**
     * Request codes. Only TAKE_PHOTO is handled in onActivityResult here, and REQUEST_RECORD is
     * passed when starting the recorder.
     */
    private static final int TAKE_VIDEO = 17;
    private static final int TAKE_PHOTO = 18;
    private static final int REQUEST_RECORD = 2002;

    private void takeVideo() {
        // Requires mounted external storage, otherwise it shows str_sd_error. The recorder is
        // started through the hosting activity with REQUEST_RECORD. setMaxDuration gets 10 * 60 *
        // 1000 = 600000 ms and setMinDuration 1000 ms.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;

            AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)
                    .setMaxDuration(10 * 60 * 1000)
                    .setMinDuration(1000)
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(4000)
                    .setMaxVideoDuration(29000)
                    .setMinCropDuration(3000)
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();
            VideoRecorderActivity.startRecordForResult(getActivity(), REQUEST_RECORD, recordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful TAKE_PHOTO result is used. A non-empty returned list replaces
        // mSelectedFiles entirely, since the camera screen was given the current list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {

                List<LocalImageHelper.LocalFile> files = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
                if (files != null && files.size() > 0) {
                    mSelectedFiles.clear();
                    mSelectedFiles.addAll(files);
                    addPhoto();
                }
            }
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_edit;
    }
}
