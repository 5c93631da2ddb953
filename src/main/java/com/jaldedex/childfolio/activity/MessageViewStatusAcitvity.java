/*
 * Shows the page given in the "url" intent extra in an X5WebView, and closes when the toolbar
 * close button is tapped.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.tbs.X5WebView;

public class MessageViewStatusAcitvity extends BaseActivity {

    @BindView(R.id.wv_message)
    X5WebView webView;
    @OnClick(R.id.toolbar_close)
    public void close(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads whatever URL the caller supplied. webView must already be bound when
        // super.onCreate returns.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_view_status;
    }
}
