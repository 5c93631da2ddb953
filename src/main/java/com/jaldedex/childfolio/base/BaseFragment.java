/*
 * Base of the login-screen fragments: inflates getFragmentLayout, binds its ButterKnife fields,
 * runs the pageInit hook once the view exists, and shows or hides a loading dialog around
 * requests.
 */
package com.jaldedex.childfolio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldedex.childfolio.dialog.LoadingDialog;

import com.renraria.commonlibrary.util.ToastUtils;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // Never unbound: views stay bound while the fragment waits on the back stack (ChildMomentEditActivity reads the
        // earlier steps' views on submit) and after a replace (MomentEditActivity calls its kept step fragments first).
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageInit();
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    public abstract int getFragmentLayout();

    public void pageInit() {
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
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
