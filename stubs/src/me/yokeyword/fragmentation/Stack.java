/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
 * only the members this app calls, written from its callers. The fragment transactions shared by
 * SupportActivity and SupportFragment. Every fragment is added with its class name as tag, and a
 * stacked one also as its back stack entry name, so find and popTo can work by class.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class Stack {
    private Stack() {
    }

    /** Runs pending transactions so lookups see them; skipped while the manager is busy. */
    static void settle(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException busy) {
            // inside a transaction of this manager: what is pending runs right after it
        }
    }

    static String tag(Fragment f) {
        return f.getClass().getName();
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> c) {
        settle(fm);
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) != null && list.get(i).getClass() == c) return c.cast(list.get(i));
        }
        return null;
    }

    static SupportFragment top(FragmentManager fm) {
        settle(fm);
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof SupportFragment) return (SupportFragment) list.get(i);
        }
        return null;
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment f) {
        fm.beginTransaction().add(containerId, f, tag(f)).addToBackStack(tag(f)).commitAllowingStateLoss();
    }

    /** Adds to on top of the stack in containerId, hiding below (may be null). */
    static void push(FragmentActivity activity, FragmentManager fm, int containerId, Fragment below, SupportFragment to) {
        FragmentTransaction ft = fm.beginTransaction();
        if (activity instanceof SupportActivity) {
            FragmentAnimator a = ((SupportActivity) activity).getFragmentAnimator();
            if (a != null) ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        }
        ft.add(containerId, to, tag(to));
        if (below != null) ft.hide(below);
        ft.addToBackStack(tag(to)).commitAllowingStateLoss();
    }

    /** Pops every entry above the newest entry of target; with includeTarget that one too. */
    static void popTo(FragmentManager fm, Fragment target, boolean includeTarget) {
        fm.popBackStack(tag(target), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }
}
