/*
 * Defines what a two-dimensional table must supply: row and column counts, a cell view per row and
 * column with an optional view to reuse, view types, column widths and row heights.
 */
package com.jaldedex.childfolio.view.table.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * @description 二维表格 Adapter
 */
public interface TableAdapter {

    int IGNORE_ITEM_VIEW_TYPE = -1;

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);

    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getViewTypeCount();

    int getItemViewType(int row, int column);

    int getWidth(int column);

    int getHeight(int row);
}
