/*
 * Drives the phone layout of the moment editor, where the user sets a caption, media (up to nine
 * photos, or one video, plus an optional audio record), tags, students, published date, parent
 * sharing and a private note. getInstance packs the arguments, and pageInit reads them, registers
 * a local receiver for recorded video, wires listeners and fills the widgets from an existing
 * moment. All chosen media live in one list, mSelectedFiles, whose entry types (-1 and 0 photos, 1
 * video, 2 audio) decide which add buttons are enabled and what PhotoAdapter shows. Results flow
 * back through EventBus events, a broadcast, onActivityResult and presenter callbacks, and
 * setRequest finally copies the collected state into a MomentEditRequest. The host activity is
 * always cast to MomentEditActivity, so the fragment must live inside it.
 */
package com.jaldedex.childfolio.fragment;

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
import com.jaldedex.childfolio.activity.MomentEditActivity;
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
import com.jaldedex.childfolio.util.SpHandler;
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
 * Acts as the presenter's view, so getClassSuccess, saveTemplateSuccess and networkRequestFailed
 * are the callbacks for requests started here.
 */
public class MomentEditPhoneFragment extends BaseFragment implements IAddMomentContract.IAddMomentView {

    private static final int TAKE_VIDEO = 17;
    /**
     * Request code that onActivityResult matches for photos returned by TakeCameraActivity.
     */
    private static final int TAKE_PHOTO = 18;

    /**
     * Shows the class roster; multi-selection is switched on and the current selection is passed
     * in by getClassSuccess.
     */
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.fl_video)
    RelativeLayout mVideoContainer;
    @BindView(R.id.img_delete_video)
    ImageView mDeleteVideoImageView;
    @BindView(R.id.fl_tags)
    FlexboxLayout mTagsContainer;
    /**
     * Its visibility serves as the flag for an audio record: onPause, gotoSkillFragment,
     * setSelectMediaBtnState and setRequest all test for VISIBLE rather than a separate field.
     */
    @BindView(R.id.erl)
    MediaRecordView mMediaRecordView;
    @BindView(R.id.sv_video_img)
    ImageView mVideoImage;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.tv_add_moment_tags)
    TextView mTvTags;
    @BindView(R.id.tv_add_moment_students)
    TextView mTvStudents;
    @BindView(R.id.tv_add_moment_skills)
    TextView mTvSkills;
    @BindView(R.id.tv_add_moment_note_length)
    TextView mTvNoteLength;
    @BindView(R.id.rv_img_container)
    RecyclerView mPhotoContainer;
    @BindView(R.id.btn_camera)
    ImageView mSelectCameraImageView;
    @BindView(R.id.btn_photo)
    ImageView mSelectPhotoView;
    @BindView(R.id.btn_video)
    ImageView mSelectVideoImageView;
    @BindView(R.id.btn_record)
    ImageView mSelectRecordImageView;
    /**
     * Checked means shared with parents; setRequest sends the negation as isPrivate, and
     * bindWidgetWithEditMoment sets it from !isPrivate.
     */
    @BindView(R.id.sw_share)
    Switch mSwitch;
    @BindView(R.id.tv_share)
    TextView mShareParents;
    @BindView(R.id.tv_tag_notice)
    TextView mTvTagHint;
    @BindView(R.id.et_private_note)
    EditText mPrivateNote;
    @BindView(R.id.tv_add_moment_private_see)
    TextView mTvPrivateSee;
    /**
     * Count of selected children shown beside the roster, with singular and plural strings chosen
     * in getClassSuccess.
     */
    @BindView(R.id.tv_select_num)
    TextView mSelectChildNum;

    /**
     * Three help overlays, shown by showHelpLayout, hidden by hideHelpLayout, and forwarded to the
     * activity when clicked.
     */
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.help_layout3)
    RelativeLayout mHelpLayout3;
    @BindView(R.id.select_template)
    TextView select_template;
    @BindView(R.id.save_template)
    TextView save_template;


    /**
     * Created lazily by getPresenter; read it through that method, because the field starts out
     * null.
     */
    IAddMomentContract.IAddMomentPresenter mPresenter;

    /**
     * Every chosen media item goes here, photos, video and audio alike. Type -1 marks photos
     * loaded from an existing moment, 0 other photos, 1 a video and 2 an audio entry, which may be
     * a placeholder with no paths.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    private String mClassId;
    /**
     * Set once the receiver is registered, so that onDestroy unregisters it only once.
     */
    private boolean isRegReceiver;
    private LocalReceiver mReceiver;
    /**
     * Moment being edited, or null for a new one. It is also set to null after a copy-and-edit, so
     * that later delete actions leave the source moment untouched and getClassSuccess preselects
     * no children.
     */
    private Moment mMoment;
    private Date mSelectDate;
    /**
     * Selected tags grouped by tagFolderId; null until a tag is chosen or loaded from the moment.
     */
    private Map<String, List<Tag>> mSelectedTags;
    /**
     * Children picked for the moment; replaced wholesale by AddMomentChildListEvent and shared
     * with the activity's mChildList.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();
    private List<ChildFolioSkill> mSelectedSkills = null;
    private PhotoAdapter mPhotoAdapter;
    /**
     * Picks the English date pattern for the time label; every other locale gets the CN pattern.
     */
    private boolean isLanguageUs;
    /**
     * Edit-student mode: the student picker opens as soon as the class loads, and the activity
     * finishes once the picker reports back.
     */
    private boolean isEditStudent;
    private int skillNums = 0;
    /**
     * Private note text, set from the moment or from a String event, and emoji-encoded
     * into the request.
     */
    private String privateNote;
    /**
     * Builds the fragment with its arguments. Class id and flag are stored with putSerializable
     * but read back with getString and getBoolean; this works because the stored objects are a
     * String and a Boolean.
     */
    public static MomentEditPhoneFragment getInstance(Moment moment, String classId, boolean isEditStudent) {
        Bundle args = new Bundle();
        MomentEditPhoneFragment fragment = new MomentEditPhoneFragment();
        args.putSerializable("moment", moment);
        args.putSerializable("class_id", classId);
        args.putSerializable("isEditStudent", isEditStudent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the host activity so that setSkillsNum can resolve strings.
     */
    public Context context;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        context = (MomentEditActivity) getActivity();
        ((MomentEditActivity) getActivity()).setSubmitTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        try {
            // Listens for the local "take_video" broadcast that LocalReceiver turns into a video
            // entry; any failure to register is printed and setup continues.
            IntentFilter filter = new IntentFilter();
            filter.addAction("take_video");
            mReceiver = new LocalReceiver();
            isRegReceiver = true;
            BroadCastManager.getInstance().registerReceiver(getActivity(),
                    mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMoment = (Moment) getArguments().getSerializable("moment");
        mClassId = getArguments().getString("class_id");
        isEditStudent = getArguments().getBoolean("isEditStudent");
        mSelectChildNum.setText(getString(R.string.str_add_moment_select_child_num, 0));
        mTvStudents.setText(getString(R.string.add_moment_students, 0));
        mTvTags.setText(getString(R.string.add_moment_tags, 0));
        // Shows skills per child: for example, 6 skill records on a moment with 3 children give 2.
        // The integer division truncates, so 7 over 3 also gives 2, and a moment with no children
        // gives 0 rather than dividing by zero.
        int skillNum = 0;
        if (mMoment == null) {
            skillNum = 0;
        } else {
            if (mMoment.childFolioMomentChildren.isEmpty()) {
                skillNum = 0;
            } else {
                skillNum = mMoment.childFolioMomentSkill.size() / mMoment.childFolioMomentChildren.size();
            }
        }
        mTvSkills.setText(getString(R.string.add_moment_skills, skillNum));
        // Starts the caption counter; the text watcher below keeps it in step with the caption
        // length.
        mTvNoteLength.setText("0/2000");
        Locale locale = getResources().getConfiguration().locale;
        // True only for the plain English and US locales; for example, en-GB does not equal
        // either, so it gets the CN date pattern.
        isLanguageUs = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);

        // Makes the caption read-only in place. A tap opens WriteNoteActivity with the current
        // text, and the edited text comes back through WriteNoteEvent.
        mCaptionEditText.setCursorVisible(false);
        mCaptionEditText.setFocusable(false);
        mCaptionEditText.setFocusableInTouchMode(false);
        mCaptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including programmatic setText from templates and events.
                // Above 2000 characters the counter turns red and a toast appears on each further
                // change; at 2000 or below it returns to the secondary colour.
                mTvNoteLength.setText(mCaptionEditText.getText().toString().length() + "/2000");
                if (mCaptionEditText.getText().toString().length()>2000) {
                    mTvNoteLength.setTextColor(Color.RED);
                    ToastUtils.showToast(getContext(), R.string.error_note_num_max);
                } else {
                    mTvNoteLength.setTextColor(getResources().getColor(R.color.text_secondary_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCaptionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WriteNoteActivity.class);
                intent.putExtra("writenote",mCaptionEditText.getText().toString().trim());
                startActivity(intent);
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Swaps the share label's left icon between visible and invisible, following the
                // switch state.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_invisible);
                if (isChecked) {
                     drawable = getResources().getDrawable(R.mipmap.ic_visible);
                }
                mShareParents.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        });
        // A new moment defaults to the current time; bindWidgetWithEditMoment overwrites this with
        // the moment's published time.
        mSelectDate = new Date(System.currentTimeMillis());
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ?
                DateUtils.patternAMDate : DateUtils.patternAMDateCN));
        // When the record is deleted, the audio entry is removed and buttons are re-evaluated, and
        // the moment's audio URL is cleared so it is not sent again.
        mMediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                setSelectRecordState(false);
                if (mMoment != null) {
                    mMoment.audioAnnotationURL = "";
                }
            }
        });
        // Copy and edit keeps all bound content but resets the date to now and drops mMoment, so
        // the result is saved as a new moment and the activity clears its copy state.
        if (mMoment != null) {
            bindWidgetWithEditMoment();
            if (CFConstant.isCopyAndEditMoment) {
                mSelectDate = new Date(System.currentTimeMillis());
                mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ?
                        DateUtils.patternAMDate : DateUtils.patternAMDateCN));
                mMoment = null;
                ((MomentEditActivity) getActivity()).recycleCopyAndEdit();
            }
        }
        // Uses the cached current class when one exists; otherwise it shows a loading dialog and
        // fetches the class by id, with the result arriving in getClassSuccess or
        // networkRequestFailed.
        if (!TextUtils.isEmpty(mClassId)) {
            com.jaldedex.childfolio.net.pojo.classes.Class aClass = CacheUtils.getCurrentClass();
            if (aClass != null) {
                getClassSuccess(aClass);
            } else {
                showLoadingDialog();
                getPresenter().getClassByClassId(mClassId);
            }
        }
    }

    /**
     * Stores the skill count and refreshes its label, resolving the string through the activity
     * saved in onViewCreated.
     */
    public void setSkillsNum(int nums) {
        this.skillNums = nums;
        String text = context.getResources().getString(R.string.add_moment_skills, skillNums);
        mTvSkills.setText(text);
    }
/**
 * Recording parameters filled in by takeVideo just before the recorder starts.
 */
private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;
    /**
     * Help overlays do not act on their own; the click is forwarded to the activity.
     */
    @OnClick({R.id.help_layout1, R.id.help_layout2, R.id.help_layout3})
    public  void onHelpClick(View view){
        ((MomentEditActivity)getActivity()).onHelpClick(view);
    }

    /**
     * Last chosen template, passed back to the dialog so it can mark the current choice.
     */
    private MomentTemplate mselectedTemplate;
    /**
     * Selecting a template replaces the caption with its decoded content. Saving ignores an empty
     * caption, rejects one over 2000 characters with a toast, and otherwise sends the caption with
     * the current user's objectID; saveTemplateSuccess then closes the loading dialog.
     */
    @OnClick({R.id.select_template, R.id.save_template})
    public void onTemplateClick(View view) {
        switch (view.getId()) {
            case R.id.select_template:
                User currentUser = CacheUtils.getCurrentUser(getContext());
                SelectTemplateDialog selectTemplateDialog = new SelectTemplateDialog(getContext(), currentUser.objectID, R.style.MyDialog);
                selectTemplateDialog.showSelectDialog(mselectedTemplate, new SelectTemplateDialog.SelectedTemplateListener() {
                    @Override
                    public void selectedTemplate(MomentTemplate template) {
                        mselectedTemplate = template;
                        mCaptionEditText.setText(StringUtils.decodeEmojiString(mselectedTemplate.getContent()));
                    }
                });
                break;
            case R.id.save_template:
                if (mCaptionEditText.getText().length() == 0) {
                    return ;
                }
                if (mCaptionEditText.getText().length()>2000) {
                    ToastUtils.showToast(getContext(), getResources().getString(R.string.limit_char));
                    return ;
                }
                showLoadingDialog();
                User currentUser1 = CacheUtils.getCurrentUser(getContext());
                getPresenter().saveTemplate(mCaptionEditText.getText().toString(), currentUser1.objectID);
                break;
        }
    }

    @OnClick({R.id.tv_add_moment_skills, R.id.tv_add_moment_tags,
            R.id.rl_private_note, R.id.btn_photo, R.id.btn_camera, R.id.btn_video, R.id.btn_record, R.id.tv_time})
    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_add_moment_skills:
                gotoSkillFragment();
                break;
            // Opens the private-note screen with the current note; the edited text returns as a
            // String EventBus event.
            case R.id.rl_private_note:

                Intent intent = new Intent(getContext(),MomentPrivateNoteActivity.class);
                intent.putExtra("privateNote",privateNote);
                getContext().startActivity(intent);
                break;
            // The dialog gets the current selection, and on confirm the whole map is replaced and
            // the chips are rebuilt.
            case R.id.tv_add_moment_tags:
                SelectTagDialog tagDialog = new SelectTagDialog(getContext(), mClassId, R.style.MyDialog);
                tagDialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> tags) {
                        mSelectedTags = tags;
                        addTag();
                    }
                });
                break;
            // Picks the library menu items. A single video entry offers only the video library;
            // any other existing entries, such as photos or an audio entry, offer only photos; an
            // empty list offers both, unless the video button is disabled. The tapped index goes
            // to selectPhoto.
            case R.id.btn_photo:
                int num = mSelectedFiles.size();
                String[] typeItem = null;
                if (num == 1 && mSelectedFiles.get(0).type == 1) {
                    typeItem = new String[]{getString(R.string.str_add_moment_video_lib)};
                } else if(mSelectedFiles.size() > 0){
                    typeItem = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else {
                    if (mSelectVideoImageView.isEnabled()) {
                        typeItem = new String[]{getString(R.string.str_add_moment_photo_lib),
                                getString(R.string.str_add_moment_video_lib)};
                    } else {
                        typeItem = new String[]{getString(R.string.str_add_moment_photo_lib)};
                    }
                }
                ExitPopupWindow exitPopupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Dims the activity window to 0.4 alpha behind the popup.
                lp.alpha = 0.4f;
                getActivity().getWindow().setAttributes(lp);
                exitPopupWindow.showPopupWindow(mSelectPhotoView, null, typeItem, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectPhoto(position);
                    }
                });
                break;
            // Shows the recorder and starts recording, then adds a placeholder audio entry and
            // disables the record and video buttons.
            case R.id.btn_record:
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
            // Lets the user pick a new date and time, and reformats the label in the locale's
            // pattern.
            case R.id.tv_time:
                DateTimePopupWindow dateTimePopupWindow = new DateTimePopupWindow(getContext());
                dateTimePopupWindow.showDialog(mSelectDate, view, new DateTimePopupWindow.OnTimeChangeListener() {
                    @Override
                    public void timeChange(Date date) {
                        mSelectDate = date;
                        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ?
                                DateUtils.patternAMDate : DateUtils.patternAMDateCN));
                    }
                });
                break;
        }
    }

    /**
     * Opens the media picker, limited to the photo slots left: for example, 3 chosen photos leave
     * up to 6 more. Type 0 results are appended as photos. Any other type replaces the whole list,
     * including any audio entry, and each video's thumbnail is set to its preview path before the
     * first file is shown as the video.
     */
    private void selectPhoto(int position) {
        SelectMediaDialog dialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        dialog.show(position, 9 - getSelectPhotoFileNum(), new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                if (files != null && files.size() > 0) {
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

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment_edit;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMediaRecordView.getVisibility() == View.VISIBLE) {
            mMediaRecordView.onPause();
        }
    }



    @Override
    public IAddMomentContract.IAddMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AddMomentPresenter(this);
        }
        return mPresenter;
    }


    /**
     * Receives the private-note text. Non-empty text is stored and the hint label is shown; an
     * empty string clears both the label and privateNote.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (TextUtils.isEmpty(event)){
            mTvPrivateSee.setText("");
            privateNote = event;
        }else {
            mTvPrivateSee.setText(getString(R.string.add_moment_private_note_see));
            privateNote = event;
        }
    }
    /**
     * Fills the caption with the text written in WriteNoteActivity, which also updates the length
     * counter through the watcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteNoteEvent event) {
        if (event != null) {
            mCaptionEditText.setText(event.note);
        }
    }
    /**
     * Receives the picker's selection. A non-null list is copied into a new list, counted and
     * shared with the activity; in edit-student mode, the activity shows its no-child dialog and
     * finishes when validateEditMomentParams(false) returns true. A null list resets the count and
     * the activity's list, and finishes in edit-student mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentChildListEvent event) {
            if (event.childObjects != null){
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
            }else {
                if (isEditStudent) {
                    ((MomentEditActivity) getActivity()).finish();
                }
                mTvStudents.setText(getString(R.string.add_moment_students, 0));
                ((MomentEditActivity) getActivity()).mChildList = null;
            }
    }

    /**
     * Called with the loaded or cached class. For an existing moment, its children are preselected
     * and then filtered through getUsefulChildList. The students label is set before filtering, so
     * it counts the moment's children, while the roster count uses the filtered list and the
     * plural string when more than one remains. Edit-student mode opens the picker at once, and
     * the students label opens the same picker on tap.
     */
    @Override
    public void getClassSuccess(final com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        mClassDetailView.setMultiSelectedEnable(true);
        if (mMoment != null) {
            mSelectedChilds.clear();
            for (MomentChild childFolioMomentChild : mMoment.childFolioMomentChildren) {
                mSelectedChilds.add(childFolioMomentChild);
            }
            mTvStudents.setText(getString(R.string.add_moment_students, mSelectedChilds.size()));
            mSelectedChilds = classObject.getUsefulChildList(mSelectedChilds);
            mClassDetailView.setClassDetail(classObject, mSelectedChilds);
            String content = mSelectedChilds.size() > 1 ?
                    getString(R.string.str_add_moment_select_child_num_s, mSelectedChilds.size()) : getString(R.string.str_add_moment_select_child_num, mSelectedChilds.size());
            mSelectChildNum.setText(content);
        } else {
            mClassDetailView.setClassDetail(classObject, null);
            String content = getString(R.string.str_add_moment_select_child_num_s, 0);
            mSelectChildNum.setText(content);
        }
        if (isEditStudent) {
            Intent intent = new Intent(getContext(), MomentAddStudentListActivity.class);
            intent.putExtra("classObject",  classObject);
            intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
            intent.putExtra("isEditStudent", isEditStudent);
            startActivity(intent);
        }
        mTvStudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MomentAddStudentListActivity.class);
                intent.putExtra("classObject",  classObject);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                startActivity(intent);
            }
        });
    }

    @Override
    public void saveTemplateSuccess() {
        ToastUtils.showToast(getContext(), getResources().getString(R.string.save_success));
        dismissLoadingDialog();
    }

    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
        mClassDetailView.finishRefreshing();
    }

    /**
     * Copies an existing moment into the widgets. A video thumbnail takes priority: when present,
     * only the video is restored, and audio and photos are not considered. Otherwise audio and
     * photos can both be restored. The caption, note, tags, share switch and date are always
     * applied.
     */
    private void bindWidgetWithEditMoment() {
        if (!TextUtils.isEmpty(mMoment.videoThumbnailURL)) {
            addVideo(mMoment.videoThumbnailURL, mMoment.videoURL);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(mMoment.videoURL, mMoment.videoThumbnailURL, 1);
            localFile.thumbnailPath = mMoment.videoThumbnailURL;
            mSelectedFiles.add(localFile);
        } else {
            // A loaded audio record disables the video and record buttons and adds a type-2 entry
            // holding the audio URL, so that setRequest and the button logic treat it as present.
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
                try {
                    // Thumbnails and originals are comma lists paired by index: "a,b" with "A,B"
                    // yields the pairs (A, a) and (B, b). If the originals list is shorter, the
                    // index error is caught and the photos added so far are kept.
                    String[] photoPreviews = mMoment.pictureThumbnailURL.split(",");
                    String[] photoOriginals = mMoment.pictureURL.split(",");
                    for (int i = 0; i < photoPreviews.length; i++) {
                        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(photoOriginals[i], photoPreviews[i], -1);
                        mSelectedFiles.add(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addPhoto();
            } else if(!TextUtils.isEmpty(mMoment.pictureURL)){
                String[] photoOriginals = mMoment.pictureURL.split(",");
                for (String photoOriginal : photoOriginals) {
                    LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(photoOriginal, null, -1);
                    mSelectedFiles.add(file);
                }
                addPhoto();
            }
        }
        if (!TextUtils.isEmpty(mMoment.momentCaption)) {
            mCaptionEditText.setText(StringUtils.decodeEmojiString(mMoment.momentCaption));
        }
        privateNote = StringUtils.decodeEmojiString(mMoment.momentPrivateNote);
        if (!TextUtils.isEmpty(mMoment.momentPrivateNote)){
            mTvPrivateSee.setText(getString(R.string.add_moment_private_note_see));
        }else {
            mTvPrivateSee.setText("");
        }
        if (mMoment.childfolioMomentTags != null && mMoment.childfolioMomentTags.size() > 0) {
            // Regroups the flat tag list by tagFolderId: for example, tags in folders F, G and F
            // become F with two tags and G with one.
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
        mSwitch.setChecked(!mMoment.isPrivate);
        mSelectDate = DateUtils.getDate(mMoment.publishedTime);
        mTextViewTime.setText(DateUtils.getSimpleDate(mSelectDate, isLanguageUs ?
                DateUtils.patternAMDate : DateUtils.patternAMDateCN));
    }

    /**
     * Recomputes the add buttons from the list. With an empty list, all four are enabled, but only
     * when no record is shown. With nine photos, camera, photo and video are disabled; with fewer,
     * camera and photo are enabled and video stays disabled. The record button is left unchanged
     * whenever the list is non-empty.
     */
    private void setSelectMediaBtnState() {
        if (mSelectedFiles.size() == 0) {
            if (mMediaRecordView.getVisibility() != View.VISIBLE) {
                mSelectCameraImageView.setEnabled(true);
                mSelectCameraImageView.setAlpha(1);
                mSelectRecordImageView.setEnabled(true);
                mSelectRecordImageView.setAlpha(1);
                mSelectPhotoView.setEnabled(true);
                mSelectPhotoView.setAlpha(1);
                mSelectVideoImageView.setEnabled(true);
                mSelectVideoImageView.setAlpha(1);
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
                mSelectCameraImageView.setAlpha(1);
                mSelectPhotoView.setEnabled(true);
                mSelectPhotoView.setAlpha(1);
                mSelectVideoImageView.setEnabled(false);
                mSelectVideoImageView.setAlpha(0.3f);
            }
        }
    }

    /**
     * Counts only photo entries (types 0 and -1), so video and audio entries do not use the nine
     * photo slots.
     */
    private int getSelectPhotoFileNum() {
        int count = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Starting a record adds a path-less type-2 placeholder, so the list is non-empty and the
     * video stays blocked. Stopping removes the first type-2 entry; the break is needed because
     * continuing the for-each after a remove would throw ConcurrentModificationException.
     */
    private void setSelectRecordState(boolean isRecord) {
        if (isRecord) {
            mSelectRecordImageView.setEnabled(false);
            mSelectRecordImageView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(null, null, 2);
            mSelectedFiles.add(localFile);
        } else {
            mSelectRecordImageView.setEnabled(true);
            mSelectRecordImageView.setAlpha(1);
            if (mSelectedFiles.size() > 0) {
                for (LocalImageHelper.LocalFile selectedFile : mSelectedFiles) {
                    if (selectedFile.type == 2) {
                        mSelectedFiles.remove(selectedFile);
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
     * Moves on to the skills step only when the moment has content (a video, photos, a caption or
     * a record) and at least one child is selected. Otherwise the activity shows the matching
     * dialog and the fragment stays put.
     */
    private void gotoSkillFragment() {
        if (mVideoContainer.getVisibility() == View.GONE)
            if (mPhotoContainer.getVisibility() == View.GONE)
                if (TextUtils.isEmpty(mCaptionEditText.getText().toString()))
                    if (mMediaRecordView.getVisibility() == View.GONE) {
                        ((MomentEditActivity) getActivity()).showNoContentDialog();
                        return;
                    }
        if (mSelectedChilds == null || mSelectedChilds.size() < 1) {
            ((MomentEditActivity) getActivity()).showNoChildDialog();
            return;
        }
        ((MomentEditActivity) getActivity()).switchFragment(1);
    }

    /**
     * Rebuilds all tag chips from the map and sets the label to the total count across folders;
     * for example, folders with 2 and 3 tags show 5. With no map, only the hint is shown.
     */
    private void addTag() {
        if (mSelectedTags != null) {
            mTagsContainer.setVisibility(View.VISIBLE);
            mTvTagHint.setVisibility(View.GONE);
            mTagsContainer.removeAllViews();
            Set<String> folderIdSet = mSelectedTags.keySet();
            int sum = 0;
            for (final String folderId : folderIdSet) {
                List<Tag> tags = mSelectedTags.get(folderId);
                if (tags != null) {
                    for (final Tag tag : tags) {
                        View view = setTagItemView(tag.getTagName(), folderId, tag);
                        mTagsContainer.addView(view);
                    }
                }
                sum += tags.size();
            }
            mTvTags.setText(getString(R.string.add_moment_tags, sum));
        } else {
            mTvTagHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one removable chip. Removing it deletes the tag from its folder list, drops the
     * folder once empty, and shows the hint when no folder is left.
     */
    private View setTagItemView(String tagName, final String folderId, final Tag tag) {
        final View layoutTag = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_tag_with_delete, null);
        FlexboxLayout.LayoutParams lp = ComUtils.createDefaultLayoutParams(getContext());
        layoutTag.setLayoutParams(lp);
        TextView textView = (TextView) layoutTag.findViewById(R.id.tv_text);
        textView.setText(StringUtils.decodeEmojiString(tagName));
        layoutTag.findViewById(R.id.img_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTagsContainer.removeView(layoutTag);
                mSelectedTags.get(folderId).remove(tag);
                if (mSelectedTags.get(folderId).size() == 0) {
                    mSelectedTags.remove(folderId);
                }
                if (mSelectedTags.size() == 0) {
                    mTvTagHint.setVisibility(View.VISIBLE);
                }
                int sum = 0;
                for (List<Tag> folderTags : mSelectedTags.values()) {
                    sum += folderTags.size();
                }
                mTvTags.setText(getString(R.string.add_moment_tags, sum));
            }
        });
        return layoutTag;
    }

    /**
     * Shows the photo strip, creating the adapter on the first call and refreshing it afterwards.
     * The video button is always disabled, because photos and a video cannot be mixed.
     */
    private void addPhoto() {
        mPhotoContainer.setVisibility(View.VISIBLE);
        if (mPhotoAdapter == null) {
            LinearLayoutManager layoutManager =new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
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
     * Shows the video box and disables all four add buttons, since a video is the only media
     * allowed alongside nothing else. Deleting it clears the whole list, restores the buttons and
     * blanks the moment's video URLs; tapping the box plays filePath.
     */
    private void addVideo(String previewUrl, final String filePath) {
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
            public void onClick(View view) {
                mVideoContainer.setVisibility(View.GONE);
                mSelectedFiles.clear();
                setSelectMediaBtnState();
                if (mMoment != null) {
                    mMoment.videoURL = "";
                    mMoment.videoThumbnailURL = "";
                }
            }
        });
        if (!TextUtils.isEmpty(previewUrl)) {
            Picasso.with(getContext()).load(previewUrl)
                    .resizeDimen(R.dimen.x160, R.dimen.y80)
                    .centerCrop()
                    .into(mVideoImage);
        }
        mVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("video_url", filePath);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the "take_video" broadcast. It saves a video frame to the cache, shows it, makes a
     * smaller thumbnail for the entry, appends a type-1 entry and shows the video box.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("output_path");
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            String thumbPath = BitmapUtils.saveBitmap2Local(thumb, CFConstant.IMAGE_FULL_CACHE_PATH);
            Picasso.with(getContext()).load(thumbPath)
                    .resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height)
                    .centerCrop()
                    .into(mVideoImage);
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(path, null, 1);
            String localThumbnailPath = BitmapUtils.createThumbnail(thumbPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            localFile.thumbnailPath = localThumbnailPath;
            mSelectedFiles.add(localFile);
            addVideo(thumbPath, path);
        }
    }

    /**
     * Holds its own filtered copy of the photo entries, rebuilt on every update, so video and
     * audio entries never reach the strip.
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
         * Every caller passes mSelectedFiles, so the size check and the filtering loop look at the
         * same list.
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
            return new GridViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_edit_moment_photo_item, parent, false));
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

    /**
     * One photo cell with a delete area; the fragment's list and adapter are read directly by its
     * click handlers.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView mImage;
        LinearLayout deleteImage;

        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView)itemView.findViewById(R.id.sv_photo);
            deleteImage = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            this.itemView = itemView;
        }

        /**
         * Collects the gallery URLs of all photo entries, preferring the original path and falling
         * back to the preview; an entry with neither is left out.
         */
        private String[] getPhotoUrls() {
            List<String> list = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        list.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        list.add(file.previewPath);
                    }
                }
            }
            String[] urls = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                urls[i] = list.get(i);
            }
            return urls;
        }

        /**
         * Loads the original path when set, otherwise the preview. A tap opens the gallery at this
         * position with a scale-up animation from the cell's centre. Delete removes the entry from
         * the shared list, hides the strip when no photos remain, and refreshes the adapter and
         * buttons.
         */
        private void bindView(final LocalImageHelper.LocalFile localFile, final int position) {
            if (!TextUtils.isEmpty(localFile.originalPath)) {
                ImageUtil.loadImage(getContext(), localFile.originalPath, mImage);
            } else if (!TextUtils.isEmpty(localFile.previewPath)) {
                ImageUtil.loadImage(getContext(), localFile.previewPath, mImage);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", position);
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeScaleUpAnimation(view,
                            view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                    Bundle bundle = compat.toBundle();
                    startActivity(intent, bundle);
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Needs mounted external storage. The current list is handed to the camera screen, and its
     * returned list replaces the selection in onActivityResult.
     */
    private void takePhoto() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            Intent intent = new Intent(getActivity(), TakeCameraActivity.class);
            intent.putExtra("mSelectedFiles", (Serializable) mSelectedFiles);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }


    /**
     * Shows the help overlays only once: the preference flag is set right after the first showing.
     */
    private void initHelpLayout(){
        if(!SpHandler.getInstance(getContext()).getBoolean("help_moment_edit_show")){
            showHelpLayout();
            SpHandler.getInstance(getContext()).putBoolean("help_moment_edit_show", true);

        }
    }
    public  void showHelpLayout(){
        mHelpLayout1.setVisibility(View.VISIBLE);
        mHelpLayout2.setVisibility(View.VISIBLE);
        mHelpLayout3.setVisibility(View.VISIBLE);

    }
    public void hideHelpLayout(){
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
        mHelpLayout3.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard that belongs to the caption field.
     */
    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }

    /**
     * Copies the editor state into the request. Tags are flattened to objectIDs across all
     * folders, and only active children are sent. When a recorded file exists, it replaces the
     * first audio entry, whether a placeholder or one loaded from the moment. localFiles is the
     * same list object as mSelectedFiles, not a copy.
     */
    public void setRequest(MomentEditRequest request) {
        if (mSelectedTags != null) {
            Set<String> folderSet = mSelectedTags.keySet();
            List<String> tags = new ArrayList<>();
            for (String folderId : folderSet) {
                List<Tag> tagList = mSelectedTags.get(folderId);
                for (Tag tag : tagList) {
                    tags.add(tag.objectID);
                }
            }
            request.tagId = tags;
        }
        List<String> childIds = new ArrayList<>();
        if (mSelectedChilds != null) {
            for (Child child : mSelectedChilds) {

                if(child.isActive()){
                    childIds.add(child.childID);
                }
            }
        }


        request.childId = childIds;
        request.isPrivate = !mSwitch.isChecked();
        if (mMediaRecordView.getVisibility() == View.VISIBLE) {
            if (mMediaRecordView.getRecordLocalFile() != null) {
                //如果有语音则先移除之前添加的语音
                if (mSelectedFiles.size()>0){
                    for (LocalImageHelper.LocalFile selectedFile : mSelectedFiles) {
                        if (selectedFile.type == 2) {
                            mSelectedFiles.remove(selectedFile);
                            break;
                        }
                    }
                }
                mSelectedFiles.add(mMediaRecordView.getRecordLocalFile());
            }
        }
        request.localFiles = mSelectedFiles;
        // The date is formatted with the full pattern regardless of locale, unlike the label.
        request.publishedTime = DateUtils.getSimpleDate(mSelectDate, DateUtils.patternFullZ);
        request.privateNote = StringUtils.encodeEmojiString(privateNote);
        // Duration is taken from the recorder only while it is visible; otherwise it is sent as 0.
        request.Duration = mMediaRecordView.getVisibility()==View.VISIBLE?mMediaRecordView.getDuration():0;
        // The caption is emoji-encoded like the private note above.
        request.momentCaption = StringUtils.encodeEmojiString(mCaptionEditText.getText().toString());
    }
    /**
     * Request code for the recorder; onActivityResult here matches only TAKE_PHOTO.
     */
    private static final int REQUEST_RECORD = 2002;
    /**
     * Requires mounted external storage, stores the resolution, ratio and quality choices in
     * fields, builds the recorder parameters and starts the recorder from the host activity.
     * Without storage, only a toast is shown.
     */
    private void takeVideo() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            AliyunSnapVideoParam mRecordParam = new AliyunSnapVideoParam.Builder().
                    setResulutionMode(resolutionMode).
                    setRatioMode(ratioMode).
                    setRecordMode(2).
                    setFilterList(null).
                    setBeautyLevel(80).
                    setBeautyStatus(true).
                    setCameraType(CameraType.BACK).
                    setFlashType(FlashType.AUTO).
                    setNeedClip(true).
                    setMaxDuration(600_000).
                    setMinDuration(1_000).
                    setVideQuality(videoQuality).
                    setGop(5).
                    setVideoBitrate(3000).
                    setMinVideoDuration(4000).
                    setMaxVideoDuration(29000).
                    setMinCropDuration(3_000).
                    setFrameRate(25).
                    setCropMode(ScaleMode.PS).
                    setSortMode(1).
                    build();
            VideoRecorderActivity.startRecordForResult(getActivity(), REQUEST_RECORD, mRecordParam);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    /**
     * For an OK photo result, the returned list replaces the whole selection and the strip is
     * refreshed. A null or empty list leaves the selection unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO){
            List<LocalImageHelper.LocalFile> list = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
            if (list!=null&&list.size()>0){
                mSelectedFiles.clear();
                mSelectedFiles.addAll(list);
                addPhoto();
            }
        }
    }
}
