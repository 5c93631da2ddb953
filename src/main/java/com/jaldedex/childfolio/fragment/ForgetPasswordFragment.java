/*
 * Shows the forgot-password web page in a WebView, choosing the page language from the saved
 * "language" preference, and sends toolbar back and refresh taps to the hosting LoginActivity. The
 * URL is built and loaded in onViewCreated, after the base class has set up the view and the
 * WebView field has been bound. Both toolbar actions cast the host to LoginActivity, so this
 * fragment only works inside that activity.
 */
package com.jaldedex.childfolio.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.util.SpHandler;

/**
 * 忘记密码网页Fragment
 */
public class ForgetPasswordFragment extends BaseFragment {
    /**
     * Assigned by ForgetPasswordFragment_ViewBinding from the forget_password_webview id.
     */
    @BindView(R.id.forget_password_webview)
    WebView mwebView;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String language;
        // A stored value of 0, or no value (the default is 0), gives "en". Any other value gives
        // "cn"; for example, 1 yields "cn".
        if (SpHandler.getInstance(getContext()).getInteger("language",0)  == 0) {
            language = "en";
        }else{
            language = "cn";
        }
        // With language "en" this gives BASE_URL +
        // "/forgetpassword.html?device=mobile&language=en&color=2cb6d2".
        String url =  NetConfig.BASE_URL + "/forgetpassword.html?device=mobile&language="+language+"&color=2cb6d2";
        // JavaScript is turned on before loadUrl, so the page's scripts run on the first load.
        mwebView.getSettings().setJavaScriptEnabled(true);
        // Each override only calls super, so the behaviour is the default WebViewClient. Setting a
        // client at all keeps link navigation inside this WebView.
        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        mwebView.loadUrl(url);
    }

    /**
     * Back goes through the activity's back handling. Refresh does not reload the WebView; it asks
     * the host to replace the fragment, passing 3.
     */
    @OnClick({R.id.toolbar_back, R.id.toolbar_refresh})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                ((LoginActivity)getActivity()).onBackPressed();
                break;
            case R.id.toolbar_refresh:
                 ((LoginActivity)getActivity()).replaceFragment(3);
                 break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_forget_password;
    }
}
