/*
 * Supplies a RecyclerView with Moment rows for the observer screen. Each row holder is an
 * ObserverViewHolder and reports to an IObserverContract view. As in the other moment adapters,
 * every bulk change sorts the list in place and rebuilds a map from date label to moments, so the
 * first row of each label gets a header. updateItemData refreshes one row without regrouping.
 * MomentOpeClass passes two row actions back: liking a moment and asking for the rating guide of a
 * skill.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.ObserverViewHolder;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ObserverAdapter extends RecyclerView.Adapter<ObserverViewHolder> {
    /**
     * Kept in sorted order by every rebuild; adapter positions index into this order.
     */
    private ArrayList<Moment> mMoments = new ArrayList<>();
    /**
     * Only the head of each queue is read, to decide which row shows a date header.
     */
    private Map<String, Queue<Moment>> mSortMomentGroup = new HashMap<>();
    private IObserverContract.IMomentBaseView mView;
    private ClassForMenu mClassForMenu;

    public ObserverAdapter(IObserverContract.IMomentBaseView view) {
        mView = view;
    }

    public void reloadData(List<Moment> moment, ClassForMenu classForMenu) {
        mMoments.clear();
        mMoments.addAll(moment);
        mClassForMenu = classForMenu;
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changes made through it bypass sorting, grouping and notification.
     */
    public List<Moment> getAllMoments() {
        return mMoments;
    }

    public void appendData(List<Moment> moment) {
        mMoments.addAll(moment);
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    public void deleteData(Moment moment) {
        // The match is by objectID against the current sorted list, whose order the removal does
        // not disturb.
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
        // The full refresh rebinds the rows around the removed one, so a group whose head was
        // deleted shows its header on its new first row.
        notifyDataSetChanged();
    }

    public void updateData(Moment moment) {
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                mMoments.set(i, moment);
                break;
            }
        }
        // A replacement may change publishedTime, so order and headers are recomputed before the
        // full refresh.
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * Updates one moment in place and refreshes only its row with the moment as payload; order and
     * groups are left as they were.
     */
    public void updateItemData(Moment moment) {
        int pos = 0;
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                mMoments.set(i, moment);
                pos = i;
                break;
            }
        }
        notifyItemChanged(pos, moment);
    }

    private void initSortMomentGroup() {
        mSortMomentGroup.clear();
        // Sorting before grouping puts each label's earliest-displayed moment at the head of its
        // queue.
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
    public ObserverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ObserverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false), new MomentOpeClass());
    }

    @Override
    public void onBindViewHolder(ObserverViewHolder holder, int position) {
        Moment moment = mMoments.get(position);
        String group = DateUtils.formatListGroupDate(moment.publishedTime, CFApplication.getApplication().getApplicationContext());
        // True only for the moment at the head of its label's queue, which is the first row of
        // that group on screen.
        final boolean showGroup = mSortMomentGroup.get(group) != null && mSortMomentGroup.get(group).peek().objectID.equals(moment.objectID);
        holder.bindView(mMoments.get(position), mClassForMenu, showGroup, 0);
    }

    @Override
    public int getItemCount() {
        return mMoments.size();
    }

    /**
     * Forwards the like action and the rating-guide request, with its skill id and item, to the
     * view.
     */
    private class MomentOpeClass implements ObserverViewHolder.MomentOpeListener {

        @Override
        public void likeOrUnlikeMoment(Moment moment) {
            mView.likeMoment(moment);
        }

        @Override
        public void getRatingGuideBySkillId(String skillid, ChildFolioSkill item) {
            mView.getRatingGuideBySkillId(skillid, item);
        }
    }
}
