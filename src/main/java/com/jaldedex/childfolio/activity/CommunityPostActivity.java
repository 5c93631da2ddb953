/*
 * Drives a screen for composing a community post from a caption, tags, groups and media. Every
 * attached item (photos, a single video or an audio recording) goes into the shared mSelectedFiles
 * list, and a type code tells the kinds apart. The photo strip adapter, the video broadcast
 * receiver, the record view callbacks and the submit handler all read or change that list, and
 * setSelectMediaBtnState rebuilds the media buttons' enabled state from it after each change. Tags
 * and groups arrive as EventBus events and replace the local lists. Submit checks that there are
 * groups and some content, then posts one CommunityPostEvent and finishes.
 */
package com.jaldedex.childfolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.ColorUtils;
import com.renraria.commonlibrary.util.DrawableUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.CommunityPostEvent;
import com.jaldedex.childfolio.event.CommunityPostGroupsEvent;
import com.jaldedex.childfolio.event.CommunityPostTagEvent;
import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.FastUtil;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.MediaRecordView;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityPostActivity extends BaseActivity {
    @BindView(R.id.fl_tags)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.rv_groups)
    RecyclerView mGroupRecyclerView;
    @BindView(R.id.et_caption)
    EditText mCaptionEditText;
    @BindView(R.id.rv_img_container)
    RecyclerView mPhotoContainer;
    @BindView(R.id.fl_video)
    RelativeLayout mVideoContainer;
    @BindView(R.id.sv_video_img)
    ImageView mVideoImage;
    @BindView(R.id.img_delete_video)
    ImageView mDeleteVideoImageView;
    @BindView(R.id.erl)
    MediaRecordView mMediaRecordView;
    @BindView(R.id.btn_record)
    ImageView mSelectRecordImageView;
    @BindView(R.id.btn_photo)
    ImageView mSelectPhotoView;
    @BindView(R.id.btn_video)
    ImageView mSelectVideoImageView;
    @BindView(R.id.btn_camera)
    ImageView mSelectCameraImageView;

    private final static int TAKE_VIDEO = 17;
    /**
     * Request code that onActivityResult matches to take the files returned by TakeCameraActivity.
     */
    private final static int TAKE_PHOTO = 18;
    private List<String> mSelectedTags = new ArrayList<>();
    /**
     * Holds all attached media. The code treats type 0 and -1 entries as photos (at most 9
     * counted), type 1 as video and type 2 as the audio recording or its placeholder.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;
    private GroupsAdapter mGroupsAdapter;
    private LocalReceiver mReceiver;
    /**
     * Set once the receiver is registered, so that onDestroy unregisters it only once.
     */
    private boolean isRegReceiver;
    /**
     * Request code passed to the video recorder. onActivityResult never checks for it, so that
     * result is ignored here.
     */
    private final static int REQUEST_RECORD = 2002;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private int ratioMode;
    /**
     * Replaced wholesale by each groups event. Submit is refused while it is empty.
     */
    private List<CommunityGroups> communityGroups = new ArrayList<>();
    /**
     * One-shot guard, so at most one CommunityPostEvent is posted from this screen even if submit
     * runs again before finish takes effect.
     */
    boolean isSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views are used right below, so they must already be set up when super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // Registered before any UI work so that tag and group events posted while this screen is
        // alive reach the two onMessageEvent handlers, which run on the main thread.
        EventBus.getDefault().register(this);
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("take_video");
            mReceiver = new LocalReceiver();
            // The flag is set before the registration call, so onDestroy's unregister depends on
            // this line, not on registration succeeding.
            isRegReceiver = true;
            BroadCastManager.getInstance().registerReceiver(this, mReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Groups are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mGroupRecyclerView.setLayoutManager(gridLayoutManager);
        mGroupsAdapter = new GroupsAdapter();
        mGroupRecyclerView.setAdapter(mGroupsAdapter);

        mMediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                setSelectRecordState(false);
                // setSelectRecordState(false) has already removed one type-2 entry, so this loop
                // removes a further one if any remains. The break stops iterating the list right
                // after it changes.
                if (mSelectedFiles.size() > 0) {
                    // drop the first audio entry
                    for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                        if (localFile.type == 2) {
                            mSelectedFiles.remove(localFile);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        if (isRegReceiver) {
            BroadCastManager.getInstance().unregisterReceiver(this, mReceiver);
            isRegReceiver = false;
        }
    }

    public void showNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_post_no_input));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        // Touching outside doesn't close this dialog, so the user has to press OK.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void showNoGroupsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.min_groups));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityPostGroupsEvent event) {
        if (event.communityGroups != null) {
            // Keeps the event's own list as the one submit checks and sends, so later removals in
            // GroupsAdapter act on that same list.
            communityGroups = event.communityGroups;
            if (communityGroups.size() == 0) {
                mGroupRecyclerView.setVisibility(View.GONE);
            } else {
                mGroupRecyclerView.setVisibility(View.VISIBLE);
                // Clearing before addData rebuilds the rows from scratch instead of appending to
                // the groups already shown.
                mGroupsAdapter.getData().clear();
                mGroupsAdapter.addData(communityGroups);
            }
        } else {
            mGroupRecyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityPostTagEvent event) {
        if (event.tags != null) {
            // A null tag list is ignored, but an empty one is taken and hides the tag area.
            mSelectedTags = event.tags;
            refreshTagView();
        }
    }

    private void refreshTagView() {
        if (mSelectedTags.size() > 0) {
            flexboxLayout.setVisibility(View.VISIBLE);
            // Every refresh removes all chips and inflates one per tag, so the view always mirrors
            // mSelectedTags in order.
            flexboxLayout.removeAllViews();
            for (String title : mSelectedTags) {
                View itemView = setTagItemTextView(title);
                flexboxLayout.addView(itemView);
            }
        } else {
            flexboxLayout.removeAllViews();
            flexboxLayout.setVisibility(View.GONE);
        }
    }

    private View setTagItemTextView(final String title) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_item_skill_with_delete, null);
        view.setLayoutParams(ComUtils.createDefaultLayoutParams(getContext()));
        ((TextView) view.findViewById(R.id.tv_name)).setText(title);
        // Every chip gets the same tint, whatever its tag.
        DrawableUtils.tintDrawable(view.findViewById(R.id.ll_item).getBackground(), ColorUtils.generateColor("#73CCE0"));
        view.findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first tag equal to this title, then rebuilds all chips. With
                // duplicate tags, only one copy goes per click.
                mSelectedTags.remove(title);
                refreshTagView();
            }
        });

        return view;
    }

    @OnClick({R.id.btn_camera, R.id.btn_photo, R.id.btn_video, R.id.btn_record, R.id.rl_select_groups, R.id.rl_select_tags, R.id.toolbar_close, R.id.toolbar_submit})
    public void onClick(View view) {
        // Runs before the switch, so every handled button first closes the keyboard attached to
        // the caption field.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.btn_record:
                mMediaRecordView.setVisibility(View.VISIBLE);
                // Starts recording keyed by the current user's objectID, then marks recording
                // state, which adds a type-2 placeholder to mSelectedFiles.
                mMediaRecordView.startRecord(CacheUtils.getCurrentUser(CommunityPostActivity.this).objectID);
                setSelectRecordState(true);
                break;
            case R.id.btn_photo:
                String[] selectSum;
                // The menu follows the current selection. One type-1 file gives only the video
                // library. Any other non-empty selection gives only the photo library. An empty
                // selection gives both when the video button is enabled, or only photos otherwise.
                if (mSelectedFiles.size() == 1 && mSelectedFiles.get(0).type == 1) {
                    selectSum = new String[]{getString(R.string.str_add_moment_video_lib)};
                } else if (mSelectedFiles.size() > 0) {
                    selectSum = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else if (mSelectVideoImageView.isEnabled()) {
                    selectSum = new String[]{getString(R.string.str_add_moment_photo_lib), getString(R.string.str_add_moment_video_lib)};
                } else {
                    selectSum = new String[]{getString(R.string.str_add_moment_photo_lib)};
                }
                ExitPopupWindow exitPopupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims this window behind the popup.
                lp.alpha = 0.4f; // 0.0-1.0
                getWindow().setAttributes(lp);
                exitPopupWindow.showPopupWindow(mSelectPhotoView, null, selectSum, new ExitPopupWindow.ListPopupWindowListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked menu index is passed unchanged as the media type for
                        // SelectMediaDialog.
                        selectPhoto(position);
                    }
                });
                break;
            case R.id.btn_video:
                takeVideo();
                break;
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.toolbar_close:
                finish();
                break;
            case R.id.toolbar_submit:
                // The submit steps run only when FastUtil.isFastClick() returns true.
                if (FastUtil.isFastClick()) {
                    if (communityGroups.size() == 0) {
                        showNoGroupsDialog();
                        return;
                    }
                    // When a recording exists, the type-2 placeholder added at record start is
                    // swapped for the real recorded file, so exactly one audio entry is sent.
                    if (mMediaRecordView.getVisibility() == View.VISIBLE && mMediaRecordView.getRecordLocalFile() != null) {
                        if (mSelectedFiles.size() > 0) {
                            for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                                if (localFile.type == 2) {
                                    mSelectedFiles.remove(localFile);
                                    break;
                                }
                            }
                        }
                        mSelectedFiles.add(mMediaRecordView.getRecordLocalFile());
                    }
                    // A post needs a caption or at least one file. Whitespace-only text counts as
                    // a caption because TextUtils.isEmpty only checks length.
                    if (TextUtils.isEmpty(mCaptionEditText.getText().toString()) && mSelectedFiles.size() == 0) {
                        showNoContentDialog();
                        return;
                    }
                    if (!isSubmit) {
                        isSubmit = true;
                        // Sends the files, groups, tags, caption and the userData extra from the
                        // starting intent in one event, then closes the screen.
                        EventBus.getDefault().post(new CommunityPostEvent(mSelectedFiles, communityGroups, (UserDataResponse.UserData) getIntent().getSerializableExtra("userData"), mSelectedTags, mCaptionEditText.getText().toString()));
                        finish();
                    }
                }
                break;
            case R.id.rl_select_tags:
                Intent tagIntent = new Intent(this, CommunityPostTagsActivity.class);
                // Passes the current tags so the tag screen starts from them. The new list comes
                // back through CommunityPostTagEvent.
                tagIntent.putExtra("mSelectedTags", (Serializable) mSelectedTags);
                startActivity(tagIntent);
                break;
            case R.id.rl_select_groups:
                Intent groupsIntent = new Intent(this, CommunityPostGroupsActivity.class);
                // Passes the current groups. Changes come back through CommunityPostGroupsEvent,
                // which replaces communityGroups.
                groupsIntent.putExtra("communityGroups", (Serializable) communityGroups);
                startActivity(groupsIntent);
                break;
        }
    }

    private void selectPhoto(int type) {
        SelectMediaDialog mSelectMediaDialog;
        // Tablets get the dialog's default style. Other devices use R.style.MyDialog.
        if (isTablet(getContext())) {
            mSelectMediaDialog = new SelectMediaDialog(getContext());
        } else {
            mSelectMediaDialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        }
        // The dialog's limit is what is left of nine photos. For example, with 3 photo entries it
        // may return up to 6 more.
        mSelectMediaDialog.show(type, 9 - getSelectPhotoFileNum(), new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int mediaType, List<LocalImageHelper.LocalFile> files) {
                if (files != null && files.size() > 0) {
                    // Media type 0 appends photos to the current selection. Any other type
                    // replaces the whole selection, including any audio placeholder, and shows its
                    // first file as a video.
                    if (mediaType == SelectMediaDialog.PHOTO) {
                        mSelectedFiles.addAll(files);
                        addPhoto();
                    } else {
                        mSelectedFiles.clear();
                        mSelectedFiles.addAll(files);
                        for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                            if (localFile.type == 1) {
                                // Picked videos use their preview path as the thumbnail path.
                                localFile.thumbnailPath = localFile.previewPath;
                            }
                        }
                        addVideo(files.get(0).getPreviewPath(), files.get(0).getOriginalPath());
                    }
                }
            }
        });
    }

    private void takeVideo() {
        // Needs mounted external storage. Otherwise it only shows a toast and starts nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            // Opens the recorder with a fixed set of recording, cropping and encoding options.
            // Nothing in onActivityResult handles REQUEST_RECORD, and LocalReceiver is the path
            // shown here that adds a recorded video.
            VideoRecorderActivity.startRecordForResult(this, REQUEST_RECORD, new AliyunSnapVideoParam.Builder()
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
                    .setMaxVideoDuration(29 * 1000)
                    .setMinCropDuration(3000)
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build());
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private void addPhoto() {
        mPhotoContainer.setVisibility(View.VISIBLE);
        // The horizontal adapter is created on the first photo only. Later calls rebuild its
        // filtered list from mSelectedFiles.
        if (mPhotoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mPhotoContainer.setLayoutManager(linearLayoutManager);
            mPhotoAdapter = new PhotoAdapter(mSelectedFiles);
            mPhotoContainer.setAdapter(mPhotoAdapter);
            // Photos and a video are not combined, so the video button is disabled on both
            // branches before setSelectMediaBtnState settles the others.
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        } else {
            mPhotoAdapter.updateFiles(mSelectedFiles);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
        }
        setSelectMediaBtnState();
    }

    private void addVideo(String url, final String videoPath) {
        // A video excludes every other media, so all four media buttons are disabled. Only the
        // delete handler below brings them back.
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
        // Deleting the video clears mSelectedFiles entirely, dropping any other entry too, and
        // then re-enables buttons only if the record view is gone.
        mDeleteVideoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoContainer.setVisibility(View.GONE);
                mSelectedFiles.clear();
                setSelectMediaBtnState();
            }
        });
        // The thumbnail loads only for a non-empty url. Otherwise the image view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(url))
            Picasso.with(getContext()).load(url)
                    .resizeDimen(R.dimen.x160, R.dimen.y80)
                    .centerCrop().
                    into(mVideoImage);
        // Tapping the video area plays the local file path passed as videoPath.
        mVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoPath);
                startActivity(intent);
            }
        });
    }

    private void takePhoto() {
        // Same storage check as takeVideo.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(getContext(), TakeCameraActivity.class);
            // Hands the current selection to the camera screen.
            intent.putExtra("mSelectedFiles", (Serializable) mSelectedFiles);
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful TAKE_PHOTO result is used. Cancelled results and other request codes
        // fall through untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                List<LocalImageHelper.LocalFile> localFiles = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
                if (localFiles != null && localFiles.size() > 0) {
                    // The returned list replaces the whole selection rather than adding to it. A
                    // null or empty list leaves the selection as it was.
                    mSelectedFiles.clear();
                    mSelectedFiles.addAll(localFiles);
                    addPhoto();
                }
            }
        }
    }


    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionEditText);
    }

    private void setSelectMediaBtnState() {
        // Buttons follow the selection. With nothing selected and no record view showing, all four
        // are enabled. With 9 photos, camera, photo and video are disabled. With 1 to 8 photos,
        // camera and photo are enabled and video stays disabled. The record button changes only in
        // the empty case.
        if (mSelectedFiles.size() == 0) {
            if (mMediaRecordView.getVisibility() == View.GONE) {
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
     * Counts type 0 and -1 entries. The nine-photo limit in selectPhoto and setSelectMediaBtnState
     * uses this count, so audio and video entries never use up photo slots.
     */
    private int getSelectPhotoFileNum() {
        int count = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                if (localFile.type == 0 || localFile.type == -1) {
                    count++;
                }
            }
        }
        return count;
    }

    private void setSelectRecordState(boolean isRecording) {
        // While recording, the record and video buttons are off. A type-2 placeholder with null
        // paths keeps the selection non-empty, which changes the photo menu and lets the content
        // check pass.
        if (isRecording) {
            mSelectRecordImageView.setEnabled(false);
            mSelectRecordImageView.setAlpha(0.3f);
            mSelectVideoImageView.setEnabled(false);
            mSelectVideoImageView.setAlpha(0.3f);
            LocalImageHelper.LocalFile audio = new LocalImageHelper.LocalFile(null, null, 2);
            mSelectedFiles.add(audio);
        } else {
            mSelectRecordImageView.setEnabled(true);
            mSelectRecordImageView.setAlpha(1f);
            // Stopping removes the first type-2 entry and recomputes the buttons from what
            // remains.
            if (mSelectedFiles.size() > 0) {
                for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                    if (localFile.type == 2) {
                        mSelectedFiles.remove(localFile);
                        break;
                    }
                }
            }
            setSelectMediaBtnState();
        }
    }

    /**
     * Shows the chosen groups as name chips, each with a delete button.
     */
    private class GroupsAdapter extends BaseQuickAdapter<CommunityGroups, BaseViewHolder> {
        public GroupsAdapter() {
            super(R.layout.layout_community_groups_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommunityGroups item) {
            helper.setText(R.id.tv_name, item.group_name);
            helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the group from the list submit checks and from the adapter's rows.
                    // Removing the last one makes submit show showNoGroupsDialog.
                    communityGroups.remove(item);
                    mGroupsAdapter.getData().remove(item);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds one photo strip item, with its image and delete control.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        LinearLayout deleteImage;
        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.sv_photo);
            deleteImage = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            this.itemView = itemView;
        }

        /**
         * Builds gallery paths for all photo entries in list order, preferring originalPath over
         * previewPath and skipping entries that have neither.
         */
        private String[] getPhotoUrls() {
            List<String> photoUrls = new ArrayList<>();
            for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                if (localFile.type == 0 || localFile.type == -1) {
                    if (!TextUtils.isEmpty(localFile.originalPath)) {
                        photoUrls.add(localFile.originalPath);
                    } else if (!TextUtils.isEmpty(localFile.previewPath)) {
                        photoUrls.add(localFile.previewPath);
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
         * Loads originalPath if set, otherwise previewPath. With neither, the image view is left
         * as recycled.
         */
        private void bindView(final LocalImageHelper.LocalFile localFile, final int position) {
            if (!TextUtils.isEmpty(localFile.originalPath)) {
                ImageUtil.loadImage(getContext(), localFile.originalPath, mImage);
            } else if (!TextUtils.isEmpty(localFile.previewPath)) {
                ImageUtil.loadImage(getContext(), localFile.previewPath, mImage);
            }

            // Opens the gallery on every photo path, starting at this item's adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                    intent.putExtra("urls", getPhotoUrls());
                    intent.putExtra("position", position);
                    ActivityOptionsCompat compat = ActivityOptionsCompat.
                            makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);
                    startActivity(intent, compat.toBundle());
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this entry from the shared selection, hides the strip once no photos
                    // remain, then rebuilds the adapter and buttons.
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
     * Lists only the photo entries of the selection, kept as its own filtered copy.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<GridViewHolder> {
        List<LocalImageHelper.LocalFile> files;

        private PhotoAdapter(List<LocalImageHelper.LocalFile> localFiles) {
            getPhotoFiles(localFiles);
        }

        /**
         * Rebuilds the filtered copy before notifying, so positions match the current selection.
         */
        public void updateFiles(List<LocalImageHelper.LocalFile> localFiles) {
            getPhotoFiles(localFiles);
            notifyDataSetChanged();
        }

        private void getPhotoFiles(List<LocalImageHelper.LocalFile> localFiles) {
            files = new ArrayList<>();
            if (localFiles.size() > 0) {
                // The argument only decides whether anything is listed. The entries always come
                // from mSelectedFiles, filtered to types 0 and -1.
                for (LocalImageHelper.LocalFile localFile : mSelectedFiles) {
                    if (localFile.type == 0 || localFile.type == -1) {
                        files.add(localFile);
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
            // The position goes along so a tap can open the gallery at the same index.
            holder.bindView(files.get(position), position);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    /**
     * Handles the "take_video" broadcast. Its "output_path" extra is the recorded video file.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // recorded video path: build a cover thumbnail and show the video
            String stringExtra = intent.getStringExtra("output_path");
            // A frame from the video is saved to the image cache as the cover, then shown at once.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(stringExtra, 2);
            String mVideoThumbPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            Picasso.with(getContext()).load(mVideoThumbPath)
                    .resizeDimen(R.dimen.main_moment_edit_video_height, R.dimen.main_moment_edit_video_height)
                    .centerCrop().into(mVideoImage);
            // The video is added as a type-1 entry. Its thumbnailPath is a second thumbnail made
            // from the saved cover.
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(stringExtra, null, 1);
            String path = BitmapUtils.createThumbnail(mVideoThumbPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            localFile.thumbnailPath = path;
            // The video is appended to whatever is already selected, not replacing it. addVideo
            // then locks the other media buttons and loads the cover again at its own size.
            mSelectedFiles.add(localFile);
            addVideo(mVideoThumbPath, stringExtra);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_community_post;
    }
}
