/*
 * Preview and send of a moment shared to WeChat (chat or moments circle), opened from the
 * feed's share board with the moment in "moment" and the target SHARE_MEDIA in "share". The web
 * view shows the local share page (index.html of the web bundle, the file WXSharePresenter
 * uploads) and answers its getMomentData request with the moment. OK has the presenter publish
 * the share page; the link, title, text and logo it returns are then shared to the chosen
 * platform. Close leaves without sharing.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.WXSharePresenter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.WXShareResponse;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import butterknife.BindView;
import butterknife.OnClick;

public class WXShareViewActivity extends BaseActivity implements IMomentContract.IMomentShareView {

    @BindView(R.id.wv_share)
    X5WebView webView;
    @BindView(R.id.tv_share_title)
    TextView mTvTile;

    private Moment mMoment;
    private SHARE_MEDIA mShareMedia;
    private IMomentContract.IMomentSharePresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wx_share_view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        mShareMedia = (SHARE_MEDIA) getIntent().getSerializableExtra("share");
        if (mMoment == null || mShareMedia == null) {
            finish();
            return;
        }
        fillShareTexts();
        mTvTile.setText(StringUtils.decodeEmojiString(mMoment.shareTitle));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same bridge as the other local pages: "<scheme>://<callbackId>/getMomentData".
                if (url.contains("getMomentData")) {
                    int index = Integer.parseInt(url.split("//")[1].split("/")[0]);
                    String reply = "{bridgeName:'getMomentData',data:" + new Gson().toJson(mMoment) + ",callbackId:" + index + "}";
                    webView.getJsAccessEntrace().quickCallJs("JSBridge.receiveMessage", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    }, reply);
                    return true;
                }
                return false;
            }
        });
        File page = new File(FileConstant.JS_PATCH_LOCAL_FOLDER, "index.html");
        if (page.exists()) {
            webView.loadUrl("file://" + page.getAbsolutePath());
        }
    }

    /**
     * The presenter sends the share title, text and image as they are and cannot take nulls, so
     * missing ones fall back to the caption and the first picture or the video thumbnail.
     */
    private void fillShareTexts() {
        if (TextUtils.isEmpty(mMoment.shareContent)) {
            mMoment.shareContent = mMoment.momentCaption == null ? "" : mMoment.momentCaption;
        }
        if (TextUtils.isEmpty(mMoment.shareTitle)) {
            mMoment.shareTitle = getString(R.string.screens_share_title);
        }
        if (TextUtils.isEmpty(mMoment.shareImage)) {
            if (!TextUtils.isEmpty(mMoment.pictureThumbnailURL)) {
                mMoment.shareImage = mMoment.pictureThumbnailURL.split(",")[0];
            } else if (!TextUtils.isEmpty(mMoment.videoThumbnailURL)) {
                mMoment.shareImage = mMoment.videoThumbnailURL;
            } else {
                mMoment.shareImage = "";
            }
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_ok:
                showLoadingDialog();
                // The second argument goes out as the share page's language.
                getPresenter().shareMoment(mMoment, SpHandler.getInstance(getContext()).getInteger("language", -1) == 0 ? "en" : "zh-Hans");
                break;
        }
    }

    @Override
    public void shareMomentSuccess(WXShareResponse data) {
        dismissLoadingDialog();
        UMWeb web = new UMWeb(data.url);
        web.setTitle(data.title);
        web.setDescription(data.content);
        if (!TextUtils.isEmpty(data.logo)) {
            web.setThumb(new UMImage(this, data.logo));
        }
        new ShareAction(this).setPlatform(mShareMedia).withMedia(web).share();
        finish();
    }

    @Override
    public IMomentContract.IMomentSharePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WXSharePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void networkRequestFailed(String info) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), info);
    }
}
