/*
 * Shows one class's children as a photo grid, a list of group labels with an "all" row first, and
 * a horizontal strip of selected children, all driven by one shared selection list. setClassDetail
 * loads a class and an optional preselection, sorts the groups and fills the three adapters, while
 * emptyClassDetail empties them. Tapping a group row changes mCurrentSelectIndex and refills the
 * grid, tapping a child toggles it or makes it the only selection, and the select-all bar selects
 * or clears the current group. Each change is reported through OnClassDetailChildClickListener,
 * and pull-to-refresh calls OnClassDetailRefreshListener.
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
import android.widget.ImageView;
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
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PhoneMainClassDetailView extends FrameLayout {
    @BindView(R.id.name_list)
    EmbedListView mListView;
    @BindView(R.id.gl_header_list)
    EmbedGridView mGridView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    private OnClassDetailChildClickListener mChildClickListener;
    private com.jaldedex.childfolio.net.pojo.classes.Class mClassObject;
    @BindView(R.id.rl_select)
    RelativeLayout mSelected;
    @BindView(R.id.tv_select)
    TextView mSelectAll;
    @BindView(R.id.iv_select_all)
    ImageView mSelectImg;
    @BindView(R.id.hl_header)
    HorizontalListView mSelectHeader;
    /**
     * True while the select-all bar offers to select (icon unselected); false once the current
     * scope counts as fully selected, so the next tap clears.
     */
    private boolean isSelect = true;
    /**
     * 0 means the "all" row; a value n above 0 is read as classGroupObjectList.get(n - 1) by the
     * select-all bar, checkSelectAll and single-select taps.
     */
    private int mCurrentSelectIndex = 0;
    private boolean isMultiSelected = false;
    /**
     * Shared selection handed straight to the listener and to the strip adapter, which keeps the
     * reference, so clear() or add() here also changes what the strip shows after its next notify.
     */
    private List mSelectedChildObjects = new ArrayList<Child>();
    private ChildHeadAdapter mHeadAdapter;
    private ClassGroupAdapter mGroupAdapter;
    private ClassHeaderAdapter mSelectHeadAdapter;
    private OnClassDetailRefreshListener mRefreshListener;

    public PhoneMainClassDetailView(Context context) {
        this(context, null);
    }

    public PhoneMainClassDetailView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneMainClassDetailView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout to this view and returns it, so binding
        // it fills the @BindView fields that everything below uses.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_student_detail, this);
        ButterKnife.bind(view);
        // Only pull-down refresh with a progress header is enabled; load-more and bottom
        // overscroll stay off unless setRefreshOrLoadMore changes them.
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Forwards to the listener from setRefreshListener, which must be set before the
                // user can pull; the caller ends the spinner with finishRefreshing.
                mRefreshListener.refresh();
            }
        });
        mSelected.setVisibility(GONE);
        mSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectStr = mSelectAll.getText().toString();
                // Clearing first means selecting replaces any earlier selection and deselecting
                // leaves the list empty.
                mSelectedChildObjects.clear();
                if (isSelect) {
                    isSelect = false;
                    mSelectImg.setImageResource(R.mipmap.ico_selected_blue);
                    // Scope 0 selects every active child of the class and saves the
                    // str_student_all text under "StoryClassTeam"; otherwise the current group's
                    // active children and group name are used.
                    if (mCurrentSelectIndex == 0) {
                        List list = mClassObject.getAllActiveChildList();
                        mSelectedChildObjects.addAll(list);
                        SpHandler.getInstance(getContext()).putString("StoryClassTeam", getContext().getString(R.string.str_student_all));
                        // In the "all" scope the strip is given the grid's current list rather
                        // than the selection list.
                        mSelectHeadAdapter.update(mHeadAdapter.childList);
                    } else {
                        mSelectedChildObjects.addAll(mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList());
                        SpHandler.getInstance(getContext()).putString("StoryClassTeam", mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).classGroupName);
                    }
                    // Rebinding the grid items redraws each check icon from mSelectedChildObjects.
                    mHeadAdapter.notifyDataSetChanged();
                    mChildClickListener.selectedChild(mSelectedChildObjects, false);
                } else {
                    // The list was already cleared above, so this branch deselects everything and
                    // reports an empty list.
                    isSelect = true;
                    mSelectImg.setImageResource(R.mipmap.ico_unselected);
                    mHeadAdapter.notifyDataSetChanged();
                    mSelectHeadAdapter.update(mSelectedChildObjects);
                    mChildClickListener.selectedChild(mSelectedChildObjects, false);
                }
            }
        });
        mHeadAdapter = new ChildHeadAdapter();
        mGridView.setAdapter(mHeadAdapter);
        mGroupAdapter = new ClassGroupAdapter();
        mListView.setAdapter(mGroupAdapter);
        mSelectHeadAdapter = new ClassHeaderAdapter();
        mSelectHeader.setAdapter(mSelectHeadAdapter);
    }

    public void setChildClickListener(OnClassDetailChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }

    public void setRefreshListener(OnClassDetailRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        mRefreshLayout.setEnableRefresh(isRefresh);
        mRefreshLayout.setEnableLoadmore(isLoadMore);
    }

    /**
     * Multi-select turns off pull-to-refresh and shows the select-all bar; either way the scope
     * goes back to the "all" row.
     */
    public void setMultiSelectedEnable(boolean enable) {
        isMultiSelected = enable;
        mCurrentSelectIndex = 0;
        if (isMultiSelected) {
            mRefreshLayout.setEnableRefresh(false);
            mSelected.setVisibility(VISIBLE);
        } else {
            mRefreshLayout.setEnableRefresh(true);
            mSelected.setVisibility(GONE);
        }
    }

    /**
     * The preselection is copied into the shared list, so the caller's list is not kept;
     * checkSelectAll then runs with scope 0 and shows the selected icon only if the count equals
     * the class's active children.
     */
    public void setClassDetail(com.jaldedex.childfolio.net.pojo.classes.Class classObject, List selectedChildList) {
        mCurrentSelectIndex = 0;
        mClassObject = classObject;
        mSelectedChildObjects.clear();
        if (selectedChildList != null) {
            mSelectedChildObjects.addAll(selectedChildList);
            checkSelectAll(mSelectedChildObjects);
        }
        // Groups are sorted before the grid and labels are built from this class.
        CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
        mHeadAdapter.update(mClassObject.getAllActiveChildList());
        mGroupAdapter.update(getNames(mClassObject));
        mSelectHeadAdapter.update(mSelectedChildObjects);
    }

    /**
     * Leaves only the "all" label in the group list; needs mClassObject set by setClassDetail.
     */
    public void setClassAllStudents() {
        List list = new ArrayList<>();
        list.add(getNames(mClassObject).get(0));
        mGroupAdapter.update(list);
    }

    /**
     * Adapters treat null as an empty list; setClassDetail must run again before the select-all
     * bar or a group row is tapped, since both read mClassObject.
     */
    public void emptyClassDetail() {
        mCurrentSelectIndex = 0;
        mClassObject = null;
        mSelectedChildObjects.clear();
        mHeadAdapter.update(null);
        mGroupAdapter.update(null);
        mSelectHeadAdapter.update(null);
    }

    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    /**
     * Builds labels of the form "name (count)" from active children; e.g. groups "Blue" with 3 and
     * "apple" with 2 give "apple (2)", "Blue (3)" after the case-insensitive sort. The "all" label
     * with the class total is added in front after sorting, so it always sits at position 0.
     */
    private List<String> getNames(com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        LinkedList<String> names = new LinkedList<>();
        if (classObject.classGroupObjectList != null && classObject.classGroupObjectList.size() > 0) {
            for (int i = 0, size = classObject.classGroupObjectList.size(); i < size; i++) {
                names.add(classObject.classGroupObjectList.get(i).classGroupName + " (" + classObject.classGroupObjectList.get(i).getAllActiveChildList().size() + ")");
            }
            CollectionUtils.sortStringIgnoreCase(names);
        }
        names.addFirst(getContext().getString(R.string.str_student_all) + " (" + classObject.getAllActiveChildList().size() + ")");
        return names;
    }

    /**
     * Compares sizes only, not which children are selected; e.g. scope 2 whose group has 4 active
     * children and 4 selected entries sets isSelect false and the selected icon.
     */
    private void checkSelectAll(List<ClassChild> childList) {
        if (mCurrentSelectIndex == 0 && childList.size() == mClassObject.getAllActiveChildList().size()) {
            isSelect = false;
            mSelectImg.setImageResource(R.mipmap.ico_selected_blue);
        } else if (mCurrentSelectIndex > 0 && childList.size() == mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList().size()) {
            isSelect = false;
            mSelectImg.setImageResource(R.mipmap.ico_selected_blue);
        } else {
            isSelect = true;
            mSelectImg.setImageResource(R.mipmap.ico_unselected);
        }
    }

    /**
     * Feeds the horizontal strip of selected children; it stores the given list by reference, and
     * a null list shows nothing.
     */
    private class ClassHeaderAdapter extends BaseAdapter {
        private List<Child> headers;

        public void update(List<Child> childList) {
            headers = childList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return headers != null ? headers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return headers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_class_head_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindView(position);
            return convertView;
        }

        private class ViewHolder {
            TextCircleImageView mHeader;
            View mView;

            public ViewHolder(View view) {
                mHeader = (TextCircleImageView) view.findViewById(R.id.sv_header);
                mView = view;
            }

            /**
             * A non-empty photo path is expanded through HeaderUtils into a full image URL;
             * otherwise the avatar shows text from the first and last name.
             */
            public void bindView(final int position) {
                if (!TextUtils.isEmpty(headers.get(position).getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(headers.get(position).getPhotoUrl(), getContext()));
                } else {
                    mHeader.setHeadText(headers.get(position).fam_member.firstName, headers.get(position).fam_member.lastName);
                }

            }
        }
    }

    /**
     * Feeds the grid of children in the current scope; update sorts the given list in place.
     */
    private class ChildHeadAdapter extends BaseAdapter {
        List<Child> childList;

        public void update(List childList) {
            this.childList = childList;
            if (this.childList != null) {
                CollectionUtils.sortChild(this.childList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return childList == null ? 0 : childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList == null ? null : childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_student_grid_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Null entries are not bound.
            Child child = childList.get(position);
            if (child != null) {
                holder.bindView(child, convertView.getContext());
            }
            return convertView;
        }

        private class ViewHolder {
            TextCircleImageView mHeader;
            TextView mName;
            View mView;
            ImageView mImg;

            public ViewHolder(View view) {
                mHeader = (TextCircleImageView) view.findViewById(R.id.sv_header);
                mName = (TextView) view.findViewById(R.id.tv_name);
                mImg = (ImageView) view.findViewById(R.id.iv_select);
                mView = view;
            }

            public void bindView(final Child child, final Context mContext) {
                // Locale.equals needs an exact match, so only en and en_US show the first name
                // alone; every other locale, en_GB included, shows last name then first name.
                Locale e = getResources().getConfiguration().locale;
                if (e.equals(Locale.ENGLISH) || e.equals(Locale.US)) {
                    mName.setText(child.fam_member.firstName);
                } else {
                    mName.setText(child.fam_member.lastName + " " + child.fam_member.firstName);
                }
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), mContext));
                } else {
                    mHeader.setHeadText(child.fam_member.firstName, child.fam_member.lastName);
                }
                // A new listener is set on each bind so it captures the child now shown in this
                // recycled cell.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multi-select toggles this child, updates its icon directly, refreshes
                        // the strip and the select-all state, then reports the whole list with
                        // isAll false.
                        if (isMultiSelected) {
                            if (mSelectedChildObjects.contains(child)) {
                                mSelectedChildObjects.remove(child);
                                mImg.setImageResource(R.mipmap.ico_unselected);
                            } else {
                                mSelectedChildObjects.add(child);
                                mImg.setImageResource(R.mipmap.ico_selected_blue);
                            }
                            mSelectHeadAdapter.update(mSelectedChildObjects);
                            checkSelectAll(mSelectedChildObjects);
                            mChildClickListener.selectedChild(mSelectedChildObjects, false);
                        } else {
                            // Single-select: tapping the chosen child deselects it and reports
                            // null for the "all" scope or the current group's active children,
                            // with groups re-sorted first so index n - 1 is read from sorted
                            // order. Tapping another child makes it the only selection.
                            if (mSelectedChildObjects.contains(child)) {
                                mSelectedChildObjects.remove(child);
                                if (mCurrentSelectIndex == 0) {
                                    mChildClickListener.selectedChild(null, false);
                                } else {
                                    CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
                                    List checkChildList = mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList();
                                    mChildClickListener.selectedChild(checkChildList, false);
                                }
                            } else {
                                mSelectedChildObjects.clear();
                                mSelectedChildObjects.add(child);
                                mChildClickListener.selectedChild(mSelectedChildObjects, false);
                            }
                            // Rebinding redraws every cell's icon, since another cell may have
                            // lost its selection.
                            notifyDataSetChanged();
                        }
                    }
                });
                // Each bind pushes the shared list to the strip again, so the strip follows any
                // change made elsewhere once the grid redraws.
                if (mSelectedChildObjects != null && mSelectedChildObjects.contains(child)) {
                    mImg.setImageResource(R.mipmap.ico_selected_blue);
                    mSelectHeadAdapter.update(mSelectedChildObjects);
                } else {
                    mImg.setImageResource(R.mipmap.ico_unselected);
                    mSelectHeadAdapter.update(mSelectedChildObjects);
                }

            }
        }
    }

    /**
     * Feeds the group label list; position 0 is the "all" row from getNames.
     */
    private class ClassGroupAdapter extends BaseAdapter {
        private List<String> names;

        public void update(List<String> names) {
            this.names = names;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names != null ? names.size() : 0;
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_class_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bindView(position);
            return convertView;
        }

        private class ViewHolder {
            TextView nameTV;
            View mView;

            public ViewHolder(View view) {
                nameTV = (TextView) view.findViewById(R.id.tv_group_name);
                mView = view;
            }

            public void bindView(final int position) {
                // Labels pass through StringUtils.decodeEmojiString before display, and the row
                // matching mCurrentSelectIndex is drawn as selected.
                nameTV.setText(StringUtils.decodeEmojiString(names.get(position)));
                nameTV.setSelected(position == mCurrentSelectIndex);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Changing scope drops the previous selection and resets the select-all
                        // bar to unselected.
                        mCurrentSelectIndex = position;
                        mSelectedChildObjects.clear();
                        isSelect = true;
                        mSelectImg.setImageResource(R.mipmap.ico_unselected);
                        if (mCurrentSelectIndex != 0) {
                            // Groups are matched by the same "name (count)" label shown in the list
                            for (ClassGroup classGroup : mClassObject.classGroupObjectList) {
                                if ((classGroup.classGroupName + " (" + classGroup.getAllActiveChildList().size() + ")").equals(names.get(position))) {
                                    List activeChildList = classGroup.getAllActiveChildList();
                                    // Group taps report isAll true; the first group whose label
                                    // matches wins, and if none match neither the listener nor the
                                    // grid is updated.
                                    mChildClickListener.selectedChild(activeChildList, true);
                                    mHeadAdapter.update(activeChildList);
                                    break;
                                }

                            }
                        } else {
                            // The "all" row reports null with isAll true and shows every active
                            // child of the class.
                            mChildClickListener.selectedChild(null, true);
                            mHeadAdapter.update(mClassObject.getAllActiveChildList());
                        }
                        // Redraws the rows so the highlight moves to the tapped position.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Group-row taps send isAll true, with null meaning the whole class; child taps and the
     * select-all bar send false, with either the shared selection list, a group's list, null or an
     * empty list.
     */
    public interface OnClassDetailChildClickListener {
        void selectedChild(List<Child> childList, boolean isAll);
    }

    public interface OnClassDetailRefreshListener {
        void refresh();
    }
}
