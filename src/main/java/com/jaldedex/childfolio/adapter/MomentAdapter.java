/*
 * Supplies a RecyclerView with Moment rows, sorted and grouped by a date label, with a header flag
 * on the first row of each group. Reload, append, delete and update re-sort the list and rebuild
 * the label map through initSortMomentGroup before refreshing. updateItemData instead swaps one
 * moment and refreshes just its row without regrouping. MomentOpeClass passes six row actions
 * (delete, like, update, share, PDF request and share result) back to the view.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.MomentViewHolder;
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

public class MomentAdapter extends RecyclerView.Adapter<MomentViewHolder> {
    /**
     * Positions follow the sorted order produced by initSortMomentGroup, not the order data was
     * supplied in.
     */
    private ArrayList<Moment> mMoments = new ArrayList<>();
    private Map<String, Queue<Moment>> mSortMomentGroup = new HashMap<>();
    private IMomentContract.IMomentBaseView mView;
    private ClassForMenu mClassForMenu;

    public MomentAdapter(IMomentContract.IMomentBaseView view) {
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
     * Returns the adapter's own list, not a copy; editing it from outside skips the re-sort, the
     * regrouping and the change notification.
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
        // The index comes from the current sorted list and stays valid because removal does not
        // reorder the remaining moments.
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
        // The full refresh follows the removal notice because the deleted moment may have headed
        // its group. The row that now heads that group has to be rebound to show the header.
        notifyDataSetChanged();
    }

    public void updateData(Moment moment) {
        for (int i = 0; i < mMoments.size(); i++) {
            if (mMoments.get(i).objectID.equals(moment.objectID)) {
                mMoments.set(i, moment);
                break;
            }
        }
        // A replaced moment may have a new publishedTime, so ordering and headers are rebuilt
        // before a full refresh.
        initSortMomentGroup();
        notifyDataSetChanged();
    }

    /**
     * Swaps the matching moment without re-sorting or regrouping, so it suits changes that leave
     * publishedTime as it was.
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
        // Passing the moment as a payload lets the view holder receive a partial bind for just
        // this row.
        notifyItemChanged(pos, moment);
    }

    private void initSortMomentGroup() {
        mSortMomentGroup.clear();
        CollectionUtils.sortMoment(mMoments);
        for (Moment moment : mMoments) {
            // Every moment is labeled with the application context, and onBindViewHolder uses the
            // same call so the labels match.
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
    public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false), new MomentOpeClass());
    }

    @Override
    public void onBindViewHolder(MomentViewHolder holder, int position) {
        Moment moment = mMoments.get(position);
        String group = DateUtils.formatListGroupDate(moment.publishedTime, CFApplication.getApplication().getApplicationContext());
        // Shows the header only when this moment heads its label's queue. After sorting, that is
        // the first row carrying that label.
        final boolean showGroup = mSortMomentGroup.get(group) != null && mSortMomentGroup.get(group).peek().objectID.equals(moment.objectID);
        // The trailing 0 is what this adapter passes; UnapprovedAdapter passes 1 to the same
        // holder type.
        holder.bindView(mMoments.get(position), mClassForMenu, showGroup, 0);
    }

    @Override
    public int getItemCount() {
        return mMoments.size();
    }

    /**
     * Forwards each row action to the view unchanged; none of them edits mMoments directly.
     */
    private class MomentOpeClass implements MomentViewHolder.MomentOpeListener {

        @Override
        public void deleteMoment(Moment moment) {
            mView.deleteMomentById(moment);
        }

        @Override
        public void likeOrUnlikeMoment(Moment moment) {
            mView.likeMoment(moment);
        }

        @Override
        public void updateMoment(Moment moment) {
            mView.updateMoment(moment);
        }

        @Override
        public void shareMomentforParents(Moment moment, boolean isShare) {
            mView.shareMoment(moment, isShare);
        }

        @Override
        public void getMomentPDF(String path, String fileName) {
            mView.getPDF(path, fileName);
        }

        @Override
        public void MomentShare(Moment moment) {
            mView.MomentShareSuccess(moment);
        }
    }
}
