/*
 * Builds or edits a moment from several parts: a caption, a private note, tags, skills, selected
 * children, a publish time, a share switch and one media set. The media set is either up to nine
 * photos, one video, or photos plus an audio recording. pageInit reads the moment, class id and
 * skills from the arguments, fills the widgets from an existing moment, then loads the class so
 * children can be picked. Every pick, capture or delete path edits the shared mSelectedFiles list
 * and then re-runs the button-state logic, which keeps video apart from everything else. The host
 * MomentEditActivity later calls setRequest to copy all of this into a MomentEditRequest.
 */
package com.jaldedex.childfolio.fragment;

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
import android.provider.MediaStore;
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
import com.jaldedex.childfolio.activity.MomentEditActivity;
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

public class MomentEditFragment extends BaseFragment implements IAddMomentContract.IAddMomentView {

    /**
     * Request code handed to VideoRecorderActivity.startRecordForResult; onActivityResult here
     * never checks it, and recorded clips reach this fragment through the take_video broadcast
     * handled by LocalReceiver.
     */
    private static final int REQUEST_RECORD = 2002;
    /**
     * Request code for TakeCameraActivity; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int TAKE_PHOTO = 18;
    private static final int TAKE_VIDEO = 17;

    @BindView(R.id.et_caption) EditText mCaptionEditText;
    @BindView(R.id.et_private_note) EditText mPrivateNote;
    @BindView(R.id.fl_tags)  FlexboxLayout mTagsContainer;
    @BindView(R.id.fl_skills) FlexboxLayout mSkillsContainer;
    @BindView(R.id.fl_video) RelativeLayout mVideoContainer;
    @BindView(R.id.sv_video_img) ImageView mVideoImage;
    @BindView(R.id.img_delete_video) ImageView mDeleteVideoImageView;
    @BindView(R.id.rv_img_container) RecyclerView mPhotoContainer;
    @BindView(R.id.tv_select_num) TextView mSelectChildNum;
    @BindView(R.id.btn_camera) ImageView mSelectCameraImageView;
    @BindView(R.id.btn_photo) ImageView mSelectPhotoView;
    @BindView(R.id.btn_video) ImageView mSelectVideoImageView;
    @BindView(R.id.btn_record) ImageView mSelectRecordImageView;
    @BindView(R.id.tv_tag_notice) TextView mTvTagHint;
    @BindView(R.id.tv_skill_notice) TextView mTvSkillHint;
    /**
     * Checked means shared with parents; setRequest sends isPrivate as the inverse of this switch.
     */
    @BindView(R.id.sw_share) Switch mSwitch;
    @BindView(R.id.tv_share) TextView mShareParents;
    @BindView(R.id.tv_time) TextView mTextViewTime;
    /**
     * Its visibility doubles as the marker that a recording is in progress or attached, checked by
     * onPause, setSelectMediaBtnState, gotoSkillFragment and setRequest.
     */
    @BindView(R.id.erl) MediaRecordView mMediaRecordView;
    @BindView(R.id.fl_students) MainClassDetailView mClassDetailView;
    @BindView(R.id.save_template) TextView save_template;
    @BindView(R.id.select_template) TextView select_template;


    @BindView(R.id.help_layout1) RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2) RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3) RelativeLayout mHelpLayout3;
    @BindView(R.id.iv_help_tip_1) ImageView help1;
    @BindView(R.id.iv_help_tip_2) ImageView help2;
    @BindView(R.id.iv_help_tip_3) ImageView help3;


    /**
     * Created lazily by the first addPhoto call and only refreshed afterwards.
     */
    private PhotoAdapter mPhotoAdapter;
    /**
     * 所有选取的文件,包含录音
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    /**
     * Children currently ticked in the class view; the same list object is assigned to
     * MomentEditActivity.mChildList, and setRequest sends only the active ones.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();
    /**
     * Null until set from the arguments, setSelectSkills or an edited moment; addSkill shows the
     * hint while it is null or empty.
     */
    private List<ChildFolioSkill> mSelectedSkills;
    //tagFolderId : Tag List
    private Map<String, List<Tag>> mSelectedTags;
    /**
     * Defaults to now in pageInit, is replaced by the moment's published time when editing and by
     * the date popup, and is formatted with patternFullZ in setRequest.
     */
    private Date mSelectDate;
    /**
     * Non-null only while editing an existing moment; media delete handlers blank its URLs, and
     * copy-and-edit mode sets it back to null.
     */
    private Moment mMoment;
    private String mClassId;

    /**
     * Last chosen template, passed back into SelectTemplateDialog.showSelectDialog the next time
     * the dialog opens.
     */
    private MomentTemplate mselectedTemplate;

    IAddMomentContract.IAddMomentPresenter mPresenter;
    /**
     * Set in pageInit before registering and cleared after unregistering, so onDestroy unregisters
     * at most once.
     */
    private boolean isRegReceiver;
    private LocalReceiver mReceiver;
    /**
     * These three fields are assigned in takeVideo right before the recorder parameters are built.
     */
    private VideoQuality videoQuality;
    private int ratioMode;
    private int resolutionMode;

    /**
     * Packs the moment, class id and preselected skills into the arguments that pageInit reads
     * back; the skill list is cast to Serializable, so a list type that is not Serializable would
     * fail here.
     */
    public static MomentEditFragment getInstance(Moment moment, String classId, List<ChildFolioSkill> skillObjects) {
        MomentEditFragment fragment = new MomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putSerializable("skillObjects", (Serializable) skillObjects);
        bundle.putSerializable("class_id", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when pageInit registered the receiver, then clears the flag so a second
        // call does nothing.
        if (isRegReceiver) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
            isRegReceiver = false;
        }
    }

    /**
     * Runs setup in an order the rest relies on: help overlay, arguments, switch and recorder
     * listeners, binding an existing moment (which overrides the default date), class loading, and
     * finally the take_video receiver.
     */
    @Override
    public void pageInit() {
        initHelpLayout();
        mMoment = (Moment) getArguments().getSerializable("moment");
        mClassId = getArguments().getString("class_id");
        mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num_s, 0));
        mSelectedSkills = (List<ChildFolioSkill>) getArguments().getSerializable("skillObjects");
        // Skills passed in the arguments are drawn straight away; onResume redraws them again.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mSkillsContainer.removeAllViews();
            addSkill();
        }
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swaps the share label's left icon between visible and invisible to track the
                // switch; setChecked during binding triggers it as well.
                Drawable invisible = getResources().getDrawable(R.mipmap.ic_invisible);
                Drawable drawable = isChecked ? getResources().getDrawable(R.mipmap.ic_visible) : invisible;
                mShareParents.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        });
        // The default publish time is now; bindWidgetWithEditMoment overwrites it when a moment is
        // being edited.
        mSelectDate = new Date(System.currentTimeMillis());
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
        mMediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                // Deleting the recording re-enables recording, removes the audio entry and, when
                // editing, blanks the moment's stored audio URL.
                setSelectRecordState(false);
                if (mMoment != null)
                    mMoment.audioAnnotationURL = "";
            }
        });

        if (mMoment != null) {
            bindWidgetWithEditMoment();
            // Copy-and-edit keeps the bound content but resets the time to now and drops mMoment,
            // so later steps such as child preselection in getClassSuccess run as for a new
            // moment; recycleCopyAndEdit is then called on the host activity.
            if (CFConstant.isCopyAndEditMoment) {
                mSelectDate = new Date(System.currentTimeMillis());
                mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
                mMoment = null;
                ((MomentEditActivity) getActivity()).recycleCopyAndEdit();
            }
        }

        // A cached current class is used directly; otherwise a loading dialog is shown and the
        // presenter fetches the class, answering through getClassSuccess or networkRequestFailed.
        if (!TextUtils.isEmpty(mClassId)) {
            com.jaldedex.childfolio.net.pojo.classes.Class aClass = CacheUtils.getCurrentClass();
            if (aClass != null) {
                getClassSuccess(aClass);
            } else {
                showLoadingDialog();
                getPresenter().getClassByClassId(mClassId);
            }
        }
        try {
            // Listens for the take_video action, whose output_path extra LocalReceiver turns into
            // the video entry.
            IntentFilter filter = new IntentFilter();
            filter.addAction("take_video");
            isRegReceiver = true;
            mReceiver = new LocalReceiver();
            BroadCastManager.getInstance().registerReceiver(getActivity(),mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the list; the chips are redrawn by addSkill in onResume.
     */
    public void setSelectSkills(List<ChildFolioSkill> skills) {
        mSelectedSkills = skills;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the skill chips each time the fragment resumes, so skills stored through
        // setSelectSkills appear on return.
        addSkill();
    }

    @OnClick({R.id.tv_help_moment1, R.id.tv_help_moment2, R.id.tv_help_moment3})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        // Selecting a template and saving the caption as a template are both handled here.
        switch (view.getId()) {
            case R.id.select_template:
                // Choosing a template replaces the whole caption with the template content,
                // decoded from its emoji-encoded form.
                User user = CacheUtils.getCurrentUser(getContext());
                SelectTemplateDialog dialog = new SelectTemplateDialog(getContext(), user.objectID);
                dialog.showSelectDialog(mselectedTemplate, new SelectTemplateDialog.SelectedTemplateListener() {
                    @Override
                    public void selectedTemplate(MomentTemplate template) {
                        mselectedTemplate = template;
                        mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                    }
                });
                break;
            case R.id.save_template:
                // An empty caption is ignored silently and one over 2000 characters gets a toast;
                // otherwise the loading dialog stays up until saveTemplateSuccess dismisses it.
                if (mCaptionEditText.getText().length() == 0)
                    return;
                if (mCaptionEditText.getText().length() > 2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return;
                }
                showLoadingDialog();
                User current = CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), current.objectID);
                break;
        }
    }

    @Override
    public void saveTemplateSuccess() {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));
    }

    @OnClick({2131951868, 2131952480, 2131951918, 2131951909, 2131951910, 2131951908, 2131951907, 2131952001})
    public void onClick(View view) {
        // Hides the keyboard before dispatching on the clicked view's id.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_go_add_skill:
                // Skill entry goes through the content and child checks in gotoSkillFragment.
                gotoSkillFragment();
                break;
            case R.id.ll_add_tag:
                // The dialog receives the current tag map and returns a new one, which fully
                // replaces mSelectedTags before the chips are rebuilt.
                SelectTagDialog dialog = new SelectTagDialog(getContext(), mClassId);
                dialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> map) {
                        mSelectedTags = map;
                        addTag();
                    }
                });
                break;
            case R.id.btn_photo:
                // Menu choices: with a single video selected, only the video library is offered;
                // with any other selection, only photos. With nothing selected both are offered,
                // unless the video button is disabled (a recording does this), in which case only
                // photos are offered.
                String[] items;
                // type 1: video
                if (mSelectedFiles.size() == 1 && mSelectedFiles.get(0).type == 1) {
                    items = new String[]{getString(R.string.str_add_moment_video_lib)};
                } else if (mSelectedFiles.size() > 0) {
                    items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else {
                    if (!mSelectVideoImageView.isEnabled()) {
                        items = new String[]{getString(R.string.str_add_moment_photo_lib)};
                    } else {
                        items = new String[]{getString(R.string.str_add_moment_photo_lib),
                                getString(R.string.str_add_moment_video_lib)};
                    }
                }
                ListPopupWindow popupWindow = new ListPopupWindow(getContext());
                popupWindow.showPopupWindow(mSelectPhotoView, null, items, new ListPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        SelectMediaDialog dialog = new SelectMediaDialog(getContext());
                        // The quota is nine minus the current photos, e.g. three photos already
                        // chosen let the picker return up to six more; audio and video entries do
                        // not count.
                        dialog.show(position, 9 - getSelectPhotoFileNum(), new SelectMediaDialog.SelectListener() {
                            @Override
                            public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                                if (files != null && files.size() > 0) {
                                    // Type 0 appends photos. Any other type replaces the whole
                                    // selection with the returned files, copies previewPath into
                                    // thumbnailPath for video entries and shows the first file as
                                    // the video.
                                    if (type == SelectMediaDialog.PHOTO) {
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
                            }
                        });
                    }
                });
                break;
            case R.id.btn_record:
                // Shows the recorder, starts recording for this class and, through
                // setSelectRecordState, adds the placeholder audio entry that setRequest later
                // swaps for the real file.
                mMediaRecordView.setVisibility(View.VISIBLE);
                mMediaRecordView.startRecord(mClassId);
                setSelectRecordState(true);
                break;
            case R.id.btn_video:
                takeVideo();
                break;
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.tv_time:
                // The popup opens at the current date; its callback updates both the stored date
                // and the displayed text.
                DateTimePopupWindow popupWindow1 = new DateTimePopupWindow(getContext());
                popupWindow1.showDialog(mSelectDate, view, new DateTimePopupWindow.OnTimeChangeListener() {
                    @Override
                    public void timeChange(Date date) {
                        mSelectDate = date;
                        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the recorder only while it is shown.
        if (mMediaRecordView.getVisibility() == View.VISIBLE)
            mMediaRecordView.onPause();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_edit;
    }

    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        // Creates the presenter on first use, so the class fetch and the template save share one
        // instance.
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Reached either directly with the cached class or after the presenter fetch. Installs the
     * child-selection listener, then fills the class view and preselects the edited moment's
     * children.
     */
    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class aClass) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        mClassDetailView.setMultiSelectedEnable(true);
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childList, boolean selectedAll) {
                hideKeyboard();
                mSelectedChilds.clear();
                // Select-all leaves the explicit list empty and shows a count of 0. Otherwise the
                // plural string is used above one child, e.g. three children give the _s text and
                // one child gives the singular text. In every case the activity's mChildList ends
                // up pointing at this same list.
                if (selectedAll) {
                    mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
                } else {
                    if (childList != null) {
                        mSelectedChilds.addAll(childList);
                        String str;
                        if (mSelectedChilds.size() > 1) {
                            str = getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size());
                        } else {
                            str = getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
                        }
                        mSelectChildNum.setText(str);
                    } else {
                        mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
                    }
                }
                ((MomentEditActivity) getActivity()).mChildList = mSelectedChilds;
            }
        });
        // When editing, the moment's children are copied in and then filtered through
        // aClass.getUsefulChildList before they are marked in the view; the count text uses the
        // filtered list.
        if (mMoment != null) {
            mSelectedChilds.clear();
            for (MomentChild child : mMoment.childFolioMomentChildren) {
                mSelectedChilds.add(child);
            }
            mSelectedChilds = aClass.getUsefulChildList(mSelectedChilds);
            mClassDetailView.setClassDetail(aClass, mSelectedChilds);
            String str;
            if (mSelectedChilds.size() > 1) {
                str = getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size());
            } else {
                str = getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
            }
            mSelectChildNum.setText(str);
        } else {
            // For a new moment nothing is preselected and the count shows 0.
            mClassDetailView.setClassDetail(aClass, null);
            String str = getString(R.string.str_add_moment_select_child_num_s, 0);
            mSelectChildNum.setText(str);
        }
    }

    /**
     * Besides the base handling, stops the class view's refresh indicator so it does not keep
     * spinning after a failed fetch.
     */
    @Override
    public void networkRequestFailed(String error) {
        super.networkRequestFailed(error);
        mClassDetailView.finishRefreshing();
    }

    /**
     * Fills the widgets from mMoment. A video takes precedence: when a thumbnail URL exists, audio
     * and photos are not loaded. Otherwise an audio URL locks video and record and shows the
     * player, then photos are rebuilt from comma-separated URL lists. Caption, note, tags, skills,
     * switch and date are always applied.
     */
    private void bindWidgetWithEditMoment() {
        if (!TextUtils.isEmpty(mMoment.videoThumbnailURL)) {
            addVideo(mMoment.videoThumbnailURL, mMoment.videoURL);
            // The stored video becomes a type 1 entry whose thumbnailPath is also the thumbnail
            // URL.
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(mMoment.videoURL, mMoment.videoThumbnailURL, 1);
            file.thumbnailPath = mMoment.videoThumbnailURL;
            mSelectedFiles.add(file);
        } else {
            if (!TextUtils.isEmpty(mMoment.audioAnnotationURL)) {
                mSelectVideoImageView.setEnabled(false);
                mSelectVideoImageView.setAlpha(0.3f);
                mSelectRecordImageView.setEnabled(false);
                mSelectRecordImageView.setAlpha(0.3f);
                mMediaRecordView.setVisibility(View.VISIBLE);
                mMediaRecordView.showPlayerView(mMoment.audioAnnotationURL);
                // Stored audio is entered as type 2 with the remote URL and no preview path.
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(mMoment.audioAnnotationURL, null, 2);
                mSelectedFiles.add(file);
            }
            if (!TextUtils.isEmpty(mMoment.pictureThumbnailURL)) {
                try {
                    // Thumbnail and full URLs are paired by index: "t1,t2" with "u1,u2" gives the
                    // entries (u1,t1) and (u2,t2). If the full list is shorter, the index error is
                    // caught and the pairs built so far are kept.
                    String[] thumbnailUrl = mMoment.pictureThumbnailURL.split(",");
                    String[] url = mMoment.pictureURL.split(",");
                    for (int i = 0; i < thumbnailUrl.length; i++) {
                        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(url[i], thumbnailUrl[i], -1);
                        mSelectedFiles.add(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addPhoto();
            } else if (!TextUtils.isEmpty(mMoment.pictureURL)) {
                String[] urls = mMoment.pictureURL.split(",");
                for (String url : urls) {
                    LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(url, null, -1);
                    mSelectedFiles.add(file);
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
        // Tags are regrouped by tagFolderId into the map shape the tag dialog and chips use; e.g.
        // tags A and B in folder F and tag C in folder G give {F:[A,B], G:[C]}.
        if (mMoment.childfolioMomentTags != null && mMoment.childfolioMomentTags.size() > 0) {
            mSelectedTags = new HashMap<>();
            List<Tag> tempList;
            for (Tag tag : mMoment.childfolioMomentTags) {
                tempList = mSelectedTags.get(tag.tagFolderId);
                if (tempList == null)
                    tempList = new ArrayList<>();
                tempList.add(tag);
                mSelectedTags.put(tag.tagFolderId, tempList);
            }
            addTag();
        }
        if (mMoment.childFolioMomentSkill != null && mMoment.childFolioMomentSkill.size() > 0) {
            // The moment's skills replace any passed in through the arguments. Removing an equal
            // entry before adding means a repeated skill, as judged by ChildFolioSkill.equals,
            // ends up once, at its last position.
            mSelectedSkills = new ArrayList<>();
            for (MomentSkill skill : mMoment.childFolioMomentSkill) {
                ChildFolioSkill skillObject = new ChildFolioSkill(skill);
                mSelectedSkills.remove(skillObject);
                mSelectedSkills.add(skillObject);
            }
            addSkill();
        }
        // The switch shows sharing, so it is set to the inverse of isPrivate, which setRequest
        // inverts back.
        mSwitch.setChecked(!mMoment.isPrivate);
        mSelectDate = DateUtils.getDate(mMoment.publishedTime);
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, DateUtils.patternAMDate));
    }

    /**
     * Three states. When nothing is selected and no recorder is showing, all four buttons are
     * enabled. With exactly nine photos, camera, photo and video are disabled. Otherwise camera
     * and photo are on and video is off. The record button is left as it is in the last two
     * states.
     */
    private void setSelectMediaBtnState() {
        if (mSelectedFiles.size() == 0) {
            if (mMediaRecordView.getVisibility() != View.VISIBLE) {
                mSelectCameraImageView.setEnabled(true);
                mSelectCameraImageView.setAlpha(1.0f);
                mSelectRecordImageView.setEnabled(true);
                mSelectRecordImageView.setAlpha(1.0f);
                mSelectPhotoView.setEnabled(true);
                mSelectPhotoView.setAlpha(1.0f);
                mSelectVideoImageView.setEnabled(true);
                mSelectVideoImageView.setAlpha(1.0f);
            }
        } else if (getSelectPhotoFileNum() == 9) {
            mSelectCameraImageView.setEnabled(false);
            mSelectCameraImageView.setAlpha(0.3f);
            mSelectPhotoView.setEnabled(false);
            mSelectPhotoView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        } else {
            mSelectCameraImageView.setEnabled(true);
            mSelectCameraImageView.setAlpha(1.0f);
            mSelectPhotoView.setEnabled(true);
            mSelectPhotoView.setAlpha(1.0f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        }
    }

    // counts files of type 0 or -1 (photos)
    private int getSelectPhotoFileNum() {
        // Feeds both the nine-photo cap in setSelectMediaBtnState and the picker quota.
        int num = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1)
                    num++;
            }
        }
        return num;
    }

    /**
     * True locks record and video and appends a placeholder audio entry with null paths and type
     * 2. False unlocks record, removes the first audio entry, blanks the moment's audio URL and
     * recomputes the other buttons.
     */
    private void setSelectRecordState(boolean isClickRecord) {
        if (isClickRecord) {
            mSelectRecordImageView.setEnabled(false);
            mSelectRecordImageView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(null, null, 2);
            mSelectedFiles.add(file);
        } else {
            mSelectRecordImageView.setEnabled(true);
            mSelectRecordImageView.setAlpha(1.0f);
            if (mSelectedFiles.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 2) {
                        // Breaking right after the removal keeps the for-each from continuing over
                        // a modified list, which would throw ConcurrentModificationException.
                        mSelectedFiles.remove(file);
                        if (mMoment != null)
                            mMoment.audioAnnotationURL = "";
                        break;
                    }
                }
            }
            setSelectMediaBtnState();
        }
    }

    /**
     * Opens skill selection through switchFragment(1) only when some content exists (video,
     * photos, caption or a visible recording) and at least one child is selected; otherwise the
     * activity shows the matching dialog.
     */
    private void gotoSkillFragment() {
        if (mVideoContainer.getVisibility() == View.GONE && mPhotoContainer.getVisibility() == View.GONE
                && TextUtils.isEmpty(mCaptionEditText.getText().toString())
                && mMediaRecordView.getVisibility() == View.GONE) {
            ((MomentEditActivity) getActivity()).showNoContentDialog();
            return;
        }
        if (mSelectedChilds == null || mSelectedChilds.size() < 1) {
            ((MomentEditActivity) getActivity()).showNoChildDialog();
        } else
            ((MomentEditActivity) getActivity()).switchFragment(1);
    }

    private void addTag() {
        // Rebuilds all chips from the map on each call. A null map shows the hint; a non-null but
        // empty map hides the hint and leaves the container empty.
        if (mSelectedTags != null) {
            mTagsContainer.setVisibility(View.VISIBLE);
            mTvTagHint.setVisibility(View.GONE);
            mTagsContainer.removeAllViews();
            List<Tag> list;
            View itemView;
            for (final String tagFolderId : mSelectedTags.keySet()) {
                list = mSelectedTags.get(tagFolderId);
                if (list != null) {
                    for (final Tag tag : list) {
                        itemView = setTagItemView(tag.getTagName(), tagFolderId, tag);
                        mTagsContainer.addView(itemView);
                    }
                }
            }
        } else {
            mTvTagHint.setVisibility(View.VISIBLE);
        }
    }

    private void addSkill() {
        // Clears and redraws every chip, so repeated calls from onResume do not duplicate chips.
        if (mSelectedSkills != null && mSelectedSkills.size() > 0) {
            mTvSkillHint.setVisibility(View.GONE);
            mSkillsContainer.removeAllViews();
            View itemView;
            for (ChildFolioSkill skill : mSelectedSkills) {
                itemView = setSkillItemView(skill.skillShortName, skill.domainColor);
                mSkillsContainer.addView(itemView);
            }
        } else {
            mTvSkillHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a skill chip whose background is tinted with the color ColorUtils.generateColor
     * derives from domainColor.
     */
    private View setSkillItemView(String skill, String domainColor) {
        TextView skillView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill, null);
        FlexboxLayout.LayoutParams params = ComUtils.createDefaultLayoutParams(getContext());
        skillView.setLayoutParams(params);
        skillView.setText(skill);
        Drawable drawable = skillView.getBackground();
        DrawableUtils.tintDrawable(drawable, ColorUtils.generateColor(domainColor));
        skillView.setBackgroundDrawable(drawable);
        return skillView;
    }

    /**
     * Builds a tag chip whose remove button edits mSelectedTags in place.
     */
    private View setTagItemView(String tagName, final String tagFolderId, final Tag tag) {
        final View tagView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_tag_with_delete, null);
        FlexboxLayout.LayoutParams params = ComUtils.createDefaultLayoutParams(getContext());
        tagView.setLayoutParams(params);
        ((TextView) tagView.findViewById(R.id.tv_text)).setText(StringUtils.decodeEmojiString(tagName));
        tagView.findViewById(R.id.img_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag leaves its folder list, an emptied folder key is dropped, and the hint
                // returns once no folders remain.
                mTagsContainer.removeView(tagView);
                mSelectedTags.get(tagFolderId).remove(tag);
                if (mSelectedTags.get(tagFolderId).size() == 0)
                    mSelectedTags.remove(tagFolderId);
                if (mSelectedTags.size() == 0)
                    mTvTagHint.setVisibility(View.VISIBLE);
            }
        });
        return tagView;
    }

    private void addPhoto() {
        // Shows the photo strip, creating the horizontal adapter on the first call and refreshing
        // it afterwards; video is always locked here.
        mPhotoContainer.setVisibility(View.VISIBLE);
        if (mPhotoAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mPhotoContainer.setLayoutManager(manager);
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

    /**
     * Shows a single video. All four pick buttons are locked, the thumbnail is loaded with Picasso
     * when a path is given, and tapping the container opens VideoPlayActivity with videoPath.
     */
    private void addVideo(String imgPath, final String videoPath) {
        mVideoContainer.setVisibility(View.VISIBLE);
        mSelectCameraImageView.setEnabled(false);
        mSelectCameraImageView.setAlpha(0.3f);
        mSelectRecordImageView.setEnabled(false);
        mSelectRecordImageView.setAlpha(0.3f);
        mSelectPhotoView.setEnabled(false);
        mSelectPhotoView.setAlpha(0.3f);
        mSelectVideoImageView.setEnabled(false);
        mSelectVideoImageView.setAlpha(0.3f);
        mDeleteVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting the video clears the whole selection, not only the video entry, then
                // recomputes the buttons; for an edited moment its video URLs are blanked too.
                mVideoContainer.setVisibility(View.GONE);
                mSelectedFiles.clear();
                setSelectMediaBtnState();
                if (mMoment != null) {
                    mMoment.videoURL = "";
                    mMoment.videoThumbnailURL = "";
                }
            }
        });
        if (!TextUtils.isEmpty(imgPath)) {
            Picasso.with(getContext()).load(imgPath)
                    .resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height)
                    .centerCrop().into(mVideoImage);
        }
        mVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoPath);
                startActivity(intent);
            }
        });
    }

    /**
     * Adapter over its own copy of the photo entries; updateFiles must be called after
     * mSelectedFiles changes, because the copy does not follow the list.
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
         * Collects entries of type 0 and -1 from the fragment's mSelectedFiles into a new list;
         * the argument only decides whether anything is collected.
         */
        private void getPhotoFiles(List<LocalImageHelper.LocalFile> files) {
            this.files = new ArrayList<>();
            if (files.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 0 || file.type == -1)
                        this.files.add(file);
                }
            }
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_moment_photo_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            LocalImageHelper.LocalFile file = files.get(position);
            holder.bindView(file, position);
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
         * Builds the gallery URL array in mSelectedFiles order, preferring originalPath over
         * previewPath as bindView does; the tapped position indexes into this array.
         */
        private String[] getPhotoUrls() {
            List<String> tempList = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath))
                        tempList.add(file.originalPath);
                    else if (!TextUtils.isEmpty(file.previewPath))
                        tempList.add(file.previewPath);
                }
            }
            String[] urls = new String[tempList.size()];
            for (int i = 0; i < tempList.size(); i++) {
                urls[i] = tempList.get(i);
            }
            return urls;
        }

        private void bindView(final LocalImageHelper.LocalFile file, final int position) {
            // Loads the original path before the preview path; an entry with neither keeps
            // whatever image the recycled view held.
            if (!TextUtils.isEmpty(file.originalPath)) {
                ImageUtil.loadImage(getContext(), file.originalPath, mImage);
            } else if (!TextUtils.isEmpty(file.previewPath)) {
                ImageUtil.loadImage(getContext(), file.previewPath, mImage);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", position);
                    // The gallery opens with a scale-up animation from the centre of the tapped
                    // view.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                            view.getHeight() / 2, 0, 0);
                    startActivity(intent, options.toBundle());
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry from the shared selection, hides the strip once no photos
                    // remain, refreshes the adapter's copy and recomputes the buttons.
                    mSelectedFiles.remove(file);
                    if (getSelectPhotoFileNum() == 0)
                        mPhotoContainer.setVisibility(View.GONE);
                    mPhotoAdapter.updateFiles(mSelectedFiles);
                    setSelectMediaBtnState();
                }
            });
        }
    }

    private void takePhoto() {
        // Requires mounted external storage. The current selection is passed along, and a
        // successful result replaces mSelectedFiles entirely in onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(getActivity(), TakeCameraActivity.class);
            intent.putExtra("mSelectedFiles",(Serializable)mSelectedFiles);
            startActivityForResult(intent,TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private void initHelpLayout() {
        // Help overlays show only on the first visit, tracked by a saved boolean. Any locale whose
        // language is not English gets the _zh images.
        if (!SpHandler.getInstance(getContext()).getBoolean("help_moment_edit_show")) {
            showHelpLayout();
            SpHandler.getInstance(getContext()).putBoolean("help_moment_edit_show", true);
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isEn = Locale.ENGLISH.getLanguage().equals(locale.getLanguage());
            if (!isEn) {
                help1.setImageResource(R.mipmap.img_help_moment_edit1_zh);
                help2.setImageResource(R.mipmap.img_help_moment_edit2_zh);
                help3.setImageResource(R.mipmap.img_help_moment_edit3_zh);
            }
        }
    }

    public void showHelpLayout() {
        mHelpLayout1.setVisibility(View.VISIBLE);
        mHelpLayout2.setVisibility(View.VISIBLE);
        mHelpLayout3.setVisibility(View.VISIBLE);
    }

    public void hideHelpLayout() {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // Hides the soft keyboard using the caption field as the anchor view.
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }

    /**
     * Copies the screen state into the request: tag ids flattened from every folder, ids of active
     * selected children only, isPrivate as the inverse of the switch, the media list, the
     * formatted time, the emoji-encoded private note, the caption and the recording duration. It
     * also edits mSelectedFiles.
     */
    public void setRequest(MomentEditRequest request) {
        Set<String> tagFolderIds;
        if (mSelectedTags != null) {
            tagFolderIds = mSelectedTags.keySet();
            List<String> tempIds = new ArrayList<>();
            for (String str : tagFolderIds) {
                for (Tag tag : mSelectedTags.get(str)) {
                    tempIds.add(tag.objectID);
                }
            }
            request.tagId = tempIds;
        }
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
        // When a recording file exists, the first type 2 entry (the placeholder or the stored
        // audio) is swapped for it, and the break keeps the for-each off the modified list.
        if (mMediaRecordView.getVisibility() == View.VISIBLE &&
                mMediaRecordView.getRecordLocalFile() != null) {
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
        // The request holds this fragment's own list, not a copy, so later edits here show through
        // the request.
        request.localFiles = mSelectedFiles;
        request.publishedTime = DateUtils.getSimpleDate(mSelectDate, DateUtils.patternFullZ);
        request.privateNote = StringUtils.encodeEmojiString(mPrivateNote.getText().toString());
        request.momentCaption = StringUtils.encodeEmojiString(mCaptionEditText.getText().toString());
        // Duration is 0 whenever the recorder is hidden.
        request.Duration = mMediaRecordView.getVisibility() == View.VISIBLE ? mMediaRecordView.getDuration() : 0;
    }

    private void takeVideo() {
        // Requires mounted external storage. Builds fixed recorder parameters and starts
        // VideoRecorderActivity with the host activity as the caller; the finished clip's path
        // arrives through the take_video broadcast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            AliyunSnapVideoParam mCropVideoParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    // 滤镜集合
                    .setFilterList(null)
                    // 美颜级别
                    .setBeautyLevel(80)
                    // 美颜美白开启状态
                    .setBeautyStatus(true)
                    // 前置后置摄像头 FRONT：前置，BACK：后置
                    .setCameraType(CameraType.BACK)
                    // 闪光灯开启状态
                    .setFlashType(FlashType.AUTO)
                    // 是否需要裁剪，true：需要，false：不需要
                    .setNeedClip(true)
                    .setMaxDuration(600000)
                    // 设置最小拍摄时长
                    .setMinDuration(1000)
                    // 设置视频质量
                    .setVideQuality(videoQuality)
                    // 设置关键帧间隔
                    .setGop(5)
                    // 视频码率
                    .setVideoBitrate(3000)
                    // 最小视频时长
                    .setMinVideoDuration(4000)
                    // 最大视频时长
                    .setMaxVideoDuration(29000)
                    .setMinCropDuration(3000)
                    // 视频帧率
                    .setFrameRate(25)
                    // 裁剪的模式
                    .setCropMode(ScaleMode.PS)
                    // 设置排序方式
                    .setSortMode(1)
                    .build();
            VideoRecorderActivity.startRecordForResult(getActivity(), REQUEST_RECORD, mCropVideoParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only TAKE_PHOTO with RESULT_OK is handled; a non-empty file list replaces the selection,
        // while an empty or missing one leaves it unchanged.
        if (resultCode == Activity.RESULT_OK  && requestCode == TAKE_PHOTO) {
            List<LocalImageHelper.LocalFile> files = (List<LocalImageHelper.LocalFile>)data.getSerializableExtra("files");
            if(files != null && files.size() > 0){
                mSelectedFiles.clear();
                mSelectedFiles.addAll(files);
                addPhoto();
            }
        }
    }

    /**
     * Receives take_video broadcasts registered in pageInit and turns the output_path into the
     * selected video.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // Grabs a full-screen frame from the clip with ThumbnailUtils, saves it to the image
            // cache and shows it, then appends a type 1 entry whose thumbnailPath comes from
            // BitmapUtils.createThumbnail. The entry is added to, not swapped for, the existing
            // selection, and addVideo then locks the pick buttons.
            String path = intent.getStringExtra("output_path");
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            String imgPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            Picasso.with(getContext()).load(imgPath)
                    .resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height)
                    .centerCrop().into(mVideoImage);
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(path, null, 1);
            file.thumbnailPath = BitmapUtils.createThumbnail(imgPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            mSelectedFiles.add(file);
            addVideo(imgPath, path);
        }
    }
}
