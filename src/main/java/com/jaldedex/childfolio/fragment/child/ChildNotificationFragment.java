/*
 * Shows a paged, pull-to-refresh list of notifications for the class passed in through the
 * arguments, with a date header above the first item of each day. onViewCreated sets up the help
 * overlays and the list before requesting the first page, and the presenter reports back through
 * the INotificationView callbacks. mLastIndex is the offset shared by refresh, load-more and the
 * success callback: zero means the next result replaces the list, and any other value means it is
 * appended. Tapping an item opens the moment it refers to and marks it read. Clearing deletes the
 * class's notifications and reloads the list, and both actions refresh the drawer in either host
 * activity.
 */
package com.jaldedex.childfolio.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.activity.child.ChildMainFromListActivity;
import com.jaldedex.childfolio.activity.child.ChildMomentDetailActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.mvp.presenter.NotificationPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.notification.Notification;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ChildNotificationFragment extends BaseMenuFragment implements INotificationContract.INotificationView {
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    @BindView(R.id.wrl_notification_container)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.plv_notification_list)
    ListView mListView;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;

    /**
     * Created lazily by getPresenter and never replaced after that.
     */
    INotificationContract.INotificationPresenter mPresenter;
    private NotificationAdapter mNotificationAdapter;
    /**
     * The same list object is handed to the adapter, so appends made here are what the adapter
     * shows.
     */
    private List<Notification> mNotifications;
    /**
     * Page size sent with every request.
     */
    private int mCountPerPage = 15;
    /**
     * Offset of the next page. After a first page of 15 it is 15, so load-more asks from 15; if 10
     * more arrive it becomes 25.
     */
    private int mLastIndex = 0;

    /**
     * The class travels as a Serializable under "class_for_menu", and onCreate reads it back from
     * that key.
     */
    public static ChildNotificationFragment newInstance(ClassForMenu classForMenu) {
        //将参数传入fragment
        ChildNotificationFragment fragment = new ChildNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  get arguments
        if (getArguments() != null) {
            // mClassForMenu is declared in the base class; it stays null when no arguments were
            // set, and the request paths then skip the network call.
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initListView must run before reloadData, because a successful load writes into
        // mNotificationAdapter, which initListView creates.
        initHelpLayout();
        initListView();
        //  reload data
        reloadData(mClassForMenu);
    }

    /**
     * A tap on either overlay hides both.
     */
    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View v) {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_clear, R.id.toolbar_help})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_home:
                // The host may be either activity type; with any other host the tap does nothing.
                if (getActivity() instanceof ChildMainActivity) {
                    ((ChildMainActivity) getActivity()).switchDrawer();
                } else if (getActivity() instanceof ChildMainFromListActivity) {
                    ((ChildMainFromListActivity) getActivity()).switchDrawer();
                }
                break;
            case R.id.toolbar_clear:
                // A clear starts only when a class is set, and its result arrives in
                // clearNotificationSuccess.
                if (mClassForMenu != null) {
                    showLoadingDialog();
                    getPresenter().clearNotificationByClassId(mClassForMenu.classId);
                }
                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_notification;
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        // Updates the toolbar name even when classForMenu is null; in that case the name is
        // blanked and no request is made.
        mClassForMenu = classForMenu;
        setClassName();
        // Resets the offset so that the coming result replaces the current list instead of being
        // appended to it.
        mLastIndex = 0;
        //  call api to get data
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getNotificationByClassId(mClassForMenu.classId,
                    mCountPerPage, mLastIndex);
        }
    }

    @Override
    public INotificationContract.INotificationPresenter getPresenter() {
        // Lazy creation means any caller, including the refresh listener, can use the presenter
        // without an init order.
        if (mPresenter == null) {
            mPresenter = new NotificationPresenter(this);
        }

        return mPresenter;
    }

    @Override
    public void getNotificationSuccess(List<Notification> notifications) {
        //  dismiss loading dialog
        dismissLoadingDialog();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        // With offset 0 the returned list becomes the backing list; otherwise the page is appended
        // to it, and setItems regroups the whole list.
        if (mLastIndex == 0) {
            mNotifications = notifications;
        } else {
            mNotifications.addAll(notifications);
        }
        mNotificationAdapter.setItems(mNotifications);
        // An empty page leaves the size unchanged, so the next load-more asks for the same offset
        // again.
        mLastIndex = mNotifications.size();
    }

    @Override
    public void clearNotificationSuccess() {
        // The dialog is closed and shown again so that it covers the reload that follows the
        // clear.
        dismissLoadingDialog();
        showLoadingDialog();
        // mClassForMenu is used without a check here because a clear is only started when it is
        // non-null.
        mLastIndex = 0;
        getPresenter().getNotificationByClassId(
                mClassForMenu.classId,
                mCountPerPage,
                mLastIndex);

        //  reload drawer notification data
        if (getActivity() instanceof ChildMainActivity) {
            ((ChildMainActivity) getActivity()).reloadDrawerData();
        } else if (getActivity() instanceof ChildMainFromListActivity){
            ((ChildMainFromListActivity) getActivity()).reloadDrawerData();
        }
    }

    /**
     * The list was already updated locally in the item click handler, so only the drawer counts
     * need reloading.
     */
    @Override
    public void readNotificationSuccess() {
        //  reload drawer notification data
        if (getActivity() instanceof ChildMainActivity) {
            ((ChildMainActivity) getActivity()).reloadDrawerData();
        } else if (getActivity() instanceof ChildMainFromListActivity){
            ((ChildMainFromListActivity) getActivity()).reloadDrawerData();
        }
    }

    @Override
    public void networkRequestFailed(String errortext) {
        super.networkRequestFailed(errortext);
        // Both the refresh header and the load-more footer are stopped here.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse) {

    }

    /**
     * A null class or an empty name gives an empty title; otherwise the name goes through the
     * emoji decoder before display.
     */
    private void setClassName() {
        if (mClassForMenu == null || TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText("");
        } else {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        }
    }

    private void initHelpLayout(){
        // The overlays appear on the first visit only; the preference flag is set right after
        // showing them, so later views skip them.
        if (!SpHandler.getInstance(getContext()).getBoolean("help_child_notification_show")) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            SpHandler.getInstance(getContext()).putBoolean("help_child_notification_show", true);
        }
    }

    private void initListView() {
        //  init list view header and footer layout
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new LoadingView(getContext()));
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Without a class no request is sent and no callback will arrive, so the indicator
                // is stopped here to keep it from spinning.
                if (mClassForMenu == null) {
                    refreshLayout.finishRefreshing();
                    return;
                }
                // A refresh restarts from offset 0 so that its result replaces the list.
                mLastIndex = 0;
                getPresenter().getNotificationByClassId(mClassForMenu.classId,
                        mCountPerPage, mLastIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mClassForMenu == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Load-more keeps the current offset, so its result is appended to the list.
                getPresenter().getNotificationByClassId(mClassForMenu.classId,
                        mCountPerPage, mLastIndex);
            }
        });

        //  init notification adapter
        mNotificationAdapter = new NotificationAdapter();
        mListView.setAdapter(mNotificationAdapter);
    }

    /**
     * Groups the items by formatted day. notificationGroup maps each day label to a queue of that
     * day's notifications in list order, so the head of each queue is the first item of its day.
     */
    class NotificationAdapter extends BaseAdapter {
        private List<Notification> notifications;
        private Map<String, Queue<Notification>> notificationGroup = new HashMap<>();

        /**
         * The adapter keeps a reference to the list rather than a copy. The list must not be null.
         * For example, dates A, A, B give {A: [n1, n2], B: [n3]}, and headers then show on n1 and
         * n3.
         */
        public void setItems(List<Notification> notifications) {
            this.notifications = notifications;
            notificationGroup.clear();
            for (Notification notification : notifications) {
                String groupDate = DateUtils.formatListGroupDate(
                        notification.createdAt, getContext());
                Queue<Notification> queue = notificationGroup.get(groupDate);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    queue.add(notification);
                    notificationGroup.put(groupDate, queue);
                } else {
                    queue.add(notification);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Stays at 0 until the first setItems, so an empty list view is shown before any data
            // arrives.
            if (notifications != null) {
                return notifications.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable when items are added or moved.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            final Notification notification = notifications.get(position);
            // A new row is inflated only when there is no recycled view, and its child views are
            // cached in a ViewHolder stored as the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_list_item, null);
                holder.groupTimeTV = (TextView) view.findViewById(R.id.tv_group_time);
                holder.messageTV = (TextView) view.findViewById(R.id.tv_notification_text);
                holder.createTimeTV = (TextView) view.findViewById(R.id.tv_notification_time);
                holder.itemContainer = (LinearLayout) view.findViewById(R.id.ll_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // The header is shown only when this notification is the head of its day's queue,
            // which is decided by comparing notificationId with the head's id.
            String groupDate = DateUtils.formatListGroupDate(notification.createdAt, getContext());
            // Because the queues are never polled, each day's head stays the same for every bind,
            // so recycled rows give the same result.
            if (notificationGroup.get(groupDate) != null &&
                    notificationGroup.get(groupDate).peek().notificationId.equals(notification.notificationId)) {
                holder.groupTimeTV.setVisibility(View.VISIBLE);
                holder.groupTimeTV.setText(groupDate);
            } else {
                holder.groupTimeTV.setVisibility(View.GONE);
            }

            // Read and unread rows differ only in the message color: blue for unread, the primary
            // text color for read.
            if (!notification.isRead) {
                holder.messageTV.setTextColor(getResources().getColor(R.color.blue_color));
                holder.messageTV.setText(StringUtils.decodeEmojiString(notification.message));
                holder.createTimeTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                holder.createTimeTV.setText(DateUtils.formatNotificationCreateTimeByAm(notification.createdAt));
            } else {
                holder.messageTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                holder.messageTV.setText(StringUtils.decodeEmojiString(notification.message));
                holder.createTimeTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                holder.createTimeTV.setText(DateUtils.formatNotificationCreateTimeByAm(notification.createdAt));
            }

            // A new listener is set on every bind so that it captures the notification now at this
            // position and not the one a recycled row last showed.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  check moment id
                    if (!TextUtils.isEmpty(notification.momentId)) {
                        //  go to moment detail
                        Intent i = new Intent(getContext(), ChildMomentDetailActivity.class);
                        i.putExtra("class", mClassForMenu);
                        i.putExtra("momentId", notification.momentId);
                        startActivity(i);
                    }
                    // The item is marked read and redrawn before the server call, so the color
                    // changes at once; readNotificationSuccess then only refreshes the drawer.
                    if (!notification.isRead) {
                        notification.isRead = true;
                        notifyDataSetChanged();
                        //  call api to read notification
                        getPresenter().readNotificationById(notification.notificationId);
                    }
                }
            });

            return view;
        }

        /**
         * Caches one row's child views so a recycled row skips findViewById.
         */
        class ViewHolder {
            public TextView groupTimeTV;
            public TextView messageTV;
            public TextView createTimeTV;
            public LinearLayout itemContainer;
        }
    }
}
