/*
 * Shows a two-level list you can pick from. Each group of ObserverProvider entries becomes a
 * collapsible header row, named after the first entry's provider name, with its entries as child
 * rows, and an "all" row sits above the list. setObserverData supplies the groups after
 * construction, fills the adapter and restores an earlier choice. Clicks on the "all" row, a
 * header row, a header's select icon or a child row each rewrite the shared fields isSelectAll,
 * selectClasses, selectSchool and schoolName. Each then redraws the list, so convert works out
 * every row's look from those fields. On tablets each click also reports the current choice
 * through OnClassDetailChildClickListener.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.observer.ObserverProvider;
import com.jaldedex.childfolio.util.IsTableUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObserverClassDetailView extends FrameLayout {

    @BindView(R.id.rv_observer_class)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_select)
    RelativeLayout mSelectLayout;
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelect;
    public ExpandableItemAdapter adapter;
    /**
     * Header items built by getData, kept so the "all" row can put them back into the adapter
     * collapsed.
     */
    public ArrayList<MultiItemEntity> list;
    private OnClassDetailChildClickListener mChildClickListener;
    /**
     * Raw groups in input order; a header click finds its own group's index here to know which
     * header to expand.
     */
    public List<List<ObserverProvider>> observerProviders = new ArrayList<>();
    /**
     * Classes the user has picked; empty means no explicit class choice.
     */
    public List<ObserverProvider> selectClasses = new ArrayList<>();
    public List<ObserverProvider> selectOldClasses = new ArrayList<>();
    /**
     * Starts true to match the "all" icon being selected in the constructor.
     */
    public boolean isSelectAll = true;
    /**
     * Listener callbacks fire only when this is true.
     */
    public boolean isTable;
    /**
     * Header whose row is highlighted; null while "all" is active.
     */
    public ObserverSchool selectSchool;
    /**
     * Name of a school picked as a whole, or "" after a child-row click or a deselect.
     */
    public String schoolName;

    public ObserverClassDetailView(@NonNull Context context) {
        this(context, null);
    }

    public ObserverClassDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObserverClassDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_observer_select_class, this);
        // inflate with a root returns that root, so this binds the four @BindView fields of this
        // view itself.
        ButterKnife.bind(view);
        isTable = IsTableUtils.isTablet(getContext());
        mIvSelect.setSelected(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // list is still null at this point; the items arrive later through addData in
        // setObserverData.
        adapter = new ExpandableItemAdapter(list);
        mRecyclerView.setAdapter(adapter);
        // The "all" row restores the select-all look, drops any class or school choice and shows
        // only collapsed headers.
        mSelectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectLayout.setBackgroundColor(getResources().getColor(R.color.blue_observer));
                mIvSelect.setSelected(true);
                mIvSelect.setImageResource(R.mipmap.ico_selected_blue);
                mTvSelect.setTextColor(getResources().getColor(R.color.white));
                selectClasses = new ArrayList<>();
                isSelectAll = true;
                selectSchool = null;
                // Clearing the data and re-adding list with every header marked collapsed removes
                // any expanded child rows from the adapter.
                adapter.getData().clear();
                for (MultiItemEntity entity : list) {
                    ((ObserverSchool) entity).setExpanded(false);
                }
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                if (isTable) {
                    mChildClickListener.selectedClass(isSelectAll, selectClasses, schoolName);
                }
            }
        });
    }

    public void setChildClickListener(OnClassDetailChildClickListener childClickListener) {

        mChildClickListener = childClickListener;
    }

    /**
     * Builds the header items, shows the total class count and either keeps select-all or restores
     * a partial choice. For example, groups of 3 and 5 classes give a label ending in " (8)".
     */
    public void setObserverData(List<List<ObserverProvider>> data, List<ObserverProvider> oldSelectedClass, boolean oldIsSelectAll) {
        list = getData(data);
        adapter.addData(list);
        observerProviders = data;
        isSelectAll = oldIsSelectAll;
        int allClassNum = 0;
        for (List<ObserverProvider> itemData : data) {
            allClassNum = allClassNum + itemData.size();
        }
        mTvSelect.setText(getContext().getString(R.string.str_observer_all) + " (" + allClassNum + ")");
        // Restoring a partial choice needs oldSelectedClass to hold at least one entry, since its
        // first entry names the school.
        if (!oldIsSelectAll) {
            mSelectLayout.setBackground(null);
            mIvSelect.setSelected(false);
            mIvSelect.setImageResource(R.mipmap.ico_unselected);
            mTvSelect.setTextColor(getResources().getColor(R.color.text_primary_color));
            selectClasses.addAll(oldSelectedClass);
            selectOldClasses.addAll(oldSelectedClass);
            // This is a new header object; convert matches it to a real header by name, not by
            // identity.
            selectSchool = new ObserverSchool(oldSelectedClass, oldSelectedClass.get(0).pro_provider.ProviderName, oldSelectedClass.size());
            // Expands the first group whose name matches and stops. No other header has been
            // expanded yet, so index i is still that header's adapter position.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).get(0).pro_provider.ProviderName.equals(oldSelectedClass.get(0).pro_provider.ProviderName)) {
                    adapter.expand(i);
                    return;
                }
            }
        } else {
            mSelectLayout.setBackgroundColor(getResources().getColor(R.color.blue_observer));
            mIvSelect.setSelected(true);
            mIvSelect.setImageResource(R.mipmap.ico_selected_blue);
            mTvSelect.setTextColor(getResources().getColor(R.color.white));
            selectClasses = new ArrayList<>();
            selectSchool = null;
        }
    }

    /**
     * Every group must be non-empty: its first entry gives the header name, and the group size
     * gives the shown count.
     */
    private ArrayList<MultiItemEntity> getData(List<List<ObserverProvider>> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ObserverSchool observerSchool = new ObserverSchool(data.get(i), data.get(i).get(0).pro_provider.ProviderName, data.get(i).size());
            for (int j = 0; j < data.get(i).size(); j++) {
                observerSchool.addSubItem(data.get(i).get(j));
            }
            res.add(observerSchool);
        }
        return res;
    }

    /**
     * Header item holding one group. Item type 0 and level 0 make the adapter use the header
     * layout and treat it as top level for expand and collapse.
     */
    private class ObserverSchool extends AbstractExpandableItem<ObserverProvider> implements MultiItemEntity, Serializable {
        private List<ObserverProvider> providers;
        private int num;
        private String schoolName;
        /**
         * Whether the header's select icon shows as selected; convert sets it on each bind.
         */
        private boolean isSelect;

        private ObserverSchool(List<ObserverProvider> providers, String schoolName, int num) {
            this.providers = providers;
            this.num = num;
            this.schoolName = schoolName;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Maps type 0 to the header layout and type 1 to the class layout. Child items must report
     * TYPE_LEVEL_1 to be drawn as class rows.
     */
    public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ExpandableItemAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.layout_observer_school_item);
            addItemType(TYPE_LEVEL_1, R.layout.layout_observer_school_class_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    ObserverSchool school = (ObserverSchool) item;
                    // Captured at bind time and used later by the header click to collapse this
                    // row.
                    int pos = holder.getAdapterPosition();
                    holder.setText(R.id.tv_team_name, decodeUnicode(school.schoolName) + " (" + school.num + ")")
                            .setImageResource(R.id.iv_arrow, school.isExpanded() ? R.mipmap.ico_msg_arrow_close : R.mipmap.ico_msg_arrow_open);
                    ImageView selectIv = holder.getView(R.id.iv_select);
                    // A header is highlighted only when a school is chosen, its name matches, and
                    // "all" is off.
                    if (selectSchool != null && selectSchool.schoolName.equals(school.schoolName) && !mIvSelect.isSelected()) {
                        holder.itemView.setBackgroundColor(getResources().getColor(R.color.blue_observer));
                        holder.setTextColor(R.id.tv_team_name, getResources().getColor(R.color.white))
                                .setGone(R.id.tv_select_num, true)
                                .setText(R.id.tv_select_num, "" + selectClasses.size());
                        // Swaps in the bound header object, so later equals checks in the click
                        // handlers compare against the adapter's own instance.
                        selectSchool = school;
                    } else {
                        holder.itemView.setBackground(null);
                        holder.setTextColor(R.id.tv_team_name, getResources().getColor(R.color.text_primary_color))
                                .setGone(R.id.tv_select_num, false);
                    }

                    // The icon shows selected only when the whole school is picked: the first pick
                    // belongs to it and the counts match. With 4 classes, 4 picks from it select
                    // the icon, but 3 do not.
                    if (selectClasses.size() > 0 && selectClasses.get(0).pro_provider.ProviderName.equals(school.schoolName) && selectClasses.size() == school.num && !mIvSelect.isSelected()) {
                        selectIv.setImageResource(R.mipmap.ico_selected_blue);
                        school.isSelect = true;
                        schoolName = school.schoolName;
                    } else {
                        selectIv.setImageResource(R.mipmap.ico_unselected);
                        school.isSelect = false;
                    }

                    // The select icon toggles the whole school. selectClasses is always rebuilt,
                    // so picks from other schools are dropped.
                    selectIv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isSelectAll = false;
                            mSelectLayout.setBackground(null);
                            mIvSelect.setSelected(false);
                            mIvSelect.setImageResource(R.mipmap.ico_unselected);
                            mTvSelect.setTextColor(getResources().getColor(R.color.text_primary_color));
                            selectClasses = new ArrayList<>();
                            if (school.isSelect) {
                                school.isSelect = false;
                                schoolName = "";
                            } else {
                                school.isSelect = true;
                                selectClasses.addAll(school.providers);
                                schoolName = school.schoolName;
                            }
                            // If this header is collapsed, every header is collapsed, so no child
                            // rows are shown.
                            if (!school.isExpanded()) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    collapse(i);
                                }
                            }
                            selectSchool = school;
                            notifyDataSetChanged();
                            if (isTable) {
                                // After a deselect leaves no picks, the listener gets all of this
                                // school's classes instead.
                                mChildClickListener.selectedClass(isSelectAll, selectClasses.size() == 0 ? selectSchool.providers : selectClasses, schoolName);
                            }
                        }
                    });

                    // A header-row click moves the highlight to this school and toggles its
                    // expansion.
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View owerView) {
                            isSelectAll = false;
                            mSelectLayout.setBackground(null);
                            mIvSelect.setSelected(false);
                            mIvSelect.setImageResource(R.mipmap.ico_unselected);
                            mTvSelect.setTextColor(getResources().getColor(R.color.text_primary_color));

                            // Keeps the current picks only if they still fit this school. With no
                            // chosen school, they are cleared when this header isn't fully
                            // selected or the first pick isn't one of its classes. With school A
                            // chosen, clicking school B clears them.
                            if (selectSchool == null) {
                                if (selectClasses != null && selectClasses.size() > 0 && !school.isSelect) {
                                    selectClasses = new ArrayList<>();
                                } else if (selectClasses != null && selectClasses.size() > 0 && !school.providers.contains(selectClasses.get(0))) {
                                    selectClasses = new ArrayList<>();
                                }
                            } else if (!selectSchool.equals(school)) {
                                selectClasses = new ArrayList<>();
                            }
                            selectSchool = school;
                            if (school.isExpanded()) {
                                collapse(pos);
                            } else {
                                // After every header is collapsed, header i sits at adapter
                                // position i, so the matching index into observerProviders can be
                                // passed to expand. List.equals compares the groups element by
                                // element.
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    collapse(i);
                                }

                                for (int i = 0; i < observerProviders.size(); i++) {
                                    if (selectSchool.providers.equals(observerProviders.get(i))) {
                                        expand(i);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                            if (isTable) {
                                // Reports the whole school's classes, whatever individual picks
                                // are held.
                                mChildClickListener.selectedClass(isSelectAll, selectSchool.providers, school.schoolName);
                            }
                        }
                    });

                    break;
                case TYPE_LEVEL_1:
                    ObserverProvider provider = (ObserverProvider) item;
                    holder.setText(R.id.tv_team_name, decodeUnicode(provider.childfolio_class.ClassName));
                    ImageView selectClassIv = holder.getView(R.id.iv_select);

                    // A class row shows selected when a pick with the same ClassId exists. Tablets
                    // also color its text.
                    if (selectClasses != null && selectClasses.size() > 0) {
                        if (compareProvider(provider)) {
                            selectClassIv.setImageResource(R.mipmap.ico_selected_blue);
                            selectClassIv.setSelected(true);
                            if (isTable) {
                                holder.setTextColor(R.id.tv_team_name, getResources().getColor(R.color.blue_observer));
                            }
                        } else {
                            selectClassIv.setImageResource(R.mipmap.ico_unselected);
                            selectClassIv.setSelected(false);
                            if (isTable) {
                                holder.setTextColor(R.id.tv_team_name, getResources().getColor(R.color.text_primary_color));
                            }
                        }
                    } else {
                        selectClassIv.setImageResource(R.mipmap.ico_unselected);
                        selectClassIv.setSelected(false);
                        if (isTable) {
                            holder.setTextColor(R.id.tv_team_name, getResources().getColor(R.color.text_primary_color));
                        }
                    }

                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Picking single classes means the choice no longer stands for a whole
                            // school.
                            schoolName = "";
                            // Uses the icon's selected flag from the last bind as the current
                            // state of this class.
                            if (selectClassIv.isSelected()) {
                                selectClassIv.setSelected(false);
                                removeProvider(provider);
                            } else {
                                selectClassIv.setSelected(true);
                                selectClasses.add(provider);
                            }
                            notifyDataSetChanged();
                            if (isTable) {
                                // When the last pick is removed, the whole school is reported
                                // instead.
                                if (selectClasses.size() == 0) {
                                    mChildClickListener.selectedClass(isSelectAll, selectSchool.providers, schoolName);
                                } else {
                                    mChildClickListener.selectedClass(isSelectAll, selectClasses, schoolName);
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Matches by ClassId, not by object identity, so restored copies from setObserverData still
     * match. This is a linear scan of selectClasses.
     */
    private boolean compareProvider(ObserverProvider provider) {
        boolean isContain = false;
        for (ObserverProvider observerProvider : selectClasses) {
            if (observerProvider.ClassId.equals(provider.ClassId)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Removes only the first entry with the same ClassId. The break stops the for-each loop before
     * it would throw ConcurrentModificationException after removing from the list it walks.
     */
    private void removeProvider(ObserverProvider provider) {
        for (ObserverProvider observerProvider : selectClasses) {
            if (observerProvider.ClassId.equals(provider.ClassId)) {
                selectClasses.remove(observerProvider);
                break;
            }
        }
    }

    /**
     * Names that contain a literal backslash-u escape go to StringUtils.decodeEmojiString; all
     * other names come back unchanged. A null name throws.
     */
    public String decodeUnicode(String nameString) {
        if (nameString.contains("\\u")) {
            return StringUtils.decodeEmojiString(nameString);
        } else {
            return nameString;
        }
    }

    public interface OnClassDetailChildClickListener {

        // 展开选项子View的点击事件
        void selectedClass(boolean isSelectAll, List<ObserverProvider> observerProviders, String schoolName);
    }
}
