/*
 * Shows a web page in the base web activity, taking the page address from the "url" extra and the
 * toolbar title from the URL-encoded "title" extra. Links followed inside the page are loaded in
 * the same view through the client returned by getWebClient, which also hides the loading dialog.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldedex.childfolio.base.BaseWebActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageNewWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        try {
            // Decoding turns "+" into a space and %XX sequences into UTF-8 characters, so
            // "My+Class%21" becomes "My Class!". If decoding fails, the error is only logged and
            // the title is left unset.
            setTitle(URLDecoder.decode(getIntent().getStringExtra("title"),"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getWebviewUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public WebViewClient getWebClient() {
        return new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                // Every intercepted link hides the loading dialog as soon as its load starts.
                dismissLoadingDialog();
                return true;
            }
        };
    }
}
