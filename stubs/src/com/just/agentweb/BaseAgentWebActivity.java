/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry serves: only the
 * members this app calls, written from its callers.
 * An AppCompatActivity that, when its layout is set, puts an AgentWeb into getAgentWebParent()
 * and opens getUrl(); the web view pauses, resumes and is destroyed with the activity.
 */
package com.just.agentweb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public abstract class BaseAgentWebActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mAgentWeb = new AgentWeb(getAgentWebParent(), getWebViewClient(), getWebChromeClient(), getUrl());
    }

    @NonNull
    protected abstract ViewGroup getAgentWebParent();

    @Nullable
    protected abstract String getUrl();

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Nullable
    protected WebChromeClient getWebChromeClient() {
        return null;
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) mAgentWeb.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) mAgentWeb.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.onDestroy();
        super.onDestroy();
    }
}
