/*
 * Pools detached views so they can be reused, with one stack per view type, handing them back last
 * in, first out.
 */
package com.jaldedex.childfolio.view.table;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * @description 回收复用池
 */
public class Recycler {

    private Stack<View>[] views;

    public Recycler(int viewTypeCount) {
        views = new Stack[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            views[i] = new Stack<>();
        }
    }

    public void addRecycledView(View recycledView, int viewType) {
        // viewType must lie in 0 to viewTypeCount-1, or the array access throws.
        views[viewType].push(recycledView);
    }

    public View getRecycledView(int viewType) {
        try {
            return views[viewType].pop();
        } catch (EmptyStackException e) {
            return null;
        }
    }
}
