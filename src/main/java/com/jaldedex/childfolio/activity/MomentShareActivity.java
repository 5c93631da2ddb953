/*
 * Shows one moment in a local HTML page inside an X5 web view and answers the data requests that
 * page makes. onCreate sets up the window and orientation, shows the loading dialog and loads the
 * address built by getUrl, which also stores the moment passed in the intent. The page asks for
 * data by navigating to special URLs. The WebViewClient reads a callback id from each one, builds
 * a reply string and passes it to JSBridge.receiveMessage. User data comes from the presenter
 * asynchronously, so its id waits in UserDataId until getUserDataSuccess replies.
 */
package com.jaldedex.childfolio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.mvp.contract.ICommunityContract;
import com.jaldedex.childfolio.mvp.presenter.CommunityPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;

@Instrumented
public class MomentShareActivity extends BaseActivity implements ICommunityContract.ICommunityDetailView {

    @BindView(R.id.container)
    X5WebView mAgentWeb;

    private LoadingDialog mLoadingDialog;

    private ICommunityContract.ICommunityPresenter presenter;

    /**
     * Callback id of the latest getUser or getUserData request; getUserDataSuccess reads it later,
     * so a newer request replaces the id an earlier pending one would have used.
     */
    private int UserDataId;

    /**
     * Filled from the intent by getUrl before the page loads, then serialized unchanged for
     * getMomentData replies.
     */
    private Moment moment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Phones are locked to portrait and tablets to landscape.
        if (!IsTableUtils.isTablet(getContext())){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The dialog stays up until onPageFinished or networkRequestFailed dismisses it.
        showLoadingDialog();
        initWebViewSetting();
    }

    private void initWebViewSetting() {
        mAgentWeb.setWebViewClient(mWebViewClient);
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
        // getUrl runs here, so moment is already set before the page can send any bridge URL.
        mAgentWeb.loadUrl(getUrl());
    }

    @Override
    public void getUserDataSuccess(UserDataResponse.UserData userData) {
        // The reply is a JavaScript object literal with unquoted keys, passed as the argument of
        // the JS call; with UserDataId 5 it reads
        // {bridgeName:'getUserData',data:{...},callbackId:5}.
        String responseResultStr = "{bridgeName:'getUserData',data:" + new Gson().toJson(userData) + ",callbackId:"+ UserDataId + "}";

        mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("Info", "value:" + value);
            }
        }, responseResultStr);
    }

    //web端页面加载情况
    protected WebViewClient mWebViewClient = new WebViewClient() {
        // Maps each page URL to the millisecond time its load started, read back in
        // onPageFinished.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("", "view:" + new Gson().toJson(view.getHitTestResult()));
            Log.i("", "mWebViewClient shouldOverrideUrlLoading:" + url);
            boolean fromLocalPage = isLocalPage(view);
            if (fromLocalPage && url.contains("getMomentData")) {
                int index = Integer.parseInt(url.split("//")[1].split("/")[0]);
                String responseResultStr = "{bridgeName:'getMomentData',data:" + new Gson().toJson(moment) + ",callbackId:"+ index + "}";

                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, responseResultStr);
            }else if (fromLocalPage && url.contains("getUserData")) {
                // This branch must come before the getUser one, because every URL containing
                // getUserData also contains getUser.
                UserDataId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                // The stored access token goes to the presenter, whose reply arrives later in
                // getUserDataSuccess or networkRequestFailed.
                getPresenter().getUserData(SpHandler.getInstance(getContext()).getString("x-access-token"));
            }else if (fromLocalPage && url.contains("getUser")){
                UserDataId = Integer.parseInt(url.split("//")[1].split("/")[0]);
                // Unlike getUserData, this is answered at once from the cached user without a
                // network call.
                User user = CacheUtils.getCurrentUser(getContext());
                getUser getUser = new getUser();
                getUser.token = SpHandler.getInstance(getContext()).getString("x-access-token");
                getUser.first_name = user.firstName;
                getUser.last_name = user.lastName;
                // Concatenating with an empty string turns customerID into the string form the
                // reply uses.
                getUser.costomer_id = "" + user.customerID;
                getUser.user_id = user.objectID;
                // The server flag picks both the path prefix and the host sent to the page.
                if (CFConstant.isUSServer){
                    getUser.vipedms = "vipedms/";
                    getUser.host = "https://us.host.example/";
                }else{
                    getUser.vipedms = "vipedmscn/";
                    getUser.host = "https://cn.host.example/";
                }
                // A stored language of 0 maps to "en"; any other value, including another number,
                // maps to "zh-Hans".
                getUser.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                String responseResultStr = "{bridgeName:'getUser',data:" + new Gson().toJson(getUser) + ",callbackId:"+ UserDataId + "}";

                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, responseResultStr);
            } else if (fromLocalPage && url.contains("getCurrentLanguage")){
                int index = Integer.parseInt(url.split("//")[1].split("/")[0]);
                Language language = new Language();
                language.language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";
                String responseResultStr = "{bridgeName:'getCurrentLanguage',data:" + new Gson().toJson(language) + ",callbackId:"+ index + "}";

                mAgentWeb.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("Info", "value:" + value);
                    }
                }, responseResultStr);
            } else if (url.contains("backToApp")){
                finish();
            } else if (url.contains("openVideo")){
                // The video address is the text after the first "url="; for ...openVideo?url=abc
                // it is "abc".
                String videoUrl = url.split("url=")[1];

                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video_url", videoUrl);
                startActivity(intent);
            } else {
                return false;
            }
            // Returns true once a bridge request above has been handled, so the WebView does not
            // go on to load the bridge URL itself.
            return true;
        }

        //开始加载网页
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("", "url:" + url + " onPageStarted  target:" + getUrl());

            timer.put(url, System.currentTimeMillis());
        }

        //网页加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A finish with no recorded start is skipped, so the Long lookup is never unboxed from
            // null.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                long startTime = timer.get(url);
                Log.i("", "  page url:" + url + "  used time:" + (overTime - startTime));
            }
            // Runs on every finished page, so the first page to finish closes the loading dialog.
            dismissLoadingDialog();
        }

    };

    /**
     * Checks the URL of the page now shown, not the URL being requested.
     */
    private boolean isLocalPage(WebView view) {
        String pageUrl = view.getUrl();
        return pageUrl != null && pageUrl.startsWith("file://");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_community;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ICommunityContract.ICommunityPresenter getPresenter() {
        // Created lazily on first use and reused after that.
        if (presenter == null) {
            presenter = new CommunityPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showLoadingDialog() {
        // Any exception from creating or showing the dialog is ignored, so a dialog failure never
        // stops onCreate.
        try {
            if (mLoadingDialog == null){
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // Finds the activity that owns the dialog, so dismiss is skipped while that
                // activity is finishing or already destroyed.
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        }
        // Always cleared, so the next showLoadingDialog builds a new dialog.
        mLoadingDialog = null;
    }

    @Override
    public void networkRequestFailed(String responseMessage) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), responseMessage);
    }

    protected String getUrl(){
        User user = CacheUtils.getCurrentUser(this);
        // The moment comes from the "moment" intent extra and is kept in the field for later
        // bridge replies.
        moment = (Moment) getIntent().getSerializableExtra("moment");

        // A video moment with no thumbnail gets a default image address before the page reads it.
        if (!TextUtils.isEmpty(moment.videoURL) && TextUtils.isEmpty(moment.videoThumbnailURL)){
            moment.videoThumbnailURL = "https://s3.cn-north-1.amazonaws.com.cn/example-bucket/static/android_default_pic/default.jpg";
        }

        boolean isObserver;

        // isObserver is false only when the current user is the moment's author.
        if (user.objectID.equals(moment.cusUser.userId)){
            isObserver = false;
        }else{
            isObserver = true;
        }

        // A downloaded community folder takes priority over the copy bundled in the app assets;
        // both paths open the same hash route with the moment id, observer flag and device.
        File localJSPatch = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "community");

        if (localJSPatch.exists()){
            return "file://" + FileConstant.JS_PATCH_LOCAL_FOLDER + "community/index.html" + "#/community/blog/add/moment?momentId=" + moment.objectID + "&isObserver=" + isObserver + "&device=" + "android";
        }else{
            return "file:///android_asset/" + "community/index.html" + "#/community/blog/add/moment?momentId=" + moment.objectID + "&isObserver=" + isObserver + "&device=" + "android";
        }

    }

    /**
     * Gson uses these field names as the JSON keys of the getUser reply.
     */
    public class getUser{
        public String token;
        public String host;
        public String language;
        public String first_name;
        public String last_name;
        public String costomer_id;
        public String user_id;
        public String vipedms;
    }

    /**
     * Gson reads the private field by reflection, so the reply still carries it as "language".
     */
    public class Language{
        private String language;

    }
}
