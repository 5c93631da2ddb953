/*
 * Builds a dropdown popup from popup_list once and refills it on each show call. The simpler
 * overloads turn an array into a list and pass no avatars to the full showPopupWindow. That method
 * sets the title, gives the rows to RowAdapter, and wires the item taps. It then sizes the popup
 * to at least the anchor's width before dropping it below the anchor. RowAdapter draws the rows
 * for this popup and for ExitPopupWindow, which passes icons instead of avatars.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldedex.childfolio.R;

import java.util.Arrays;
import java.util.List;

/**
 * 下拉列表PopupWindow: a list dropped down under its anchor, with an optional title row and
 * optional avatars; a tap closes it and reports the row's position.
 */
public class ListPopupWindow {
    private final PopupWindow mPopupWindow;
    private final TextView mTitleView;
    private final ListView mListView;
    private final int mMinWidth;

    public ListPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        mTitleView = (TextView) view.findViewById(R.id.tv_popup_list_title);
        mListView = (ListView) view.findViewById(R.id.lv_popup_list);
        // The wrap-content width is replaced in showPopupWindow before every show.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // 200dp in pixels; for example, at density 2 this is 400px.
        mMinWidth = (int) (200 * context.getResources().getDisplayMetrics().density);
    }

    public void showPopupWindow(View anchor, String title, String[] items, ListPopupWindowListener listener) {
        showPopupWindow(anchor, title, Arrays.asList(items), null, listener);
    }

    public void showPopupWindow(View anchor, String title, List<String> items, ListPopupWindowListener listener) {
        showPopupWindow(anchor, title, items, null, listener);
    }

    /**
     * @param heads one avatar per item, or null for a plain list
     */
    public void showPopupWindow(View anchor, String title, List<String> items, List<HeadItem> heads, final ListPopupWindowListener listener) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Icons are not used here; only ExitPopupWindow passes them.
        mListView.setAdapter(new RowAdapter(items, heads, null));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // The popup is as wide as the anchor but never narrower than the minimum. An anchor 120px
        // wide at density 2 gives 400px, and an anchor not yet laid out (width 0) also gets the
        // minimum.
        mPopupWindow.setWidth(Math.max(anchor.getWidth(), mMinWidth));
        // Placed directly below the anchor, aligned to its left edge.
        mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * 列表项头像: picture URL, or the name's initials when the URL is empty.
     */
    public class HeadItem {
        /**
         * HeadItem is a non-static inner class, so callers create it through a popup instance
         * (popup.new HeadItem(...)). RowAdapter reads its fields directly.
         */
        String url;
        String firstName;
        String lastName;

        public HeadItem(String url, String firstName, String lastName) {
            this.url = url;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /**
     * Rows of text with an avatar or an icon before them; shared by the popups of this package.
     */
    static class RowAdapter extends BaseAdapter {
        private final List<String> mItems;
        private final List<HeadItem> mHeads;
        private final int[] mIcons;

        /**
         * Any of the lists may be null; a null items list gives an empty popup.
         */
        RowAdapter(List<String> items, List<HeadItem> heads, int[] icons) {
            mItems = items;
            mHeads = heads;
            mIcons = icons;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing rather than failing.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a layout is inflated only when the ListView has none to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_list_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.popup_list_item_text)).setText(mItems.get(position));
            TextCircleImageView head = (TextCircleImageView) convertView.findViewById(R.id.popup_list_item_head);
            // heads may be shorter than items; rows past its end get no avatar.
            HeadItem item = mHeads != null && position < mHeads.size() ? mHeads.get(position) : null;
            // Visibility is set on every call because a recycled row could still show the avatar
            // of the row it last held.
            head.setVisibility(item == null ? View.GONE : View.VISIBLE);
            if (item != null) {
                if (!TextUtils.isEmpty(item.url)) {
                    head.setImageUrl(item.url);
                } else {
                    head.setHeadText(item.firstName, item.lastName);
                }
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.popup_list_item_icon);
            // An icon id of 0, or a position past the end of the array, means the row has no icon.
            boolean hasIcon = mIcons != null && position < mIcons.length && mIcons[position] != 0;
            icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            if (hasIcon) {
                icon.setImageResource(mIcons[position]);
            }
            return convertView;
        }
    }

    /**
     * 选项点击监听
     */
    public interface ListPopupWindowListener {
        /**
         * A separate type from ExitPopupWindow's listener with the same method, so callers of each
         * popup implement their own.
         */
        void onItemClick(int position);
    }
}
