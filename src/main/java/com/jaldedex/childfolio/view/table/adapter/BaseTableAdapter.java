package com.jaldedex.childfolio.view.table.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * @description 表格 Adapter 基类: keeps the table's observers and tells them when the data
 * changes.
 */
public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * The table lays out its visible cells again from the adapter.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
