/*
 * Shows a class as an expandable list whose row 0 is the whole class and each further row is one
 * class group, with a grid of child avatars under the open row, and reports picked children to a
 * listener. setClassDetail loads a class, restores the last open row from a saved
 * "classId,rowIndex" string and feeds both adapters. ClassGroupAdapter rows and the
 * ChildHeadAdapter grid then read and write the shared row index, selection list and collapsed
 * flag. Row taps, a row's select icon, child taps and the select-all label each rewrite the
 * selection and call the listener, so setChildClickListener must be called before any tap, and
 * IsStoryType before setClassDetail reads the saved key.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.content.res.Configuration;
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

public class PhoneClassDetailView extends FrameLayout {

    /**
     * Row whose grid is open and whose children taps act on; a value n of 1 or more maps to
     * classGroupObjectList.get(n - 1), and taps save it with the class id.
     */
    private int mCurrentSelectIndex = 0;                 //0为班级全名，其他为班级分组 -- 作为左侧分组的当前选定组
    /**
     * Row drawn with the blue selected icon; it is set only from the restored index in
     * setClassDetail, so taps do not move the icon.
     */
    private int mSelectIndex = 0;                        //默认选择班级全名
    private com.jaldedex.childfolio.net.pojo.classes.Class mClassObject;                         //班级
    /**
     * Only decides whether the select-all bar is shown.
     */
    private boolean isMultiSelected = false;        //单选还是多选
    /**
     * Chooses which saved key holds the row index: "StorySelectTeam" when true, "classSelectTeam"
     * otherwise.
     */
    boolean isStory;
    /**
     * The same list instance is handed to the listener, so later taps that clear it also change
     * what the listener received.
     */
    private List mSelectedChildObjects = new ArrayList();//选定的孩子列表
    /**
     * Set when the user collapses the open row, so every rebind keeps all grids hidden until a row
     * is tapped open again.
     */
    private boolean isClose;                             //用于判断班级孩子列表的打开和关闭

    @BindView(R.id.name_list)
    EmbedListView mListView;                            //班级列表

    private ClassGroupAdapter mGroupAdapter;            //班级列表适配器
    private ChildHeadAdapter mHeadAdapter;              //班级孩子列表适配器

    @BindView(R.id.rl_select)
    RelativeLayout mSelected;
    @BindView(R.id.tv_select)
    TextView mSelectAll;

    private OnClassDetailChildClickListener mChildClickListener; //选择班级孩子的响应接口

    public interface OnClassDetailRefreshListener {
        public void refresh();
    }

    public interface OnClassDetailChildClickListener {
        /**
         * isMul is true for row taps, where childList is null for the whole-class row, and false
         * for select-all, select-icon and single-child picks.
         */
        public void selectedChild(List<Child> childList, boolean isMul);
    }

    public PhoneClassDetailView(Context context) {
        this(context, null);
    }

    public PhoneClassDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, binds the three annotated fields, hides the select-all
     * bar and creates the adapters; the one grid adapter is shared by every row.
     */
    public PhoneClassDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_main_class_phone_detail,this);
        ButterKnife.bind(rootView);
        mSelected.setVisibility(GONE);
        mSelectAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's current text decides the action: "select all" fills the selection
                // from the open row and flips the label, "select none" leaves it empty and flips
                // back; any other text only clears the selection and notifies no one.
                String s = mSelectAll.getText().toString();
                mSelectedChildObjects.clear();
                if (s.equals(getContext().getString(R.string.str_student_select_all))){
                    mSelectAll.setText(R.string.str_student_select_null);
                    if (mCurrentSelectIndex == 0) {
                        mSelectedChildObjects.addAll(mClassObject.getAllActiveChildList());
                        // Stores the display name of what was picked under "classTeam", here the
                        // whole-class string.
                        SpHandler.getInstance(getContext()).putString("classTeam",getContext().getString(R.string.str_student_all));
                    } else {
                        // Row n is group n - 1 because row 0 is the whole class.
                        mSelectedChildObjects.addAll(mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList());
                        SpHandler.getInstance(getContext()).putString("classTeam",mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).classGroupName);
                    }
                    // Redraws the grid; ticks show only for a one-child selection, so after
                    // select-all none are shown.
                    mHeadAdapter.notifyDataSetChanged();
                    mChildClickListener.selectedChild(mSelectedChildObjects, false);
                }else if (s.equals(getContext().getString(R.string.str_student_select_null))){
                    mSelectAll.setText(R.string.str_student_select_all);
                    mHeadAdapter.notifyDataSetChanged();
                    mChildClickListener.selectedChild(mSelectedChildObjects, false);
                }
            }
        });

        mHeadAdapter = new ChildHeadAdapter();
        mGroupAdapter = new ClassGroupAdapter();
        mListView.setAdapter(mGroupAdapter);
    }

    /**
     * 设置监听器
     * @param listener
     */
    public void setChildClickListener(OnClassDetailChildClickListener listener) {
        mChildClickListener = listener;
    }

    /**
     * 设置多选或者单选
     * @param recent
     */
    public void setMultiSelectedEnable(boolean recent) {
        // Also resets the open row to the whole class, but nothing is rebound here, so the list
        // shows the change on its next refresh.
        isMultiSelected = recent;
        mCurrentSelectIndex = 0;
        if (isMultiSelected){
            mSelected.setVisibility(VISIBLE);
        }else{
            mSelected.setVisibility(GONE);
        }
    }

    public void IsStoryType(boolean recent){
        isStory = recent;
    }

    public void setClassDetail(com.jaldedex.childfolio.net.pojo.classes.Class classObject,List childList) {
        // The saved value has the form "classId,rowIndex"; for example "c1,2" with two groups
        // reopens row 2, which is group index 1.
        String aClass = SpHandler.getInstance(getContext()).getString(!isStory ? "classSelectTeam" : "StorySelectTeam");
        mClassObject = classObject;
        // A null childList skips the restore below and keeps the previous open row.
        mSelectedChildObjects.clear();
        //这里设置班级孩子列表
        if (childList != null) {
            // 保存的选择为空或属于其他班级时，恢复为班级全名
            if (TextUtils.isEmpty(aClass) || (classObject != null && !classObject.objectID.equals(aClass.split(",")[0]))) {
                mCurrentSelectIndex = 0;
            } else {
                try {
                    // A value with no comma throws ArrayIndexOutOfBoundsException here, which is
                    // caught and leaves the previous row index in place.
                    mCurrentSelectIndex = Integer.parseInt(aClass.split(",")[1]);
                    int groupCount = mClassObject.classGroupObjectList == null ? 0 : mClassObject.classGroupObjectList.size();
                    // An index equal to the group count is still valid because row 0 is the whole
                    // class; "c1,3" with two groups falls back to 0.
                    if (mCurrentSelectIndex > groupCount) {
                        mCurrentSelectIndex = 0;
                    }
                    mSelectIndex = mCurrentSelectIndex;
                    // A one-element childList is taken as the child picked last time and
                    // preselected, so its tick shows.
                    if (childList.size() == 1) {
                        mSelectedChildObjects.addAll(childList);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            if (mClassObject != null && mClassObject.getAllActiveChildList() != null) {
                // The label reads "select none" only when the preselection covers every active
                // child, which with one preselected child means a one-child class.
                if (mSelectedChildObjects.size() >= mClassObject.getAllActiveChildList().size()){
                    mSelectAll.setText(R.string.str_student_select_null);
                }else{
                    mSelectAll.setText(R.string.str_student_select_all);
                }
            }
            // The bar stays hidden in both branches whatever the multi-select setting.
            mSelected.setVisibility(GONE);
        } else {
            mSelected.setVisibility(GONE);
        }
        // Groups are sorted before labels are built, so labels and classGroupObjectList share one
        // order, which the row-to-group index lookups rely on.
        CollectionUtils.sortClassGroup(mClassObject.classGroupObjectList);
        mGroupAdapter.update(getNames(mClassObject));
        // The grid starts on the whole class; each row bind then reloads it with the open row's
        // children.
        mHeadAdapter.update(mClassObject.getAllActiveChildList());
    }

    private List<String> getNames(com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        LinkedList<String> group = new LinkedList<>();
        if (classObject.classGroupObjectList != null && classObject.classGroupObjectList.size() > 0) {
            for (int i = 0, size = classObject.classGroupObjectList.size(); i < size; i++) {
                // One label per group, for example a group "Red" with 4 active children gives "Red
                // (4)".
                group.add(classObject.classGroupObjectList.get(i).classGroupName + " (" + classObject.classGroupObjectList.get(i).getAllActiveChildList().size() + ")");
            }
            // Kept in the groups' sorted order, so row n is always classGroupObjectList.get(n - 1);
            // sorting the "name (count)" labels again could order them differently.
        }
        // Added first so the whole-class row always stays at position 0.
        group.addFirst(getContext().getString(R.string.str_student_all)+" (" +classObject.getAllActiveChildList().size()+")");
        return group;
    }

    /**
     * 封装一个班级分组中的孩子列表适配器
     */
    private class ChildHeadAdapter extends BaseAdapter {

        /**
         * Holds whatever list update was given, after CollectionUtils.sortChild has ordered it.
         */
        List<Child> childList;

        /**
         * Accepts a raw list and stores it unchecked as Child items; null empties the grid.
         */
        public void update(List childList) {
            this.childList = childList;
            if (this.childList != null)
                CollectionUtils.sortChild(this.childList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return childList == null ? 0 : childList.size();
        }

        @Override
        public Object getItem(int i) {
            return childList == null ? null : childList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_main_class_grid_phone_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A null entry leaves the recycled view showing its previous child.
            Child child = childList.get(i);
            if (child != null)
                holder.bindView(child, view.getContext());
            return view;
        }

        private class ViewHolder {
            TextCircleImageView mHeader;
            TextView mName;
            ImageView mImg;
            View mView;

            public ViewHolder(View view) {
                mHeader = (TextCircleImageView) view.findViewById(R.id.sv_header);
                mName = (TextView) view.findViewById(R.id.tv_name);
                mImg = (ImageView) view.findViewById(R.id.iv_select);
                mView = view;
            }

            /***
             * 绑定数据,判断语言是否是中文显示姓名方式
             * @param child
             * @param context
             */
            public void bindView(final Child child, Context context) {
                // English and US locales show only the first name; any other locale shows last
                // name, a space, then first name.
                Configuration config = getResources().getConfiguration();
                Locale locale = config.locale;
                if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                    mName.setText(child.fam_member.firstName);
                } else {
                    mName.setText(child.fam_member.lastName+" "+child.fam_member.firstName);
                }
                // Without a photo the avatar falls back to text built from the names.
                if (!TextUtils.isEmpty(child.getPhotoUrl())) {
                    mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(child.getPhotoUrl(), context));
                } else {
                    mHeader.setHeadText(child.fam_member.firstName,child.fam_member.lastName);
                }
                // Tapping a child saves the open row under the story or class key, makes this
                // child the sole selection and reports it as a single pick; the grid is not
                // redrawn here.
                mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isStory){
                            SpHandler.getInstance(getContext()).putString("StorySelectTeam",mClassObject.objectID+","+mCurrentSelectIndex);
                        }else{
                            SpHandler.getInstance(getContext()).putString("classSelectTeam",mClassObject.objectID+","+mCurrentSelectIndex);
                        }
                        mSelectedChildObjects.clear();
                        mSelectedChildObjects.add(child);
                        mChildClickListener.selectedChild(mSelectedChildObjects, false);
                    }
                });
                // The tick shows only when this child is the one and only selected child.
                if (mSelectedChildObjects != null && mSelectedChildObjects.contains(child) & mSelectedChildObjects.size() == 1) {
                    mImg.setVisibility(VISIBLE);
                } else {
                    mImg.setVisibility(GONE);
                }
            }

            private void checkSelectAll(List<ClassChild> classChildList) {
                // Compares counts only: a list as long as the open row's active children sets
                // "select none", anything else "select all".
                if (mCurrentSelectIndex == 0 && classChildList.size() == mClassObject.getAllActiveChildList().size()) {
                    mSelectAll.setText(R.string.str_student_select_null);
                } else if (mCurrentSelectIndex > 0 && classChildList.size() == mClassObject.classGroupObjectList.get(mCurrentSelectIndex - 1).getAllActiveChildList().size()) {
                    mSelectAll.setText(R.string.str_student_select_null);
                } else {
                    mSelectAll.setText(R.string.str_student_select_all);
                }
            }
        }
    }

    /***
     * 封装一个班级列表获取适配器
     */
    private class ClassGroupAdapter extends BaseAdapter {

        /**
         * Labels from getNames, in group order with the whole class at row 0.
         */
        private List<String> names;

        public void update(List<String> names) {
            this.names = names;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names == null ? 0 : names.size();
        }

        @Override
        public Object getItem(int i) {
            return names.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_main_class_list_phone_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.bindView(i);
            return view;
        }

        private class ViewHolder {
            View mView;
            TextView nameTV;
            EmbedGridView mGridView;
            ImageView selescView;

            public ViewHolder(View view) {
                nameTV = (TextView) view.findViewById(R.id.tv_group_name);
                mGridView = (EmbedGridView) view.findViewById(R.id.gl_header_list);
                selescView = (ImageView) view.findViewById(R.id.iv_select);
                mView = view;
            }

            /**
             * 点击展开一个班级分组的孩子
             * @param position
             */
            public void bindView(final int position) {
                // Labels go through StringUtils.decodeEmojiString before display.
                nameTV.setText(StringUtils.decodeEmojiString(names.get(position)));
                // The icon follows mSelectIndex, not the open row.
                if (position == mSelectIndex){
                    selescView.setImageResource(R.mipmap.ico_selected_blue);
                }else{
                    selescView.setImageResource(R.mipmap.ico_unselected);
                }
                // Every row's grid shares mHeadAdapter; since at most the open row's grid is
                // visible, one data set is enough.
                mGridView.setAdapter(mHeadAdapter);
                mGridView.setVisibility(isClose || position != mCurrentSelectIndex ? GONE : VISIBLE);
                // Each bind reloads the shared adapter with the open row's children, so binding
                // many rows repeats the same reload.
                if (mCurrentSelectIndex == 0) {
                    mHeadAdapter.update(mClassObject.getAllActiveChildList());
                } else {
                    List<ClassGroup> classGroup = mClassObject.classGroupObjectList;
                    if (classGroup != null && classGroup.size() > 0) {
                        mHeadAdapter.update(classGroup.get(mCurrentSelectIndex - 1).getAllActiveChildList());
                    }
                }
                // Selects the whole row: saves it as the open row, fills the selection with its
                // active children, sets the label to "select none", records its name under
                // "classTeam" and reports a single-mode pick.
                selescView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCurrentSelectIndex = position;
                        if (!isStory){
                            SpHandler.getInstance(getContext()).putString("classSelectTeam",mClassObject.objectID+","+mCurrentSelectIndex);
                        }else{
                            SpHandler.getInstance(getContext()).putString("StorySelectTeam",mClassObject.objectID+","+mCurrentSelectIndex);
                        }
                        mSelectedChildObjects.clear();
                        mSelectAll.setText(R.string.str_student_select_null);
                        if (mCurrentSelectIndex == 0){
                            mSelectedChildObjects.addAll(mClassObject.getAllActiveChildList());
                            SpHandler.getInstance(getContext()).putString("classTeam",getContext().getString(R.string.str_student_all));
                        }else{
                            mSelectedChildObjects.addAll(mClassObject.classGroupObjectList.get(mCurrentSelectIndex-1).getAllActiveChildList());
                            SpHandler.getInstance(getContext()).putString("classTeam",mClassObject.classGroupObjectList.get(mCurrentSelectIndex-1).classGroupName);
                        }
                        mHeadAdapter.notifyDataSetChanged();
                        mChildClickListener.selectedChild(mSelectedChildObjects, false);
                    }
                });
                // Opens or collapses this row's grid and clears the selection. Tapping row 2 while
                // row 1 is open: row 2's grid was hidden, so isClose becomes false, and the rebind
                // below leaves only row 2's grid visible.
                mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCurrentSelectIndex = position;
                        mSelectedChildObjects.clear();
                        mSelectAll.setText(R.string.str_student_select_all);
                        if (mGridView.getVisibility() == VISIBLE) {
                            mGridView.setVisibility(GONE);
                            isClose = true;
                        } else {
                            isClose = false;
                            mGridView.setVisibility(VISIBLE);
                        }
                        // Row 0 reports null to mean the whole class; other rows report the
                        // matching group's active children.
                        if (mCurrentSelectIndex == 0) {
                            mChildClickListener.selectedChild(null, true);
                        } else {
                            for (ClassGroup classGroupObject : mClassObject.classGroupObjectList) {

                                // The group is found by rebuilding its label; groups with the same
                                // name and count match the first one.
                                if ((classGroupObject.classGroupName + " (" + classGroupObject.getAllActiveChildList().size() + ")").equals(names.get(position))) {
                                    List classChildList = classGroupObject.getAllActiveChildList();
                                    mChildClickListener.selectedChild(classChildList, true);
                                    break;
                                }
                            }
                        }
                        // Rebinding all rows re-applies isClose and the new open index to every
                        // grid.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
