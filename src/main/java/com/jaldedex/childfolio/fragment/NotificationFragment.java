/*
 * Shows a paged list of notifications for one class, with a tappable header that counts unapproved
 * comments and moments. reloadData records the class, resets the paging offset and asks the
 * presenter for the first page and the unapproved counts. The presenter answers through
 * getNotificationSuccess and getAllUnapprovedSuccess. mLastIndex is the shared offset: reload,
 * pull-to-refresh and clear set it to 0 so the next page replaces the list, and each page result
 * sets it to the list size so load-more appends. The adapter groups items by formatted date to
 * show a heading above the first item of each date. Tapping an item opens its moment and marks it
 * read through the presenter.
 */
package com.jaldedex.childfolio.fragment;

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
import com.jaldedex.childfolio.activity.MomentDetailActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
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

public class NotificationFragment extends BaseMenuFragment implements INotificationContract.INotificationView {
    /**
     * These are help overlays. They are shown on the first visit or from the toolbar help button,
     * and tapping either one hides both.
     */
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    @BindView(R.id.wrl_notification_container)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.plv_notification_list)
    ListView mListView;

    private NotificationAdapter mNotificationAdapter;
    /**
     * The same list object is handed to the adapter. It is replaced when the first page arrives
     * and appended to for later pages.
     */
    private List<Notification> mNotifications;
    private View mHeaderView;
    private TextView mNotificationTip;

    /**
     * This page size is sent with every notification request.
     */
    private int mCountPerPage = 15;
    /**
     * The offset for the next request, which equals the number of notifications loaded so far.
     */
    private int mLastIndex = 0;
    /**
     * Created lazily by getPresenter.
     */
    INotificationContract.INotificationPresenter mPresenter;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_notification;
    }

    /**
     * Stores the class in the arguments under "class_for_menu", where onCreate reads it back.
     */
    public static NotificationFragment newInstance(ClassForMenu classForMenu) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", classForMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mClassForMenu is left unchanged.
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list view and adapter must exist before reloadData, because the success callbacks
        // call mNotificationAdapter.setItems.
        initHelpLayout();
        initListView();
        reloadData(mClassForMenu);
    }

    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View view) {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_help, R.id.toolbar_clear})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            // This cast requires the host activity to be a TeacherMainNewActivity.
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
            // Clearing is requested only when a class is selected. Success is handled by
            // clearNotificationSuccess.
            case R.id.toolbar_clear:
                if (mClassForMenu != null) {
                    showLoadingDialog();
                    getPresenter().clearNotificationByClassId(mClassForMenu.classId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {
        // The class name in the toolbar is refreshed even when the new class is null.
        mClassForMenu = classForMenu;
        setClassName();
        // A zero offset makes getNotificationSuccess treat the response as a first page and
        // replace the list.
        mLastIndex = 0;
        if (mClassForMenu != null) {
            showLoadingDialog();
            // Two independent requests are made, and each success callback dismisses the loading
            // dialog.
            getPresenter().getNotificationByClassId(mClassForMenu.classId, mCountPerPage, mLastIndex);
            getPresenter().getAllUnapprovedByClassId(mClassForMenu.classId);
        }
    }

    @Override
    public INotificationContract.INotificationPresenter getPresenter() {
        if(mPresenter == null) {
            mPresenter = new NotificationPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getNotificationSuccess(List<Notification> list) {
        dismissLoadingDialog();
        // One callback serves the first load, refresh and load-more, so both indicators are
        // finished.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        // Example: a first page of 15 gives mLastIndex 15. A later page of 15 gives 30, and a
        // short page of 7 then gives 37. An empty first page leaves the offset at 0.
        if (mLastIndex == 0) {
            mNotifications = list;
        } else {
            mNotifications.addAll(list);
        }
        // setItems rebuilds the date groups from the whole list each time.
        mNotificationAdapter.setItems(mNotifications);
        mLastIndex = mNotifications.size();
    }

    @Override
    public void clearNotificationSuccess() {
        dismissLoadingDialog();
        showLoadingDialog();
        // After clearing, the list is reloaded from offset 0 and the drawer in the host activity
        // is refreshed.
        mLastIndex = 0;
        getPresenter().getNotificationByClassId(mClassForMenu.classId, mCountPerPage, mLastIndex);
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void readNotificationSuccess() {
        ((TeacherMainNewActivity) getActivity()).reloadDrawerData(false);
    }

    @Override
    public void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse) {
        dismissLoadingDialog();
        // Example: 2 unapproved comments and 3 moments give a header reading 5. A total of 0
        // removes the header.
        if (unapprovedResponse.comments.size() + unapprovedResponse.moments.size() > 0) {
            // The header is added only once. Later calls only update its text, which keeps
            // repeated reloads from stacking headers.
            if (mListView.getHeaderViewsCount() == 0) {
                mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_list_header, null);
                mNotificationTip = mHeaderView.findViewById(R.id.tv_notification_warning);
                mHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TeacherMainNewActivity) getActivity()).showUnapprovedFragment();
                    }
                });
                mListView.addHeaderView(mHeaderView);
            }
            mNotificationTip.setText(getString(R.string.str_unapproved_notification, unapprovedResponse.comments.size() + unapprovedResponse.moments.size()));
        } else if (mListView.getHeaderViewsCount() > 0) {
            mListView.removeHeaderView(mHeaderView);
        }
    }

    @Override
    public void networkRequestFailed(String content) {
        // The base class handles the failure message. The refresh indicators must still be stopped
        // here.
        super.networkRequestFailed(content);
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    /**
     * Shows an empty title when there is no class or the name is empty. Otherwise the name is
     * decoded with decodeEmojiString.
     */
    private void setClassName() {
        if (mClassForMenu != null) {
            if (!TextUtils.isEmpty(mClassForMenu.name)) {
                mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
            } else {
                mToolbarClassName.setText("");
            }
        } else {
            mToolbarClassName.setText("");
        }

    }

    private void initHelpLayout() {
        // The overlays appear only once. The stored flag is set right after they are first shown.
        if (!SpHandler.getInstance(getContext()).getBoolean("help_notification_show")) {
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            SpHandler.getInstance(getContext()).putBoolean("help_notification_show", true);
        }
    }

    private void initListView() {
        // Sets up a pull-down progress header and a loading footer, with the bottom overscroll
        // effect turned off.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new LoadingView(getContext()));
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // With no class there is nothing to load, so the indicator is stopped at once.
                if (mClassForMenu == null) {
                    refreshLayout.finishRefreshing();
                    return;
                }
                // Refresh resets the offset so the result replaces the list.
                mLastIndex = 0;
                getPresenter().getNotificationByClassId(mClassForMenu.classId, mCountPerPage, mLastIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (mClassForMenu == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Load-more keeps the current offset, so the result is appended.
                getPresenter().getNotificationByClassId(mClassForMenu.classId, mCountPerPage, mLastIndex);
            }
        });

        mNotificationAdapter = new NotificationAdapter();
        mListView.setAdapter(mNotificationAdapter);
    }

    /**
     * Tracks the first notification of each date so that date headings are shown only once per
     * date.
     */
    class NotificationAdapter extends BaseAdapter {
        private List<Notification> notifications;
        // Notifications grouped by their formatted date, in list order
        private Map<String, Queue<Notification>> notificationGroup = new HashMap<>();

        public void setItems(List<Notification> notifications) {
            this.notifications = notifications;
            notificationGroup.clear();
            // A stored "language" of 1 sets the formatters' boolean flag. A missing value gives
            // -1, which sets it to false.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            for (Notification n : notifications) {
                String key = DateUtils.formatListGroupDateForCNorEN(n.createdAt, getContext(), language == 1);
                Queue<Notification> notificationQueue = notificationGroup.get(key);
                // The first notification seen for a date creates its queue. The queue order
                // follows the list, so the head is the earliest item of that date in the list.
                if (notificationQueue == null) {
                    notificationQueue = new ArrayDeque<>();
                    notificationQueue.add(n);
                    notificationGroup.put(key, notificationQueue);
                } else {
                    notificationQueue.add(n);
                }
            }
            // Notifying only after the groups are rebuilt means getView always sees groups that
            // match the list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first setItems the list is null, so the count is 0.
            if (notifications != null) {
                return notifications.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // ListView passes positions that exclude the header, so they index the list directly.
            final Notification notification = notifications.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_list_item, null);
                viewHolder.groupTimeTV = view.findViewById(R.id.tv_group_time);
                viewHolder.messageTV = view.findViewById(R.id.tv_notification_text);
                viewHolder.createTimeTV = view.findViewById(R.id.tv_notification_time);
                viewHolder.itemContainer = view.findViewById(R.id.ll_item);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            // The key is rebuilt with the same formatter and flag as setItems, so it matches the
            // map keys.
            String key = DateUtils.formatListGroupDateForCNorEN(notification.createdAt, getContext(), language == 1);
            // The group date is only shown above the first notification of its group
            if (notificationGroup.get(key) != null && notificationGroup.get(key).peek().notificationId.equals(notification.notificationId)) {
                viewHolder.groupTimeTV.setVisibility(View.VISIBLE);
                viewHolder.groupTimeTV.setText(key);
            } else {
                viewHolder.groupTimeTV.setVisibility(View.GONE);
            }
            // Unread messages are blue and read ones use the primary text color. Every field is
            // set in both branches because recycled views keep the old values.
            if (!notification.isRead) {
                viewHolder.messageTV.setTextColor(getResources().getColor(R.color.blue_color));
                viewHolder.messageTV.setText(StringUtils.decodeEmojiString(notification.message));
                viewHolder.createTimeTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                viewHolder.createTimeTV.setText(DateUtils.formatMomentListItemTimeForCNorEN(notification.createdAt, language == 1));
            } else {
                viewHolder.messageTV.setTextColor(getResources().getColor(R.color.text_primary_color));
                viewHolder.messageTV.setText(StringUtils.decodeEmojiString(notification.message));
                viewHolder.createTimeTV.setTextColor(getResources().getColor(R.color.text_secondary_color));
                viewHolder.createTimeTV.setText(DateUtils.formatMomentListItemTimeForCNorEN(notification.createdAt, language == 1));
            }

            // The listener is replaced on every bind because recycled rows would otherwise act on
            // a previous notification.
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The moment is opened only when the notification has a moment id. Marking the
                    // notification read happens either way.
                    if (!TextUtils.isEmpty(notification.momentId)) {
                        Intent intent = new Intent(getContext(), MomentDetailActivity.class);
                        intent.putExtra("class", mClassForMenu);
                        intent.putExtra("momentId", notification.momentId);
                        startActivity(intent);
                    }
                    // The item is marked read locally and redrawn first, then the presenter is
                    // told. readNotificationSuccess later refreshes the drawer.
                    if (!notification.isRead) {
                        notification.isRead = true;
                        notifyDataSetChanged();
                        getPresenter().readNotificationById(notification.notificationId);
                    }
                }
            });

            return view;
        }

        /**
         * Holds the row's subviews in the view tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView groupTimeTV;
            public TextView messageTV;
            public TextView createTimeTV;
            public LinearLayout itemContainer;
        }
    }
}
