/*
 * An Activity that shows a subclass-supplied URL in an X5WebView, using a subclass-supplied
 * WebViewClient. onCreate registers a connectivity receiver, starts the page load and then shows
 * either the web view or an offline layout, based on the current network. Page progress drives the
 * inherited loading dialog. The toolbar can show a title or a content/students menu whose clicks
 * go to a registered OnClickListener. The receiver is unregistered in onDestroy.
 */
package com.jaldedex.childfolio.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class BaseWebActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.container)
    public X5WebView mWeb;
    @BindView(R.id.rl_no_intenert)
    RelativeLayout mIntenertLayout;
    @BindView(R.id.tv_intenert_retry)
    TextView mRetryTv;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.students)
    TextView students;
    @BindView(R.id.toolbar_submit)
    public LinearLayout submit;
    @BindView(R.id.toolbar)
    LinearLayout toolBar;
    @BindView(R.id.ll_menu)
    LinearLayout menu;
    private NetWorkChangeReceiver mReceiver;

    /**
     * Set only through setMenuVisible; onClick calls it for both menu entries.
     */
    OnClickListener mListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @BindView fields are used directly below, so they must already be filled when
        // super.onCreate returns.
        registerOfflineReceiver();
        initWebViewSetting();

        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // The device counts as online only when an active network exists and is both available and
        // connected; otherwise the offline layout replaces the web view.
        if (info != null && info.isAvailable() && info.isConnected()) {
            mIntenertLayout.setVisibility(View.GONE);
            mWeb.setVisibility(View.VISIBLE);
        } else {
            mIntenertLayout.setVisibility(View.VISIBLE);
            mWeb.setVisibility(View.GONE);
            // The offline branch hides any loading dialog the page load may already have shown.
            dismissLoadingDialog();
        }
        content.setOnClickListener(this);
        students.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterOfflineReceiver();
    }

    private void initWebViewSetting() {
        // onCreate runs on the UI thread, so runOnUiThread runs this block at once, before the
        // network check that follows.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CookieSyncManager.createInstance(getContext());
                CookieSyncManager.getInstance().sync();
                mWeb.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView webView, int newProgress) {
                        // Progress below 100 shows the cached dialog (for example 30 shows it),
                        // and 100 dismisses and clears it.
                        if (newProgress == 100)
                            dismissLoadingDialog();
                        else
                            showLoadingDialog();
                    }
                });
                // The client is set before loadUrl so that it handles the first load.
                mWeb.setWebViewClient(getWebClient());
                mWeb.loadUrl(getWebviewUrl());
            }
        });
    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_webview;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the title for the content/students menu and stores the listener that receives their
     * clicks.
     */
    public void setMenuVisible(OnClickListener listener) {
        mTitle.setVisibility(View.GONE);
        menu.setVisibility(View.VISIBLE);
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onContentClick(View contentV, View studentV);

        void onStudentClick(View contentV, View studentV);
    }

    public abstract String getWebviewUrl();

    public abstract WebViewClient getWebClient();

    @Override
    public void onClick(View v) {
        // Only content and students register this class as their listener, so any view other than
        // content is treated as students.
        if (v == content) {
            mListener.onContentClick(content, students);
        } else {
            mListener.onStudentClick(content, students);
        }
    }

    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The existing receiver object is reused if one is already held.
        if (mReceiver == null)
            mReceiver = new NetWorkChangeReceiver();
        getContext().registerReceiver(mReceiver, filter);
    }

    private void unregisterOfflineReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            // Clearing the field makes a second unregister call do nothing.
            mReceiver = null;
        }
    }

    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A restored connection does not hide the offline layout by itself; it only arms the
            // retry button, whose tap shows the web view and reloads the page.
            if (info != null && info.isAvailable() && info.isConnected()) {
                mRetryTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIntenertLayout.setVisibility(View.GONE);
                        mWeb.setVisibility(View.VISIBLE);
                        mWeb.reload();
                    }
                });
            }
        }
    }
}
