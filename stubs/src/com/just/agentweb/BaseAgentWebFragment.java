/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry serves: only the
 * members this app calls, written from its callers.
 * A support Fragment that, once its view exists, puts an AgentWeb into getAgentWebParent() and
 * opens getUrl(); the web view pauses, resumes and is destroyed with the fragment's view.
 */
package com.just.agentweb;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public abstract class BaseAgentWebFragment extends Fragment {
    protected AgentWeb mAgentWeb;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    public void onResume() {
        if (mAgentWeb != null) mAgentWeb.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) mAgentWeb.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) mAgentWeb.onDestroy();
        super.onDestroyView();
    }
}
