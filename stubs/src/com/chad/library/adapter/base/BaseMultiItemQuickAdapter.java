/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library.adapter.base), which no
 * registry serves: only the members this app calls, written from its callers.
 * An adapter whose rows take their layout from the item's type (addItemType). Rows that are
 * AbstractExpandableItems can be expanded (their sub rows inserted below them) and collapsed.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** The rows shown below an expanded item: its sub items, each followed by its own if expanded. */
    @SuppressWarnings("unchecked")
    private List<T> shownBelow(AbstractExpandableItem<?> item) {
        List<T> rows = new ArrayList<>();
        if (item.getSubItems() == null) return rows;
        for (Object sub : item.getSubItems()) {
            rows.add((T) sub);
            if (sub instanceof AbstractExpandableItem && ((AbstractExpandableItem<?>) sub).isExpanded()) {
                rows.addAll(shownBelow((AbstractExpandableItem<?>) sub));
            }
        }
        return rows;
    }

    /** Expands the row at position; returns how many rows were inserted. */
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) return 0;
        AbstractExpandableItem<?> parent = (AbstractExpandableItem<?>) item;
        parent.setExpanded(true);
        List<T> rows = shownBelow(parent);
        mData.addAll(position + 1, rows);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, rows.size());
        return rows.size();
    }

    /** Collapses the row at position; returns how many rows were removed. */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) return 0;
        AbstractExpandableItem<?> parent = (AbstractExpandableItem<?>) item;
        int removed = 0;
        for (T row : shownBelow(parent)) {
            if (position + 1 < mData.size() && mData.get(position + 1) == row) {
                mData.remove(position + 1);
                removed++;
            }
        }
        parent.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, removed);
        return removed;
    }
}
