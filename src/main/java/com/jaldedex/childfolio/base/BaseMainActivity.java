/*
 * Base of the home activities that hold a Fragmentation stack: sets the layout that
 * getContentViewId names and binds its ButterKnife fields like BaseActivity. A home opens only
 * once somebody is signed in, so it rebuilds the network clients first: from then on every
 * request carries the user and token headers.
 */
package com.jaldedex.childfolio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldedex.childfolio.dialog.LoadingDialog;

import com.renraria.commonlibrary.util.ToastUtils;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseMainActivity extends SupportActivity {

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CFApplication.getApplication().updateNetwork();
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

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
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
