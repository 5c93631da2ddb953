/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
 * only the members this app calls, written from its callers. A support Fragment that can start
 * others on its stack and hold child fragments of which one is shown at a time; onLazyInitView
 * runs once, the first time the fragment is visible (not hidden, visible hint set, parent visible).
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;

    protected FragmentActivity _mActivity;
    private boolean mViewReady, mVisible, mLazyDone;
    private Bundle mSavedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedState = savedInstanceState;
        mViewReady = true;
        dispatchVisible(shouldBeVisible());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again: dispatched once the shown view has been laid out (its pagers hold their pages).
        if (mViewReady && getView() != null) getView().post(new Runnable() {
            @Override
            public void run() {
                if (mViewReady) dispatchVisible(shouldBeVisible());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewReady) dispatchVisible(shouldBeVisible());
    }

    @Override
    public void onDestroyView() {
        mViewReady = false;
        mVisible = false;
        super.onDestroyView();
    }

    private boolean shouldBeVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).mVisible : !parent.isHidden());
        return mViewReady && !isHidden() && getUserVisibleHint() && parentVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) return;
        mVisible = visible;
        if (visible && !mLazyDone) {
            mLazyDone = true;
            onLazyInitView(mSavedState);
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && ((SupportFragment) child).mViewReady) {
                ((SupportFragment) child).dispatchVisible(((SupportFragment) child).shouldBeVisible());
            }
        }
    }

    /** Called once, when the fragment is first visible to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /**
     * Puts toFragment on top of this fragment's stack. SINGLETOP does nothing when a fragment of its
     * class is already on top; SINGLETASK pops back to toFragment (or one of its class) if it is in
     * the stack.
     */
    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        SupportFragment top = Stack.top(fm);
        if (launchMode != STANDARD) {
            SupportFragment existing = toFragment.isAdded() && toFragment.getFragmentManager() == fm
                    ? toFragment : Stack.find(fm, toFragment.getClass());
            if (launchMode == SINGLETOP && top != null && top.getClass() == toFragment.getClass()) return;
            if (launchMode == SINGLETASK && existing != null) {
                if (existing != top) Stack.popTo(fm, existing, false);
                return;
            }
        }
        Stack.push(getActivity(), fm, getId(), top != null ? top : this, toFragment);
    }

    /**
     * Pops the stack back to the newest fragment of targetClass (that one too if includeTarget),
     * then starts toFragment.
     */
    public void startWithPopTo(SupportFragment toFragment, Class<?> targetClass, boolean includeTarget) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        Fragment target = null;
        Stack.settle(fm);
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getClass() == targetClass) target = f;
        }
        if (target == null) {
            Stack.push(getActivity(), fm, getId(), Stack.top(fm), toFragment);
            return;
        }
        Stack.popTo(fm, target, includeTarget);
        Stack.push(getActivity(), fm, target.getId(), includeTarget ? null : target, toFragment);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return Stack.find(getChildFragmentManager(), fragmentClass);
    }

    /** Adds the fragments as children in containerId, showing the one at showPosition only. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], Stack.tag(fragments[i]));
            if (i != showPosition) ft.hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows a child and hides all the other children. */
    public void showHideFragment(SupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    /** Shows a child and hides hideFragment (all the others when it is null). */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == null) throw new NullPointerException("showFragment is null");
        if (showFragment == hideFragment) return;
        FragmentManager fm = getChildFragmentManager();
        Stack.settle(fm);
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            ft.hide(hideFragment);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment && f instanceof SupportFragment) ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
