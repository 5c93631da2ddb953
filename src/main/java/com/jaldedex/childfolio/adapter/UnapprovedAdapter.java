/*
 * Shows one mixed list of moments and comments waiting for approval, built once from an
 * UnapprovedResponse. The constructor wraps each moment and comment in a small Unapproved entry
 * holding an id, a timestamp and the kind. It keeps the full objects in two maps keyed by
 * objectID. Entries are sorted and grouped by a date label, and binding fetches the full object by
 * id. The entry's kind picks a MomentViewHolder or a CommentViewHolder, and approve, reject and
 * update taps are sent to the view.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.viewholder.CommentViewHolder;
import com.jaldedex.childfolio.adapter.viewholder.MomentViewHolder;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class UnapprovedAdapter extends RecyclerView.Adapter {
    /**
     * View-type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int MOMENT_TYPE = 0;
    private static final int COMMENT_TYPE = 1;
    /**
     * Only this entry list decides row count and order; the two caches supply the content.
     */
    private List<Unapproved> mUnapprovedList = new ArrayList<>();
    private Map<String, Queue<Unapproved>> mUnapprovedGroup = new HashMap<>();
    /**
     * Lookup by objectID so a moment can be replaced without touching the entry list.
     */
    private Map<String, Moment> mMomentsCache = new HashMap<>();
    private Map<String, MomentComment> mCommentsCache = new HashMap<>();
    private INotificationContract.IUnapprovedView mView;
    private ClassForMenu mClassForMenu;

    public UnapprovedAdapter(UnapprovedResponse response, ClassForMenu classForMenu, INotificationContract.IUnapprovedView view) {
        mView = view;
        mClassForMenu = classForMenu;
        for (Moment moment : response.moments) {
            // Moments enter with publishedTime and comments with createdAt. Both are stored as
            // createdAt so the two kinds sort and group together.
            mUnapprovedList.add(new Unapproved(moment.objectID, moment.publishedTime, true));
            mMomentsCache.put(moment.objectID, moment);
        }
        for (MomentComment comment : response.comments) {
            mUnapprovedList.add(new Unapproved(comment.objectID, comment.createdAt, false));
            mCommentsCache.put(comment.objectID, comment);
        }
        initSortUnapprovedGroup();
    }

    /**
     * Replacing the cached moment is enough because the entry holds only its id. The entry keeps
     * its old timestamp, so order and headers stay the same.
     */
    public void updateData(Moment moment) {
        mMomentsCache.remove(moment.objectID);
        mMomentsCache.put(moment.objectID, moment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mUnapprovedList.get(position).isMoment) {
            return MOMENT_TYPE;
        } else {
            return COMMENT_TYPE;
        }
    }

    private void initSortUnapprovedGroup() {
        // With no entries the group map stays empty and nothing is sorted.
        if (mUnapprovedList == null || mUnapprovedList.size() < 1) return;
        CollectionUtils.sortUnapproved(mUnapprovedList);
        for (Unapproved unapproved : mUnapprovedList) {
            // The stored "language" value, default -1, picks the label format: only 1 is passed as
            // true to formatListGroupDateForCNorEN.
            int intLanguage = SpHandler.getInstance(CFApplication.getApplication().getApplicationContext())
                    .getInteger("language", -1);
            String group = DateUtils.formatListGroupDateForCNorEN(unapproved.createdAt, CFApplication.getApplication().getApplicationContext(), intLanguage == 1);
            Queue<Unapproved> queue = mUnapprovedGroup.get(group);
            if (queue == null) {
                queue = new ArrayDeque<>();
                queue.add(unapproved);
                mUnapprovedGroup.put(group, queue);
            } else {
                queue.add(unapproved);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MOMENT_TYPE:
                return new MomentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_moment, parent, false), new MomentUnApproveClass());
            case COMMENT_TYPE:
                return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_comment_unapprove, parent, false), new CommentUnApproveClass());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Unapproved unapproved = mUnapprovedList.get(position);
        // The same language read and label call as in the grouping step, so the label matches a
        // key in mUnapprovedGroup.
        int intLanguage = SpHandler.getInstance(CFApplication.getApplication().getApplicationContext()).getInteger("language", -1);
        String group = DateUtils.formatListGroupDateForCNorEN(unapproved.createdAt, CFApplication.getApplication().getApplicationContext(), intLanguage == 1);
        // A row shows its header only when its id equals that of the entry heading its label's
        // queue.
        boolean showGroup = mUnapprovedGroup.get(group) != null && mUnapprovedGroup.get(group).peek().unapprovedId.equals(unapproved.unapprovedId);
        // The holder type was chosen from the entry's kind, so the cache that holds this id is the
        // one matching the holder. Moment rows pass 1 to bindView, where MomentAdapter passes 0.
        if (holder instanceof MomentViewHolder) {
            ((MomentViewHolder) holder).bindView(mMomentsCache.get(unapproved.unapprovedId), mClassForMenu, showGroup, 1);
        } else if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).bindView(mCommentsCache.get(unapproved.unapprovedId), showGroup);
        }
    }

    @Override
    public int getItemCount() {
        return mUnapprovedList.size();
    }

    /**
     * Approve and reject send only the moment's objectID to the view; update passes the whole
     * moment.
     */
    private class MomentUnApproveClass implements MomentViewHolder.MomentUnApproveListener {

        @Override
        public void rejectMoment(Moment moment) {
            mView.rejectMoment(moment.objectID);
        }

        @Override
        public void approveMoment(Moment moment) {
            mView.approveMoment(moment.objectID);
        }

        @Override
        public void updateMoment(Moment moment) {
            mView.updateMoment(moment);
        }
    }

    /**
     * Sends the comment's objectID to the view for approval or rejection.
     */
    private class CommentUnApproveClass implements CommentViewHolder.CommentUnApproveListener {

        @Override
        public void rejectComment(MomentComment comment) {
            mView.rejectComment(comment.objectID);
        }

        @Override
        public void approveComment(MomentComment comment) {
            mView.approveComment(comment.objectID);
        }
    }

    public class Unapproved {

        /**
         * Holds the moment's publishedTime or the comment's createdAt; it is the value used for
         * sorting and date labels.
         */
        public String createdAt;
        String unapprovedId;
        boolean isMoment;

        Unapproved(String unId, String createdAt, boolean isMoment) {
            this.unapprovedId = unId;
            this.createdAt = createdAt;
            this.isMoment = isMoment;
        }
    }
}
