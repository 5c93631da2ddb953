/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry serves: only the
 * members this app calls, written from its callers.
 * A WebView (JavaScript and DOM storage on, file URLs allowed) added to a parent view, with the
 * given clients, a JavaScript call helper and back-key handling.
 */
package com.just.agentweb;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class AgentWeb {
    private final WebView mWebView;
    private final WebCreator mWebCreator = new WebCreator();
    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace();

    AgentWeb(ViewGroup parent, WebViewClient webViewClient, WebChromeClient webChromeClient, String url) {
        mWebView = new WebView(parent.getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        mWebView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
        if (webChromeClient != null) mWebView.setWebChromeClient(webChromeClient);
        parent.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (url != null) mWebView.loadUrl(url);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    /** The back key goes back in the page history while there is one; true when it did. */
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void onResume() {
        mWebView.onResume();
    }

    void onPause() {
        mWebView.onPause();
    }

    void onDestroy() {
        if (mWebView.getParent() instanceof ViewGroup) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class JsAccessEntrace {
        /** Runs method(params...) in the page, each param as a JavaScript string; callback gets the result. */
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append(params[i] == null ? "null" : JSONObject.quote(params[i]));
            }
            mWebView.evaluateJavascript(js.append(')').toString(), callback);
        }
    }
}
