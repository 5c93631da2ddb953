/*
 * Hosts a local HTML story page in an AgentWeb WebView and answers its native requests. The page
 * asks for native work by navigating to URLs that contain a bridge keyword and a numeric callback
 * id. The WebView client intercepts these URLs, does the work (user info, device type, media
 * pickers, camera, voice comments, student, tag and skill selection) and calls
 * JSBridge.receiveMessage with the callback id it saved. Selections made in other activities come
 * back through EventBus subscribers. Media goes through uploadResource, and UploadStatus sends the
 * reply once every file has finished uploading.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.just.agentweb.BaseAgentWebActivity;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.mvp.contract.IStoryContract;
import com.jaldedex.childfolio.mvp.presenter.StoryPresenter;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper.LocalFile;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SelectTagUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view of the story presenter. The WebView client, the recording handler and the
 * upload callbacks all share the callback-id fields and the selection state below, so each reply
 * to the page must read the id saved by the matching request.
 */
@Instrumented
public class StoryWebActivity extends BaseAgentWebActivity implements IStoryContract.IStoryListView {


    /**
     * Despite the name, this is the LinearLayout that holds the WebView. getAgentWebParent returns
     * it, the picture popup is anchored to it, and a click on it hides both comment bars.
     */
    @BindView(R.id.webview)
    LinearLayout mwebView;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    /**
     * Registered in onCreate for the "take_video" action, so recorded videos arrive here and not
     * through onActivityResult.
     */
    private LocalReceiver mReceiver;
    /**
     * Request code passed to the video recorder; onActivityResult does not check for it.
     */
    private static final int REQUEST_RECORD = 2002;
    /**
     * Fires once per second into mHandler. Recording and playback share it, and each start
     * replaces the previous instance.
     */
    private Timer mTimer;
    /**
     * Elapsed seconds shown in mTvRecordingTime. mHandler increments it on every tick, and it is
     * reset to 0 when recording starts, when a recording is deleted and when playback starts from
     * the beginning.
     */
    private int num = 0;
    /**
     * Playback offset saved on pause and passed to MediaHelper.play, so the next play resumes
     * there. It goes back to 0 when playback completes.
     */
    private int mLastPosition;
    /**
     * Set before registration is attempted, so onDestroy unregisters only while this is true and
     * then clears it.
     */
    private boolean isRegReceiver;
    private static final int TAKE_PHOTO = 18;
    private InputMethodManager inputManager;
    /**
     * Callback id of the last getUser request, parsed from the intercepted URL.
     */
    private int UserDataId;
    /**
     * Callback id of the last getComment request. Both the typed-text reply and the uploaded-audio
     * reply use it, so a comment always answers the most recent getComment call.
     */
    private int CommentId;
    /**
     * URL of the last uploaded voice comment. It is cleared once that comment has been sent to the
     * page.
     */
    private String mMediaPath = "";
    private LoadingDialog mLoadingDialog;
    /**
     * Created lazily by getPresenter; use that method and not this field directly.
     */
    IStoryContract.IStoryListPresenter mPresenter;
    /**
     * Stays null when the intent carries no "class" extra; it is passed to SelectTagDialog and
     * sent back in getClass replies.
     */
    private String mClassId;
    private ClassForMenu classForMenu;
    private com.jaldedex.childfolio.net.pojo.classes.Class classObject;
    /**
     * Selected tags grouped under string keys. The story data seeds it, SelectTagDialog replaces
     * it, and addTag flattens it into a list of tag ids.
     */
    private Map<String, List<Tag>> mSelectedTags = new HashMap<>();
    /**
     * Children chosen for the story. It is filled from loaded story data, replaced by
     * AddStoryChildListEvent, and must be non-empty before getSkills opens the skill editor.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();
    private VideoQuality videoQuality;
    private int getStudentsId;
    private String StoryId;
    /**
     * First moment returned by getStoryData. It is passed to MomentEditActivity and stays null
     * until a getStoryId request has loaded data.
     */
    private Moment mStoryData;
    /**
     * Set by a WebRefreshEvent and consumed in onResume, which reloads the page once.
     */
    private boolean refresh;
    /**
     * Callback ids for getPicture, takeVideo, getTags and getSkills replies. Each is overwritten
     * by the next request of the same kind.
     */
    private int getPicId;
    private int getVideoId;
    private int getTagId;
    private String url;
    private int getSkillsId;

    /**
     * Sets up the window, binds views and registers for events, then reads the class extras and
     * sets up the receiver and comment input. The base class has already created mAgentWeb at this
     * point.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is translucent so the page can draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Tablets are locked to landscape and phones to portrait. Dialogs created later also
        // branch on the same isTablet check.
        setRequestedOrientation(IsTableUtils.isTablet(this) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_story_web);
        ButterKnife.bind(this);
        // Must be balanced by the unregister call in onDestroy; this instance receives refresh,
        // student and skill events while it is alive.
        EventBus.getDefault().register(this);
        // Both extras are forwarded to every activity this screen opens. classObject is also
        // needed by getStoryDataSuccess to filter children.
        classForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        classObject = (com.jaldedex.childfolio.net.pojo.classes.Class) getIntent().getSerializableExtra("classObject");
        if (classForMenu != null) {
            mClassId = classForMenu.classId;
        }
        // The keyboard service is kept so getComment can show the soft keyboard and onDestroy can
        // hide it.
        inputManager = (InputMethodManager) mMessageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.getWebCreator().getWebView();
            // WebView remote debugging is turned on only when the app's ApplicationInfo has the
            // debuggable flag set.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);


        try {
            IntentFilter intentFilter = new IntentFilter();

            // Only this action is listened for; the broadcast must carry an "output_path" extra
            // with the recorded video file.
            intentFilter.addAction("take_video");
            mReceiver = new LocalReceiver();
            isRegReceiver = true;
            BroadCastManager.getInstance().registerReceiver(this, mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the send button when the comment box has text and the voice button when it is
        // empty, so exactly one of the two is visible.
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mTextButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.GONE);
                } else {
                    mTextButton.setVisibility(View.GONE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addStorySuccess() {

    }

    @Override
    public void getStoryListSuccess(List<Moment> data) {

    }

    /**
     * Only the first moment is used. Its children are appended to the current selection and then
     * filtered by classObject.getUsefulChildList, and its tags are merged into mSelectedTags.
     * Nothing is sent back to the page here.
     */
    @Override
    public void getStoryDataSuccess(List<Moment> list) {
        if (list != null && list.size() > 0) {
            mStoryData = list.get(0);
            if (mStoryData.childFolioMomentChildren != null) {
                for (MomentChild mChild : mStoryData.childFolioMomentChildren
                        ) {
                    mSelectedChilds.add(mChild);
                }
                // Requires classObject from the intent extras; the filtered list replaces the
                // selection.
                mSelectedChilds = classObject.getUsefulChildList(mSelectedChilds);
            }

            if (mStoryData.childfolioMomentTags != null) {
                for (Tag mTag : mStoryData.childfolioMomentTags
                        ) {
                    SelectTagUtils.addTag(mSelectedTags, mTag);
                }
            }
        }
    }

    /**
     * Reloads at most once per refresh event because the flag is cleared before reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return (ViewGroup) this.findViewById(R.id.webview);
    }

    @Nullable
    @Override
    protected String getUrl() {
        url = getIntent().getStringExtra("url");
        File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/addStory.html");
        if (file.exists()) {
            if (TextUtils.isEmpty(url)) {
                return "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/addStory.html?env=shtest";
            } else {
                return "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/" + url.split("url=")[1];
            }
        } else {
            if (TextUtils.isEmpty(url)) {
                return "file:///android_asset/learningstory/addStory.html?env=shtest";
            } else {
                return "file:///android_asset/learningstory/" + url.split("url=")[1];
            }
        }
    }

    /**
     * Returns the field initializer below, which exists before onCreate runs because instance
     * initializers run first.
     */
    @Nullable
    @Override
    protected WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    @Override
    public IStoryContract.IStoryListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StoryPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Reuses one dialog instance until dismissLoadingDialog clears it. Any exception thrown while
     * showing is ignored.
     */
    @Override
    public void showLoadingDialog() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * The tips text is used only when a new dialog is created. If a dialog already exists, it is
     * shown again with its old text.
     */
    public void showLoadingDialog(String tips) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this, tips);
            }
            mLoadingDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Dismisses only when the activity behind the dialog's context is neither finishing nor
     * destroyed. It always drops the reference, so the next show creates a fresh dialog. It
     * assumes the dialog context is a ContextWrapper.
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                Context context = mLoadingDialog.getContext();
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    if (((Activity) baseContext).isFinishing()) {
                        mLoadingDialog = null;
                        return;
                    }
                    if (((Activity) baseContext).isDestroyed()) {
                        mLoadingDialog = null;
                        return;
                    }
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            mLoadingDialog = null;
        }

    }

    /**
     * Every failure path goes through here, so the loading dialog is closed before the message is
     * toasted.
     */
    @Override
    public void networkRequestFailed(String errorDesc) {
        dismissLoadingDialog();
        ToastUtils.showToast(getBaseContext(), errorDesc);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Cancels the second ticker and removes queued handler messages so no tick touches views after
     * destruction. It then stops playback and recording, unregisters the receiver and EventBus,
     * and hides the keyboard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaHelper != null) {
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.pause();
            }
            mMediaHelper.stopRecord();
        }
        if (isRegReceiver) {
            BroadCastManager.getInstance().unregisterReceiver(this, mReceiver);
            isRegReceiver = false;
        }
        EventBus.getDefault().unregister(this);
        //关闭软键盘
        inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
    }

    /**
     * AgentWeb handles the key first, so Back moves through the page history before it closes the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge dispatcher. Each intercepted URL is matched by substring in a fixed order, so the
     * first keyword found wins.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        // The request-based callback converts the URL to a string and delegates, so both API paths
        // share one dispatcher.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl() + "");

        }

        // Start time of each page load keyed by URL; onPageFinished reads it to log the load
        // duration.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // Any pending loading dialog is closed on each navigation, including the bridge calls.
            dismissLoadingDialog();
            if (url.contains("getUser")) {

                // The user token is only sent when the page currently shown is a local story page;
                // otherwise the URL is left to the WebView.
                if (!isLocalStoryPage(view.getUrl())) {
                    return false;
                }

                UserDataId = Integer.parseInt(url.split("//")[1].split("/")[0]);

                // The cached user must exist here, since its names and ids are read without a null
                // check.
                User currentUser = CacheUtils.getCurrentUser(getContext());

                getUser userDetail = new getUser();
                userDetail.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                userDetail.first_name = currentUser.firstName;
                userDetail.last_name = currentUser.lastName;
                userDetail.costomer_id = currentUser.customerID + "";
                userDetail.user_id = currentUser.objectID;
                // The API path segment and host sent to the page follow the server region flag.
                if (CFConstant.isUSServer) {
                    userDetail.vipedms = "vipedms/";
                    userDetail.host = "https://app.service.example/";
                } else {
                    userDetail.vipedms = "vipedmscn/";
                    userDetail.host = "https://cn.app.service.example/";
                }
                // A stored language of 0 maps to "en"; any other value maps to "zh-Hans".
                userDetail.language = SpHandler.getInstance(getContext()).getInteger("language").intValue() == 0 ? "en" : "zh-Hans";
                // Every reply uses this shape: a JavaScript object literal naming the bridge, the
                // Gson data and the saved callback id, passed as the argument to
                // JSBridge.receiveMessage.
                url = "{bridgeName:'getUser',data:" + new Gson().toJson(userDetail) + ",callbackId:" + UserDataId + "}";

                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                    }
                }, url);

            } else if (url.contains("backToApp")) {

                // "refresh=1" posts a WebRefreshEvent before finishing, so a StoryWebActivity
                // still alive underneath reloads its page in onResume.
                if (url.contains("refresh=1")) {
                    EventBus.getDefault().post(new WebRefreshEvent(true));
                }
                finish();
            } else if (url.contains("getDevice")) {

                int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);

                Device device = new Device();
                device.device = "android";
                device.type = IsTableUtils.isTablet(getBaseContext()) ? "pad" : "phone";
                url = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                    }
                }, url);
            } else if (url.contains("openNewWindow")) {
                // Opens a new instance of this activity with the whole bridge URL as the "url"
                // extra. The new instance's getUrl keeps only the part after "url=", and the class
                // extras are forwarded so that instance works the same way.
                Intent intent = new Intent(getBaseContext(), StoryWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("class", classForMenu);
                intent.putExtra("classObject", classObject);
                startActivity(intent);
                return true;
            } else if (url.contains("getPDF")) {
                // Everything after "url=" is the PDF address. The target file is a timestamped
                // name in the cache directory, and MomentGetPDFDialog is given both.
                String pdfUrl = url.split("url=")[1];
                dismissLoadingDialog();
                File file = new File(CFConstant.FILE_FULL_CACHE_PATH + getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
                if (IsTableUtils.isTablet(getContext())) {
                    new MomentGetPDFDialog(getContext(), file, pdfUrl).show();
                } else {
                    new MomentGetPDFDialog(getContext(), R.style.MyDialog, file, pdfUrl).show();
                }
            } else if (url.contains("getPicture")) {
                setPictureNum(url);
                getPicId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                String[] ChooseLibrary = null;
                if (pic == 0 && video == 0) {
                    ChooseLibrary = new String[]{getString(R.string.str_add_moment_photo_lib), getString(R.string.str_add_moment_video_lib)};
                } else if (pic > 0 && pic < 9 && video == 0) {
                    ChooseLibrary = new String[]{getString(R.string.str_add_moment_photo_lib)};
                } else if (video == 1) {
                    return false;
                } else if (pic == 9) {
                    return false;
                }
                ExitPopupWindow window = new ExitPopupWindow(StoryWebActivity.this);
                // The window is dimmed to 40% opacity while the library popup is open.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                window.showPopupWindow(mwebView, null, ChooseLibrary, new ExitPopupWindow.ListPopupWindowListener() {
                    public void onItemClick(int position) {
                        // The position is an index into ChooseLibrary and is passed to
                        // SelectMediaDialog as the media kind.
                        selectPhoto(position);
                    }
                });
            } else if (url.contains("getComment")) {
                // Opens the text comment bar with focus and keyboard. The reply is sent later from
                // btn_send or postRecordFile using CommentId.
                mTextCommentLayout.setVisibility(View.VISIBLE);
                mMessageEditText.setFocusable(true);
                mMessageEditText.setFocusableInTouchMode(true);
                mMessageEditText.requestFocus();
                inputManager.showSoftInput(mMessageEditText, 0);
                CommentId = Integer.parseInt(url.split("//")[1].split("/")[0]);

            } else if (url.contains("takePhoto")) {
                // The camera opens only while fewer than 9 photos and no video are attached;
                // otherwise the URL is still consumed, but the page gets no reply.
                setPictureNum(url);
                takePhotoId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                if (pic < 9 && video == 0) {
                    takePhoto();
                }
            } else if (url.contains("takeVideo")) {
                // Video capture is allowed only when nothing is attached yet. Its reply is sent
                // from UploadStatus with getVideoId.
                setPictureNum(url);
                getVideoId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                if (pic == 0 && video == 0) {
                    takeVideo();
                }
            } else if (url.contains("takeAudio")) {

                // Replies with an empty Audio object; Gson drops the null field by default, so the
                // data is "{}".
                int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Audio audio = new Audio();
                url = "{bridgeName:'takeAudio',data:" + new Gson().toJson(audio) + ",callbackId:" + callbackId + "}";

                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                    }
                }, url);

            } else if (url.contains("getStudents")) {
                // The id is saved because the selection returns later as an
                // AddStoryChildListEvent, which replies using it.
                getStudentsId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Intent intent = new Intent(getBaseContext(), MomentAddStudentListActivity.class);
                intent.putExtra("classObject", classObject);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                intent.putExtra("isStory", true);
                startActivity(intent);

            } else if (url.contains("getTags")) {
                // Opens the tag dialog on the current selection; addTag sends the reply when the
                // dialog returns its result.
                getTagId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                SelectTagDialog mSelectTagDialog;
                if (IsTableUtils.isTablet(getContext())) {
                    mSelectTagDialog = new SelectTagDialog(StoryWebActivity.this, mClassId);
                } else {
                    mSelectTagDialog = new SelectTagDialog(StoryWebActivity.this, mClassId, R.style.MyDialog);
                }
                mSelectTagDialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener() {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> selectedDatas) {
                        mSelectedTags = selectedDatas;
                        addTag();
                    }
                });

            } else if (url.contains("getSkills")) {
                // The skill editor needs at least one selected child. Without one, a notice is
                // shown and the URL goes back to the WebView unanswered. Edits return as an
                // AddMomentSkillEvent.
                getSkillsId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                if (mSelectedChilds.size() == 0) {
                    showNoChildDialog();
                    return false;
                }
                Intent intent = new Intent(getBaseContext(), MomentEditActivity.class);
                intent.putExtra("moment", mStoryData);
                intent.putExtra("class", classForMenu);
                intent.putExtra("index", 1);
                intent.putExtra("isStory", true);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                intent.putExtra("skillObjects", (Serializable) skillObjects);
                intent.putExtra("mRequestRatings", (Serializable) mRequestRatings);
                startActivity(intent);
            } else if (url.contains("getClass")) {

                // This local ClassObject hides the classObject field; only mClassId is sent.
                int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                ClassObject classObject = new ClassObject();
                classObject.classId = mClassId;

                url = "{bridgeName:'getClass',data:" + new Gson().toJson(classObject) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                    }
                }, url);

            } else if (url.contains("getMode")) {

                int callbackId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                // The reply data is the bare word add, not a quoted string.
                url = "{bridgeName:'getMode',data:add,callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                    }
                }, url);

            } else if (url.contains("getStoryId")) {
                // Everything after "StoryId=" is the id. The presenter result arrives in
                // getStoryDataSuccess, which fills the selections without replying to the page.
                StoryId = url.split("StoryId=")[1];
                getPresenter().getStoryData(StoryId);
            } else {
                return false;
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Calling getUrl here only serves the log, but it also reads the intent again and
            // overwrites the field url.
            Log.i("", "url:" + url + " onPageStarted  target:" + getUrl());
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Logs only for URLs whose start was recorded, so loads without an onPageStarted entry
            // are skipped.
            if (timer.get(url) != null) {
                Log.i("", "  page url:" + url + "  used time:" + (System.currentTimeMillis() - timer.get(url)));
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };
    /**
     * Runs on the main thread, where the Timer's background ticks are posted. Each message adds
     * one second and formats mm:ss. For example num 7 gives "00:07" and num 75 gives 1 min 15 s,
     * "01:15". When num reaches 300 (five minutes), endRecord is called instead of updating the
     * text.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            num++;
            if (num < 10) {
                mTvRecordingTime.setText("00:0" + num);
            } else if (num < 60) {
                mTvRecordingTime.setText("00:" + num);
            } else {
                int min = num / 60;
                int s = num % 60;
                if (min == 5) {
                    endRecord();
                } else {
                    // The minutes are padded with a single "0", which holds because the count
                    // stops at five minutes.
                    if (s < 10) {
                        mTvRecordingTime.setText("0" + min + ":0" + s);
                    } else {
                        mTvRecordingTime.setText("0" + min + ":" + s);
                    }
                }
            }

        }
    };

    private boolean isLocalStoryPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String path = uri.getPath();
        if (!"file".equalsIgnoreCase(uri.getScheme()) || path == null || path.contains("..")) {
            return false;
        }
        String localFolder = Uri.parse("file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/").getPath();
        return path.startsWith("/android_asset/learningstory/")
                || (localFolder != null && path.startsWith(localFolder));
    }

    /**
     * Changes nothing unless the URL has both "pic=" and "video=", so earlier counts stay in
     * effect. The first "pic=" number becomes pic. video is 0 only when "video=0" appears and 1
     * otherwise. For example "pic=4&video=2" gives pic 4, video 1.
     */
    public void setPictureNum(String url) {
        if (!url.contains("pic=") || !url.contains("video=")) {
        } else {
            Matcher mather = Pattern.compile("(pic=)(\\d+)").matcher(url);
            if (mather.find()) {
                pic = Integer.parseInt(mather.group(2));
            }

            if (url.contains("video=0")) {
                video = 0;
            } else {
                video = 1;
            }
        }
    }

    /**
     * Shown when getSkills is requested before any child is selected; OK only closes it.
     */
    public void showNoChildDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setMessage(getString(R.string.str_add_moment_no_select_child));
        mBuilder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.create().show();
    }

    /**
     * The keyboard is hidden before every handled click. Text and voice comments both answer the
     * page's getComment call through CommentId.
     */
    @OnClick({R.id.btn_send, R.id.btn_end_record, R.id.btn_play_record, R.id.btn_post_record, R.id.img_voice, R.id.webview})
    public void btnOnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getBaseContext(), mMessageEditText);
        switch (view.getId()) {
            case R.id.img_voice:
                startRecord();
                break;
            case R.id.btn_send:
                // Only text is set, so the serialized comment carries no audio key. The bars are
                // hidden when the page returns a value, while the box is cleared right away.
                Comment comment = new Comment();
                comment.text = mMessageEditText.getText().toString();
                String url = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                        mRecordCommentLayout.setVisibility(View.GONE);
                        mTextCommentLayout.setVisibility(View.GONE);
                    }
                }, url);
                mMessageEditText.setText("");
                mMediaPath = null;
                inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
                break;
            case R.id.btn_end_record:
                endRecord();
                break;
            case R.id.btn_play_record:
                playRecord(view);
                break;
            case R.id.btn_post_record:
                postRecordFile();
                break;
            // Tapping the WebView container closes any open comment bar.
            case R.id.webview:
                mRecordCommentLayout.setVisibility(View.GONE);
                mTextCommentLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 开始录音
     */
    private void startRecord() {

        // Switches to the recording bar and starts a new .m4a file named by the current time in
        // milliseconds. While recording, the left button cancels the ticker, stops the recorder
        // and deletes the file. Ticks start after one second and then repeat every second.
        mRecordCommentLayout.setVisibility(View.VISIBLE);
        mTextCommentLayout.setVisibility(View.GONE);
        mEndRecord.setVisibility(View.VISIBLE);
        mPostRecord.setVisibility(View.GONE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimer.cancel();
                mMediaHelper.stopRecord();
                deleteRecord();
            }
        });
        mPlayRecord.setVisibility(View.GONE);
        // MediaHelper is obtained once and kept, so onDestroy can stop it.
        if (mMediaHelper == null) mMediaHelper = MediaHelper.getInstance(getBaseContext());
        String fileName = System.currentTimeMillis() + "";
        mMediaHelper.startRecord(getRecordFileName(fileName));
        mTimer = new Timer();
        // The counter is reset before the first tick so the display starts at 00:00.
        num = 0;
        mTvRecordingTime.setText("00:00");
        mTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    /**
     * 播放录音文件
     */
    private void playRecord(final View view) {
        // Toggles playback of the last recording at mediaFilePullPath. Pausing stops the ticks and
        // saves the position; playing resumes from mLastPosition and restarts ticks when playback
        // actually begins. The counter resets only when starting from 0, so a resumed play keeps
        // counting on from the shown time.
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mTimer.cancel();
            mLastPosition = mMediaHelper.getCurrentPosition();
            view.setBackgroundResource(R.mipmap.ic_media_play);
        } else {
            mMediaHelper.play(mediaFilePullPath, mLastPosition, new MediaHelper.PlayEventListener() {
                @Override
                public void onStartPlay() {
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new TimerTask() {

                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 1000, 1000);
                }

                @Override
                public void onBeginCountDown() {

                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onPlayCompletion() {
                    // Completion resets the position and display so the next play starts from the
                    // beginning.
                    mTimer.cancel();
                    view.setBackgroundResource(R.mipmap.ic_media_play);
                    mLastPosition = 0;
                    mTvRecordingTime.setText("00:00");
                }

                @Override
                public void onPlayError() {

                }
            });
            if (mLastPosition == 0) {
                num = 0;
                mTvRecordingTime.setText("00:00");
            }
            view.setBackgroundResource(R.mipmap.ic_media_pause);
        }
    }

    /**
     * 结束录音
     */
    private void endRecord() {
        // Stops the ticker and the recorder, then shows post and play. The delete button now only
        // deletes the file, because recording has already stopped. The five-minute limit in
        // mHandler also calls this.
        mTimer.cancel();
        mMediaHelper.stopRecord();
        mEndRecord.setVisibility(View.GONE);
        mPostRecord.setVisibility(View.VISIBLE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mPlayRecord.setVisibility(View.VISIBLE);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteRecord();
            }
        });
    }

    /**
     * 删除当前录音文件
     */
    private void deleteRecord() {
        // Resets the counter, returns to the text comment bar and deletes the file at
        // mediaFilePullPath.
        num = 0;
        mTvRecordingTime.setText("00:00");
        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.VISIBLE);
        new File(mediaFilePullPath).delete();
    }

    /**
     * Path of the current recording; getRecordFileName sets it, and play, delete and upload read
     * it.
     */
    private String mediaFilePullPath;

    /**
     * 获取录音文件路径
     */
    private String getRecordFileName(String name) {
        // Makes sure the record cache folder exists and creates an empty file there. If that
        // throws, it falls back to a temp file in the default temp directory. If both fail, the
        // field keeps its earlier value and that value is returned.
        File dir = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File mediaFile;
        String filePath = dir.getAbsolutePath() + "/" + name + ".m4a";
        try {
            mediaFile = new File(filePath);
            mediaFile.createNewFile();
            mediaFilePullPath = mediaFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mediaFile = File.createTempFile(name, ".m4a");
                mediaFilePullPath = mediaFile.getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    /**
     * 语音评论上传
     */
    private void postRecordFile() {
        // Needs a network connection. It switches back to the text bar and uploads the recording.
        // When the transfer completes, the audio URL built from the file name is sent as a
        // getComment reply with CommentId. An upload error shows the network message and sends no
        // reply.
        if (PhoneUtils.hasNetWork(getBaseContext())) {
            mRecordCommentLayout.setVisibility(View.GONE);
            mTextCommentLayout.setVisibility(View.VISIBLE);
            showLoadingDialog();                                                                    //上传音频文件
            AwsUploadUtils.uploadRecord(getBaseContext(), mediaFilePullPath, new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        dismissLoadingDialog();
                        mMediaPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getAudioFileName(getBaseContext(), new File(mediaFilePullPath).getName()));
                        Comment comment = new Comment();
                        comment.audio = mMediaPath;
                        String url = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                android.util.Log.i("Info", "value:" + value);
                                mRecordCommentLayout.setVisibility(View.GONE);
                                mTextCommentLayout.setVisibility(View.GONE);
                            }
                        }, url);
                        mMessageEditText.setText("");
                        mMediaPath = null;
                    }
                    // Every state change is logged, not only completion.
                    LogUtils.e(state.name());
                }

                //                        上传音频失败
                @Override
                public void onError(int id, Exception ex) {
                    networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
                    LogUtils.e(ex, "error");
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }
            });
        } else {
            networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
        }

    }

    private MediaHelper mMediaHelper;

    /**
     * Serialized by Gson as {"childId":[...]}; Gson also includes private fields.
     */
    private class Students {
        private List<String> childId = new ArrayList<>();
    }

    /**
     * Serialized as {"tagId":[...]} in the getTags reply.
     */
    private class Tags {
        private List<String> tagId = new ArrayList<>();
    }

    /**
     * Only one of the two fields is set per reply; Gson leaves the other out.
     */
    public class Comment {
        public String text;
        public String audio;

    }

    public class Audio {
        public String audioAnnotationURL;
    }

    public class ClassObject {
        public String classId;
    }

    /**
     * Handles the "take_video" broadcast. It takes a full-screen frame of the video as its
     * thumbnail and saves it to the image cache. It then wraps the video as a type-1 LocalFile and
     * uploads it with the "takeVideo" source, so the reply uses getVideoId.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("output_path");
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            String mPhotoPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
            LocalFile mLocalFile = new LocalFile(path, null, 1);
            mLocalFile.thumbnailPath = BitmapUtils.createThumbnail(mPhotoPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            showLoadingDialog(getString(R.string.loading));
            List<LocalFile> localFiles = new ArrayList<>();
            localFiles.add(mLocalFile);
            uploadResource(localFiles, "takeVideo");

        }
    }

    /**
     * Callback id for takePhoto replies, which UploadStatus sends.
     */
    private int takePhotoId;

    /**
     * Counts reported by the page in its last getPicture, takePhoto or takeVideo URL. pic is the
     * number of attached photos, up to 9, and video is 0 or 1.
     */
    private int pic;
    private int video;

    /**
     * 拍照
     */
    private void takePhoto() {
        // Requires mounted external storage. The camera starts with an empty selection, and
        // selectNum is set as a string only when photos are already attached. The files come back
        // in onActivityResult under TAKE_PHOTO.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(StoryWebActivity.this, TakeCameraActivity.class);
            intent.putExtra("mSelectedFiles", new ArrayList<>());
            if (pic != 0) {
                intent.putExtra("selectNum", pic + "");
            }
            startActivityForResult(intent, TAKE_PHOTO);
        } else {
            ToastUtils.showToast(getBaseContext(), R.string.str_sd_error);
        }
    }

    /**
     * Only read by the recorder parameter builder in takeVideo.
     */
    private int resolutionMode;
    private int ratioMode;

    /**
     * 视频拍摄
     */
    private void takeVideo() {

        // Requires mounted external storage. The recorder is started with REQUEST_RECORD, but the
        // finished video is handled by LocalReceiver through the "take_video" broadcast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /**
             * 分辨率
             */
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            VideoRecorderActivity.startRecordForResult(this, REQUEST_RECORD,
                    new AliyunSnapVideoParam.Builder()
                            .setResulutionMode(resolutionMode)
                            .setRatioMode(ratioMode)
                            .setRecordMode(2)
                            .setFilterList(null)
                            .setBeautyLevel(80)
                            .setBeautyStatus(true)
                            //后置摄像头
                            .setCameraType(CameraType.BACK)
                            .setFlashType(FlashType.AUTO)
                            .setNeedClip(true)
                            //设置视频的最大时长(单位毫秒)
                            .setMaxDuration(10 * 60 * 1000)
                            //设置视频的最小时长(单位毫秒)
                            .setMinDuration(1 * 1000)
                            //设置视频录制的画质
                            .setVideQuality(videoQuality)
                            .setGop(5)
                            //设置视频录制的码率
                            .setVideoBitrate(3000)
                            //设置裁剪的最小时长(单位毫秒)
                            .setMinVideoDuration(4 * 1000)
                            //设置裁剪的最大时长(单位毫秒)
                            .setMaxVideoDuration(29 * 1000)
                            //设置裁剪后的视频最小时长(单位毫秒)
                            .setMinCropDuration(3 * 1000)
                            //设置视频录制的帧率
                            .setFrameRate(25)
                            //设置裁剪的视频剪裁类型
                            .setCropMode(ScaleMode.PS)
                            //设置视频排序的类型
                            .setSortMode(1)
                            .build());
        } else {
            ToastUtils.showToast(getBaseContext(), R.string.str_sd_error);
        }
    }

    /**
     * Only a successful TAKE_PHOTO result is handled; its "files" list is uploaded with the
     * "takePhoto" source. An empty or missing list is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            List<LocalFile> mDatas = (List<LocalFile>) data.getSerializableExtra("files");
            if (mDatas != null && mDatas.size() > 0) {
                showLoadingDialog(getString(R.string.loading));
                uploadResource(mDatas, "takePhoto");
            }
        }
    }

    /**
     * Opens the media picker for the chosen library, limited to 9 minus the attached photos; for
     * example pic 3 allows 6 more. Photos are resized to 900 and get a thumbnail; videos of type 1
     * use their preview as thumbnail. All are uploaded as "getPicture".
     */
    private void selectPhoto(int position) {
        SelectMediaDialog mSelectMediaDialog;
        if (IsTableUtils.isTablet(getContext())) {
            mSelectMediaDialog = new SelectMediaDialog(StoryWebActivity.this);
        } else {
            mSelectMediaDialog = new SelectMediaDialog(StoryWebActivity.this, R.style.MyDialog);
        }

        mSelectMediaDialog.show(position, 9 - pic, new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int selectType, List<LocalFile> localFiles) {
                if (localFiles != null && localFiles.size() > 0) {
                    showLoadingDialog(getString(R.string.loading));
                    if (selectType == SelectMediaDialog.PHOTO) {
                        for (LocalFile mLocalFile : localFiles
                                ) {
                            mLocalFile.originalPath = BitmapUtils.createThumbnailwithSize(mLocalFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            mLocalFile.thumbnailPath = BitmapUtils.createThumbnail(mLocalFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);

                        }
                    } else {
                        for (LocalFile mLocalFile : localFiles
                                ) {
                            if (mLocalFile.type == 1) {
                                mLocalFile.thumbnailPath = mLocalFile.previewPath;
                            }
                        }
                    }
                    uploadResource(localFiles, "getPicture");
                }
            }
        });
    }

    /**
     * Flattens every tag group into one id list and replies to getTags. The id order follows the
     * HashMap's key order.
     */
    private void addTag() {
        if (mSelectedTags != null) {
            Set<String> set = mSelectedTags.keySet();
            List<Tag> datas = new ArrayList<>();
            for (String key : set) {
                datas.addAll(mSelectedTags.get(key));
            }
            List<String> tagIds = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                tagIds.add(datas.get(i).objectID);
            }
            Tags mTags = new Tags();
            mTags.tagId.addAll(tagIds);

            String url = "{bridgeName:'getTags',data:" + new Gson().toJson(mTags) + ",callbackId:" + getTagId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    android.util.Log.i("Info", "value:" + value);
                }
            }, url);
        }
    }

    /**
     * Only records the flag; the reload itself happens in onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent event) {
        if (event != null) {
            refresh = event.isRefresh;
        }
    }

    /**
     * Replaces the selection with the event's children and replies to getStudents with their ids.
     * An event with a null list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddStoryChildListEvent event) {
        if (event.childObjects != null) {
            mSelectedChilds = event.childObjects;
            List<String> childIds = new ArrayList<>();
            for (int i = 0; i < mSelectedChilds.size(); i++) {
                childIds.add(mSelectedChilds.get(i).childID);
            }
            Students mStudents = new Students();
            mStudents.childId.addAll(childIds);
            String url = "{bridgeName:'getStudents',data:" + new Gson().toJson(mStudents) + ",callbackId:" + getStudentsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    android.util.Log.i("Info", "value:" + value);
                }
            }, url);
        }
    }

    /**
     * Passed to MomentEditActivity on each getSkills request and replaced by AddMomentSkillEvent,
     * so the editor reopens with the previous choices.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    /**
     * Needs both the skills and the ratings map. Both are stored, and every rating entry from all
     * groups is sent as one flat list in the getSkills reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentSkillEvent event) {
        if (event.skillObjects != null && event.mRequestRatings != null) {
            skillObjects = event.skillObjects;
            mRequestRatings = event.mRequestRatings;
            Set<String> set = event.mRequestRatings.keySet();
            List<RatingGuideEntry> mSelectedDatas = new ArrayList<>();
            for (String key : set) {
                mSelectedDatas.addAll(event.mRequestRatings.get(key));
            }
            String url = "{bridgeName:'getSkills',data:" + new Gson().toJson(mSelectedDatas) + ",callbackId:" + getSkillsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    android.util.Log.i("Info", "value:" + value);
                }
            }, url);
        }
    }

    /**
     * 上传图片和视频
     */
    private void uploadResource(List<LocalFile> datas, String source) {
        // Uploads each file and builds one Picture. Local photos (type 0) upload a thumbnail and a
        // 900-size copy; local videos (type 1) upload thumbnail and video. Already-remote entries
        // reuse their paths. Each finished part calls addCurrentState and then UploadStatus. URL
        // lists grow in completion order with a trailing comma, such as "u1,u2,".
        Picture picture = new Picture();
        picture.videoURL = "";
        picture.videoThumbnailURL = "";
        picture.pictureThumbnailURLs = "";
        picture.pictureURLs = "";
        for (LocalFile mLocalFile : datas
                ) {
            // Clears progress from earlier rounds so only this round's parts count toward
            // isFinishUpload.
            mLocalFile.recycleCurrentState();
            if (mLocalFile.type == 0) {
                // The thumbnail is made from the original before originalPath is replaced by the
                // resized copy; previewPath then points to the thumbnail as a file URI.
                mLocalFile.thumbnailPath = BitmapUtils.createThumbnail(mLocalFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                mLocalFile.originalPath = BitmapUtils.createThumbnailwithSize(mLocalFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                mLocalFile.previewPath = Uri.fromFile(new File(mLocalFile.thumbnailPath)).toString();
                if (!TextUtils.isEmpty(mLocalFile.thumbnailPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), mLocalFile.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(mLocalFile.thumbnailPath).getName())));
                                mLocalFile.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(mLocalFile.thumbnailPath).getName()));
                                picture.pictureThumbnailURLs += mLocalFile.awsThumbnailPath + ",";
                                mLocalFile.addCurrentState();
                                UploadStatus(datas, picture, source);
                            }

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            // A failed part cancels the remaining uploads and closes the loading
                            // dialog through networkRequestFailed; the page gets no reply.
                            AwsUploadUtils.cancelUpload(getBaseContext());
                            networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }
                    });
                }
                if (!TextUtils.isEmpty(mLocalFile.originalPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), mLocalFile.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(mLocalFile.originalPath).getName())));
                                mLocalFile.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(mLocalFile.originalPath).getName()));
                                picture.pictureURLs += mLocalFile.awsOriginalPath + ",";
                                mLocalFile.addCurrentState();
                                UploadStatus(datas, picture, source);
                            }
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getBaseContext());
                            networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }
                    });
                }
            } else {
                if (mLocalFile.type == 1) {
                    if (!TextUtils.isEmpty(mLocalFile.thumbnailPath)) {
                        // Paths that contain "http" are treated as already uploaded and used as
                        // they are.
                        if (!mLocalFile.thumbnailPath.contains("http") && !mLocalFile.thumbnailPath.contains("https")) {
                            AwsUploadUtils.uploadVideoPicture(getBaseContext(), mLocalFile.thumbnailPath, true, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(mLocalFile.thumbnailPath).getName()));
                                        mLocalFile.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(mLocalFile.thumbnailPath).getName()));
                                        picture.videoThumbnailURL = mLocalFile.awsThumbnailPath;
                                        mLocalFile.addCurrentState();
                                        UploadStatus(datas, picture, source);
                                    }
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    AwsUploadUtils.cancelUpload(getBaseContext());
                                    networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                }
                            });
                        } else {
                            mLocalFile.awsThumbnailPath = mLocalFile.thumbnailPath;
                            picture.videoThumbnailURL = mLocalFile.awsThumbnailPath;
                            mLocalFile.addCurrentState();
                            UploadStatus(datas, picture, source);
                        }
                    }
                    if (!TextUtils.isEmpty(mLocalFile.originalPath)) {
                        if (!mLocalFile.originalPath.contains("http") && !mLocalFile.originalPath.contains("https")) {
                            AwsUploadUtils.uploadVideo(getBaseContext(), mLocalFile.originalPath, new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState state) {
                                    if (state == TransferState.COMPLETED) {
                                        mLocalFile.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoFileName(getBaseContext(), new File(mLocalFile.originalPath).getName()));
                                        picture.videoURL = mLocalFile.awsOriginalPath;
                                        mLocalFile.addCurrentState();
                                        UploadStatus(datas, picture, source);
                                    }
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    LogUtils.e(ex, "error");
                                    AwsUploadUtils.cancelUpload(getBaseContext());
                                    networkRequestFailed(getBaseContext().getString(R.string.str_net_not_connect));
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                }
                            });
                        } else {
                            mLocalFile.awsOriginalPath = mLocalFile.originalPath;
                            picture.videoURL = mLocalFile.awsOriginalPath;
                            mLocalFile.addCurrentState();
                            UploadStatus(datas, picture, source);
                        }
                    }
                } else {
                    // Type -1 entries are already remote. Their preview and original paths go
                    // straight into the lists, with one state step each.
                    if (mLocalFile.type == -1) {
                        if (!TextUtils.isEmpty(mLocalFile.previewPath)) {
                            mLocalFile.awsThumbnailPath = mLocalFile.previewPath;
                            picture.pictureThumbnailURLs += mLocalFile.awsThumbnailPath + ",";
                            mLocalFile.addCurrentState();
                            UploadStatus(datas, picture, source);
                        }
                        if (!TextUtils.isEmpty(mLocalFile.originalPath)) {
                            mLocalFile.awsOriginalPath = mLocalFile.originalPath;
                            picture.pictureURLs += mLocalFile.awsOriginalPath + ",";
                            mLocalFile.addCurrentState();
                            UploadStatus(datas, picture, source);
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that calls from separate upload callbacks check the files and build the
     * reply one at a time. The reply is sent only when every file reports isFinishUpload, and the
     * loop stops at the first file that is not finished.
     */
    private synchronized void UploadStatus(List<LocalFile> datas, Picture mPicture, String source) {
        boolean isFinish = true;
        for (LocalFile mLocalFile : datas
                ) {
            if (!mLocalFile.isFinishUpload()) {
                isFinish = false;
                LogUtils.e("---------------" + mLocalFile.getCurrentState());
                break;
            }
        }

        if (isFinish) {
            // A video reply sends the Picture as built; only the video fields carry values.
            if (source.equals("takeVideo")) {
                String url = "{bridgeName:'takeVideo',data:" + new Gson().toJson(mPicture) + ",callbackId:" + getVideoId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, url);
            } else if (source.equals("getPicture")) {

                // For a picture selection without a video, the trailing comma is cut, so "u1,u2,"
                // becomes "u1,u2". This needs at least one URL in each list.
                if (TextUtils.isEmpty(mPicture.videoURL)) {
                    mPicture.pictureURLs = mPicture.pictureURLs.substring(0, mPicture.pictureURLs.length() - 1);
                    mPicture.pictureThumbnailURLs = mPicture.pictureThumbnailURLs.substring(0, mPicture.pictureThumbnailURLs.length() - 1);
                }

                String url = "{bridgeName:'getPicture',data:" + new Gson().toJson(mPicture) + ",callbackId:" + getPicId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        android.util.Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, url);
            } else {
                // Camera photos always have their trailing commas trimmed. Any other source sends
                // no reply.
                if (source.equals("takePhoto")) {
                    mPicture.pictureURLs = mPicture.pictureURLs.substring(0, mPicture.pictureURLs.length() - 1);
                    mPicture.pictureThumbnailURLs = mPicture.pictureThumbnailURLs.substring(0, mPicture.pictureThumbnailURLs.length() - 1);

                    String url = "{bridgeName:'takePhoto',data:" + new Gson().toJson(mPicture) + ",callbackId:" + takePhotoId + "}";
                    mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            android.util.Log.i("Info", "value:" + value);
                            dismissLoadingDialog();
                        }
                    }, url);
                }
            }
        }
    }

    /**
     * Reply data for media bridges: photos are comma-joined URL strings, while a video has one URL
     * and one thumbnail.
     */
    public class Picture {
        public String pictureURLs;
        public String pictureThumbnailURLs;
        public String videoURL;
        public String videoThumbnailURL;
    }

    /**
     * Field names are the JSON keys the page reads in the getUser reply, so renaming a field
     * changes the key the page sees.
     */
    public class getUser {
        public String token;
        public String first_name;
        public String last_name;
        public String costomer_id;
        public String user_id;
        public String vipedms;
        public String host;
        public String language;
    }

    /**
     * The getDevice reply: device is always "android", and type is "pad" or "phone".
     */
    public class Device {
        public String device;
        public String type;

    }
}
