/*
 * Shows a class's active children as a five-column grid of headshots next to a list of group
 * names, and lets the user narrow the grid to one group and pick children. setClassDetail loads a
 * class, sorts its groups, fills the grid with every active child and fills the list with an "all"
 * row followed by the sorted group names. Row 0 of the list stands for the whole class. Select-all
 * and checkSelectAll find a group by position minus one in classGroupObjectList, while a list tap
 * finds it by name. One shared list, mSelectedChildObjects, holds the selection for both adapters
 * and the select-all toggle, and each change is reported through the child click listener. That
 * listener, and setClassDetail, must be in place before the user taps anything.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.HeaderUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectChildView extends FrameLayout {
    @BindView(R.id.name_list)
    EmbedListView mListView;
    @BindView(R.id.gl_header_list)
    EmbedGridView mGridView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_select)
    RelativeLayout mSelected;
    @BindView(R.id.tv_select)
    TextView mSelectAll;

    /**
     * Called without a null check by the select-all toggle, by group taps and by child taps, so it
     * must be set before the view takes input.
     */
    private OnClassDetailChildClickListener mChildClickListener;
    /**
     * Called on pull-to-refresh; the caller later stops the spinner with finishRefreshing().
     */
    private OnClassDetailRefreshListener mRefreshListener;
    private ChildHeadAdapter mHeadAdapter;
    private ClassGroupAdapter mGroupAdapter;
    /**
     * The class on screen, or null after emptyClassDetail; the tap handlers read it directly.
     */
    private com.jaldedex.childfolio.net.pojo.classes.Class mClassObject;
    /**
     * Highlighted row of the group list: 0 is the "all" row and n > 0 is the nth group row after
     * it. It is reset to 0 whenever the class or the select mode is set.
     */
    private int mCurrentSelectIndex = 0;
    /**
     * Starts true, so child taps toggle selection right away, but the select-all bar only appears
     * and refresh is only turned off once setMultiSelectedEnable(true, ...) runs.
     */
    private boolean isMultiSelected = true;
    /**
     * Shared selection, matched with contains and remove, so membership follows the items' equals.
     */
    private List mSelectedChildObjects = new ArrayList<ClassChild>();


    public SelectChildView(Context context) {
        this(context, null);
    }

    public SelectChildView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout and returns this view, so binding
        // on mView fills the @BindView fields of this object.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_main_class_detail, this);
        ButterKnife.bind(mView);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        // Bottom overscroll and load-more are off, which leaves only pull-down refresh.
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // mRefreshListener has no setter here, so without one the refresh simply ends.
                if (mRefreshListener != null) {
                    mRefreshListener.refresh();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }
        });
        mHeadAdapter = new ChildHeadAdapter();
        mGridView.setAdapter(mHeadAdapter);
        // Five headshots per grid row.
        mGridView.setNumColumns(5);

        mGroupAdapter = new ClassGroupAdapter();
        mListView.setAdapter(mGroupAdapter);
    }

    public void setChildClickListener(OnClassDetailChildClickListener listen) {
        mChildClickListener = listen;
    }

    /**
     * set the view that is support multi view select or not
     *
     * @param enable     is support multi select
     * @param selectList has been selected objects list
     */
    public void setMultiSelectedEnable(boolean enable, List selectList) {
        this.isMultiSelected = enable;
        // Selection mode always restarts on the "all" row.
        this.mCurrentSelectIndex = 0;
        // Items are appended to the current selection rather than replacing it, so passing the
        // same list twice stores each item twice.
        if (selectList != null) {
            this.mSelectedChildObjects.addAll(selectList);
        }
        // Multi-select turns pull-to-refresh off and shows the select-all bar. Passing false
        // changes neither, so whatever was set before stays.
        if (this.isMultiSelected) {
            this.mRefreshLayout.setEnableLoadmore(false);
            this.mRefreshLayout.setEnableRefresh(false);
            mSelected.setVisibility(VISIBLE);
            mSelectAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the toggle's state: the "select all" text means not everything
                    // is selected, and the "select none" text means everything is.
                    String all = mSelectAll.getText().toString();
                    // Cleared first so that both branches start from empty: "select all" refills
                    // the list, while "select none" leaves it empty.
                    mSelectedChildObjects.clear();
                    if (all.equals(getContext().getString(R.string.str_student_select_all))) {
                        mSelectAll.setText(R.string.str_student_select_null);
                        // Index 0 takes every active child of the class, and index n takes group
                        // n-1 of classGroupObjectList; for example, index 2 selects the active
                        // children of the second entry.
                        if (mCurrentSelectIndex == 0) {
                            mSelectedChildObjects.addAll(mClassObject.getAllActiveChildList());
                        } else {
                            mSelectedChildObjects.addAll(mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList());
                        }
                        // The grid redraws so that each headshot re-reads its selected state from
                        // the shared list in bindView.
                        mHeadAdapter.notifyDataSetChanged();
                        // false marks a selection change, not a group switch.
                        mChildClickListener.selectedChild(mSelectedChildObjects, false);
                    } else if (all.equals(getContext().getString(R.string.str_student_select_null))) {
                        mSelectAll.setText(R.string.str_student_select_all);
                        mHeadAdapter.notifyDataSetChanged();
                        mChildClickListener.selectedChild(mSelectedChildObjects, false);
                    }
                }
            });
        }
    }

    public void setClassDetail(com.jaldedex.childfolio.net.pojo.classes.Class mClass) {
        this.mCurrentSelectIndex = 0;
        this.mClassObject = mClass;
        // Groups are sorted before the list names are built from them.
        CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
        // The grid starts with the whole class, matching index 0.
        mHeadAdapter.update(mClassObject.getAllActiveChildList());
        mGroupAdapter.update(getNames(mClassObject));
    }

    public void emptyClassDetail() {
        this.mCurrentSelectIndex = 0;
        this.mClassObject = null;
        // Null makes both adapters report zero items.
        mHeadAdapter.update(null);
        mGroupAdapter.update(null);
    }

    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Builds the list rows: group names sorted ignoring case, then the "all" label put in front so
     * it is always row 0. For example, groups "b" and "A" give ["all", "A", "b"], and a class with
     * no groups gives just ["all"].
     */
    private List<String> getNames(com.jaldedex.childfolio.net.pojo.classes.Class mClass) {
        LinkedList<String> list = new LinkedList<>();
        if (mClass.classGroupObjectList != null && mClass.classGroupObjectList.size() > 0) {
            int size = mClass.classGroupObjectList.size();
            for (int i = 0; i < size; i++) {
                list.add(mClass.classGroupObjectList.get(i).classGroupName);
            }
            CollectionUtils.sortStringIgnoreCase(list);
        }

        //添加要默认显示的班级信息到最前面
        list.addFirst(getContext().getString(R.string.str_student_all));
        return list;
    }

    public interface OnClassDetailChildClickListener {
        /**
         * isGroupChange is true when the list is a newly chosen group's children, and false when
         * it is the current selection.
         */
        void selectedChild(List<Child> mChild, boolean isGroupChange);
    }

    public interface OnClassDetailRefreshListener {
        void refresh();
    }

    /**
     * Adapter for the group name list; the names come from getNames, with row 0 as the "all"
     * label.
     */
    private class ClassGroupAdapter extends BaseAdapter {
        private List<String> names;

        ClassGroupAdapter() {
        }

        public void update(List<String> list) {
            this.names = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (names != null) {
                return names.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are reused; the holder kept in the tag means findViewById runs once per
            // row view.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.layout_main_class_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindView(position);
            return convertView;
        }

        private class ViewHolder {
            View mView;
            TextView nameTV;

            ViewHolder(View itemView) {
                nameTV = (TextView) itemView.findViewById(R.id.tv_group_name);
                this.mView = itemView;
            }

            void bindView(final int position) {
                // Group names are stored with emoji encoded and are decoded for display.
                nameTV.setText(StringUtils.decodeEmojiString(names.get(position)));
                nameTV.setSelected(position == mCurrentSelectIndex);
                // The listener is bound again on each bind because a reused row view may now stand
                // for another position.
                mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentSelectIndex = position;
                        // Switching groups always drops the selection and puts the toggle back to
                        // "select all".
                        mSelectedChildObjects.clear();
                        mSelectAll.setText(R.string.str_student_select_all);
                        // A group row is matched by name against classGroupObjectList, and the
                        // first match wins. The grid then shows only that group's active children,
                        // and a name with no match changes nothing in the grid.
                        if (mCurrentSelectIndex != 0) {
                            for (ClassGroup group : mClassObject.classGroupObjectList) {
                                if (group.classGroupName.equals(names.get(position))) {
                                    List list = group.getAllActiveChildList();
                                    mChildClickListener.selectedChild(list, true);
                                    // update sorts the list it is given.
                                    mHeadAdapter.update(list);
                                    break;
                                }
                            }
                        } else {
                            List list = mClassObject.getAllActiveChildList();
                            mChildClickListener.selectedChild(list, true);
                            mHeadAdapter.update(mClassObject.getAllActiveChildList());
                        }
                        // Rows redraw so the highlight moves to the tapped row.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Grid adapter of headshots; update sorts the given list with CollectionUtils.sortChild before
     * redrawing.
     */
    private class ChildHeadAdapter extends BaseAdapter {
        List<Child> childList;

        ChildHeadAdapter() {
        }

        public void update(List list) {
            childList = list;
            if (childList != null) {
                CollectionUtils.sortChild(childList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (childList == null) {
                return 0;
            }

            return childList.size();

        }

        @Override
        public Object getItem(int position) {
            if (childList == null) {
                return null;
            }
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.layout_main_class_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Child child = childList.get(position);
            // A null entry leaves the reused view with whatever it showed before.
            if (child != null) {
                holder.bindView(child, convertView.getContext());
            }

            return convertView;
        }

        private class ViewHolder {
            View mView;
            TextCircleImageView mHeader;
            TextView mName;

            ViewHolder(View itemView) {
                mHeader = (TextCircleImageView) itemView.findViewById(R.id.sv_header);
                mName = (TextView) itemView.findViewById(R.id.tv_name);
                this.mView = itemView;
            }

            public void bindView(final Child child, Context context) {
                mName.setText(child.fam_member.firstName);
                // A photo URL is shown when there is one; otherwise the header draws text from the
                // first and last name.
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), context));
                } else {
                    mHeader.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }

                // The listener is bound again on each bind so that it always holds the child now
                // shown.
                mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In single-select mode a tap changes nothing, but it still updates the
                        // toggle label and reports the current selection.
                        if (isMultiSelected) {
                            if (mSelectedChildObjects.contains(child)) {
                                mSelectedChildObjects.remove(child);
                                mHeader.setSelected(false);
                            } else {
                                mSelectedChildObjects.add(child);
                                mHeader.setSelected(true);
                            }
                        }
                        checkSelectAll(mSelectedChildObjects);
                        mChildClickListener.selectedChild(mSelectedChildObjects, false);
                    }
                });
                // Selected state is set on every bind because a reused cell still carries the
                // previous child's state.
                if (mSelectedChildObjects != null && mSelectedChildObjects.contains(child)) {
                    mHeader.setSelected(true);
                } else {
                    mHeader.setSelected(false);
                }

            }

            /**
             * Compares sizes only: the toggle shows "select none" when the selection count equals
             * the number of active children in scope (the whole class at index 0, or group index-1
             * otherwise). For example, 3 selected in a group of 3 gives "select none", and 2 of 3
             * gives "select all".
             */
            private void checkSelectAll(List<ClassChild> selectList) {
                if (mCurrentSelectIndex == 0 && selectList.size() == mClassObject.getAllActiveChildList().size()) {
                    mSelectAll.setText(R.string.str_student_select_null);
                } else if (mCurrentSelectIndex > 0 && (selectList.size() == mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList().size())) {
                    mSelectAll.setText(R.string.str_student_select_null);
                } else {
                    mSelectAll.setText(R.string.str_student_select_all);
                }
            }

        }
    }

}
