/*
 * Drives the phone-layout form for creating or editing a moment: the caption, media (photos, a
 * single video, or an audio recording), tags, students, publish time, the share-with-parents
 * switch and a private note. pageInit reads the fragment arguments and either fills the form from
 * an existing Moment or starts it empty, then asks the presenter for the class, whose callback
 * wires up the student picker. Every media source (dialogs, the camera result and the take_video
 * broadcast) writes into the shared mSelectedFiles list, whose type codes decide which media
 * buttons stay enabled. Other screens report back through EventBus events, and setRequest finally
 * copies the whole form state into a MomentEditRequest.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentAddStudentListActivity;
import com.jaldedex.childfolio.activity.MomentPrivateNoteActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.TakeCameraActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.activity.VideoRecorderActivity;
import com.jaldedex.childfolio.activity.WriteNoteActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.dialog.SelectTemplateDialog;
import com.jaldedex.childfolio.event.AddMomentChildListEvent;
import com.jaldedex.childfolio.event.WriteNoteEvent;
import com.jaldedex.childfolio.mvp.contract.IAddMomentContract;
import com.jaldedex.childfolio.mvp.presenter.AddMomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.view.DateTimePopupWindow;
import com.jaldedex.childfolio.view.ExitPopupWindow;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view half of the add-moment contract: the presenter calls back getClassSuccess,
 * saveTemplateSuccess and networkRequestFailed. Many methods cast getActivity() to
 * MomentEditActivity, so this fragment only works when hosted by that activity.
 */
public class MomentEditPhoneFragment extends BaseFragment implements IAddMomentContract.IAddMomentView {
    /**
     * Request code used by takePhoto and matched in onActivityResult, which handles no other
     * request code.
     */
    private final static int TAKE_PHOTO = 18;
    private final static int TAKE_VIDEO = 17;
    /**
     * Request code passed to VideoRecorderActivity.startRecordForResult. onActivityResult does not
     * handle it; recorded video paths reach this fragment through LocalReceiver and the take_video
     * broadcast instead.
     */
    private static final int REQUEST_RECORD = 2002;
    /**
     * Set in pageInit when the receiver is registered and cleared in onDestroy, so the unregister
     * call runs at most once.
     */
    private boolean isRegReceiver;
    @BindView(R.id.tv_add_moment_students)
    TextView mTvStudents;
    @BindView(R.id.tv_select_num)
    TextView mSelectChildNum;
    @BindView(R.id.tv_add_moment_tags)
    TextView mTvTags;
    @BindView(R.id.tv_add_moment_skills)
    TextView mTvSkills;
    @BindView(R.id.tv_add_moment_note_length)
    TextView mTvNoteLength;
    @BindView(R.id.tv_add_moment_private_see)
    TextView mTvPrivateSee;
    @BindView(R.id.tv_tag_notice)
    TextView mTvTagHint;
    /**
     * Caption field. It is made non-focusable in pageInit, so a tap opens WriteNoteActivity
     * instead of the soft keyboard, and the edited text comes back through WriteNoteEvent.
     */
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.et_private_note)
    EditText mPrivateNote;
    @BindView(R.id.btn_camera)
    ImageView mSelectCameraImageView;
    @BindView(R.id.btn_record)
    ImageView mSelectRecordImageView;
    @BindView(R.id.btn_photo)
    ImageView mSelectPhotoView;
    @BindView(R.id.btn_video)
    ImageView mSelectVideoImageView;
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;
    @BindView(R.id.tv_share)
    TextView mShareParents;
    @BindView(R.id.sw_share)
    Switch mSwitch;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    /**
     * Audio recorder and player. Its visibility also acts as the flag for whether the moment has
     * an audio part; onPause, gotoSkillFragment, setSelectMediaBtnState and setRequest all check
     * it.
     */
    @BindView(R.id.erl)
    MediaRecordView mMediaRecordView;
    @BindView(R.id.layout_personal)
    LinearLayout mPersonalLayout;
    @BindView(R.id.layout_shared)
    LinearLayout mShardLayout;
    @BindView(R.id.rv_img_container)
    RecyclerView mPhotoContainer;
    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;
    @BindView(R.id.save_template)
    TextView save_template;
    @BindView(R.id.select_template)
    TextView select_template;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3)
    RelativeLayout mHelpLayout3;
    @BindView(R.id.fl_video)
    RelativeLayout mVideoContainer;
    @BindView(R.id.img_delete_video)
    ImageView mDeleteVideoImageView;
    @BindView(R.id.sv_video_img)
    ImageView mVideoImage;
    /**
     * ratioMode and resolutionMode are assigned in takeVideo just before the recorder parameters
     * are built, and their only use is in that builder.
     */
    private int ratioMode;
    private int resolutionMode;
    /**
     * Written by setSkillsNum. The skills label itself starts from the per-child average that
     * pageInit computes.
     */
    private int skillNums = 0;//技能点数目
    private PhotoAdapter mPhotoAdapter;
    /**
     * Created lazily by getPresenter; read it through that method, not through the field.
     */
    IAddMomentContract.IAddMomentPresenter mPresenter;
    /**
     * The moment being edited. It is null for a new moment, and pageInit also sets it to null
     * after a copy-and-edit prefill, so all later code treats that form as a new moment.
     */
    private Moment mMoment;
    /**
     * Publish time shown in tv_time. It defaults to now and is formatted into
     * request.publishedTime by setRequest.
     */
    private Date mSelectDate;
    private String mClassId;
    /**
     * When true, the screen is opened only to change students: getClassSuccess jumps straight to
     * the student list, and the child-list event handler may finish the activity.
     */
    private boolean isEditStudent;
    private boolean isLanguageUs;
    /**
     * Selected tags grouped by tag folder id. It stays null until tags are chosen or loaded from
     * the moment; addTag and setRequest both check for null.
     */
    private Map<String, List<Tag>> mSelectedTags;
    /**
     * Assigned in onViewCreated. setSkillsNum reads resources through it, so setSkillsNum must not
     * run before the view has been created.
     */
    public Context context;//这里的context是MomentEditActivity，而不是fragment的context
    private List<ChildFolioSkill> mSelectedSkills;
    private VideoQuality videoQuality;
    private LocalReceiver mReceiver;
    /**
     * The last template the user picked. It is handed back to SelectTemplateDialog the next time
     * that dialog opens.
     */
    private MomentTemplate mselectedTemplate;
    /**
     * The bundle keys here must match the ones pageInit reads back. class_id is stored with
     * putSerializable and read back with getString, which still returns the String stored under
     * that key.
     */
    public static MomentEditPhoneFragment getInstance(Moment moment, String classId, boolean isEditStudent) {
        MomentEditPhoneFragment addMomentFragment = new MomentEditPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putSerializable("class_id", classId);
        bundle.putSerializable("isEditStudent", isEditStudent);
        addMomentFragment.setArguments(bundle);
        return addMomentFragment;
    }

    /**
     * One list holding every attached media item. Type codes used in this class: 0 and -1 are
     * photos (-1 for those rebuilt from the moment's URLs), 1 is a video and 2 is the audio
     * recording. At most 9 photos are allowed, counted by getSelectPhotoFileNum. The list is
     * shared with PhotoAdapter's refreshes and with the request built in setRequest.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();

    /**
     * Children chosen for the moment. It is replaced wholesale by AddMomentChildListEvent and by
     * getClassSuccess, and setRequest reads only its active entries.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();

    /**
     * Decoded private-note text. It is filled from the moment or from the String EventBus event,
     * and setRequest emoji-encodes it again.
     */
    private String privateNote;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here means the @Subscribe handlers below only fire after the view and its
        // bound widgets exist.
        EventBus.getDefault().register(this);
        context = (MomentEditActivity) getActivity();
        ((MomentEditActivity) getActivity()).setSubmitTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onViewCreated, so no event reaches this fragment once it
        // is detached from the activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegReceiver) {
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
            isRegReceiver = false;
        }
    }

    @Override
    public void pageInit() {
        // Registers LocalReceiver for the take_video action through BroadCastManager. Any
        // exception is printed and ignored, so the rest of the form still initialises.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("take_video");
            mReceiver = new LocalReceiver();
            isRegReceiver = true;
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments are read before any widget is filled, because bindWidgetWithEditMoment and
        // the later branches depend on mMoment, mClassId and isEditStudent.
        mMoment = (Moment) getArguments().getSerializable("moment");
        mClassId = getArguments().getString("class_id");
        isEditStudent = getArguments().getBoolean("isEditStudent");

        mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
        mTvStudents.setText(getString(R.string.add_moment_students, 0));
        mTvTags.setText(getString(R.string.add_moment_tags, 0));
        mShardLayout.setVisibility(View.GONE);
        mPersonalLayout.setVisibility(View.VISIBLE);
        //设置技能点默认个数
        int defaultSkillNums = 0;
        // Shows the average number of skill entries per child using integer division. For example,
        // 7 entries over 3 children shows 2; for a new moment the label shows 0.
        if (mMoment != null) {
            if (!mMoment.childFolioMomentChildren.isEmpty()) {
                int skillCounts = mMoment.childFolioMomentSkill.size();
                if (mMoment.childFolioMomentChildren.size() != 0) {
                    defaultSkillNums = skillCounts / mMoment.childFolioMomentChildren.size();
                }
            }
        }
        mTvSkills.setText(getString(R.string.add_moment_skills, defaultSkillNums));
        // The counter starts at zero. 2000 is the same limit that onTextChanged and the
        // save_template branch enforce.
        mTvNoteLength.setText("0/2000");
        Locale locale = getResources().getConfiguration().locale;
        // Chooses between the two date patterns for every time label in this class. Locales such
        // as en_GB equal neither Locale.ENGLISH nor Locale.US, so they get the CN pattern.
        isLanguageUs = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);


        // The caption cannot take focus or show a cursor; editing happens in WriteNoteActivity,
        // which the click listener below opens.
        mCaptionEditText.setCursorVisible(false);//光标取消
        mCaptionEditText.setFocusable(false);
        mCaptionEditText.setFocusableInTouchMode(false);
        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the counter from the full text on every change. Text longer than 2000
                // characters turns the counter red and shows a toast on each change, but the text
                // itself is not cut.
                mTvNoteLength.setText(String.valueOf(mCaptionEditText.getText().toString().length()) + "/2000");
                if (mCaptionEditText.getText().toString().length() > 2000) {
                    mTvNoteLength.setTextColor(Color.RED);
                    ToastUtils.showToast(getContext(),R.string.error_note_num_max);
                } else
                    mTvNoteLength.setTextColor(getResources().getColor(R.color.text_secondary_color));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCaptionEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WriteNoteActivity.class);
                // Hands the current caption over trimmed; the edited note returns through
                // WriteNoteEvent and replaces the caption.
                intent.putExtra("writenote", mCaptionEditText.getText().toString().trim());
                startActivity(intent);
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the invisible icon when unchecked and the visible icon when checked. This
                // listener also fires when bindWidgetWithEditMoment calls setChecked and the state
                // actually changes.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_invisible);
                if (isChecked) {
                    drawable = getResources().getDrawable(R.mipmap.ic_visible);
                }
                mShareParents.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        });
        // New moments default to the current time; bindWidgetWithEditMoment overwrites this for
        // existing moments.
        mSelectDate = new Date(System.currentTimeMillis());
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ? DateUtils.patternAMDate : DateUtils.patternAMDateCN));
        mMediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                // Deleting the recording removes the type 2 entry and blanks the moment's audio
                // URL, so an edited moment no longer carries its old audio.
                setSelectRecordState(false);
                if (mMoment != null) {
                    mMoment.audioAnnotationURL = "";
                }
            }
        });
        if (mMoment != null) {
            // The moment's content is bound first, so a copy keeps its media, caption, tags and
            // note, while the branch below resets only the time and drops mMoment.
            bindWidgetWithEditMoment();
            //copy and edit 重置时间
            if (CFConstant.isCopyAndEditMoment) {
                mSelectDate = new Date(System.currentTimeMillis());
                mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ? DateUtils.patternAMDate : DateUtils.patternAMDateCN));
                // With mMoment null, getClassSuccess no longer preselects the moment's children,
                // and delete handlers stop writing to it.
                mMoment = null;
                // 回收复制或者编辑操作过程mMoment中的信息
                ((MomentEditActivity) getActivity()).recycleCopyAndEdit();
            }
        }
        if (!TextUtils.isEmpty(mClassId)) {
            // The class load drives the student picker. No student-list click listener exists
            // until getClassSuccess runs.
            getPresenter().getClassByClassId(mClassId);
        }
        mPersonalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MomentIndividualizedActivity.class);
                // Passes the activity's shared child list and personal note to
                // MomentIndividualizedActivity, not this fragment's own copies.
                intent.putExtra("mSelectedChilds", (Serializable) ((MomentEditActivity) getActivity()).mChildList);
                intent.putExtra("personalNote", (Serializable) ((MomentEditActivity) getActivity()).personalnote);
                startActivity(intent);
            }
        });
        // A new moment, including one just copied, is prefilled from the activity's Introspection
        // text when that text is present, and the counter is updated to match.
        if (mMoment == null) {
            if (!TextUtils.isEmpty(((MomentEditActivity) getActivity()).Introspection)) {
                mCaptionEditText.setText(((MomentEditActivity) getActivity()).Introspection);
                mTvNoteLength.setText(String.valueOf(mCaptionEditText.getText().toString().length()) + "/2000");
            }


        }
    }

    /**
     * Stores the count and redraws the skills label through context, which onViewCreated sets.
     */
    public void setSkillsNum(int skillsNum) {
        skillNums = skillsNum;
        String str = context.getResources().getString(R.string.add_moment_skills, skillNums);
        mTvSkills.setText(str);
    }

    @OnClick({R.id.tv_helper, R.id.tv_add_moment_tag_tips, R.id.tv_add_moment_attachments_tips})
    public void onHelpClick(View view) {
        ((MomentEditActivity) getActivity()).onHelpClick(view);
    }

    /**
     * Picking a template replaces the caption with its decoded content. Saving ignores an empty
     * caption, refuses one over 2000 characters, and otherwise shows a loading dialog that
     * saveTemplateSuccess dismisses.
     */
    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        switch (view.getId()) {
            case R.id.select_template:
                User user = CacheUtils.getCurrentUser(getContext());
                new SelectTemplateDialog(getContext(), user.objectID, R.style.MyDialog)
                        .showSelectDialog(mselectedTemplate, new SelectTemplateDialog.SelectedTemplateListener() {
                            @Override
                            public void selectedTemplate(MomentTemplate template) {
                                mselectedTemplate = template;
                                mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                            }
                        });
                break;
            case R.id.save_template:
                if (mCaptionEditText.getText().length() == 0) return;
                if (mCaptionEditText.getText().length() > 2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return;
                }
                showLoadingDialog();
                User user2 = CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), user2.objectID);
                break;
        }

    }

    @OnClick({R.id.tv_add_moment_tags, R.id.btn_photo, R.id.btn_video, R.id.btn_camera, R.id.btn_record, R.id.tv_time, R.id.tv_add_moment_students, R.id.rl_private_note, R.id.tv_add_moment_skills})
    public void onClick(View view) {
        // Hides the keyboard before every action here, so the popups and dialogs are not covered
        // by it.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_add_moment_skills:
                gotoSkillFragment();
                break;
            case R.id.rl_private_note:
                Intent intent1 = new Intent(getContext(), MomentPrivateNoteActivity.class);
                intent1.putExtra("privateNote", privateNote);
                getContext().startActivity(intent1);
                break;
            case R.id.tv_add_moment_tags:
                new SelectTagDialog(getContext(), mClassId, R.style.MyDialog).showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> tagMap) {
                        mSelectedTags = tagMap;
                        addTag();
                    }
                });
                break;
            case R.id.btn_photo:
                String[] arr;
                // Builds the popup choices. A single video entry offers only the video library;
                // any other non-empty list offers only photos; an empty list with the video button
                // disabled (for example while a recording exists) offers only photos; otherwise
                // both are offered. The chosen index is passed to selectPhoto unchanged.
                if (mSelectedFiles.size() == 1 && mSelectedFiles.get(0).type == 1) {
                    arr = new String[]{getString(R.string.str_add_moment_video_lib)};
                } else if (mSelectedFiles.size() > 0) {
                    arr = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else if (!mSelectVideoImageView.isEnabled()) {
                    arr = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else {
                    arr = new String[]{getString(R.string.str_add_moment_photo_lib), getString(R.string.str_add_moment_video_lib)};
                }

                ExitPopupWindow popupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Dims the host window to 40% opacity while the popup is showing.
                lp.alpha = 0.40f; //0.0-1.0
                getActivity().getWindow().setAttributes(lp);

                popupWindow.showPopupWindow(mSelectPhotoView, null, arr, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int index) {
                        selectPhoto(index);
                    }
                });

                break;
            case R.id.btn_record:
                // Shows the recorder and starts it for this class. setSelectRecordState(true) then
                // adds a placeholder type 2 entry and disables the record and video buttons.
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
                DateTimePopupWindow dateTimePopupWindow = new DateTimePopupWindow(getContext());
                // The picker starts from the current mSelectDate, and the label is reformatted
                // with the same locale pattern used everywhere else.
                dateTimePopupWindow.showDialog(mSelectDate, view, new DateTimePopupWindow.OnTimeChangeListener() {
                    @Override
                    public void timeChange(Date date) {
                        mSelectDate = date;
                        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ? DateUtils.patternAMDate : DateUtils.patternAMDateCN));
                    }
                });
                break;
        }
    }

    /**
     * Limits the dialog to the remaining photo slots; for example, 4 photos already chosen allows
     * 5 more. Result index 0 appends photos. Any other index replaces the whole list with the
     * selection, copies previewPath into thumbnailPath for video entries, and shows the first file
     * as the video.
     */
    private void selectPhoto(int index) {
        SelectMediaDialog dialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        dialog.show(index, 9 - getSelectPhotoFileNum(), new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int selectIndex, List<LocalImageHelper.LocalFile> localFiles) {
                if (localFiles != null && localFiles.size() > 0) {
                    if (selectIndex == SelectMediaDialog.PHOTO) {
                        mSelectedFiles.addAll(localFiles);
                        addPhoto();
                    } else {
                        mSelectedFiles.clear();
                        mSelectedFiles.addAll(localFiles);
                        for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                            if (file.type == 1) {
                                file.thumbnailPath = file.previewPath;
                            }
                        }
                        addVideo(localFiles.get(0).getPreviewPath(), localFiles.get(0).getOriginalPath());
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the recorder only when it is showing, because a hidden recorder was never
        // started.
        if (mMediaRecordView.getVisibility() == View.VISIBLE) {
            mMediaRecordView.onPause();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_edit;
    }

    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        // Creates the presenter on first use; every presenter call in this class goes through this
        // method.
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String privateNote) {
        if (TextUtils.isEmpty(privateNote)) {
            mTvPrivateSee.setText("");
            this.privateNote = privateNote;
        } else {
            mTvPrivateSee.setText(getString(R.string.add_moment_private_note_see));
            this.privateNote = privateNote;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteNoteEvent event) {
        // Setting the text triggers the caption watcher, so the length counter and the over-limit
        // warning update too.
        if (event != null) {
            mCaptionEditText.setText(event.note);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentChildListEvent event) {
        if (event.childObjects != null) {
            mSelectedChilds = new ArrayList<>();
            mSelectedChilds.addAll(event.childObjects);
            mTvStudents.setText(getString(R.string.add_moment_students, mSelectedChilds.size()));
            ((MomentEditActivity) getActivity()).mChildList = mSelectedChilds;
            if (isEditStudent) {
                if (((MomentEditActivity) getActivity()).validateEditMomentParams(false)) {
                    ((MomentEditActivity) getActivity()).showNoChildDialogWhenSubmit();
                    ((MomentEditActivity) getActivity()).finish();
                }
            }
        } else {
            if (isEditStudent) {
                ((MomentEditActivity) getActivity()).finish();
            }
            mTvStudents.setText(getString(R.string.add_moment_students, 0));
            ((MomentEditActivity) getActivity()).mChildList = null;
        }
    }


    @Override
    public void getClassSuccess(final com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        mClassDetailView.setMultiSelectedEnable(true);
        if (mMoment != null) {
            mSelectedChilds.clear();
            for (MomentChild child : mMoment.childFolioMomentChildren) {
                mSelectedChilds.add(child);
            }
            mTvStudents.setText(getString(R.string.add_moment_students, mSelectedChilds.size()));
            List<Child> childList = classObject.getUsefulChildList(mSelectedChilds);
            mSelectedChilds = childList;
            mClassDetailView.setClassDetail(classObject, mSelectedChilds);
            String strShow = mSelectedChilds.size() > 1 ? getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size()) : getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
            mSelectChildNum.setText(strShow);
        } else {
            mClassDetailView.setClassDetail(classObject, null);
            String str = getString(R.string.str_add_moment_select_child_num_s, 0);
            mSelectChildNum.setText(str);
        }
        // Edit-students mode opens the student list immediately, with the current selection and
        // the mode flag.
        if (isEditStudent) {
            Intent intent = new Intent(getContext(), MomentAddStudentListActivity.class);
            intent.putExtra("classObject", classObject);
            intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
            intent.putExtra("isEditStudent", isEditStudent);
            startActivity(intent);
        }

        // The only place the students label gets a click listener, so the picker cannot open until
        // the class has loaded.
        mTvStudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MomentAddStudentListActivity.class);
                intent.putExtra("classObject", classObject);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                startActivity(intent);
            }
        });
    }

    @Override
    public void saveTemplateSuccess() {
        // Confirms the template save and closes the loading dialog that the save_template branch
        // opened.
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));
        dismissLoadingDialog();
    }

    @Override
    public void networkRequestFailed(String msg) {
        // Stops the class view's refresh indicator, which would otherwise keep spinning after a
        // failed load.
        super.networkRequestFailed(msg);
        mClassDetailView.finishRefreshing();
    }

    /**
     * Rebuilds mSelectedFiles from the moment's URLs. A video excludes photos and audio; otherwise
     * an audio entry and photos can both exist. The caption, private note, tags, share switch and
     * publish time are then copied into the widgets.
     */
    private void bindWidgetWithEditMoment() {

        if (!TextUtils.isEmpty(mMoment.videoThumbnailURL)) {
            addVideo(mMoment.videoThumbnailURL, mMoment.videoURL);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(mMoment.videoURL, mMoment.videoThumbnailURL, 1);
            localFile.thumbnailPath = mMoment.videoThumbnailURL;
            mSelectedFiles.add(localFile);
        } else {
            if (!TextUtils.isEmpty(mMoment.audioAnnotationURL)) {
                // An existing audio note disables the video and record buttons and shows the
                // player in place of the recorder.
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

                try {
                    // Pairs the comma-separated thumbnails and originals by index; for example,
                    // thumbnails "a,b" with originals "A,B" give (A,a) and (B,b). If originals has
                    // fewer entries, the exception is printed and the pairs added before it are
                    // kept.
                    String[] thumbnails = mMoment.pictureThumbnailURL.split(",");
                    String[] originals = mMoment.pictureURL.split(",");
                    for (int i = 0; i < thumbnails.length; i++) {
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(originals[i], thumbnails[i], -1);
                        mSelectedFiles.add(localFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addPhoto();
            } else {
                // Without thumbnails, each original URL becomes a photo entry with a null preview.
                if (!TextUtils.isEmpty(mMoment.pictureURL)) {
                    String[] originals = mMoment.pictureURL.split(",");
                    for (String original : originals) {
                        LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(original, null, -1);
                        mSelectedFiles.add(localFile);
                    }

                    addPhoto();
                }
            }
        }

        if (!TextUtils.isEmpty(mMoment.momentCaption)) {
            mCaptionEditText.setText(StringUtils.decodeEmojiString(mMoment.momentCaption));
        }
        // Always assigned, even when the moment has no note, so a stale note from earlier is not
        // carried over.
        privateNote = StringUtils.decodeEmojiString(mMoment.momentPrivateNote);
        if (!TextUtils.isEmpty(mMoment.momentPrivateNote)) {
            mTvPrivateSee.setText(getString(R.string.add_moment_private_note_see));
        } else {
            mTvPrivateSee.setText("");
        }
        // Groups the flat tag list by folder id, creating each folder's list the first time that
        // folder appears. For example, tags in folders F1, F1, F2 give {F1:[t1,t2], F2:[t3]}.
        if (mMoment.childfolioMomentTags != null && mMoment.childfolioMomentTags.size() > 0) {
            mSelectedTags = new HashMap<>();
            List<Tag> tagList;
            for (Tag tag : mMoment.childfolioMomentTags) {
                tagList = mSelectedTags.get(tag.tagFolderId);
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                tagList.add(tag);
                mSelectedTags.put(tag.tagFolderId, tagList);
            }
            addTag();
        }
        // The share switch is the inverse of isPrivate: a checked switch means the moment is not
        // private.
        mSwitch.setChecked(!mMoment.isPrivate);
        mSelectDate = DateUtils.getDate(mMoment.publishedTime);
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ? DateUtils.patternAMDate : DateUtils.patternAMDateCN));
    }

    /**
     * With an empty list, all four buttons are re-enabled unless the recorder is showing. With a
     * non-empty list, 9 photos disable the camera, photo and video buttons, and fewer than 9
     * enable camera and photo but keep video disabled. The record button is left to
     * setSelectRecordState in that branch.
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
        } else {
            int photoSelected = getSelectPhotoFileNum();
            if (photoSelected == 9) {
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
    }

    /**
     * Counts photo entries only (types 0 and -1); video and audio entries do not use up the
     * 9-photo limit.
     */
    private int getSelectPhotoFileNum() {
        int photoSelected = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    ++photoSelected;
                }
            }
        }
        return photoSelected;
    }

    /**
     * true adds a placeholder audio entry with null paths and disables record and video. false
     * re-enables record, removes the first type 2 entry, blanks the moment's audio URL and
     * recomputes the buttons. Stopping the loop right after the removal keeps the for-each from
     * failing on the changed list.
     */
    private void setSelectRecordState(boolean isSelected) {
        if (isSelected) {
            mSelectRecordImageView.setEnabled(false);
            mSelectRecordImageView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(null, null, 2);
            mSelectedFiles.add(localFile);
        } else {
            mSelectRecordImageView.setEnabled(true);
            mSelectRecordImageView.setAlpha(1.0f);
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
     * 点击 add skills
     */
    private void gotoSkillFragment() {
        //检查moment的各个模块是否填写
        //根据模块是否填写，以及学生是否已经添加决定是否可以进入skill
        if (mVideoContainer.getVisibility() == View.GONE && mPhotoContainer.getVisibility() == View.GONE && TextUtils.isEmpty(mCaptionEditText.getText().toString()) && mMediaRecordView.getVisibility() == View.GONE) {
            ((MomentEditActivity) getActivity()).showNoContentDialog();
            return;
        }
        // This point is reached only when some content exists (a video, photos, a caption or a
        // visible recorder). At least one selected child is then required before the host switches
        // to fragment index 1.
        if (mSelectedChilds == null || mSelectedChilds.size() < 1) {
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }
        ((MomentEditActivity) getActivity()).switchFragment(1);
    }

    /**
     * Rebuilds the tag chips from scratch and totals the tags across folders; for example,
     * {F1:[a,b], F2:[c]} shows 3. A null map only shows the hint.
     */
    private void addTag() {
        if (mSelectedTags != null) {
            mTagsContainer.setVisibility(View.VISIBLE);
            mTvTagHint.setVisibility(View.GONE);
            mTagsContainer.removeAllViews();
            int num = 0;
            for (String folderId : mSelectedTags.keySet()) {
                List<Tag> tags = mSelectedTags.get(folderId);
                if (tags != null) {
                    for (Tag tag : tags) {
                        View view = setTagItemView(tag.getTagName(), folderId, tag);
                        mTagsContainer.addView(view);
                    }
                }
                num += tags.size();
            }
            mTvTags.setText(getString(R.string.add_moment_tags, num));
        } else {
            mTvTagHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing a chip drops its tag from that folder's list and drops the folder once it is empty;
     * the hint reappears when no folder remains.
     */
    private View setTagItemView(String name, String folderId, Tag tag) {
        final View tagView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_tag_with_delete, null);
        tagView.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        ((TextView) tagView.findViewById(R.id.tv_text)).setText(StringUtils.decodeEmojiString(name));
        tagView.findViewById(R.id.img_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTagsContainer.removeView(tagView);
                mSelectedTags.get(folderId).remove(tag);
                if (mSelectedTags.get(folderId).size() == 0) {
                    mSelectedTags.remove(folderId);
                }

                if (mSelectedTags.size() == 0) {
                    mTvTagHint.setVisibility(View.VISIBLE);
                }
                int num = 0;
                for (List<Tag> tags : mSelectedTags.values()) {
                    num += tags.size();
                }
                mTvTags.setText(getString(R.string.add_moment_tags, num));
            }
        });
        return tagView;
    }

    /**
     * The first call creates the horizontal adapter; later calls refresh it. Either way the video
     * button is disabled, because photos and a video are never combined, and then the button state
     * is recomputed.
     */
    private void addPhoto() {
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

    /**
     * Disables all four media buttons, since a video is the only media item allowed alongside it.
     * The delete button clears the entire list and blanks the moment's video URLs; tapping the
     * container plays videoUrl.
     */
    private void addVideo(String thumbnail, final String videoUrl) {
        mVideoContainer.setVisibility(View.VISIBLE);
        mSelectCameraImageView.setEnabled(false);
        mSelectCameraImageView.setAlpha(0.3f);
        mSelectRecordImageView.setEnabled(false);
        mSelectRecordImageView.setEnabled(false);
        mSelectRecordImageView.setAlpha(0.3f);
        mSelectPhotoView.setEnabled(false);
        mSelectPhotoView.setAlpha(0.3f);
        mSelectVideoImageView.setEnabled(false);
        mSelectVideoImageView.setAlpha(0.3f);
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
        // The thumbnail is loaded only when a path is given, so an empty path leaves the previous
        // image in place.
        if (!TextUtils.isEmpty(thumbnail)) {
            Picasso.with(getContext()).load(thumbnail).resizeDimen(R.dimen.x160, R.dimen.y80).centerCrop().into(mVideoImage);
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

    /**
     * 拍照
     */

    private void takePhoto() {
        // Requires mounted external storage. The current list is handed to the camera screen, and
        // the list it returns replaces mSelectedFiles in onActivityResult.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
            Intent intent = new Intent(getActivity(), TakeCameraActivity.class);
            intent.putExtra("mSelectedFiles", (Serializable) mSelectedFiles);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    /**
     * The help overlays are shown and hidden together; the host activity drives them through these
     * two methods.
     */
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
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }

    /**
     * Copies the form state into the request. Tags are flattened to objectIDs only when the map is
     * non-null; only active children are sent; isPrivate is the inverse of the switch. The request
     * shares the mSelectedFiles list object itself, so later changes to the list show up in it.
     */
    public void setRequest(MomentEditRequest request) {
        if (mSelectedTags != null) {
            Set<String> keys = mSelectedTags.keySet();
            List<String> tagIds = new ArrayList<>();
            for (String folderId : keys) {
                for (Tag tag : mSelectedTags.get(folderId)) {
                    tagIds.add(tag.objectID);
                }
            }
            request.tagId = tagIds;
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
        // When the recorder holds a local file, it replaces the first type 2 entry (the
        // placeholder or the old audio), so the list carries exactly one recording.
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
        // The publish time is sent in the full pattern regardless of the display locale.
        String str = DateUtils.getSimpleDate(mSelectDate, DateUtils.patternFullZ);
        request.publishedTime = str;
        request.privateNote = StringUtils.encodeEmojiString(privateNote);
        // Duration is 0 whenever the recorder is hidden. The caption, like the
        // private note, is emoji-encoded.
        request.Duration = mMediaRecordView.getVisibility() == View.VISIBLE ? mMediaRecordView.getDuration() : 0;
        request.momentCaption = StringUtils.encodeEmojiString(mCaptionEditText.getText().toString());
    }

    /**
     * 拍视频
     */
    private void takeVideo() {
        // Requires mounted external storage. Limits in milliseconds: recording from 1000 up to
        // 10*60*1000 = 600000, video length between 4000 and 29000, and cropping no shorter than
        // 3000. The bitrate is 3000, the frame rate 25 and the back camera with auto flash is
        // used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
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
                    .setMinVideoDuration(4 * 1000)
                    .setMaxVideoDuration(29 * 1000)
                    .setMinCropDuration(3 * 1000)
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

        // Handles only a successful TAKE_PHOTO. A null or empty file list leaves the current
        // selection untouched; otherwise the returned list replaces it.
        if (resultCode == Activity.RESULT_OK && (requestCode == TAKE_PHOTO)) {
            List<LocalImageHelper.LocalFile> lists = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
            if (lists != null && lists.size() > 0) {
                mSelectedFiles.clear();
                mSelectedFiles.addAll(lists);
                addPhoto();
            }
        }
    }

    /**
     * Keeps its own filtered list of photo entries, so positions here count only photos, not video
     * or audio entries.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<GridViewHolder> {
        List<LocalImageHelper.LocalFile> files;

        private PhotoAdapter(List<LocalImageHelper.LocalFile> localFiles) {
            getPhotoFiles(localFiles);

        }

        public void updateFiles(List<LocalImageHelper.LocalFile> files) {
            getPhotoFiles(files);
            notifyDataSetChanged();
        }

        /**
         * The passed list only decides whether the result is empty; the entries are read from
         * mSelectedFiles, which every caller passes anyway.
         */
        private void getPhotoFiles(List<LocalImageHelper.LocalFile> localFiles) {
            this.files = new ArrayList<>();
            if (localFiles.size() > 0) {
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
        View itemView;
        LinearLayout deleteImage;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.sv_photo);
            deleteImage = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            this.itemView = itemView;
        }

        /**
         * Builds the gallery URL array in list order, preferring originalPath over previewPath;
         * entries with neither path are skipped.
         */
        private String[] getPhotoUrls() {
            List<String> photoUrls = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        photoUrls.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        photoUrls.add(file.previewPath);
                    }
                }
            }

            String[] urls = new String[photoUrls.size()];
            for (int i = 0; i < photoUrls.size(); i++) {
                urls[i] = photoUrls.get(i);
            }
            return urls;
        }

        /**
         * Loads the original when present, otherwise the preview. Tapping opens the gallery at
         * this position with a scale-up animation from the item's centre.
         */
        private void bindView(final LocalImageHelper.LocalFile file, final int pos) {
            if (!TextUtils.isEmpty(file.originalPath)) {
                ImageUtil.loadImage(getContext(), file.originalPath, mImage);
            } else if (!TextUtils.isEmpty(file.previewPath)) {
                ImageUtil.loadImage(getContext(), file.previewPath, mImage);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", pos);
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeScaleUpAnimation(v,
                                    v.getWidth() / 2, v.getHeight() / 2,
                                    0, 0);
                    Bundle bundle = options.toBundle();
                    startActivity(intent, bundle);
                }
            });

            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item from the shared list, hides the strip once no photos
                    // remain, refreshes the adapter and recomputes the buttons.
                    mSelectedFiles.remove(file);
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
     * Handles the take_video broadcast. It builds a full-screen thumbnail from the file at
     * output_path, saves it to the cache folder and shows it, then stores a type 1 entry whose
     * thumbnailPath is a second thumbnail made from the saved image. Finally addVideo shows the
     * container and locks the other media buttons.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mPath = intent.getStringExtra("output_path");
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            String thumbnail = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            Picasso.with(getContext()).load(thumbnail).resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height).centerCrop().into(mVideoImage);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(mPath, null, 1);
            localFile.thumbnailPath = BitmapUtils.createThumbnail(thumbnail, CFConstant.IMAGE_FULL_CACHE_PATH);
            mSelectedFiles.add(localFile);
            addVideo(thumbnail, mPath);
        }
    }
}
