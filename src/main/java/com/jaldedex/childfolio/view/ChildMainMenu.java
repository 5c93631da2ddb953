package com.jaldedex.childfolio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.HeaderUtils;

import java.util.List;

/**
 * 主页侧边栏
 */

public class ChildMainMenu extends FrameLayout {
    @BindView(R.id.img_main_menu_header)
    TextCircleImageView mHeader;
    @BindView(R.id.tv_main_menu_name)
    TextView mNameTV;
    @BindView(R.id.tv_main_menu_class_num)
    TextView mClassNumTV;
    @BindView(R.id.rl_main_menu)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_main_menu)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_main_menu_setting)
    ImageView mSettingIcon;
    @BindView(R.id.tv_main_menu_add_class)
    TextView mAddClassTv;
    private MenuAdapter mAdapter;

    /**
     * Same list instance handed to the adapter, so re-sorting it in updateAdapter reorders what
     * the adapter shows.
     */
    private List<ClassForMenu> mMenus;

    /**
     * The class shown in row 0; set to the head of each new list, and null when the list is null
     * or empty.
     */
    private ClassForMenu mCurrentMenu;


    private OnMenuClickListener mOnMenuClickListener;
    private OnMenuRefreshListener mOnMenuRefreshListener;

    /**
     * Host callbacks; the listener must be set before any click, since every click path calls it
     * without a null check.
     */
    public interface OnMenuClickListener {
        void onClick(View v);

        void onClassClick(ClassForMenu classForMenu);

        void menuItemClick(ClassForMenu classForMenu, int position);

    }

    public ChildMainMenu(Context context) {
        this(context, null);
    }

    public ChildMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout here, so the returned view is this menu
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_mian_menu, this);
        // Binds the annotated fields; everything below dereferences them, so this must come first.
        ButterKnife.bind(v);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Throws if a pull-to-refresh happens before setOnMenuRefreshListener has been
                // called.
                mOnMenuRefreshListener.refresh();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MenuAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSettingIcon.setVisibility(INVISIBLE);
        mAddClassTv.setVisibility(GONE);
    }

    public void setOnMenuRefreshListener(OnMenuRefreshListener onMenuRefreshListener) {
        mOnMenuRefreshListener = onMenuRefreshListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Uses the photo when a URL is present, otherwise shows initials built from first and last
     * name.
     */
    public void setMenuHeader(User user) {
        if (!TextUtils.isEmpty(user.getPhotoUrl())) {
            mHeader.setImageUrl(HeaderUtils.getStudentFullHeaderUrl(user.getPhotoUrl(), getContext()));
        } else {
            mHeader.setHeadText(user.firstName, user.lastName);
        }
        mNameTV.setText(user.firstName + " " + user.lastName);
    }

    public void setClassMenu(List<ClassForMenu> classForMenus) {
        // A null or empty list leaves the count text, the list and the adapter as they were, and
        // only clears the current class.
        if (classForMenus != null && classForMenus.size() > 0) {
            mClassNumTV.setText(classForMenus.size() + " classes");
            // Sorting uses the previous current class, so it must run before mCurrentMenu is
            // replaced by the new head; row 0 then shows that class again if it is still in the
            // list.
            CollectionUtils.sortClassForMenu(mCurrentMenu, classForMenus);
            this.mMenus = classForMenus;
            mAdapter.updateMenu(classForMenus);
            mCurrentMenu = classForMenus.get(0);
        } else {
            mCurrentMenu = null;
        }
    }

    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    public ClassForMenu getCurrentMenu() {
        return mCurrentMenu;
    }

    /**
     * Add-class and logout clicks are both forwarded unchanged; the host tells them apart by view
     * id.
     */
    @OnClick({R.id.tv_main_menu_add_class, R.id.tv_main_menu_logout})
    public void onClick(View v) {
        mOnMenuClickListener.onClick(v);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        private List<ClassForMenu> menus;
        /**
         * 0 selects the moment entry, 1 the notification entry; any other value leaves the
         * selection state untouched.
         */
        private int mCurrentSelectIndex = 0;

        public MenuAdapter() {
        }

        public void updateMenu(List<ClassForMenu> menus) {
            this.menus = menus;
            notifyDataSetChanged();
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // Row 0 reads counts from mCurrentMenu, so it must be non-null whenever the list has
            // items.
            holder.bindView(menus.get(position), position);
            holder.setSelectedMenu(mCurrentSelectIndex);
        }

        @Override
        public int getItemCount() {
            if (menus != null) {
                return menus.size();
            }
            return 0;
        }

        public class NavigationClickListener implements OnClickListener {
            private MenuViewHolder holder;
            private int position;

            public NavigationClickListener(MenuViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Always reports the current class, not the tapped row's class; the position says
                // which of the two entries was chosen.
                mOnMenuClickListener.menuItemClick(mCurrentMenu, position);
                holder.setSelectedMenu(position);
                mCurrentSelectIndex = position;
            }
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mMomentLayout;
            TextView mNotifyNum;
            LinearLayout mClassLayout;
            TextView mClassName;
            TextView mClassNotifyNum;
            LinearLayout mNotifyLayout;
            LinearLayout mOpeContainer;
            TextView mClassNameTitle;

            /**
             * The report, unapproved and manage-class entries are hidden on every row because this
             * menu never offers them.
             */
            public MenuViewHolder(View itemView) {
                super(itemView);
                mOpeContainer = (LinearLayout) itemView.findViewById(R.id.ll_ope_container);
                mClassNameTitle = (TextView) itemView.findViewById(R.id.tv_main_menu_title);
                mMomentLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_menu_moment);
                mNotifyLayout = (LinearLayout) itemView.findViewById(R.id.ll_main_menu_notify);
                mNotifyNum = (TextView) itemView.findViewById(R.id.tv_main_menu_notify_num);
                View mReportNum = itemView.findViewById(R.id.ll_main_menu_report);
                View mUnapprovedNum = itemView.findViewById(R.id.ll_main_menu_unapproved);
                View mClassManage = itemView.findViewById(R.id.ll_main_menu_manage_class);
                mReportNum.setVisibility(GONE);
                mUnapprovedNum.setVisibility(GONE);
                mClassManage.setVisibility(GONE);
                mClassLayout = (LinearLayout) itemView.findViewById(R.id.rl_class_item);
                mClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
                mClassNotifyNum = (TextView) itemView.findViewById(R.id.tv_class_notify_num);
            }

            public void bindView(final ClassForMenu menu, final int position) {
                // Row 0 holds the current class with its two navigation entries; every other row
                // is a plain class row.
                if (position == 0) {
                    mOpeContainer.setVisibility(VISIBLE);
                    mClassLayout.setVisibility(GONE);
                    mClassNameTitle.setText(StringUtils.decodeEmojiString(menu.name));
                    mMomentLayout.setOnClickListener(new NavigationClickListener(this, 0));
                    mNotifyLayout.setOnClickListener(new NavigationClickListener(this, 1));
                    // Badge count for row 0 comes from mCurrentMenu; it equals row 0's class only
                    // while the list stays sorted with it first.
                    if (mCurrentMenu.unreadNotificationCount != 0) {
                        mNotifyNum.setVisibility(View.VISIBLE);
                        mNotifyNum.setText(formatNum(mCurrentMenu.unreadNotificationCount));
                    } else {
                        mNotifyNum.setVisibility(GONE);
                    }
                } else {
                    mOpeContainer.setVisibility(GONE);
                    mClassLayout.setVisibility(VISIBLE);
                    mClassLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing another class resets the selection to the moment entry,
                            // then the list is re-sorted so that class moves to row 0.
                            mCurrentSelectIndex = 0;
                            mCurrentMenu = menu;
                            mOnMenuClickListener.onClassClick(menu);
                            updateAdapter();
                        }
                    });
                    mClassName.setText(StringUtils.decodeEmojiString(menu.name));
                    if (menu.unreadNotificationCount != 0) {
                        mClassNotifyNum.setVisibility(VISIBLE);
                        mClassNotifyNum.setText(formatNum(menu.unreadNotificationCount));
                    } else {
                        mClassNotifyNum.setVisibility(GONE);
                    }
                }
            }

            /**
             * Caps the badge text so it stays short, e.g. 150 becomes "99+" and 42 stays "42".
             */
            private String formatNum(int num) {
                String str = "";
                if (num > 99) {
                    str = "99+";
                } else {
                    str = num + "";
                }
                return str;
            }

            public void setSelectedMenu(int position) {
                switch (position) {
                    case 0:
                        mMomentLayout.setSelected(true);
                        mNotifyLayout.setSelected(false);
                        break;
                    case 1:
                        mMomentLayout.setSelected(false);
                        mNotifyLayout.setSelected(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Re-sorts the shared list around the new current class and redraws every row.
     */
    private void updateAdapter() {
        CollectionUtils.sortClassForMenu(mCurrentMenu, mMenus);
        mAdapter.updateMenu(mMenus);
    }

    public interface OnMenuRefreshListener {
        void refresh();
    }

}
