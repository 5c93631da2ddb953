/*
 * Builds a teacher's side menu panel: the user's avatar and name, a class count, and a
 * pull-to-refresh list of classes. The list's first row is the current class, with five navigation
 * entries numbered 0 to 4; every other row is a class the user can switch to. Tapping another
 * class makes it mCurrentMenu, re-sorts the list with CollectionUtils.sortClassForMenu, rebinds it
 * and scrolls to the top. mCurrentMenu is shared by the outer view and the adapter's rows. Taps
 * and pull-down refreshes are forwarded to the host's listeners, which are called without a null
 * check, so both must be set before the user can interact.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.jaldedex.childfolio.util.SpHandler;

import java.util.List;

public class TeacherMainMenu extends FrameLayout {
    /**
     * ButterKnife.bind in the constructor fills these fields; helpTv is the view with id
     * tv_main_menu_logout and, like addClassTv, its taps go to onClick.
     */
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
    @BindView(R.id.ll_message)
    LinearLayout msgLayout;
    @BindView(R.id.cv_connected_classes)
    CardView connectedCV;
    @BindView(R.id.tv_main_menu_add_class)
    TextView addClassTv;
    @BindView(R.id.tv_main_menu_logout)
    TextView helpTv;

    private MenuAdapter mAdapter;
    private OnMenuClickListener mOnMenuClickListener;
    private OnMenuRefreshListener mOnMenuRefreshListener;
    /**
     * Holds the last non-empty list passed to setClassMenu, or null after an empty one;
     * updateAdapter re-sorts this same list.
     */
    private List<ClassForMenu> mMenus;
    /**
     * The class shown in list row 0; its unread and unapproved counts fill that row's badges, and
     * it is passed back in menuItemClick.
     */
    private ClassForMenu mCurrentMenu;


    public void setOnMenuRefreshListener(OnMenuRefreshListener onMenuRefreshListener) {
        mOnMenuRefreshListener = onMenuRefreshListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * Every later line uses a bound view, so inflating and binding must come first.
     */
    public TeacherMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // ButterKnife binds against the menu itself.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.layout_mian_menu, this));
        ProgressLayout headView = new ProgressLayout(getContext());
        headView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headView);
        // Only pull-down refresh is enabled; the bottom overscroll and load-more are both turned
        // off.
        mRefreshLayout.setOverScrollBottomShow(false);//不加载底部刷新元素
        mRefreshLayout.setEnableLoadmore(false);//不允许加在
        // A pull-down only notifies the host; the spinner keeps running until the host calls
        // finishRefreshing.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mOnMenuRefreshListener.refresh();
            }
        });
        // The class-switch click handler casts the layout manager to LinearLayoutManager, so it
        // must stay that type.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MenuAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A non-empty photo URL is expanded by HeaderUtils and loaded; otherwise the avatar shows text
     * from the names. For firstName "Ann" and lastName "Lee", language 0 gives "Ann Lee", and any
     * other value, including the default -1, gives "Lee Ann".
     */
    public void setMenuHeader(User userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhotoUrl())) {
            mHeader.setImageUrl(HeaderUtils.getUserFullHeaderUrl(userInfo.getPhotoUrl(), getContext()));
        } else {
            mHeader.setHeadText(userInfo.firstName, userInfo.lastName);
        }
        int mCurrentLanguage = SpHandler.getInstance(getContext()).getInteger("language", -1);
        if (mCurrentLanguage == 0) {
            mNameTV.setText(userInfo.firstName + " " + userInfo.lastName);
        } else {
            mNameTV.setText(userInfo.lastName + " " + userInfo.firstName);
        }
    }

    /**
     * For three classes the count reads "3" followed directly by the main_class_nums text, while
     * an empty or null list gives "0 " plus that text, with a space. The sort gets the previously
     * current class, and the first element afterwards becomes current. The adapter only rebinds on
     * a later layout pass, so row 0 reads the mCurrentMenu set just after updateMenu.
     */
    public void setClassMenu(List<ClassForMenu> menus) {
        if (menus != null && menus.size() > 0) {
            mClassNumTV.setText(menus.size() + getContext().getString(R.string.main_class_nums));
            CollectionUtils.sortClassForMenu(mCurrentMenu, menus);
            mMenus = menus;
            mAdapter.updateMenu(mMenus);
            mCurrentMenu = menus.get(0);
        } else {
            // A null or empty list clears both the stored list and the current class, so row 0 has
            // nothing to read.
            mClassNumTV.setText(0 + " " + getContext().getString(R.string.main_class_nums));
            mMenus = null;
            mAdapter.updateMenu(mMenus);
            mCurrentMenu = null;
        }
    }

    /**
     * Observers see the connected-classes card. For creators the class list is hidden, and the
     * add-class and tv_main_menu_logout views are disabled and dimmed to 30% alpha. A later call
     * with isCreator false does not restore them.
     */
    public void setObserver(boolean isObserver,boolean isCreator) {
        if (isObserver) {
            connectedCV.setVisibility(View.VISIBLE);
        } else {
            connectedCV.setVisibility(View.GONE);
        }
        if(isCreator){
            mRecyclerView.setVisibility(View.GONE);
            helpTv.setEnabled(false);
            helpTv.setAlpha(0.3f);
            addClassTv.setEnabled(false);
            addClassTv.setAlpha(0.3f);
        }
    }

    public void finishRefreshing() {
        mRefreshLayout.finishRefreshing();
    }

    public void startRefreshing() {
        mRefreshLayout.startRefresh();
    }

    /**
     * Indices 0 to 4 highlight one navigation entry in row 0, and any other value clears every
     * highlight.
     */
    public void setSelectIndex(int index) {
        if (mAdapter != null) {
            mAdapter.setSelectIndex(index);
        }
    }

    /**
     * Only stores the class; nothing is rebound until the next bind, setClassMenu or class switch.
     */
    public void setCurrentMenu(ClassForMenu classForMenu) {
        mCurrentMenu = classForMenu;
    }

    public ClassForMenu getCurrentMenu() {
        return mCurrentMenu;
    }

    /**
     * The add-class, settings and tv_main_menu_logout views share this handler, so the host must
     * tell them apart by view id.
     */
    @OnClick({R.id.tv_main_menu_add_class, R.id.iv_main_menu_setting, R.id.tv_main_menu_logout})
    public void onClick(View view) {
        mOnMenuClickListener.onClick(view);

    }

    /**
     * The message, connected-classes and community views share this handler, separate from
     * onClick.
     */
    @OnClick({R.id.ll_message, R.id.cv_connected_classes, R.id.ll_community})
    public void onOtherClick(View view) {
        mOnMenuClickListener.onOtherClick(view);
    }

    public interface OnMenuRefreshListener {
        void refresh();
    }

    /**
     * onClassClick fires when a row other than the first is tapped, and menuItemClick fires with
     * the current class and an entry index from 0 to 4.
     */
    public interface OnMenuClickListener {
        void onClassClick(ClassForMenu menu);

        void menuItemClick(ClassForMenu classForMenu, int position);

        void onClick(View view);

        void onOtherClick(View view);
    }

    /**
     * As an inner class, the adapter reads and writes the outer view's mCurrentMenu, mRecyclerView
     * and click listener.
     */
    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        private List<ClassForMenu> menus;
        /**
         * The highlighted navigation entry in row 0 starts at entry 0.
         */
        private int mCurrentSelectIndex = 0;

        public MenuAdapter() {}

        /**
         * Keeps the given list reference, so a null list yields zero items, and then rebinds every
         * row.
         */
        public void updateMenu(List<ClassForMenu> menus) {
            this.menus = menus;
            notifyDataSetChanged();
        }

        public void setSelectIndex(int index) {
            mCurrentSelectIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            holder.bindView(menus.get(position), position);
            // Every row gets the highlight call, but only row 0 shows the navigation entries it
            // affects.
            holder.setSelectedMenu(mCurrentSelectIndex);
        }

        @Override
        public int getItemCount() {
            return menus != null ? menus.size() : 0;
        }

        /**
         * Each instance carries a fixed entry index from 0 to 4, set when row 0 is bound.
         */
        public class NavigationClickListener implements View.OnClickListener {

            private MenuViewHolder holder;
            private int position;

            public NavigationClickListener(MenuViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                mOnMenuClickListener.menuItemClick(mCurrentMenu, position);
                holder.setSelectedMenu(position);
                mCurrentSelectIndex = position;
            }
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mOpeContainer;
            TextView mClassNameTitle;
            LinearLayout mMomentLayout;
            LinearLayout mReportLayout;
            LinearLayout mNotifyLayout;
            LinearLayout mUnapprovedLayout;
            LinearLayout mManagerClassLayout;
            TextView mUnapprovedNum;
            TextView mNotifyNum;
            LinearLayout mClassLayout;
            TextView mClassName;
            TextView mClassNotifyNum;


            public MenuViewHolder(View itemView) {
                super(itemView);
                mOpeContainer = itemView.findViewById(R.id.ll_ope_container);
                mClassNameTitle = itemView.findViewById(R.id.tv_main_menu_title);
                mMomentLayout = itemView.findViewById(R.id.ll_main_menu_moment);
                mReportLayout = itemView.findViewById(R.id.ll_main_menu_report);
                mNotifyLayout = itemView.findViewById(R.id.ll_main_menu_notify);
                mUnapprovedLayout = itemView.findViewById(R.id.ll_main_menu_unapproved);
                mManagerClassLayout = itemView.findViewById(R.id.ll_main_menu_manage_class);
                mUnapprovedNum = itemView.findViewById(R.id.tv_main_menu_unapproved_num);
                mNotifyNum = itemView.findViewById(R.id.tv_main_menu_notify_num);
                mClassLayout = itemView.findViewById(R.id.rl_class_item);
                mClassName = itemView.findViewById(R.id.tv_class_name);
                mClassNotifyNum = itemView.findViewById(R.id.tv_class_notify_num);
            }

            // The first item shows the current class with its navigation entries; the others are classes to switch to.
            public void bindView(final ClassForMenu menu, final int position) {
                if (position == 0) {
                    mOpeContainer.setVisibility(View.VISIBLE);
                    mClassLayout.setVisibility(View.GONE);
                    mClassNameTitle.setText(StringUtils.decodeEmojiString(menu.name));
                    mMomentLayout.setOnClickListener(new NavigationClickListener(this, 0));
                    mReportLayout.setOnClickListener(new NavigationClickListener(this, 1));
                    mNotifyLayout.setOnClickListener(new NavigationClickListener(this, 2));
                    mUnapprovedLayout.setOnClickListener(new NavigationClickListener(this, 3));
                    mManagerClassLayout.setOnClickListener(new NavigationClickListener(this, 4));
                    // The badge counts come from mCurrentMenu, while the title comes from this
                    // row's menu.
                    if (mCurrentMenu.unreadNotificationCount != 0) {
                        mNotifyNum.setVisibility(View.VISIBLE);
                        mNotifyNum.setText(formatNum(mCurrentMenu.unreadNotificationCount));
                    } else {
                        mNotifyNum.setVisibility(View.GONE);
                    }
                    if (mCurrentMenu.unapprovedCount != 0) {
                        mUnapprovedNum.setVisibility(View.VISIBLE);
                        mUnapprovedNum.setText(formatNum(mCurrentMenu.unapprovedCount));
                    } else {
                        mUnapprovedNum.setVisibility(View.GONE);
                    }
                } else {
                    mOpeContainer.setVisibility(View.GONE);
                    mClassLayout.setVisibility(View.VISIBLE);
                    // Switching resets the highlight to entry 0 and makes this class current
                    // before updateAdapter re-sorts and rebinds. The scroll to position 0 then
                    // brings the new current class's entries into view.
                    mClassLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCurrentSelectIndex = 0;
                            mCurrentMenu = menu;
                            mOnMenuClickListener.onClassClick(menu);
                            updateAdapter();
                            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    });
                    mClassName.setText(StringUtils.decodeEmojiString(menu.name));
                    if (menu.unreadNotificationCount != 0) {
                        mClassNotifyNum.setVisibility(View.VISIBLE);
                        mClassNotifyNum.setText(formatNum(menu.unreadNotificationCount));
                    } else {
                        mClassNotifyNum.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Caps the badge text: 100 gives "99+", 99 gives "99" and 5 gives "5".
             */
            private String formatNum(int number) {
                return number > 99 ? "99+" : "" + number;
            }

            /**
             * Indices 0 to 4 select exactly one entry and deselect the other four; any other index
             * deselects all five.
             */
            public void setSelectedMenu(int position) {
                switch (position) {
                    case 0:
                        mMomentLayout.setSelected(true);
                        mReportLayout.setSelected(false);
                        mNotifyLayout.setSelected(false);
                        mUnapprovedLayout.setSelected(false);
                        mManagerClassLayout.setSelected(false);
                        break;
                    case 1:
                        mMomentLayout.setSelected(false);
                        mReportLayout.setSelected(true);
                        mNotifyLayout.setSelected(false);
                        mUnapprovedLayout.setSelected(false);
                        mManagerClassLayout.setSelected(false);
                        break;
                    case 2:
                        mMomentLayout.setSelected(false);
                        mReportLayout.setSelected(false);
                        mNotifyLayout.setSelected(true);
                        mUnapprovedLayout.setSelected(false);
                        mManagerClassLayout.setSelected(false);
                        break;
                    case 3:
                        mMomentLayout.setSelected(false);
                        mReportLayout.setSelected(false);
                        mNotifyLayout.setSelected(false);
                        mUnapprovedLayout.setSelected(true);
                        mManagerClassLayout.setSelected(false);
                        break;
                    case 4:
                        mMomentLayout.setSelected(false);
                        mReportLayout.setSelected(false);
                        mNotifyLayout.setSelected(false);
                        mUnapprovedLayout.setSelected(false);
                        mManagerClassLayout.setSelected(true);
                        break;
                    default:
                        mMomentLayout.setSelected(false);
                        mReportLayout.setSelected(false);
                        mNotifyLayout.setSelected(false);
                        mUnapprovedLayout.setSelected(false);
                        mManagerClassLayout.setSelected(false);
                        break;
                }
            }
        }

    }

    /**
     * Re-sorts with the newly current class and rebinds. Unlike setClassMenu, it leaves the class
     * count text and mCurrentMenu as they are.
     */
    private void updateAdapter() {
        CollectionUtils.sortClassForMenu(mCurrentMenu, mMenus);
        mAdapter.updateMenu(mMenus);
    }
}
