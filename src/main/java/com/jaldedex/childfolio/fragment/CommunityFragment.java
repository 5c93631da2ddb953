/*
 * Hosts a local community web page in a WebView and talks to it through a URL-based bridge. The
 * page navigates to URLs that carry a keyword and a callback id, shouldOverrideUrlLoading parses
 * them, and replies go back as a JSON-like string passed to JSBridge.receiveMessage with the same
 * id. The fragment also provides a native comment bar for text or recorded voice comments; a voice
 * recording is written to a local .m4a file, uploaded, and its URL is sent to the page. Callback
 * ids, the recording path and a seconds counter are fields shared by the click handlers, the
 * bridge, the presenter callback and the event bus subscriber. onViewCreated loads the page,
 * onLazyInitView registers the event bus and connectivity receiver and wires the input bar, and
 * onDestroy undoes that setup.
 */
package com.jaldedex.childfolio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.CommunityPostActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.CommunityPostSuccessEvent;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.mvp.presenter.CommunityPresenter;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SoftKeyboard;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the community contract: the presenter is created lazily by getPresenter
 * and reports results back through getUserDataSuccess.
 */
@Instrumented
public class CommunityFragment extends BaseMenuFragment implements ICommunityContract.ICommunityDetailView {

    @BindView(R.id.container)
    X5WebView mAgentWeb;
    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;
    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.rl_no_intenert)
    RelativeLayout mIntenertLayout;
    @BindView(R.id.tv_intenert_retry)
    TextView mRetryTv;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Callback id from the latest showSendComment request; both text and voice comments are
     * answered with it.
     */
    int CommentId;
    /**
     * Callback id from the latest addNewPost request, used by onMessageEvent when the post
     * activity reports success.
     */
    int postId;
    /**
     * Callback id of the latest getUser or getUserData request; a second request that arrives
     * before the presenter replies overwrites it, so the reply goes to the newer id.
     */
    int UserDataId;
    /**
     * Remote URL of the uploaded voice comment, set when the upload completes and reset to empty
     * by closeComment.
     */
    private String mMediaPath = "";
    /**
     * Absolute path of the current local recording, set by getRecordFileName and read by playback,
     * delete and upload; deleteRecord and closeComment check it before touching the file.
     */
    private String mediaFilePullPath;
    private MediaHelper mMediaHelper;
    private Timer mTimer;
    /**
     * Playback offset saved on pause so the next play resumes there; 0 means start from the
     * beginning and also resets the counter.
     */
    private int mLastPosition;
    private NetWorkChangeReceiver mReceiver;
    private InputMethodManager inputManager;
    private SoftKeyboard softKeyboard;
    private UserDataResponse.UserData userData;

    /**
     * Hides the soft keyboard before any of these buttons acts. The start/delete button is not in
     * this list; startRecord and endRecord assign it a listener directly.
     */
    @OnClick({R.id.img_voice,R.id.btn_send,R.id.btn_end_record,R.id.btn_play_record,R.id.btn_post_record})
    public void btnOnClick(View view) {
        inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(),0);
        switch (view.getId()) {
            case R.id.img_voice:
                startRecord();
                break;
            case R.id.btn_send:
                // audioUrl stays null here, and Gson leaves null fields out by default, so the
                // page receives only commentText for a text comment.
                CommunityFragment.Comment content = new Comment();
                content.commentText = mMessageEditText.getText().toString();
                // Reply format shared by every bridge call in this class, e.g. callbackId 17 gives
                // {bridgeName:'showSendComment',data:{"commentText":"hi"},callbackId:17}.
                String s = "{bridgeName:'showSendComment',data:"+new Gson().toJson(content)+",callbackId:"+CommentId+"}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                        // The bar is closed only after the page has taken the reply, and closing
                        // it also clears the typed text.
                        closeComment();
                    }
                },s);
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
        }
    }

    /**
     * Switches from the text bar to the recording bar and starts a new recording, with the seconds
     * counter ticking once per second.
     */
    private void startRecord() {
        mRecordCommentLayout.setVisibility(View.VISIBLE);
        mTextCommentLayout.setVisibility(View.GONE);
        //初始化各按钮状态
        mEndRecord.setVisibility(View.VISIBLE);
        mPostRecord.setVisibility(View.GONE);
        // While a recording is in progress, the start button becomes a delete button that discards
        // it: the timer is cancelled and recording stopped before the file is removed.
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimer.cancel();
                mMediaHelper.stopRecord();
                deleteRecord();
            }
        });
        mPlayRecord.setVisibility(View.GONE);

        if (mMediaHelper == null) {
            mMediaHelper = MediaHelper.getInstance(getContext());
        }
        // The file name is the current time in milliseconds, so each recording gets a new file and
        // mediaFilePullPath is replaced.
        mMediaHelper.startRecord(getRecordFileName(System.currentTimeMillis() + ""));
        mTimer = new Timer();
        num = 0;
        mTvRecordingTime.setText("00:00");
        // The timer runs on its own thread, so each tick only posts message 1 to mHandler, which
        // updates the label on the thread that created the fragment.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }

        }, 1000, 1000);


    }
    /**
     * Public so callers outside the fragment can check and walk back through the page's history.
     */
    public boolean isCanGoBack() {
       return mAgentWeb.canGoBack();
    }

    public void webGoBack(){
        mAgentWeb.goBack();
    }

    /**
     * Toggles playback of the current recording: pausing saves the position and stops the counter,
     * and playing resumes from mLastPosition.
     */
    private void playRecord(final View view) {
        if (mMediaHelper.isPlaying()) {
            mMediaHelper.pause();
            mTimer.cancel();
            mLastPosition = mMediaHelper.getCurrentPosition();
            view.setBackgroundResource(R.mipmap.ic_media_play);
        } else {
            mMediaHelper.play(mediaFilePullPath,
                    mLastPosition,
                    new MediaHelper.PlayEventListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onStartPlay() {
                            // A new Timer is created for each play because a cancelled Timer
                            // cannot be scheduled again.
                            mTimer = new Timer();
                            mTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }, 1000, 1000);
                        }

                        @Override
                        public void onPlayCompletion() {
                            mTimer.cancel();
                            view.setBackgroundResource(R.mipmap.ic_media_play);
                            mLastPosition = 0;
                            mTvRecordingTime.setText("00:00");
                        }

                        @Override
                        public void onPlayError() {

                        }

                        @Override
                        public void onBeginCountDown() {

                        }
                    });
            // When resuming from a saved position, num is kept, so the label continues; e.g. a
            // pause at 00:07 resumes showing 00:08 on the next tick.
            if (mLastPosition == 0) {
                num = 0;
                mTvRecordingTime.setText("00:00");
            }
            view.setBackgroundResource(R.mipmap.ic_media_pause);
        }
    }

    /**
     * Counts elapsed seconds in num and formats it as mm:ss. For example, num 7 shows "00:07", 45
     * shows "00:45", and 75 gives m 1 and n 15, shown as "01:15".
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
                int m = num / 60;
                int n = num % 60;
                // At 300 ticks m reaches 5 and endRecord stops the recording, which caps it at
                // five minutes; the label is left at "04:59".
                if (m == 5) {
                    endRecord();
                } else if (n < 10) {
                    mTvRecordingTime.setText("0" + m + ":0" + n);
                } else {
                    mTvRecordingTime.setText("0" + m + ":" + n);
                }
            }
        }
    };

    /**
     * Stops the timer and recorder and shows the post and play buttons. The start button now only
     * deletes the file, since recording has already stopped.
     */
    private void endRecord() {
        mTimer.cancel();
        mMediaHelper.stopRecord();

        mEndRecord.setVisibility(View.GONE);
        mPostRecord.setVisibility(View.VISIBLE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mPlayRecord.setVisibility(View.VISIBLE);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
    }

    /**
     * Resets the counter and returns from the recording bar to the text bar, then removes the file
     * at mediaFilePullPath.
     */
    private void deleteRecord() {
        num = 0;
        mTvRecordingTime.setText("00:00");
        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.VISIBLE);
        File file = new File(mediaFilePullPath);
        // The recording file is removed from disk right away.
        file.delete();
    }

    /**
     * Makes sure the cache folder exists, then creates name.m4a in it. If that fails, it falls
     * back to a temp file; if that fails too, mediaFilePullPath keeps its previous value and that
     * is what is returned.
     */
    private String getRecordFileName(String name) {
        File file = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = file.getAbsolutePath() + "/" + name + ".m4a";

        try {
            File record = new File(filePath);
            record.createNewFile();
            mediaFilePullPath = record.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                File record = File.createTempFile(name, ".m4a");
                mediaFilePullPath = record.getAbsolutePath();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return mediaFilePullPath;
    }

    /**
     * Seconds counter shared by recording and playback; mHandler increments it and the start,
     * play, delete and completion paths reset it to 0.
     */
    private int num;


    /**
     * On a connectivity change with a connected network, it gives the retry text a listener that
     * hides the offline layout and reloads the page; the page is not reloaded until the user taps
     * retry.
     */
    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                mRetryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntenertLayout.setVisibility(View.GONE);
                        mAgentWeb.setVisibility(View.VISIBLE);
                        showLoadingDialog();
                        mAgentWeb.reload();
                    }
                });
            }
        }
    }

    /**
     * Uploads the current recording when a network is available; without one it only reports the
     * failure and the recording bar stays open.
     */
    private void postRecordFile() {
        if (PhoneUtils.hasNetWork(getContext())) {
            mRecordCommentLayout.setVisibility(View.GONE);
            mTextCommentLayout.setVisibility(View.VISIBLE);
            showLoadingDialog();
            AwsUploadUtils.uploadRecord(getContext(), mediaFilePullPath, new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only the COMPLETED state sends the comment; every state is logged by name.
                    // The remote URL is derived from the local file's name.
                    if (state == TransferState.COMPLETED) {
                        dismissLoadingDialog();
                        mMediaPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mediaFilePullPath).getName()));
                        CommunityFragment.Comment comment = new Comment();
                        // commentText stays null, so the page receives only audioUrl and can tell
                        // a voice comment from a text comment.
                        comment.audioUrl = mMediaPath;
                        String s = "{bridgeName:'showSendComment',data:"+new Gson().toJson(comment)+",callbackId:"+CommentId+"}";
                        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.i("Info","value:"+value);
                                // closeComment here also deletes the local recording, because
                                // mediaFilePullPath is still set.
                                closeComment();
                            }
                        },s);
                    }
                    LogUtils.e(state.name());
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                }

                @Override
                public void onError(int id, Exception ex) {
                    networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                    LogUtils.e(ex, "error");
                }
            });
        } else {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the page as soon as the view exists; the rest of the setup waits for
        // onLazyInitView.
        initWebViewSetting();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        showLoadingDialog();
        // Registration here is paired with the unregister in onDestroy; both the bus subscription
        // and the receiver live for that span.
        EventBus.getDefault().register(this);
        registerOfflineReceiver();

        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // Chooses the starting screen from the current network: the web page when connected,
        // otherwise the offline layout with the loading dialog dismissed.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            mIntenertLayout.setVisibility(View.GONE);
            mAgentWeb.setVisibility(View.VISIBLE);
        }else{
            mIntenertLayout.setVisibility(View.VISIBLE);
            mAgentWeb.setVisibility(View.GONE);
            dismissLoadingDialog();
        }

        inputManager = (InputMethodManager) mMessageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the voice button and any text shows the send button, so the
                // two are never visible together from this listener.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTextButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.GONE);
                } else {
                    mTextButton.setVisibility(View.GONE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mMessageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the comment bar, which also clears the typed text; not while
                // the recording bar shows (startRecord hides the text bar, which takes the focus).
                if (!hasFocus && mRecordCommentLayout.getVisibility() == View.GONE) {
                    closeComment();
                }
            }
        });
        mMessageEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back while typing closes the comment bar and consumes the event, so the page
                // does not navigate back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeComment();
                    return true;
                }
                return false;
            }
        });




       // Watches the layout for keyboard changes through the input manager; onDestroy unregisters
       // the callback.
       softKeyboard = new SoftKeyboard(layout, inputManager);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {

            @Override
            public void onSoftKeyboardHide() {
                new Thread() {
                    @Override
                    public void run() {
                        // Closing the comment bar when the keyboard hides is skipped while the
                        // recording bar is open, so hiding the keyboard does not cancel a
                        // recording.
                        if (mRecordCommentLayout.getVisibility() == View.GONE) {
                            // closeComment changes views, so it is posted to handler, which runs
                            // it on the thread that created the fragment rather than on this new
                            // thread.
                            handler.post(runnableUi);
                        }
                    }
                }.start();
            }

            @Override
            public void onSoftKeyboardShow() {
            }
        });
    }

    private Handler handler = new Handler();
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            closeComment();
        }
    };
    /**
     * Resets the whole comment bar. It stops recording if a media helper exists, deletes any local
     * recording file, hides both bars and clears the pending audio URL and typed text.
     */
    private void closeComment() {
        if (mMediaHelper != null) {
            endRecord();
        }

        if (!TextUtils.isEmpty(mediaFilePullPath)) {
            deleteRecord();
        }

        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.GONE);
        mMediaPath = "";
        mMessageEditText.setText("");
    }

    private void initWebViewSetting() {
        // Sets up cookie syncing before the page is loaded.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
        mAgentWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Clears the network-image block only once progress reaches 100, so any block set
                // on the settings lasts only until the page has fully loaded.
                if (newProgress == 100) {
                    mAgentWeb.getSettings().setBlockNetworkImage(false);
                }
            }
        });

        mAgentWeb.setWebViewClient(mWebViewClient);
        String local_url = "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "community/index.html";
        // Prefers a community page downloaded into the patch folder when its index.html exists,
        // and falls back to the copy bundled in the app's assets.
        String url = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "community/index.html").exists() ? local_url : "file:///android_asset/community/index.html";

        mAgentWeb.loadUrl(url);


    }

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Every URL the page navigates to first closes the comment bar. Returning true means the
        // URL was handled as a bridge request and is not loaded; returning false lets the WebView
        // load it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            closeComment();
            Log.i("","view:"+new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);

            // Bridge keywords are only acted on while the current page is a local file page; from
            // any other page all URLs load normally.
            if (!isLocalPage(view)) {
                return false;
            }

            // getUserData must be tested before getUser, because every URL containing getUserData
            // also contains getUser and would otherwise take the getUser branch.
            if (url.contains("getUserData")) {
                String[] str = url.split("//");
                String data = str[1];
                String[] s = data.split("/");
                UserDataId = Integer.parseInt(s[0]);//后台返回标识
                // The answer is sent asynchronously: the presenter calls getUserDataSuccess, which
                // replies using UserDataId.
                getPresenter().getUserData(SpHandler.getInstance(getContext()).getString("x-access-token"));
            } else if(url.contains("getUser")){//监听获取用户数据
                String[] str = url.split("//");
                String data = str[1];
                String[] s = data.split("/");
                UserDataId = Integer.parseInt(s[0]);//后台返回标识
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.first_name = user.firstName;
                getUser.last_name = user.lastName;
                getUser.costomer_id = user.customerID+"";
                getUser.user_id = user.objectID;
                // The server flag picks a matched pair of host and path prefix that is sent to the
                // page.
                if(CFConstant.isUSServer){
                    getUser.vipedms = "vipedms/";
                    getUser.host = "https://app.example/";
                }else{
                    getUser.vipedms = "vipedmscn/";
                    getUser.host = "https://cn.app.example/";
                }
                // A stored language of 0 maps to "en" and any other value to "zh-Hans";
                // getCurrentLanguage below uses the same mapping.
                if(SpHandler.getInstance(getContext()).getInteger("language") == 0){
                    getUser.language = "en";
                }else{
                    getUser.language = "zh-Hans";
                }

                String preview = "{bridgeName:'getUser',data:"+new Gson().toJson(getUser)+",callbackId:"+ UserDataId+"}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                    }
                },preview);
            } else if(url.contains("getCurrentLanguage")){//监听获取当前语言
                String[] str = url.split("//");
                String data = str[1];
                String[] s = data.split("/");
                int callbackId = Integer.parseInt(s[0]);//后台返回标识
                Language language = new Language();
                if(SpHandler.getInstance(getContext()).getInteger("language") == 0){
                    language.language = "en";
                }else{
                    language.language = "zh-Hans";
                }
                String preview = "{bridgeName:'getCurrentLanguage',data:"+new Gson().toJson(language)+",callbackId:"+ callbackId+"}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info","value:"+value);
                    }
                },preview);
            } else if (url.contains("openNewWindow")) {//监听外链接跳转
                String[] str = url.split("url=");
                String newUrl = "http://test.app.example:4004/#"+str[1];
                return true;
            } else if (url.contains("showSendComment")) {
                // 显示评论编辑bar
                mTextCommentLayout.setVisibility(View.VISIBLE);
                mMessageEditText.setFocusable(true);
                mMessageEditText.setFocusableInTouchMode(true);
                mMessageEditText.requestFocus();
                // Focus and keyboard are forced here so the user can type at once; the id saved
                // below is used when the comment is sent.
                inputManager.showSoftInput(mMessageEditText,0);
                String[] str = url.split("//");
                String data = str[1];
                String[] s = data.split("/");
                CommentId = Integer.parseInt(s[0]);//后台返回标识


            } else if (url.contains("callBackToApp")) {//监听返回按钮
                mAgentWeb.goBack();
            } else if (url.contains("reloadCommunity")) {//监听刷新社区
                showLoadingDialog();
                mAgentWeb.reload();
            } else if (url.contains("addNewPost")) {//监听点击新增Post按钮
                String[] str = url.split("//");
                String data = str[1];
                String[] s = data.split("/");
                // The id is kept until the post activity reports success through the event bus;
                // userData is null here if getUserData has not yet succeeded.
                postId = Integer.parseInt(s[0]);//后台返回标识
                Intent intent = new Intent(getActivity(), CommunityPostActivity.class);
                intent.putExtra("userData", userData);
                getActivity().startActivity(intent);
            } else if (url.contains("hideBottomBar")) {//监听隐藏导航栏
                try {
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(false);
                } catch (NullPointerException e) {
                    e.fillInStackTrace();
                }
            } else if (url.contains("showBottomBar")) {//监听显示导航栏
                try {
                    ((TeacherMainNewActivity) getActivity()).setMenuVisble(true);
                } catch (NullPointerException e) {
                    e.fillInStackTrace();
                }
            } else if (url.contains("showOfflinePage")) {
                // The page can ask to show the offline layout; the retry text only reloads after
                // the connectivity receiver has armed it.
                mIntenertLayout.setVisibility(View.VISIBLE);
                mAgentWeb.setVisibility(View.GONE);
            } else if (url.contains("openVideo")) {//监听跳转视频
                // Everything after "url=" is passed to the video player as is.
                String[] str = url.split("url=");
                String data = str[1];
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url",data);
                startActivity(intent);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Runs after every page load and reload, which ends the loading dialog opened before
            // reload.
            dismissLoadingDialog();
        }
    };

    private boolean isLocalPage(WebView view) {
        String current = view.getUrl();
        return current != null && current.startsWith("file://");
    }


    private ICommunityContract.ICommunityPresenter presenter;

    @Override
    public ICommunityContract.ICommunityPresenter getPresenter() {
        if (presenter == null)
            presenter = new CommunityPresenter(this);
        return presenter;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void networkRequestFailed(String error) {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_community;
    }

    @Override
    public void reloadData(ClassForMenu currentClass) {

    }

    @Override
    public void getUserDataSuccess(UserDataResponse.UserData userData) {
        // Stores the returned token and keeps the user data for the addNewPost intent before
        // replying to the page.
        SpHandler.getInstance(getActivity()).putString("community-token",userData.token);
        this.userData = userData;
        String s = "{bridgeName:'getUserData',data:"+new Gson().toJson(userData)+",callbackId:"+UserDataId+"}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("Info","value:"+value);
            }
        },s);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and pending tick messages are removed, so no tick updates the
        // label after the fragment is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeMessages(1);
        if (mMediaHelper != null) {
            mMediaHelper.stopRecord();
            if (mMediaHelper.isPlaying()) {
                mMediaHelper.pause();
            }
        }
        // Undoes the registrations made in onLazyInitView.
        unregisterOfflineReceiver();
        EventBus.getDefault().unregister(this);
        if(inputManager !=  null){
            inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(),0);
        }

        if(softKeyboard != null){
            softKeyboard.unRegisterSoftKeyboardCallback();
        }

    }


    /**
     * Runs on the main thread. It replies to the addNewPost request with the saved postId and
     * reloads the page only after the page has taken the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityPostSuccessEvent event) {
        if(event != null){
            ToastUtils.showToast(getContext(),getContext().getString(R.string.publish_success));
            String s = "{bridgeName:'addNewPost',data:"+new Gson().toJson(event.response.message)+",callbackId:"+postId+"}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("Info","value:"+value);
                    showLoadingDialog();
                    mAgentWeb.reload();
                }
            },s);
        }
    }



    /**
     * Serialised by Gson as {"language":...}; Gson reads the private field by reflection.
     */
    public class Language{
        private String language;
    }


    /**
     * The field names are the JSON keys the page reads, so renaming them changes the bridge data.
     */
    public class Comment{
        public String audioUrl;//为空则为普通评论，否则是语音评论地址
        public String commentText;//评论内容

    }


    // 传给网页的用户认证数据
    public class getUser{
        /**
         * As with Comment, these names become the JSON keys of the getUser reply exactly as
         * written.
         */
        public String costomer_id;
        public String user_id;
        public String first_name;
        public String last_name;
        public String host;
        public String vipedms;
        public String token;
        public String language;
    }


    /**
     * A new receiver is created only when none exists, and it listens for connectivity change
     * broadcasts.
     */
    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if(mReceiver == null){
            mReceiver = new NetWorkChangeReceiver();
        }
        getContext().registerReceiver(mReceiver, filter);

    }

    private void unregisterOfflineReceiver() {
        if (mReceiver != null) {
            // Setting the field to null afterwards makes a second call a no-op instead of
            // unregistering twice.
            getContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

}
