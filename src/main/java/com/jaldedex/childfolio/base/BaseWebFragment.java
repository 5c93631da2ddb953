/*
 * The fragment counterpart of the web Activity, laid out from fragment_studio. pageInit runs only
 * when the cached view is first built, and it sets the WebViewClient and loads the subclass URL
 * there. onLazyInitView registers a connectivity receiver and picks between the web view and the
 * offline layout. The receiver is unregistered in onDestroy. reloadData is a no-op, so a class
 * change does not reload the page.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class BaseWebFragment extends BaseMenuFragment {

    @BindView(R.id.container)
    public X5WebView mWeb;
    @BindView(R.id.rl_no_intenert)
    RelativeLayout mIntenertLayout;
    @BindView(R.id.tv_intenert_retry)
    TextView mRetryTv;
    private NetWorkChangeReceiver mReceiver;

    @Override
    public void pageInit() {
        super.pageInit();
        // Because pageInit runs only on the first onCreateView, the URL is loaded once for each
        // fragment instance.
        initWebViewSetting();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The receiver is registered here rather than in pageInit, so it is registered each time
        // this callback runs.
        registerOfflineReceiver();
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // The same online test as the Activity: an active, available and connected network shows
        // the web view; anything else shows the offline layout.
        if (info != null && info.isAvailable() && info.isConnected()) {
            mIntenertLayout.setVisibility(View.GONE);
            mWeb.setVisibility(View.VISIBLE);
        } else {
            mIntenertLayout.setVisibility(View.VISIBLE);
            mWeb.setVisibility(View.GONE);
            // Any loading dialog is hidden while offline.
            dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterOfflineReceiver();
    }

    private void initWebViewSetting() {
        // This runs from onCreateView, so getActivity is expected to return the host Activity
        // here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CookieSyncManager.createInstance(getContext());
                CookieSyncManager.getInstance().sync();
                // The client is set before loadUrl so that it handles the first load.
                mWeb.setWebViewClient(getWebClient());
                mWeb.loadUrl(getWebviewUrl());
            }
        });
    }

    public abstract String getWebviewUrl();

    public abstract WebViewClient getWebClient();

    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A receiver held from an earlier call is reused rather than replaced.
        if (mReceiver == null)
            mReceiver = new NetWorkChangeReceiver();
        getContext().registerReceiver(mReceiver, filter);
    }

    private void unregisterOfflineReceiver() {
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            // Clearing the field makes a later unregister call do nothing.
            mReceiver = null;
        }
    }

    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // When the network returns, only the retry button is armed; tapping it hides the
            // offline layout, shows the web view and reloads the page.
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

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_studio;
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
    }
}
