/*
 * Hosts a local learning-story web page in an AgentWeb view and answers its bridge requests with
 * native features. The page makes a request by loading a URL that contains a keyword and a numeric
 * callback ID. mWebViewClient intercepts that URL, opens a native screen, dialog or recorder, and
 * stores the ID in a field. Results come back later through onActivityResult, the take_video
 * broadcast, EventBus events, dialog callbacks or finished uploads. Each result is sent to the
 * page as a JSBridge.receiveMessage call that carries the stored ID. Filter state, selected
 * children, skills and tags live in fields shared by these paths, and the WebView is reloaded when
 * they change.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.just.agentweb.BaseAgentWebFragment;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentAddStudentListActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.MomentEditActivity;
import com.jaldedex.childfolio.activity.StoryWebActivity;
import com.jaldedex.childfolio.activity.TakeCameraActivity;
import com.jaldedex.childfolio.activity.VideoRecorderActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.dialog.SelectTagDialog;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.event.StroyChildListEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.MediaHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each callback ID field, such as UserDataId, CommentId or getPicId, holds only the latest ID for
 * its bridge name. If a second request of the same kind arrives before the first is answered, the
 * reply carries the newer ID.
 */
@Instrumented
public class LearningStoryFrament extends BaseAgentWebFragment
{

    /**
     * Root view inflated in onCreateView. getAgentWebParent searches it for the web container, so
     * onCreateView has to run before that lookup.
     */
    private ViewGroup mViewGroup;
    /**
     * Class object passed to the student and class list screens as the classObject extra. It is
     * set through setClass.
     */
    private com.jaldedex.childfolio.net.pojo.classes.Class classObject;
    @BindView(R.id.btn_send)
    TextView mTextButton;
    @BindView(R.id.img_voice)
    ImageView mVoiceButton;
    @BindView(R.id.btn_start_record)
    Button mStartRecord;
    @BindView(R.id.btn_end_record)
    Button mEndRecord;
    @BindView(R.id.btn_play_record)
    Button mPlayRecord;
    @BindView(R.id.btn_post_record)
    Button mPostRecord;
    @BindView(R.id.et_message)
    EditText mMessageEditText;
    /**
     * Taken from the message box's context in onViewCreated. It shows the keyboard for getComment
     * requests and hides it after a text comment is sent.
     */
    private InputMethodManager inputManager;
    @BindView(R.id.ll_recording)
    LinearLayout mRecordCommentLayout;
    @BindView(R.id.ll_comment_text)
    LinearLayout mTextCommentLayout;
    @BindView(R.id.tv_recording_time)
    TextView mTvRecordingTime;
    /**
     * Seconds counter shown in mTvRecordingTime. startRecord and deleteRecord set it back to 0,
     * and so does playRecord when playback starts from the beginning. Each mHandler message raises
     * it by one.
     */
    private int num;
    private MediaHelper mMediaHelper;
    /**
     * Absolute path of the current recording. It is set as a side effect of getRecordFileName and
     * read by playRecord, deleteRecord and postRecordFile.
     */
    private String mediaFilePullPath;
    /**
     * Timer that posts one-second ticks. A new one is made on each startRecord and each
     * onStartPlay, and it is cancelled on end, pause, playback completion and destroy.
     */
    private Timer mTimer;
    /**
     * Playback position saved on pause, so the next play resumes there. It goes back to 0 when
     * playback completes.
     */
    private int mLastPosition;
    private String mMediaPath = "";
    private String mClassId;
    private LoadingDialog mLoadingDialog;
    /**
     * Set from WebRefreshEvent. onResume reloads the page once when it is true, then clears it.
     */
    private boolean refresh;
    private ClassForMenu classForMenu;
    @BindView(R.id.ll_filter_layout)
    LinearLayout mlayout_filter;
    @BindView(R.id.ll_filter)
    LinearLayout mFilterLayout;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;
    @BindView(R.id.select_student)
    TextView mSelectStuName;
    @BindView(R.id.add_story)
    TextView maddStory;
    @BindView(R.id.clear)
    TextView mclear;
    @BindView(R.id.selectStudent)
    RelativeLayout mselectStudent;
    @BindView(R.id.webview)
    LinearLayout mwebView;
    /**
     * Tags chosen in SelectTagDialog, keyed as the dialog returns them. The map is passed back
     * into the dialog so earlier choices stay selected, and addTag flattens it into an ID list.
     */
    private Map<String, List<Tag>> mSelectedTags;

    /**
     * Builds the dialog only on first use and reuses it afterwards. Any exception while building
     * or showing it is swallowed, for example one caused by a missing context.
     */
    public void showLoadingDialog()
    {
        try
        {
            if (mLoadingDialog == null)
            {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } catch (Exception e)
        {
        }

    }

    /**
     * The content text is used only when a new dialog is built. If a dialog already exists, it is
     * shown with its earlier text.
     */
    public void showLoadingDialog(String content)
    {
        try
        {
            if (mLoadingDialog == null)
            {
                mLoadingDialog = new LoadingDialog(getContext(), content);
            }
            mLoadingDialog.show();
        } catch (Exception e)
        {
        }

    }

    /**
     * Dismisses when the dialog's base context is an Activity that is neither finishing nor
     * destroyed, or when that context is not an Activity at all. The field is cleared in every
     * case, so the next show call builds a new dialog that uses the new content text.
     */
    public void dismissLoadingDialog()
    {
        if (mLoadingDialog != null)
        {
            if (mLoadingDialog.isShowing())
            {
                Context context = ((android.content.ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity)
                {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                    {
                        try
                        {
                            mLoadingDialog.dismiss();
                        } catch (Exception e)
                        {
                        }
                    }
                } else
                {
                    try
                    {
                        mLoadingDialog.dismiss();
                    } catch (Exception e)
                    {
                    }
                }
            }


            mLoadingDialog = null;
        }
    }

    /**
     * Shared failure path for network and upload errors. It closes any loading dialog, then shows
     * the message as a toast.
     */
    public void networkRequestFailed(String message)
    {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mViewGroup = (ViewGroup) inflater.inflate(R.layout.frament_learning_story, container, false);
        return mViewGroup;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before anything that can touch them runs. The EventBus handlers and the
        // text watcher below both use bound views.
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroy. The Subscribe methods receive results from
        // the student, class and skill screens.
        EventBus.getDefault().register(this);
        inputManager = (InputMethodManager) mMessageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);


        try
        {
            IntentFilter intentFilter = new IntentFilter();
            // The take_video action carries a finished recording's output_path to LocalReceiver.
            intentFilter.addAction("take_video");
            mReceiver = new LocalReceiver();
            // onDestroy unregisters the receiver only when this flag is true.
            isRegReceiver = true;
            BroadCastManager.getInstance().registerReceiver(getActivity(),mReceiver,intentFilter);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        mMessageEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Swaps the two buttons. Any text shows the send button, and an empty box shows
                // the voice button again.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    mTextButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.GONE);
                } else
                {
                    mTextButton.setVisibility(View.GONE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected @NonNull ViewGroup getAgentWebParent()
    {
        // The web view is placed inside the container with id webview in the inflated root.
        return (ViewGroup) mViewGroup.findViewById(R.id.webview);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Changes made in a screen opened from the page are picked up here with a single reload
        // per refresh event.
        if (refresh)
        {
            mAgentWeb.getWebCreator().getWebView().reload();
            refresh = false;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (isRegReceiver ){
            BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
            isRegReceiver = false;
        }
        // The timer is cancelled before the handler queue is cleared. This stops ticks from
        // updating the views of a destroyed fragment.
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaHelper != null)
        {
            if (mMediaHelper.isPlaying())
            {
                mMediaHelper.pause();
            }
            // stopRecord is called even when no recording is running, so any exception it throws
            // is ignored.
            try
            {
                mMediaHelper.stopRecord();
            } catch (Exception e)
            {
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the class object and its ID. Bridge replies, the tag dialog and FilterDo use them.
     * Returns the object it was given.
     */
    public com.jaldedex.childfolio.net.pojo.classes.Class setClass(com.jaldedex.childfolio.net.pojo.classes.Class classObject, String mClassId)
    {
        this.classObject = classObject;
        this.mClassId = mClassId;
        return classObject;
    }

    /**
     * Stores the menu class. onToolbarClick opens the filter dialog only after this is set, and
     * the object is passed to StoryWebActivity and MomentEditActivity.
     */
    public ClassForMenu classForMenu(ClassForMenu classForMenu)
    {
        this.classForMenu = classForMenu;
        return classForMenu;
    }

    public void refreshWeb()
    {
        // Does nothing if AgentWeb has not been built yet.
        if (mAgentWeb != null) {
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }


    @Override
    protected @Nullable
    String getUrl()
    {
        // A copy under the JS patch folder takes priority. Otherwise the page bundled in the app
        // assets is loaded. isLocalStoryPage derives its allowed directory from this same result.
        File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/index.html");
        if (file.exists())
        {
            return "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory/index.html";
        } else
        {
            return "file:///android_asset/learningstory/index.html";
        }
    }

    private boolean isLocalStoryPage(String pageUrl)
    {
        if (TextUtils.isEmpty(pageUrl))
        {
            return false;
        }
        String page = getUrl();
        String base = page.substring(0, page.lastIndexOf('/') + 1);
        String path = Uri.parse(pageUrl).getPath();
        return pageUrl.startsWith(base) && (path == null || !path.contains(".."));
    }

    @Override
    protected @Nullable
    WebViewClient getWebViewClient()
    {
        return mWebViewClient;
    }

    @Override
    protected @Nullable
    WebChromeClient getWebChromeClient()
    {
        return mWebChromeClient;
    }

    /**
     * Intercepts navigation and acts as the native side of the bridge. Keywords are tested with
     * String.contains in the order below, so the first keyword found anywhere in the URL wins. A
     * URL that matches none returns false and loads normally.
     */
    protected WebViewClient mWebViewClient = new WebViewClient()
    {

        // Start time per URL. onPageStarted writes it, and onPageFinished reads it only to log how
        // long the load took.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            Log.i("", "url:" + url + " onPageStarted  target:" + getUrl());
            timer.put(url, System.currentTimeMillis());
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if (timer.get(url) != null)
            {
                long overTime = System.currentTimeMillis();
                Log.i("", "  page url:" + url + "  used time:" + (overTime - timer.get(url)));
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Newer WebView versions call this overload. It passes the URL as a string so both
            // overloads share one handler.
            return shouldOverrideUrlLoading(view, "" + request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            // Any bridge call or navigation closes a loading dialog that is still showing.
            dismissLoadingDialog();
            if (url.contains("getUser"))
            {
                // User data and the token are handed out only while the shown page is the local
                // story page. Otherwise false lets the WebView load the URL itself.
                if (!isLocalStoryPage(view.getUrl()))
                {
                    return false;
                }
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                UserDataId = Integer.parseInt(strings1[0]);
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser1 = new getUser();
                // The stored access token is sent to the page along with the cached user's names
                // and IDs. customerID becomes a string by concatenation.
                getUser1.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser1.first_name = user.firstName;
                getUser1.last_name = user.lastName;
                getUser1.costomer_id = user.customerID+"";
                getUser1.user_id = user.objectID;
                // The server flag selects both the path segment and the host sent to the page.
                if (CFConstant.isUSServer){
                    getUser1.vipedms = "vipedms/";
                    getUser1.host = "https://portal.example/";
                }else{
                    getUser1.vipedms = "vipedmscn/";
                    getUser1.host = "https://cn-portal.example/";

                }
                // A language preference of 0 maps to en, and any other stored value maps to
                // zh-Hans.
                getUser1.language = SpHandler.getInstance(getContext()).getInteger("language")==0? "en":"zh-Hans";
                // Reply format shared by every branch: a JavaScript object literal with
                // bridgeName, the Gson JSON as data and the numeric callbackId. It is passed to
                // JSBridge.receiveMessage. The value callback only logs what the page returns.
                String getUser = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser1) + ",callbackId:" + UserDataId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getUser);
                // Returning true stops the WebView from loading the bridge URL itself.
                return true;
            } else if (url.contains("backToApp"))
            {

                // Returning false leaves backToApp URLs to the WebView.
                return false;
            } else if (url.contains("getMomentData"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                int callbackId = Integer.parseInt(strings1[0]);
                Moment moment = new Moment();
                // Always answers with a newly built Moment, so the page receives that object's
                // default fields.
                String getMomentData = "{bridgeName:'getMomentData',data:" + new Gson().toJson(moment) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getMomentData);
                return true;
            } else if (url.contains("getDevice"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");

                int callbackId = Integer.parseInt(strings1[0]);
                Device device = new Device();
                device.device = "android";
                // type is pad on tablets and phone otherwise. device is always android.
                device.type = IsTableUtils.isTablet(getContext()) ? "pad" : "phone";
                String getMomentData = "{bridgeName:'getDevice',data:" + new Gson().toJson(device) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getMomentData);
                return true;
            } else if (url.contains("openNewWindow"))
            {
                Intent intent = new Intent(getContext(), StoryWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("class", classForMenu);
                intent.putExtra("classObject", classObject);
                getActivity().startActivity(intent);
                // Returning true stops the WebView from loading the URL itself. The whole URL is
                // passed to StoryWebActivity instead.
                return true;
            } else if (url.contains("getPDFShare"))
            {
                // The text between the first 'pdf=' and any later one is shared as plain text
                // through the system chooser. A URL without 'pdf=' throws
                // ArrayIndexOutOfBoundsException at strings[1].
                String[] strings = url.split("pdf=");
                String pdfUrl = strings[1];
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, pdfUrl);
                share.setType("text/plain");
                getContext().startActivity(Intent.createChooser(share, "PDF"));
                return true;
            } else if (url.contains("getComment"))
            {
                // Opens the text comment bar with focus and the keyboard. CommentId is kept until
                // the user sends text or posts a recording, and both kinds of reply use it.
                mTextCommentLayout.setVisibility(View.VISIBLE);
                mMessageEditText.setFocusable(true);
                mMessageEditText.setFocusableInTouchMode(true);
                mMessageEditText.requestFocus();
                inputManager.showSoftInput(mMessageEditText, 0);
                String[] strings = url.split("//");
                CommentId = Integer.parseInt(strings[1].split("/")[0]);
                return true;
            } else if (url.contains("getPicture"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                getPicId = Integer.parseInt(strings1[0]);
                // Shows a two-item menu over the web container. Item 0 picks photos, item 1 picks
                // a video, and selectPhoto maps that index. The window is dimmed to alpha 0.4
                // while the menu shows.
                ExitPopupWindow popupWindow = new ExitPopupWindow(getContext());
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.4f;
                getActivity().getWindow().setAttributes(params);
                String[] item = { getString(R.string.str_add_moment_photo_lib) ,getString(R.string.str_add_moment_video_lib) };
                popupWindow.showPopupWindow(mwebView, null, item, new ExitPopupWindow.ListPopupWindowListener()
                {
                    @Override
                    public void onItemClick(int i)
                    {
                        selectPhoto(i);
                    }
                });
                return true;
            } else if (url.contains("takePhoto"))
            {
                // The camera screen is started before takePhotoId is parsed. The ID is still
                // stored in time, because the result arrives later in onActivityResult.
                takePhoto();
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                takePhotoId = Integer.parseInt(strings1[0]);
                return true;
            } else if (url.contains("takeVideo"))
            {
                // The recording comes back later through LocalReceiver, so getVideoId is stored in
                // time even though it is parsed after the recorder starts.
                takeVideo();
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                getVideoId = Integer.parseInt(strings1[0]);
                return true;
            } else if (url.contains("takeAudio"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                int callbackId = Integer.parseInt(strings1[0]);
                // Answers right away with an empty Audio object. No recording is made for this
                // request.
                Audio audio = new Audio();
                String getMomentData = "{bridgeName:'takeAudio',data:" + new Gson().toJson(audio) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getMomentData);
                return true;
            } else if (url.contains("getStudents"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                // The reply that carries this ID is sent from the AddStoryChildListEvent handler
                // once that event arrives.
                getStudentsId = Integer.parseInt(strings1[0]);
                Intent intent = new Intent(getContext(), MomentAddStudentListActivity.class);
                intent.putExtra("classObject", classObject);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds2);
                intent.putExtra("isStory", true);
                startActivity(intent);

                return true;
            } else if (url.contains("getTags"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                getTagId = Integer.parseInt(strings1[0]);
                // The dialog loads tags for mClassId and receives the earlier selection. Its
                // callback stores the new map and replies through addTag with getTagId.
                SelectTagDialog dialog = new SelectTagDialog(getContext(), mClassId, R.style.MyDialog);
                dialog.showSelectDialog(mSelectedTags, new SelectTagDialog.SelectedTagListener()
                {
                    @Override
                    public void selectedTags(Map<String, List<Tag>> tags)
                    {
                        mSelectedTags = tags;
                        addTag();
                    }
                });

                return true;
            } else if (url.contains("getSkills"))
            {
                // 跳转到技能选择界面
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                getSkillsId = Integer.parseInt(strings1[0]);
                Moment moment = new Moment();
                moment.momentCaption = "H5";
                // MomentEditActivity opens at index 1 with the current story children, skills and
                // ratings, so earlier choices appear. The reply with getSkillsId is sent from the
                // AddMomentSkillEvent handler.
                Intent intent = new Intent(getContext(), MomentEditActivity.class);
                intent.putExtra("moment", (Moment) null);
                intent.putExtra("class", classForMenu);
                intent.putExtra("index", 1);
                intent.putExtra("isStory", true);
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds2);
                intent.putExtra("skillObjects", (Serializable) skillObjects);
                intent.putExtra("mRequestRatings", (Serializable) mRequestRatings);
                startActivity(intent);

                return true;
            } else if (url.contains("getFilter"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                // FilterDo builds the reply at once from the current filter fields.
                fliterId = Integer.parseInt(strings1[0]);
                FilterDo();
                return true;
            } else if (url.contains("getClass"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                int callbackId = Integer.parseInt(strings1[0]);
                ClassObject classes = new ClassObject();
                // Replies with mClassId only, as stored by setClass.
                classes.classId = mClassId;
                String getMomentData = "{bridgeName:'getClass',data:" + new Gson().toJson(classes) + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getMomentData);
                return true;
            } else if (url.contains("getMode"))
            {
                String[] strings = url.split("//");
                final String[] strings1 = strings[1].split("/");
                int callbackId = Integer.parseInt(strings1[0]);
                // data is the bare text add inside the literal, not a quoted JSON string.
                String getMomentData = "{bridgeName:'getMode',data:" + "add" + ",callbackId:" + callbackId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                    }
                }, getMomentData);
                return true;
            }
            return false;
        }


    };
    /**
     * Receives one message per second from mTimer and shows num as mm:ss. For example, num 7 shows
     * 00:07, num 42 shows 00:42, and num 65 gives m 1 and s 5, shown as 01:05. When num reaches
     * 300, m is 5 and endRecord runs instead of updating the text.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            num += 1;
            if (num < 10)
            {
                mTvRecordingTime.setText("00:0" + num);
            } else if (num < 60)
            {
                mTvRecordingTime.setText("00:" + num);
            } else
            {
                int m = num / 60;
                int s = num % 60;
                if (m == 5)
                {
                    endRecord();
                } else
                {
                    if (s < 10)
                    {
                        mTvRecordingTime.setText("0" + m + ":0" + s);
                    } else
                    {
                        mTvRecordingTime.setText("0" + m + ":" + s);
                    }
                }
            }
        }
    };

    /**
     * Logs load progress and turns JavaScript alerts into toasts.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient()
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            Log.i("", "onProgressChanged:" + newProgress + "  view:" + view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            try
            {
                // Alert text is URL-decoded as UTF-8 and shown as a toast. Returning true means no
                // dialog is shown. The alert is confirmed right away.
                String decode = new String(URLDecoder.decode(message, "utf-8"));
                ToastUtils.showToast(getContext(), decode);
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            result.confirm();
            return true;
        }
    };

    /**
     * Receives the choices from MomentFilterDialog and stores them in the fragment's filter
     * fields. It then shows a summary label and reloads the page.
     */
    private class MyFilterListener implements MomentFilterDialog.FilterListener
    {
        @Override
        public void filter(String isShared, String isRated, Date startDate, Date endDate, Map<String, List<String>> selectedTagIds, String ratingPeriodId)
        {
            // FilterDo sends these versions as LoadedMoment, so a new filter starts with an empty
            // list.
            mLoadedMomentVersions.clear();
            mIsSharedStr = isShared;
            mIsRatedStr = isRated;
            mSelectedTagIds = selectedTagIds;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingPeriodId;
            // Language 0 selects the English labels. Any other value, including the -1 default,
            // selects the Chinese ones.
            int integer = SpHandler.getInstance(getContext()).getInteger("language", -1);
            StringBuilder builder = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");
            // Example in English with rated yes, shared no, no dates and two tags: the prefix
            // followed by 'Rated, Not Shared, 2 tags'. Any isRated value other than yes counts as
            // Not Rated, while isShared adds text only for yes or no.
            if (!TextUtils.isEmpty(mIsRatedStr))
            {
                if (mIsRatedStr.equalsIgnoreCase("yes"))
                {
                    builder.append(integer == 0 ? "Rated, " : "已评分, ");
                } else
                {
                    builder.append(integer == 0 ? "Not Rated, " : "未评分, ");
                }
            }
            if (!TextUtils.isEmpty(mIsSharedStr))
            {
                if (mIsSharedStr.equalsIgnoreCase("yes"))
                {
                    builder.append(integer == 0 ? "Shared, " : "已分享, ");

                } else if (mIsSharedStr.equalsIgnoreCase("no"))
                {
                    builder.append(integer == 0 ? "Not Shared, " : "未分享, ");
                }
            }
            if (mStartDate != null)
            {
                builder.append(DateUtils.getMomentFilterDateIsUS(mStartDate, integer == 0));
                if (mEndDate != null)
                {
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, integer == 0) + ", ");
                } else
                {
                    // When only a start date is given, the end date is set 86399 seconds later
                    // (79200 + 7199). That is 23 h 59 min 59 s. For example, a start of 00:00:00
                    // gives an end of 23:59:59 on the same day.
                    mEndDate = new Date(mStartDate.getTime() + (long)79200 * 1000 + (long)7199 * 1000);
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, integer == 0) + ", ");
                }
            } else
            {
                if (mEndDate != null)
                {
                    // When only an end date is given, the start date is set back by the same 86399
                    // seconds, so an end of 23:59:59 gives a start of 00:00:00 on the same day.
                    mStartDate = new Date(mEndDate.getTime() - (long)79200 * 1000 - (long)7199 * 1000);

                    builder.append(" " + DateUtils.getMomentFilterDateIsUS(mStartDate, integer == 0));
                    builder.append(" - " + DateUtils.getMomentFilterDateIsUS(mEndDate, integer == 0) + ", ");
                }
            }
            // Counts tags across all groups. {a:[t1,t2], b:[t3]} gives 3 tags, and nothing is
            // added when every group is empty.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0)
            {
                int size = 0;
                for (String s : mSelectedTagIds.keySet())
                {
                    size += mSelectedTagIds.get(s).size();
                }
                if (size != 0)
                {
                    builder.append(size + (integer == 0 ? " tags" : " 标签"));
                }

            }
            // Trimming removes the space after the last ', ', then one trailing comma is dropped.
            // So '<prefix> Rated, ' becomes '<prefix> Rated'.
            String filterStr = builder.toString().trim();
            if (filterStr.endsWith(","))
            {
                filterStr = filterStr.substring(0, filterStr.length() - 1);
            }
            // When nothing was added, the text equals the bare prefix and the filter bar is
            // hidden.
            if (!filterStr.equals(getString(R.string.str_dialog_moment_filter_by)))
            {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(filterStr);

                mlayout_filter.setVisibility(View.VISIBLE);
                // The clear action resets every filter field and the story's child list, reloads
                // the page and drops the listener. It does what recycle does, plus the reload.
                mclear.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mLoadedMomentVersions.clear();
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedTagIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        mSelectedChilds2 = null;
                        mFilterLayout.setVisibility(View.VISIBLE);
                        mAgentWeb.getWebCreator().getWebView().reload();
                        mMyFilterListener = null;
                        mlayout_filter.setVisibility(View.GONE);

                    }
                });
            } else
            {
                mlayout_filter.setVisibility(View.GONE);
            }
            // The page is reloaded in both cases after the fields change.
            mAgentWeb.getWebCreator().getWebView().reload();
        }




        /**
         * Resets the same state as the clear button but does not reload the page.
         */
        public void recycle()
        {
            mLoadedMomentVersions.clear();
            mIsSharedStr = null;
            mIsRatedStr = null;
            mSelectedTagIds = null;
            mRatingPeriodId = null;
            mStartDate = null;
            mEndDate = null;
            mSelectedChilds2 = null;
            mFilterLayout.setVisibility(View.VISIBLE);
            mlayout_filter.setVisibility(View.GONE);
            mMyFilterListener = null;
        }
    }

    /**
     * 同步界面View事件的回调
     *
     * @param view
     */
    @OnClick({R.id.btn_send, R.id.img_voice, R.id.btn_end_record, R.id.btn_play_record, R.id.btn_post_record, R.id.webview})
    public void btnOnClick(View view)
    {
        // The keyboard is hidden first for every handled view.
        KeyboardUtils.hideSoftKeyboard(getContext(), mMessageEditText);
        switch (view.getId())
        {
            case R.id.img_voice:    // 激活录音
                startRecord();
                break;
            case R.id.btn_send:     // 发送
                // Sends the typed text with the CommentId saved by the last getComment request.
                // The comment bars are hidden only when the page's return value arrives.
                Comment comment = new Comment();
                comment.text = mMessageEditText.getText().toString();
                String getComment = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                        mRecordCommentLayout.setVisibility(View.GONE);
                        mTextCommentLayout.setVisibility(View.GONE);
                    }
                }, getComment);
                mMessageEditText.setText("");
                mMediaPath = null;
                inputManager.hideSoftInputFromWindow(mMessageEditText.getWindowToken(), 0);
                break;
            case R.id.btn_end_record:   // 结束录音
                endRecord();
                break;
            case R.id.btn_play_record: // 播放录音
                playRecord(view);
                break;
            case R.id.btn_post_record:  // 上传录音
                postRecordFile();
                break;
            // Tapping the web container closes both comment bars.
            case R.id.webview:
                mRecordCommentLayout.setVisibility(View.GONE);
                mTextCommentLayout.setVisibility(View.GONE);
                break;

        }

    }

    /**
     * Starts a new recording and shows the end button. The start button becomes a delete button
     * that cancels the timer, stops the recorder and removes the file. The first tick comes after
     * 1000 ms. Ticks go through mHandler because a TimerTask runs on the Timer's own thread.
     */
    private void startRecord()
    {
        mRecordCommentLayout.setVisibility(View.VISIBLE);
        mTextCommentLayout.setVisibility(View.GONE);

        mEndRecord.setVisibility(View.VISIBLE);
        mPostRecord.setVisibility(View.GONE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTimer.cancel();
                mMediaHelper.stopRecord();
                deleteRecord();
            }
        });
        mPlayRecord.setVisibility(View.GONE);

        if (mMediaHelper == null)
        {
            // One MediaHelper is fetched once and reused for later recordings and playback.
            mMediaHelper = MediaHelper.getInstance(getContext());
        }
        // getRecordFileName also sets mediaFilePullPath, which the play, delete and post actions
        // read.
        mMediaHelper.startRecord(getRecordFileName(System.currentTimeMillis() + ""));
        mTimer = new Timer();
        num = 0;
        mTvRecordingTime.setText("00:00");
        mTimer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                mHandler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
    }

    /**
     * Toggles playback of mediaFilePullPath. Pausing saves the position and stops the tick timer.
     * Playing resumes from mLastPosition, and onStartPlay creates a new timer. num is reset only
     * when starting from position 0, so after a pause at 00:12 the display goes on from 00:12.
     */
    private void playRecord(View view)
    {
        if (mMediaHelper.isPlaying())
        {
            mMediaHelper.pause();
            mTimer.cancel();
            mLastPosition = mMediaHelper.getCurrentPosition();
            view.setBackgroundResource(R.mipmap.ic_media_play);
        } else
        {
            mMediaHelper.play(mediaFilePullPath, mLastPosition, new MediaHelper.PlayEventListener()
            {
                @Override
                public void onPlayError()
                {

                }

                @Override
                public void onPlayCompletion()
                {
                    mTimer.cancel();
                    view.setBackgroundResource(R.mipmap.ic_media_play);
                    mLastPosition = 0;
                    mTvRecordingTime.setText("00:00");
                }

                @Override
                public void onStartPlay()
                {
                    mTimer = new Timer();
                    mTimer.scheduleAtFixedRate(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 1000, 1000);
                }

                @Override
                public void onBeginCountDown()
                {

                }

                @Override
                public void onLoading()
                {

                }

            });

            if (mLastPosition == 0)
            {
                num = 0;
                mTvRecordingTime.setText("00:00");
            }
            view.setBackgroundResource(R.mipmap.ic_media_pause);
        }
    }

    /**
     * Stops the timer and the recorder, then shows the play and post buttons. The start button
     * stays a delete button, but now it only deletes the file, since the recorder is already
     * stopped.
     */
    private void endRecord()
    {
        mTimer.cancel();
        mMediaHelper.stopRecord();
        mEndRecord.setVisibility(View.GONE);
        mPostRecord.setVisibility(View.VISIBLE);
        mStartRecord.setBackgroundResource(R.mipmap.ic_media_delete);
        mPlayRecord.setVisibility(View.VISIBLE);
        mStartRecord.setEnabled(true);
        mStartRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deleteRecord();
            }
        });
    }

    /**
     * Resets the time display and returns to the text comment bar.
     */
    private void deleteRecord()
    {
        num = 0;
        mTvRecordingTime.setText("00:00");
        mRecordCommentLayout.setVisibility(View.GONE);
        mTextCommentLayout.setVisibility(View.VISIBLE);
        // Also used by the delete button during recording, after the recorder has stopped.
        File file = new File(mediaFilePullPath);
        // The recording file is removed from disk right away.
        file.delete();
    }

    /**
     * Makes sure the recording folder exists, then creates <name>.m4a in it. If that throws, a
     * temp file with the same prefix is tried. If both fail, mediaFilePullPath keeps its previous
     * value, and that value is returned.
     */
    private String getRecordFileName(String name)
    {
        File file = new File(CFConstant.RECORD_FULL_CACHE_PATH);
        if (!file.exists())
        {
            file.mkdirs();
        }
        String mediaPath = file.getAbsolutePath() + "/" + name + ".m4a";
        try
        {
            file = new File(mediaPath);
            file.createNewFile();
            mediaFilePullPath = file.getAbsolutePath();
        } catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                file = File.createTempFile(name, ".m4a");
                mediaFilePullPath = file.getAbsolutePath();
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }

        return mediaFilePullPath;
    }

    /**
     * Posts the recording as a comment. With no network, only a toast is shown. Otherwise the
     * recording bar closes and the file is uploaded. On COMPLETED, the URL built from the audio
     * file name is sent in the audio field with CommentId. All other states are only logged.
     */
    private void postRecordFile()
    {
        if (PhoneUtils.hasNetWork(getContext()))
        {
            mRecordCommentLayout.setVisibility(View.GONE);
            mTextCommentLayout.setVisibility(View.VISIBLE);

            showLoadingDialog();
            AwsUploadUtils.uploadRecord(getContext(), mediaFilePullPath, new TransferListener()
            {
                @Override
                public void onStateChanged(int id, TransferState state)
                {
                    if (state == TransferState.COMPLETED)
                    {
                        dismissLoadingDialog();
                        mMediaPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getAudioFileName(getContext(), new File(mediaFilePullPath).getName()));
                        Comment comment = new Comment();
                        comment.audio = mMediaPath;
                        String getComment = "{bridgeName:'getComment',data:" + new Gson().toJson(comment) + ",callbackId:" + CommentId + "}";
                        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                        {
                            @Override
                            public void onReceiveValue(String value)
                            {
                                Log.i("Info", "value:" + value);
                                mRecordCommentLayout.setVisibility(View.GONE);
                                mTextCommentLayout.setVisibility(View.GONE);
                            }
                        }, getComment);
                        mMessageEditText.setText("");
                        mMediaPath = null;
                    }
                    LogUtils.e(state.name());
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
                {

                }

                @Override
                public void onError(int id, Exception ex)
                {
                    // On upload failure only the dialog closes and a toast appears. The local
                    // recording file is kept.
                    networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                    LogUtils.e(ex, "error");
                }
            });

        } else
        {
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }

    /**
     * Request code given to the video recorder. onActivityResult does not handle it, and recorded
     * videos are handled in LocalReceiver.
     */
    private final static int REQUEST_RECORD = 2002;

    /**
     * 录制视频
     */
    private void takeVideo()
    {
        // Recording needs mounted external storage. Otherwise a toast is shown and no reply is
        // sent, so the page's takeVideo request stays unanswered.
        String sdCardStatus = Environment.getExternalStorageState();
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED))
        {
            // These recorder settings are stored in fields right before the builder reads them.
            resolutionMode = 3;       // 录制分辨率
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;           // 录制质量
            // Durations are in milliseconds, so 600 * 1000 is 600000 ms. All values go to the
            // recorder as written.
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
                    .setMaxDuration(600 * 1000)  // 拍摄限制
                    .setMinDuration(1*1000)      // 拍摄限制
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
        } else
        {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;

    /**
     * Request code for TakeCameraActivity, checked in onActivityResult.
     */
    private static final int TAKE_PHOTO = 18;

    private void takePhoto()
    {
        String sdCardStatus = Environment.getExternalStorageState();
        if (sdCardStatus.equals(Environment.MEDIA_MOUNTED))
        {
            Intent intent = new Intent(getActivity(), TakeCameraActivity.class);
            ArrayList<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
            // An empty selection list is passed in, so each photo request starts with nothing
            // chosen.
            intent.putExtra("mSelectedFiles",mSelectedFiles);
            startActivityForResult(intent,TAKE_PHOTO);
        } else
        {
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful TAKE_PHOTO results are handled. Cancelled or other results send no reply
        // to the page.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == TAKE_PHOTO)
            {
                List<LocalImageHelper.LocalFile> files = (List<LocalImageHelper.LocalFile>) data.getSerializableExtra("files");
                if (files != null && files.size() > 0)
                {
                    showLoadingDialog(getString(R.string.loading));
                    Picture picture = new Picture();
                    // The URL lists start empty and gain one URL plus a comma per photo, so two
                    // photos give 'u1,u2,' with a trailing comma. The URLs come from file names
                    // before upload, and uploadResource sends them once every file is done.
                    picture.pictureThumbnailURLs = "";
                    picture.pictureURLs = "";
                    for (LocalImageHelper.LocalFile localFile : files)
                    {
                        // Each photo goes through createThumbnailwithSize with 900 into the image
                        // cache. A thumbnail is then made from that result.
                        localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                        localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                        if (localFile.type == 0 || localFile.type == -1)
                        {
                            picture.pictureURLs += AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(localFile.originalPath).getName())) + ",";
                            picture.pictureThumbnailURLs += AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(localFile.thumbnailPath).getName())) + ",";
                        }
                    }
                    uploadResource(files, picture, "takePhoto");
                }
            }
        }
    }

    /**
     * Handles the take_video broadcast. It builds a full-screen thumbnail from output_path, saves
     * it and makes a smaller thumbnail from it. It then works out the video and thumbnail URLs and
     * uploads both with caller takeVideo, so the reply uses getVideoId.
     */
    class LocalReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String videoPath = intent.getStringExtra("output_path");
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            String videoThumbnailPath = BitmapUtils.saveBitmap2Local(videoThumbnail, CFConstant.IMAGE_FULL_CACHE_PATH);
            // Type 1 marks the file as a video for uploadResource.
            LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile(videoPath, null, 1);
            localFile.thumbnailPath = BitmapUtils.createThumbnail(videoThumbnailPath, CFConstant.IMAGE_FULL_CACHE_PATH);
            showLoadingDialog(getString(R.string.loading));
            Picture picture = new Picture();
            picture.videoThumbnailURL = "";
            picture.videoURL = "";
            picture.videoURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(videoPath).getName()));
            picture.videoThumbnailURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(localFile.thumbnailPath).getName()));
            List<LocalImageHelper.LocalFile> files = new ArrayList<>();
            files.add(localFile);
            uploadResource(files, picture, "takeVideo");
        }
    }
    private boolean isRegReceiver;
    private LocalReceiver mReceiver;
    private static final int MEDIA_IMAGE = 0;
    private static final int MEDIA_VIDEO = 1;

    /**
     * Popup index 0 means images and any other index means video. Up to 9 files may be chosen.
     */
    private void selectPhoto(int position)
    {
        int type;
        if (position==0){
            type=MEDIA_IMAGE;
        }else {
            type = MEDIA_VIDEO;
        }
        int selectSum = 9 ;
        SelectMediaDialog dialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        dialog.show(type, selectSum, new SelectMediaDialog.SelectListener()
        {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> selectedFiles)
            {
                if (selectedFiles!=null&&selectedFiles.size()>0){
                    showLoadingDialog(getString(R.string.loading));
                    Picture picture = new Picture();
                    // The type reported back by the dialog picks the branch, not the type that was
                    // requested.
                    if (type == MEDIA_IMAGE)
                    {
                        picture.pictureURLs = "";
                        picture.pictureThumbnailURLs = "";
                        for (LocalImageHelper.LocalFile localFile : selectedFiles)
                        {
                            localFile.originalPath = BitmapUtils.createThumbnailwithSize(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                            localFile.thumbnailPath = BitmapUtils.createThumbnail(localFile.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                            if (localFile.type == 0 || localFile.type == -1)
                            {
                                picture.pictureURLs += AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(localFile.originalPath).getName())) + ",";
                                picture.pictureThumbnailURLs += AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(localFile.thumbnailPath).getName())) + ",";
                            }
                        }

                    } else
                    {
                        // For videos the preview image serves as the thumbnail. Only the first
                        // file's video and preview names go into the reply.
                        for (LocalImageHelper.LocalFile localFile : selectedFiles)
                        {
                            if (localFile.type == 1)
                            {
                                localFile.thumbnailPath = localFile.previewPath;
                            }
                        }
                        picture.videoURL = "";
                        picture.videoThumbnailURL = "";
                        picture.videoURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(selectedFiles.get(0).getOriginalPath()).getName()));
                        picture.videoThumbnailURL = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(selectedFiles.get(0).getPreviewPath()).getName()));
                    }
                    // Every selected file is uploaded. The reply goes to getPicId once all of them
                    // are done.
                    uploadResource(selectedFiles, picture, "getPicture");

                }
            }
        });
    }

    /**
     * Flattens every tag group into one list of tag object IDs and replies to the getTags request.
     * Nothing is sent while mSelectedTags is null.
     */
    private void addTag()
    {
        if (mSelectedTags != null)
        {
            Set<String> strings = mSelectedTags.keySet();
            List<Tag> tags = new ArrayList<>();
            for (String s : strings)
            {
                List<Tag> tags1 = mSelectedTags.get(s);
                tags.addAll(tags1);
            }
            List<String> list = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++)
            {
                list.add(tags.get(i).objectID);
            }
            String getTags = "{bridgeName:'getTags',data:" + new Gson().toJson(list) + ",callbackId:" + getTagId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String value)
                {
                    Log.i("Info", "value:" + value);
                }
            }, getTags);
        }
    }


    //技能

    private int getSkillsId;
    /**
     * Skills and ratings from the last AddMomentSkillEvent. They go back to MomentEditActivity on
     * the next getSkills request.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    /**
     * Accepts the event only when both lists are present. It keeps them and sends the rating
     * entries of every group to the page as one list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddMomentSkillEvent addMomentSkillEvent)
    {
        if (addMomentSkillEvent.skillObjects != null && addMomentSkillEvent.mRequestRatings != null)
        {
            skillObjects = addMomentSkillEvent.skillObjects;
            mRequestRatings = addMomentSkillEvent.mRequestRatings;
            List<RatingGuideEntry> guideEntries = new ArrayList<>();
            Set<String> strings = addMomentSkillEvent.mRequestRatings.keySet();
            for (String s : strings)
            {
                List<RatingGuideEntry> entries = addMomentSkillEvent.mRequestRatings.get(s);
                guideEntries.addAll(entries);
            }
            String getSkills = "{bridgeName:'getSkills',data:" + new Gson().toJson(guideEntries) + ",callbackId:" + getSkillsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String value)
                {
                    Log.i("Info", "value:" + value);
                }
            }, getSkills);
        }
    }

    /**
     * Versions sent as LoadedMoment in FilterDo. The list is cleared whenever the filter or the
     * toolbar's child selection changes.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    /**
     * Children chosen from the toolbar. They set the toolbar label, and FilterDo uses them when
     * exactly one is chosen.
     */
    private List<Child> mSelectedChilds1 = new ArrayList<>();
    /**
     * Children chosen for the story itself through getStudents. They are sent back to the page and
     * passed to the student and skill screens.
     */
    private List<Child> mSelectedChilds2 = new ArrayList<>();
    private String mIsSharedStr, mIsRatedStr;
    private Map<String, List<String>> mSelectedTagIds;
    private String mRatingPeriodId;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Callback IDs saved from bridge URLs and used when the matching reply is sent later.
     */
    private int getStudentsId;
    private int getTagId;
    private int getPicId;
    private int takePhotoId;
    private int getVideoId;
    int CommentId;


    private int fliterId;
    /**
     * Saved from getUser requests, whose reply is sent at once.
     */
    int UserDataId;

    // 子女
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddStoryChildListEvent addStoryChildListEvent)
    {
        // The list is stored before the reply, so the next getStudents or getSkills request opens
        // with these children selected.
        if (addStoryChildListEvent.childObjects != null)
        {
            mSelectedChilds2 = addStoryChildListEvent.childObjects;
            List<String> students = new ArrayList<String>();
            for (int i = 0; i < mSelectedChilds2.size(); i++)
            {
                students.add(mSelectedChilds2.get(i).childID);
            }
            String getStudents = "{bridgeName:'getStudents',data:" + new Gson().toJson(students) + ",callbackId:" + getStudentsId + "}";
            mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
            {
                @Override
                public void onReceiveValue(String value)
                {
                    Log.i("Info", "value:" + value);
                }
            }, getStudents);
        }
    }

    // 刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent webRefreshEvent)
    {
        // A later event overwrites the flag, so an event with false cancels a pending reload.
        if (webRefreshEvent != null)
        {
            refresh = webRefreshEvent.isRefresh;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StroyChildListEvent stroyChildListEvent)
    {
        // Loaded versions are cleared for every event, even one the check below ignores because
        // isStory is false or the list is null.
        mLoadedMomentVersions.clear();
        if (stroyChildListEvent.childObjects != null && stroyChildListEvent.isStory)
        {
            mSelectedChilds1 = stroyChildListEvent.childObjects;
            // With an English or US locale the label is the first name only. Other locales show
            // the last name, a space and the first name. First A and last B give 'A' in English
            // and 'B A' elsewhere.
            if (mSelectedChilds1.size() == 1)
            {
                Locale locale = getResources().getConfiguration().locale;
                String stuName = "";
                if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US))
                {
                    stuName = mSelectedChilds1.get(0).fam_member.firstName;
                } else
                {
                    stuName = mSelectedChilds1.get(0).fam_member.lastName + " " + mSelectedChilds1.get(0).fam_member.firstName;
                }
                mSelectStuName.setText(StringUtils.decodeEmojiString(stuName));
            } else
            {
                // For zero or several children the label comes from the stored classTeam value.
                // When that value equals the all-students text, the class label is shown instead.
                String classTeam = SpHandler.getInstance(getContext()).getString("classTeam");
                if (classTeam.equals(getContext().getString(R.string.str_student_all)))
                {
                    mSelectStuName.setText(getString(R.string.str_moment_class));
                } else
                {
                    mSelectStuName.setText(StringUtils.decodeEmojiString(classTeam));
                }

            }
            mAgentWeb.getWebCreator().getWebView().reload();
        }
    }

    @OnClick({R.id.selectStudent, R.id.filter})
    public void onToolbarClick(View view)
    {
        switch (view.getId())
        {
            case R.id.selectStudent:
                // 变更学生的需求
                Intent intent = new Intent(getContext(), MomentClassListActivity.class);
                intent.putExtra("classObject", classObject);
                // Passes the toolbar's current selection so the list screen opens with it.
                intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds1);
                intent.putExtra("isStory", true);
                startActivity(intent);
                break;
            case R.id.filter:
                // The filter opens only after classForMenu has been set. Tablets get the dialog
                // without a style and phones get MyDialog. Current filter values are passed in, so
                // the dialog opens with them.
                if (classForMenu != null)
                {
                    mMyFilterListener = new MyFilterListener();
                    boolean isTablet = IsTableUtils.isTablet(getContext());
                    MomentFilterDialog momentFilterDialog = isTablet ? new MomentFilterDialog(getActivity(), classForMenu.classId, mMyFilterListener)
                            : new MomentFilterDialog(getActivity(), classForMenu.classId, R.style.MyDialog, mMyFilterListener);
                    momentFilterDialog.show(mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedTagIds, mStartDate, mEndDate);
                }
                break;
        }
    }
    public MyFilterListener mMyFilterListener;
    /**
     * Builds the getFilter reply from the current filter fields. childId is set only when exactly
     * one toolbar child is chosen. With zero or several children it stays null. Tag IDs from all
     * groups are flattened into one list. skillIdArray is not filled here and stays null, and Gson
     * leaves null fields out by default.
     */
    public void FilterDo()
    {
        Filter filter = new Filter();
        filter.classId = mClassId;

        if (mSelectedChilds1 != null && mSelectedChilds1.size() == 1)
        {
            List<String> childrenId = new ArrayList<>();
            for (int i = 0; i < mSelectedChilds1.size(); i++)
            {
                childrenId.add(mSelectedChilds1.get(i).childID);
            }
            filter.childId = childrenId;
        }
        // getFullDate receives mEndDate and mStartDate as they are, which is null when no date is
        // set.
        filter.endDate = DateUtils.getFullDate(mEndDate);
        filter.isDraft = false;
        filter.isRated = mIsRatedStr;
        filter.isShared = mIsSharedStr;
        filter.LoadedMoment = mLoadedMomentVersions;
        filter.startDate = DateUtils.getFullDate(mStartDate);
        if (mSelectedTagIds != null)
        {
            List<String> tags = new ArrayList<>();
            Set<String> keys = mSelectedTagIds.keySet();
            for (String key : keys)
            {
                List<String> values = mSelectedTagIds.get(key);
                tags.addAll(values);
            }
            filter.tagIdArray = tags;
        }
        filter.RatingPeriodId = mRatingPeriodId;
        String filterDoStr = "{bridgeName:'getFilter',data:" + new Gson().toJson(filter) + ",callbackId:" + fliterId + "}";
        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
        {
            @Override
            public void onReceiveValue(String value)
            {
                Log.i("Info", "value:" + value);
            }
        }, filterDoStr);
    }

    /**
     * Uploads each file's parts, and each finished part is marked with addCurrentState. After
     * every mark, UploadStatus checks the whole list, and the reply is sent only when all files
     * report finished.
     */
    private void uploadResource(List<LocalImageHelper.LocalFile> list, Picture picture, String caller)
    {
        for (final LocalImageHelper.LocalFile file : list)
        {
            file.recycleCurrentState();
            // A photo gets a thumbnail and a copy made with size 900, and each is uploaded
            // separately. So a photo with both paths adds two marks.
            if (file.type == 0)
            {
                // 照片
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                File newFile1 = new File(file.thumbnailPath);
                Uri mUri = Uri.fromFile(newFile1);
                file.previewPath = mUri.toString();
                if (!TextUtils.isEmpty(file.thumbnailPath))
                {
                    AwsUploadUtils.uploadPicture(getContext(), file.thumbnailPath, true, new TransferListener()
                    {
                        @Override
                        public void onStateChanged(int id, TransferState state)
                        {
                            if (state == TransferState.COMPLETED)
                            {
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName())));
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                file.addCurrentState();
                                UploadStatus(list, picture, caller);
                            }
                        }

                        @Override
                        public void onError(int id, Exception ex)
                        {
                            LogUtils.e(ex, "error");
                            // On failure the shared upload is cancelled, and this file never adds
                            // its state. UploadStatus will therefore never see the list as
                            // finished, so the loading dialog is closed here.
                            AwsUploadUtils.cancelUpload(getContext());
                            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
                        {

                        }
                    });
                }

                if (!TextUtils.isEmpty(file.originalPath))
                {
                    AwsUploadUtils.uploadPicture(getContext(), file.originalPath, false, new TransferListener()
                    {
                        @Override
                        public void onStateChanged(int id, TransferState state)
                        {
                            if (state == TransferState.COMPLETED)
                            {
                                LogUtils.e(AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getImageFileName(getContext(), new File(file.originalPath).getName()));
                                file.addCurrentState();
                                UploadStatus(list, picture, caller);
                            }
                        }

                        @Override
                        public void onError(int id, Exception ex)
                        {
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getContext());
                            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
                        {

                        }
                    });

                }

            } else if (file.type == 1)
            {
                // 视频

                if (!TextUtils.isEmpty(file.thumbnailPath))
                {
                    // A path that already contains http is treated as remote. It is used as it is
                    // and marked done without an upload.
                    if (file.thumbnailPath.contains("http") || file.thumbnailPath.contains("https"))
                    {
                        file.awsThumbnailPath = file.thumbnailPath;
                        file.addCurrentState();
                        UploadStatus(list, picture, caller);
                    } else
                    {
                        AwsUploadUtils.uploadVideoPicture(getContext(), file.thumbnailPath, true, new TransferListener()
                        {
                            @Override
                            public void onStateChanged(int id, TransferState state)
                            {
                                if (state == TransferState.COMPLETED)
                                {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getContext(), new File(file.thumbnailPath).getName()));
                                    file.addCurrentState();
                                    UploadStatus(list, picture, caller);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
                            {

                            }

                            @Override
                            public void onError(int id, Exception ex)
                            {
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                            }
                        });
                    }


                }
                if (!TextUtils.isEmpty(file.originalPath))
                {
                    if (file.originalPath.contains("http") || file.originalPath.contains("https"))
                    {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();
                        UploadStatus(list, picture, caller);
                    } else
                    {
                        AwsUploadUtils.uploadVideo(getContext(), file.originalPath, new TransferListener()
                        {
                            @Override
                            public void onStateChanged(int id, TransferState state)
                            {
                                if (state == TransferState.COMPLETED)
                                {
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(getContext(), AwsUploadUtils.getVideoFileName(getContext(), new File(file.originalPath).getName()));
                                    file.addCurrentState();
                                    UploadStatus(list, picture, caller);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
                            {

                            }

                            @Override
                            public void onError(int id, Exception ex)
                            {
                                LogUtils.e(ex, "error");
                                AwsUploadUtils.cancelUpload(getContext());
                                networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
                            }
                        });
                    }

                }

            } else if (file.type == -1)
            {
                // 其他文件类型，直接用本地的 preview 地址

                if (!TextUtils.isEmpty(file.previewPath))
                {
                    // Nothing is uploaded for type -1. Each path that is present is copied,
                    // marked, and followed by a status check.
                    file.awsThumbnailPath = file.previewPath;
                    file.addCurrentState();
                    UploadStatus(list, picture, caller);
                }
                if (!TextUtils.isEmpty(file.originalPath))
                {
                    file.awsOriginalPath = file.originalPath;
                    file.addCurrentState();
                    UploadStatus(list, picture, caller);
                }
            }
        }
    }

    /**
     * synchronized, so only one completion check runs at a time. The call that finds every file
     * finished sends the reply. The caller string picks the bridge name and the callback ID:
     * takeVideo uses getVideoId, getPicture uses getPicId, and the only other caller here,
     * takePhoto, uses takePhotoId.
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> list, Picture picture, String caller)
    {
        boolean isFinishUpload = true;
        for (LocalImageHelper.LocalFile file : list)
        {
            if (!file.isFinishUpload())
            {
                LogUtils.e("---------------" + file.getCurrentState());
                isFinishUpload = false;
                break;
            }
        }
        // The loading dialog closes only when the page returns a value, so it stays up until the
        // reply is handled.
        if (isFinishUpload)
        {
            if (caller.equals("takeVideo"))
            {
                String takeVideo = "{bridgeName:'takeVideo',data:" + new Gson().toJson(picture) + ",callbackId:" + getVideoId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, takeVideo);
            } else if (caller.equals("getPicture"))
            {
                String getPicture = "{bridgeName:'getPicture',data:" + new Gson().toJson(picture) + ",callbackId:" + getPicId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, getPicture);
            } else
            {
                String takePhoto = "{bridgeName:'takePhoto',data:" + new Gson().toJson(picture) + ",callbackId:" + takePhotoId + "}";
                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String value)
                    {
                        Log.i("Info", "value:" + value);
                        dismissLoadingDialog();
                    }
                }, takePhoto);
            }

        }
    }

    /**
     * Payload of the getUser reply. Gson writes each public field under its own name, so renaming
     * a field changes the key the page reads.
     */
    public class getUser
    {
        public String token;
        public String user_id;
        public String first_name;
        public String last_name;
        public String vipedms;
        public String costomer_id;
        public String host;
        public String language;
    }

    /**
     * Payload of the getDevice reply.
     */
    public class Device
    {
        public String type;
        public String device;
    }

    /**
     * Payload for photo and video replies. The URL lists are comma-separated and end with a comma.
     */
    public class Picture
    {
        public String pictureURLs;
        public String pictureThumbnailURLs;
        public String videoURL;
        public String videoThumbnailURL;
    }

    /**
     * Payload of getComment replies. text carries a typed comment and audio an uploaded recording,
     * and the other field stays null.
     */
    public class Comment
    {
        public String text;
        public String audio;
    }

    /**
     * Payload of the takeAudio reply. Its field is never set here, so Gson by default writes an
     * empty object.
     */
    public class Audio
    {
        public String audioAnnotationURL;
    }

    /**
     * Payload of the getFilter reply built in FilterDo. The field names are the JSON keys.
     */
    public class Filter
    {
        public List<String> LoadedMoment;
        public String classId;
        public boolean isDraft;
        public String startDate;
        public String endDate;
        public String isShared;
        public String isRated;
        public List<String> tagIdArray;
        public List<String> childId;
        public List<String> skillIdArray;
        public String RatingPeriodId;
    }

    /**
     * Payload of the getClass reply.
     */
    public class ClassObject
    {
        public String classId;
    }

}
