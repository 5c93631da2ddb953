/*
 * Screen for composing a new child moment or editing an existing one, which holds at most one
 * photo or one video plus an optional caption and a voice recording. Picked, captured or edited
 * media come back through onActivityResult and pass through setPhotoUrl or setVideoUrl. Those
 * methods set the shared URL fields and the selected-file fields and switch which layouts are
 * visible. The toolbar and click handlers read these fields to decide what may happen next. The
 * hosting activity calls setupRequest last, which turns the fields into the caption and file list
 * of a MomentEditRequest.
 */
package com.jaldedex.childfolio.fragment.child;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.activity.child.ChildMomentEditActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.view.MediaRecordView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChildMomentEditFragment extends BaseFragment {

    /**
     * Request codes for the pickers, camera and image editor; they only need to differ from one
     * another so onActivityResult can tell which launch a result belongs to.
     */
    private static final int TAKE_PHOTO = 16;
    private static final int TAKE_VIDEO = 17;
    private static final int SELECT_PHOTO = 18;
    private static final int SELECT_VIDEO = 19;
    private static final int ADOBE_DRAWING = 21;
    private static final int ADOBE_TEXT = 22;

    /**
     * Values for the type argument of newInstance; they only matter when no moment is passed, and
     * then choose how the empty screen starts.
     */
    public static final int TYPE_WRITE = 1;
    public static final int TYPE_DRAW = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_LINK = 5;

    @BindView(R.id.img_change_link)
    TextView mChangeLinkBtn;
    @BindView(R.id.img_change_draw)
    TextView mChangeDrawBtn;
    @BindView(R.id.img_change_photo)
    ImageView mChangePhotoBtn;

    @BindView(R.id.img_video_play)
    ImageView mVideoPlayBtn;
    @BindView(R.id.img_video_ope)
    ImageView mChangeVideoBtn;

    @BindView(R.id.rl_ope)
    LinearLayout mOpeLayout;
    @BindView(R.id.sv_photo)
    SimpleDraweeView mPhotoView;
    @BindView(R.id.rl_video)
    RelativeLayout mVideoLayout;
    @BindView(R.id.sv_video_photo)
    SimpleDraweeView mVideoView;
    @BindView(R.id.rl_photo)
    RelativeLayout mPhotoLayout;

    @BindView(R.id.img_record)
    ImageView mBtnRecord;
    @BindView(R.id.img_draw)
    ImageView mBtnDraw;

    @BindView(R.id.toolbar_title)
    TextView mMomentTitle;
    @BindView(R.id.ll_input_small)
    LinearLayout mSmallMomentCaption;
    @BindView(R.id.tv_moment_caption_submit)
    TextView mMomentCaption;

    @BindView(R.id.mv_record)
    MediaRecordView mediaRecordView;

    @BindView(R.id.et_moment_text)
    EditText mCaptionInput;
    @BindView(R.id.et_moment_text_small)
    EditText mSmallEdit;

    /**
     * Output files handed to the camera or editor before launch and read back in onActivityResult,
     * so each must be set before its matching result arrives.
     */
    private File mMediaTmpFile;
    private File mDrawingTmpFile;
    private File mTextTmpFile;
    private File mTmpFile;

    /**
     * Moment being edited, or null when composing a new one; opeVideo and the record delete
     * listener both depend on it.
     */
    private Moment mMoment;
    /**
     * Upload list handed to the request. setVideoUrl appends to it, and setupRequest rebuilds it
     * on each call.
     */
    List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    /**
     * Current media picks; setupRequest sends the photo if it is set and the video only when there
     * is no photo.
     */
    LocalImageHelper.LocalFile mSelectedPhotoFiles;
    LocalImageHelper.LocalFile mSelectedVideoFiles;
    LocalImageHelper.LocalFile mSelectedRecordFiles;
    /**
     * Displayed photo and video locations; each may be a local file path or a content URI string,
     * and being non-empty is what counts as media being present.
     */
    private String mPhotoUrl;
    private String mVideoUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it only
     * posts the blank-canvas runnable, so handleMessage is left empty.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Screen size in pixels saved by pageInit, used as the size of the blank canvas for text
     * moments.
     */
    int screenWidth;
    int screenHeight;


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_moment_edit;
    }

    /**
     * Packs the moment, type and path into arguments under the keys "moment", "type" and "path",
     * which onViewCreated reads back, so the values survive fragment re-creation.
     */
    public static ChildMomentEditFragment newInstance(Moment moment, int type, String path) {

        ChildMomentEditFragment fragment = new ChildMomentEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment", moment);
        bundle.putInt("type", type);
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int type = getArguments().getInt("type");
        // Both drawee views get their scale type before any image is loaded into them.
        ComUtils.setDraweeScaleType(getContext(), mPhotoView);
        ComUtils.setDraweeScaleType(getContext(), mVideoView);

        mMoment = (Moment) getArguments().getSerializable("moment");
        String path = getArguments().getString("path");
        initViewWithMomentAndType(mMoment, type, path);

    }

    /*
    * 初始化一些必须值
    * */
    @Override
    public void pageInit() {
        // Uses the default display's full width and height, so the canvas built from them matches
        // the screen in pixels.
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
    }

    @OnClick({R.id.toolbar_close, R.id.toolbar_next})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                this.getActivity().onBackPressed();
                break;
            case R.id.toolbar_next:
                // Moving on needs at least one of a photo, a video, main caption text or text in
                // the caption-submit view; otherwise a warning toast is shown and the screen
                // stays.
                if (!TextUtils.isEmpty(mPhotoUrl) || !TextUtils.isEmpty(mVideoUrl)
                        || !TextUtils.isEmpty(mCaptionInput.getText()) || !TextUtils.isEmpty(mMomentCaption.getText())) {
                    ((ChildMomentEditActivity) getActivity()).switchFragment(2, 0, null);
                } else {
                    ToastUtils.showToast(getContext(), R.string.str_child_moment_next_warn);
                }
                break;
        }
    }

    /**
     * Every action first hides the keyboard of the main caption input, then runs the action for
     * the view that was tapped.
     */
    @OnClick({R.id.img_change_photo, R.id.img_write,R.id.img_video_ope,
            R.id.img_draw, R.id.img_change_draw,  R.id.tv_moment_caption_submit,
            R.id.img_record, R.id.img_change_link, R.id.img_video_play
    })
    public void onClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mCaptionInput);
        switch (view.getId()) {
            case R.id.img_change_photo:
                changePhoto();
                break;
            case R.id.img_change_draw:
                // The change-draw button hides itself, so one tap starts at most one editor
                // launch.
                view.setVisibility(View.GONE);
                if(mPhotoUrl != null){
                    // A URL containing "text" marks a text moment, so its editor opens on a new
                    // blank screen-sized image instead of the current picture; for example
                    // "…/1700_text.jpg" takes this branch, while "…/1700_drawing.jpg" goes to
                    // startDrawPic.
                    if(mPhotoUrl.contains("text")){
                        // Posting defers bitmap creation and the editor launch until the click
                        // handling has returned.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The canvas uses the screen size in pixels as it is.
                                Bitmap resultBg = BitmapUtils.createBitmap(screenWidth, screenHeight);
                                String resultBgPath = BitmapUtils.saveTextBitmap2Local(resultBg, CFConstant.IMAGE_FULL_CACHE_PATH);
                                startDrawText(resultBgPath);
                            }
                        });
                    } else{
                        startDrawPic();
                    }
                }

                break;
            case R.id.img_change_link:
                view.setVisibility(View.GONE);
                break;
            case R.id.img_video_play:
                // Playback is only offered when a video URL is set; the player receives that URL
                // under "video_url".
                if(!TextUtils.isEmpty(mVideoUrl)){
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("video_url", mVideoUrl);
                    startActivity(intent);

                }
                break;
            case R.id.img_video_ope:
                opeVideo();


                break;
            case R.id.tv_moment_caption_submit:
                // Submitting a non-empty small caption locks the field and hides the submit
                // button; submitting an empty one hides the whole small caption row.
                if (!TextUtils.isEmpty(mSmallEdit.getText())) {
                    mSmallEdit.setEnabled(false);
                    mMomentCaption.setVisibility(View.GONE);
                } else {
                    mSmallMomentCaption.setVisibility(View.GONE);
                }
                break;
            case R.id.img_write://配上图片/视频时唤出文字编辑框
                // The small caption row only opens when a photo or video is present; text-only
                // moments use the large caption input instead.
                if (!TextUtils.isEmpty(mPhotoUrl) || !TextUtils.isEmpty(mVideoUrl)) {
                    if (mSmallMomentCaption.getVisibility() != View.VISIBLE)
                        mSmallMomentCaption.setVisibility(View.VISIBLE);
                    mSmallEdit.setEnabled(true);
                    mMomentCaption.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.img_record:
                startRecord();
                break;

            case R.id.img_draw:
                // Drawing needs a photo to draw on, so with no photo URL the tap does nothing.
                if (!TextUtils.isEmpty(mPhotoUrl)) {
                    startDrawPic();
                }
                break;
        }
    }

    /*
    * 根据传入对象和类型初始化界面
    * */
    private void initViewWithMomentAndType(Moment moment, int type, String path) {
        // Edit mode fills the views from the moment's stored URLs. New mode looks at type and path
        // instead, and a type other than the five constants leaves only the title set.
        if (moment != null) {   //修改moment
            //初始化
            if (!TextUtils.isEmpty(moment.pictureURL)) {
                mPhotoLayout.setVisibility(View.VISIBLE);
                mPhotoView.setImageURI(moment.pictureURL);
                mPhotoUrl = moment.pictureURL;
                mBtnDraw.setVisibility(View.VISIBLE);
                // The -1 code marks a file that already exists on the moment rather than a new
                // local pick.
                mSelectedPhotoFiles = new LocalImageHelper.LocalFile(moment.pictureURL, moment.pictureThumbnailURL, -1);
            }
            if (!TextUtils.isEmpty(moment.audioAnnotationURL)) {
                mediaRecordView.setVisibility(View.VISIBLE);
                mediaRecordView.showPlayerView(moment.audioAnnotationURL);
                mBtnRecord.setVisibility(View.GONE);
            }
            // In edit mode the video gets the change button and no play button, and recording is
            // hidden just as it is when an audio note already exists.
            if (!TextUtils.isEmpty(moment.videoURL)) {
                mVideoLayout.setVisibility(View.VISIBLE);
                mVideoUrl = moment.videoURL;
                mChangeVideoBtn.setVisibility(View.VISIBLE);
                mVideoPlayBtn.setVisibility(View.GONE);
                mBtnRecord.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(moment.videoThumbnailURL))
                    mVideoView.setImageURI(moment.videoThumbnailURL);
            }
            // This must run after the URL fields above are set, because setMomentCaption picks the
            // large or small caption box from whether mPhotoUrl or mVideoUrl is empty.
            setMomentCaption(moment);

            // The choice of photo action button depends on the stored URL text, so it runs only
            // when a photo exists.
            if (!TextUtils.isEmpty(mPhotoUrl)) {
                setOpeButtonByImageUrl(mPhotoUrl);
            }
            mMomentTitle.setText(R.string.str_edit_moment_title);
        } else {
            mMomentTitle.setText(R.string.str_add_moment_title);
            //初始化
            switch (type) {
                case TYPE_WRITE://文字
                    mCaptionInput.setVisibility(View.VISIBLE);
                    break;
                // A drawing starts straight in the text and draw editor on the given path; the
                // result comes back as ADOBE_TEXT.
                case TYPE_DRAW://绘图
                    if (!TextUtils.isEmpty(path)) {
                        startDrawText(path);
                    }
                    break;
                case TYPE_PHOTO://图片
                    if (!TextUtils.isEmpty(path)) {
                        setPhotoUrl(path);
                    }
                    break;
                case TYPE_VIDEO://视频
                    if (!TextUtils.isEmpty(path)) {
                        setVideoUrl(path);
                    }
                    break;
                // A link is shown the same way as a photo, through setPhotoUrl.
                case TYPE_LINK://链接
                    if (!TextUtils.isEmpty(path)) {
                        setPhotoUrl(path);
                    }
                    break;
            }
        }
    }

    //根据图片地址显示操作按钮
    private void setOpeButtonByImageUrl(String url) {
        // The order of the checks matters. A URL containing both "link" and "text" shows only the
        // link button, and any URL matching none of the three words gets the photo change button.
        if (url.contains("link")) {
            mChangeLinkBtn.setVisibility(View.VISIBLE);
        } else if (url.contains("text")) {
            mChangeDrawBtn.setVisibility(View.VISIBLE);
        } else if (url.contains("drawing")) {
            mChangeDrawBtn.setVisibility(View.VISIBLE);
        } else {
            mChangePhotoBtn.setVisibility(View.VISIBLE);
        }
    }

    //设置日志文字
    private void setMomentCaption(Moment moment) {
        // With no media the moment is text or drawing, and its caption goes into the large input
        // even when empty. With media, the small row opens only if the caption is non-empty.
        if (TextUtils.isEmpty(mVideoUrl) && TextUtils.isEmpty(mPhotoUrl)) {//绘图、文字
            mCaptionInput.setVisibility(View.VISIBLE);
            mCaptionInput.setText(StringUtils.decodeEmojiString(moment.momentCaption));
        } else if (!TextUtils.isEmpty(moment.momentCaption)) {//图片、视频
            mSmallMomentCaption.setVisibility(View.VISIBLE);
            mSmallEdit.setText(StringUtils.decodeEmojiString(moment.momentCaption));
        }
    }

    /*
    * 显示返回的图片(本地文件路径或content uri)
    * */
    public void setPhotoUrl(String url) {
        // A substring "content" anywhere in the string sends it down the content-URI branch; any
        // other string is treated as a file path.
        mPhotoUrl = url;

        com.renraria.commonlibrary.util.LogUtils.i(mPhotoUrl);
        mBtnDraw.setVisibility(View.VISIBLE);
        mBtnRecord.setVisibility(View.VISIBLE);
        mPhotoLayout.setVisibility(View.VISIBLE);
        mVideoLayout.setVisibility(View.GONE);
        mChangePhotoBtn.setVisibility(View.GONE);
        if(mPhotoUrl.contains("content")){
            mPhotoView.setImageURI(mPhotoUrl);
            // For content URIs the selected photo file is filled in later from a content resolver
            // query, and stays unchanged if that query finds no row.
            setPhotoOriginPath(mPhotoUrl);
        }else{
            File file = new File(url);
            Uri fileUri = Uri.fromFile(file);
            mPhotoView.setImageURI(fileUri);
            // File paths become the selected photo at once, with type code 0 and a thumbnail
            // written into the image cache directory.
            mSelectedPhotoFiles = new LocalImageHelper.LocalFile(file.getAbsolutePath(), null, 0);
            mSelectedPhotoFiles.thumbnailPath = BitmapUtils.createThumbnail(file.getPath(), CFConstant.IMAGE_FULL_CACHE_PATH);
        }
    }

    /*
    * 显示视频,content uri时先查询视频路径
    * */
    public void setVideoUrl(String videoUrl) {
        // The URL and layouts are switched before the path lookup, so the video layout shows even
        // if the thumbnail step fails later.
        mVideoUrl = videoUrl;
        mVideoLayout.setVisibility(View.VISIBLE);
        mPhotoLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the record button's space in the layout.
        mBtnRecord.setVisibility(View.INVISIBLE);
        mChangeVideoBtn.setVisibility(View.GONE);
        mVideoPlayBtn.setVisibility(View.VISIBLE);
        com.renraria.commonlibrary.util.LogUtils.i(videoUrl);
        if(!TextUtils.isEmpty(videoUrl.toString())){
            if(videoUrl.contains("content")){
                // For a document URI the ID looks like "video:42". Splitting on ":" gives "video"
                // as the kind and "42" as the MediaStore _ID that is looked up to get the file
                // path in the DATA column.
                String wholeID = DocumentsContract.isDocumentUri(getContext(), Uri.parse(videoUrl))
                        ? DocumentsContract.getDocumentId(Uri.parse(videoUrl)) : "";
                // A URI that is not a document gives an empty ID here, which is not "video", so
                // the lookup is skipped and the content string itself goes to the thumbnail step.
                String id = wholeID.split(":")[0];
                if("video".equals(id)){
                    Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Video.Media._ID + "=?", new String[]{wholeID.split(":")[1]}, null);
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            if (cursor.moveToFirst()) {
                                videoUrl = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
            }
            com.renraria.commonlibrary.util.LogUtils.i(videoUrl);
            // If thumbnail creation or saving throws, the exception is caught, neither
            // mSelectedVideoFiles nor the list entry is set, and the video counts as not chosen.
            try{
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                String path = BitmapUtils.saveBitmap2Local(videoThumbnail, CFConstant.IMAGE_FULL_CACHE_PATH);

                LocalImageHelper.LocalFile videoFile = new LocalImageHelper.LocalFile(videoUrl, null, 1);
                videoFile.thumbnailPath = BitmapUtils.createThumbnail(path, CFConstant.IMAGE_FULL_CACHE_PATH);
                // This entry goes into the list right away. setupRequest rebuilds the list
                // from the selected files.
                mSelectedFiles.add(videoFile);


                mVideoView.setImageBitmap(videoThumbnail);
                // The selected video keeps both the full-size thumbnail path and a smaller
                // generated thumbnail, and setupRequest sends it only when there is no selected
                // photo.
                mSelectedVideoFiles = new LocalImageHelper.LocalFile(videoUrl, path, 1);
                mSelectedVideoFiles.thumbnailPath = BitmapUtils.createThumbnail(path, CFConstant.IMAGE_FULL_CACHE_PATH);
            } catch(Exception e){
                e.printStackTrace();
                mVideoUrl = null;
            }
        }
    }

    /** Takes the picture of the cursor's first row as the selected photo; the cursor is closed. */
    private void setPhotoFromFirstRow(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            // On a freshly returned cursor moveToNext lands on the first row; an empty cursor
            // leaves mSelectedPhotoFiles as it was.
            if (cursor.moveToNext()) {
                String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                mSelectedPhotoFiles = new LocalImageHelper.LocalFile(imgPath, null, 0);
                mSelectedPhotoFiles.thumbnailPath = BitmapUtils.createThumbnail(imgPath,
                        CFConstant.IMAGE_FULL_CACHE_PATH);
            }
        } finally {
            cursor.close();
        }
    }

    // 根据图片uri查询图片路径
    private void setPhotoOriginPath(String photoUrl) {
        // The preview is set again from the parsed Uri before the path lookup, so it shows even if
        // the lookup fails.
        Uri photoUri = Uri.parse(photoUrl);
        mPhotoView.setImageURI(photoUri);
        try {

            // First the URI itself is queried for its DATA column; this path is used when the
            // provider answers directly.
            setPhotoFromFirstRow(getContext().getContentResolver()
                    .query(photoUri, null, null, null, null));
        } catch(Exception ex){
            // If the direct query throws, the document ID is used instead. For example "image:7"
            // splits into kind "image" and _ID "7" for a MediaStore images query, and any other
            // kind leaves the photo unresolved.
            String wholeID = DocumentsContract.isDocumentUri(getContext(), photoUri)
                    ? DocumentsContract.getDocumentId(photoUri) : "";
            String id = wholeID.split(":")[0];
            if("image".equals(id)) {
                setPhotoFromFirstRow(getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media._ID + "=?", new String[]{wholeID.split(":")[1]}, null));
            }

        }
    }

    //显示录音控件
    private void startRecord() {
        // Recording is tied to the current user's objectID taken from the cache.
        mediaRecordView.setVisibility(View.VISIBLE);
        mediaRecordView.startRecord(CacheUtils.getCurrentUser(getContext()).objectID);
        // Deleting the recording clears the audio URL of a moment being edited and shows the
        // record button again so a new one can be made.
        mediaRecordView.setOnDeleteRecordListener(new MediaRecordView.OnDeleteRecordListener() {
            @Override
            public void deleteRecord() {
                if (mMoment != null) {
                    mMoment.audioAnnotationURL = null;
                }
                mBtnRecord.setVisibility(View.VISIBLE);
            }
        });
    }


    /*
    * 对图片进行绘图(adobe库)
    * */
    private void startDrawPic() {
        // The "_drawing.jpg" suffix is what setOpeButtonByImageUrl later matches to show the draw
        // button; the millisecond timestamp keeps names apart.
        mDrawingTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_drawing.jpg");
        Intent imageEditorIntent = new AdobeImageIntent.Builder(getContext())
                .withOutput(mDrawingTmpFile)
                .setData(Uri.parse(mPhotoUrl))
                .build();

        // The launch goes through the activity, so this result reaches onActivityResult only if
        // the activity passes it on with ADOBE_DRAWING.
        getActivity().startActivityForResult(imageEditorIntent, ADOBE_DRAWING);
    }

    //添加文字
    private void startDrawText(String path) {

        // The "_text.jpg" suffix is what the "text" checks in onClick and setOpeButtonByImageUrl
        // match.
        mTextTmpFile = FileUtils.createFile(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_text.jpg");
        // The editor is limited to drawing, text and orientation tools.
        Intent imageEditorIntent = new AdobeImageIntent.Builder(getContext())
                .setData(Uri.parse(path))
                .withOutput(mTextTmpFile)
                .withToolList(new ToolsFactory.Tools[]{ToolsFactory.Tools.DRAW, ToolsFactory.Tools.TEXT,ToolsFactory.Tools.ORIENTATION})
                .build();
        getActivity().startActivityForResult(imageEditorIntent, ADOBE_TEXT);
    }

    //选择图片(拍照、相册)
    private void changePhoto() {
        // The item index follows the order of the change_photo_items array: 0 opens the camera and
        // 1 the picker.
        final String[] types = getResources().getStringArray(R.array.change_photo_items);
        new AlertDialog.Builder(getContext())
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The camera writes its file to external storage, so it is only
                                // launched when that storage is mounted; otherwise a toast is
                                // shown.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                    // The output file is stored in a field because the camera
                                    // result carries no path, and TAKE_PHOTO reads it back.
                                    mTmpFile = new File(CFConstant.IMAGE_FULL_CACHE_PATH, System.currentTimeMillis() + "_picture.jpg");

                                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                                    startActivityForResult(getImageByCamera, TAKE_PHOTO);
                                } else {
                                    ToastUtils.showToast(getContext(), R.string.str_sd_error);
                                }
                                break;
                            case 1:
                                Intent getImage = new Intent();
                                // From KitKat on, the document picker is used with local files
                                // only; the content URI it returns is resolved through its
                                // document ID.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    getImage.setAction(Intent.ACTION_OPEN_DOCUMENT);
                                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                                    getImage.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                                } else {
                                    getImage.setAction(Intent.ACTION_GET_CONTENT);
                                }
                                getImage.setType("image/*");
                                startActivityForResult(getImage, SELECT_PHOTO);
                                break;
                        }
                    }
                }).create().show();

    }

    //选择视频(拍视频、选择)
    private void opeVideo() {
        // The video dialog only opens when editing an existing moment; for a new moment the tap
        // does nothing.
        if(mMoment != null){
            final String[] types = getResources().getStringArray(R.array.change_video_items);
            new AlertDialog.Builder(getContext())
                    .setItems(types, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        Intent getImageByCamera = new Intent("android.media.action.VIDEO_CAPTURE");
                                        // A quality extra of 1 asks for high quality, and the
                                        // output goes to a timestamped ".mp4" file in the video
                                        // cache directory.
                                        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        mMediaTmpFile = new File(CFConstant.VIDEO_FULL_CACHE_PATH, System.currentTimeMillis() + "_video.mp4");
                                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mMediaTmpFile));
                                        // The duration limit is in seconds, so 5 * 60 caps a
                                        // capture at 300 seconds.
                                        getImageByCamera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5 * 60);
                                        startActivityForResult(getImageByCamera, TAKE_VIDEO);
                                    } else {
                                        ToastUtils.showToast(getContext(), R.string.str_sd_error);
                                    }
                                    break;
                                case 1:
                                    Intent intent = new Intent();
                                    intent.setType("video/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    startActivityForResult(intent, SELECT_VIDEO);
                                    break;
                            }
                        }
                    }).create().show();
        }

    }

    //设置提交的请求参数
    public void setupRequest(MomentEditRequest request) {
        // Each call starts a fresh list, so files added earlier or by setVideoUrl are never sent
        // twice.
        mSelectedFiles = new ArrayList<>();
        String momentCaption = StringUtils.encodeEmojiString(mCaptionInput.getText().toString());
        if (!TextUtils.isEmpty(momentCaption)) {
            request.momentCaption = momentCaption;
        }

        // Both captions are encoded with the emoji encoder; the small caption, if non-empty,
        // overwrites the main one, so "hi" in the main input and "yo" in the small one sends "yo".
        String smallCaption = StringUtils.encodeEmojiString(mSmallEdit.getText().toString());

        // A recording is taken only while the record view is visible and holds a local file;
        // otherwise an earlier value of mSelectedRecordFiles is kept.
        if(mediaRecordView.getVisibility() == View.VISIBLE && mediaRecordView.getRecordLocalFile() != null){
            mSelectedRecordFiles = mediaRecordView.getRecordLocalFile();
        }

        // The list order is recording first, then the photo, or the video when there is no photo,
        // so it holds at most two files.
        if (mSelectedRecordFiles != null) {
            mSelectedFiles.add(mSelectedRecordFiles);
        }
        if (mSelectedPhotoFiles != null) {
            mSelectedFiles.add(mSelectedPhotoFiles);
        } else if (mSelectedVideoFiles != null) {
            mSelectedFiles.add(mSelectedVideoFiles);
        }
        request.localFiles = mSelectedFiles;
        if (!TextUtils.isEmpty(smallCaption)) {
            request.momentCaption = smallCaption;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, and the screen keeps its previous media.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case TAKE_PHOTO:
                    // mTmpFile was set when the camera was launched; the media scanner broadcast
                    // after display makes the new file visible to gallery apps.
                    if (mTmpFile != null) {
                        setPhotoUrl(mTmpFile.getAbsolutePath());
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
                    }
                    break;
                case SELECT_PHOTO:
                    // A picker normally returns a URI. If it does not, a bitmap under the "data"
                    // extra is saved to the image cache and its file path is shown instead.
                    Uri uri = data.getData();

                    if (uri != null) {
                        path = uri.toString();
                        setPhotoUrl(path);
                    } else {
                        //在相册里面选择图片的方式
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            //获取相册图片
                            Bitmap image = (Bitmap) bundle.get("data");
                            path = BitmapUtils.saveBitmap2Local(image, CFConstant.IMAGE_FULL_CACHE_PATH);
                            setPhotoUrl(path);
                        }
                        break;
                    }
                    break;
                case TAKE_VIDEO:
                    // The captured video is scanned first and then shown through the file path
                    // branch of setVideoUrl.
                    if (mMediaTmpFile != null) {
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mMediaTmpFile)));
                        path = mMediaTmpFile.getAbsolutePath();
                        setVideoUrl(path);
                    }
                    break;
                case SELECT_VIDEO:
                    // The returned URI is passed as a string, so setVideoUrl's "content" check
                    // decides whether its path is looked up.
                    uri = data.getData();
                    if (uri != null) {
                        path = uri.toString();
                        setVideoUrl(path);
                    }
                    break;
                case ADOBE_DRAWING:
                    // The edited image is shown from its output file; setPhotoUrl then takes the
                    // file path branch and makes it the selected photo with a new thumbnail.
                    if (mDrawingTmpFile != null) {

                        mPhotoUrl = mDrawingTmpFile.getAbsolutePath();
                        mPhotoView.setImageURI(Uri.fromFile(mDrawingTmpFile).toString());
                        setPhotoUrl(mPhotoUrl);
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mDrawingTmpFile)));

                    }
                    break;
                case ADOBE_TEXT:
                    // Same as drawing, but the broadcast comes before setPhotoUrl; the "_text"
                    // file name keeps the draw button for later edits.
                    if (mTextTmpFile != null) {

                        mPhotoUrl = mTextTmpFile.getAbsolutePath();
                        mPhotoView.setImageURI(Uri.fromFile(mTextTmpFile).toString());
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTextTmpFile)));
                        setPhotoUrl(mPhotoUrl);
                    }
                    break;
            }

        }
    }
}
