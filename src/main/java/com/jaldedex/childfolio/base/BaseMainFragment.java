/*
 * A base fragment that inflates its layout once and keeps that view for the fragment's lifetime,
 * binds its ButterKnife fields and runs the pageInit hook. It also owns one lazily created loading
 * dialog, which subclasses show and hide around their requests. networkRequestFailed hides that
 * dialog before showing the error text as a toast.
 */
package com.jaldedex.childfolio.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;

public abstract class BaseMainFragment extends MySupportFragment {

    private View mContainerView;
    private LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later onCreateView calls return the cached view, so binding and pageInit run only on the
        // first call.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(getFragmentLayout(), container, false);
            ButterKnife.bind(this, mContainerView);
            pageInit();
        }
        return mContainerView;
    }

    public abstract int getFragmentLayout();

    public void pageInit() {
    }

    public void showLoadingDialog() {
        try {
            if (mLoadingDialog == null) {
                // The dialog is built on first use and then reused until dismissLoadingDialog
                // clears the field.
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } catch (Exception e) {

        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // The dialog's context is unwrapped to reach its base context, and dismiss is
                // called only while that Activity is neither finishing nor destroyed.
                Context context = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {
                        }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            // The field is cleared whether or not dismiss ran, so the next showLoadingDialog
            // builds a new dialog.
            mLoadingDialog = null;
        }
    }

    public void networkRequestFailed(String msg) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), msg);
    }
}
