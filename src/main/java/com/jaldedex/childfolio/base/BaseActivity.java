/*
 * Base of the app's plain activities: sets the layout that getContentViewId names, binds its
 * ButterKnife fields, registers itself with ActivityManager while it lives, and owns one lazily
 * created loading dialog that subclasses show and hide around their requests.
 */
package com.jaldedex.childfolio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.util.IsTableUtils;

import com.renraria.commonlibrary.util.ToastUtils;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getContentViewId();

    public Context getContext() {
        return this;
    }

    public boolean isTablet(Context context) {
        return IsTableUtils.isTablet(context);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String tips) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, tips);
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }

    public void networkRequestFailed(String msg) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), msg);
    }
}
