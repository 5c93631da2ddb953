/*
 * Supplies a RecyclerView with Moment rows and marks the first row of each date group so the view
 * holder can show a group header. Every list change (reload, append, delete, update) runs
 * initSortMomentGroup. That method sorts the list in place and rebuilds a map from date label to
 * the moments under that label. onBindViewHolder shows the header only on the row that heads its
 * label's queue. Delete and like taps come back through MomentOpeClass to the view. Until
 * reloadData runs, rows receive a null ClassForMenu.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.ChildMomentViewHolder;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ChildMomentAdapter extends RecyclerView.Adapter<ChildMomentViewHolder> {
    /**
     * Sorted in place by every rebuild, so adapter positions follow the sorted order, not the
     * order callers passed in.
     */
    private ArrayList<Moment> mMoments = new ArrayList<>();
    /**
     * Maps a date label to its moments in display order; only the head of each queue is ever read.
     */
    private Map<String, Queue<Moment>> mSortMomentGroup = new HashMap<>();
    private IMomentContract.IMomentBaseView mView;
    private ClassForMenu mClassForMenu;

    public ChildMomentAdapter(IMomentContract.IMomentBaseView view) {
        mView = view;
    }

    public void reloadData(List<Moment> moment, ClassForMenu classForMenu) {
        mMoments.clear();
        // The new list is added before sorting, so the caller's ordering does not matter.
        mMoments.addAll(moment);
        mClassForMenu = classForMenu;
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    public void appendData(List<Moment> moment) {
        mMoments.addAll(moment);
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    public void deleteData(Moment moment) {
        // The index is taken from the already sorted list; removing one element keeps the others
        // in order, so it still matches the row on screen.
        int pos = 0;
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                pos = i;
                break;
            }
        }
        mMoments.remove(moment);
        initSortMomentGroup();
        notifyItemRemoved(pos);
    }

    public void updateData(Moment moment) {
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                // An updated moment may carry a different publishedTime, so the list is re-sorted
                // and fully refreshed rather than refreshing one row.
                mMoments.set(i, moment);
                break;
            }
        }
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    private void initSortMomentGroup() {
        mSortMomentGroup.clear();
        // Sorting first makes the first moment added to each queue the first of its group on
        // screen. For example, labels A, A, B after sorting give A=[m1, m2] and B=[m3], so m1 and
        // m3 show headers.
        CollectionUtils.sortMoment(mMoments);
        for (Moment moment : mMoments) {
            String group = DateUtils.formatListGroupDate(moment.publishedTime, CFApplication.getApplication().getApplicationContext());
            Queue<Moment> queue = mSortMomentGroup.get(group);
            if (queue == null) {
                queue = new ArrayDeque<>();
                queue.add(moment);
                mSortMomentGroup.put(group, queue);
            } else {
                queue.add(moment);
            }
        }
    }

    @Override
    public ChildMomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildMomentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false), new MomentOpeClass());
    }

    @Override
    public void onBindViewHolder(ChildMomentViewHolder holder, int position) {
        Moment moment = mMoments.get(position);
        String group = DateUtils.formatListGroupDate(moment.publishedTime, CFApplication.getApplication().getApplicationContext());
        // The label is computed with the same call as in the rebuild so it matches the map key; a
        // row gets a header only when its objectID equals that of the queue head.
        final boolean showGroup = mSortMomentGroup.get(group) != null && mSortMomentGroup.get(group).peek().objectID.equals(moment.objectID);
        holder.bindView(mMoments.get(position), mClassForMenu, showGroup);
    }

    @Override
    public int getItemCount() {
        return mMoments.size();
    }

    /**
     * Only forwards row actions to the view; the list itself changes only when deleteData or
     * updateData is called afterwards.
     */
    private class MomentOpeClass implements ChildMomentViewHolder.MomentOpeListener {

        @Override
        public void deleteMoment(Moment moment) {
            mView.deleteMomentById(moment);
        }

        @Override
        public void likeOrUnlikeMoment(Moment moment) {
            mView.likeMoment(moment);
        }
    }
}
