/*
 * Shows a paged, pull-to-refresh list of notifications and opens the related moment when an item
 * with a momentId is tapped. onCreate sets up the refresh layout and adapter, then asks the
 * presenter for the first page. The presenter answers through the INotificationView callbacks,
 * which replace or extend the list and move mLastIndex to the number of items held, so the next
 * load-more request continues from there. The adapter groups items by formatted creation date and
 * shows a date header only above the first item of each group. When the unapproved count arrives,
 * a header row warning about unapproved comments and moments is added to or removed from the list.
 */
package com.jaldedex.childfolio.activity;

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
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.mvp.presenter.ObserverNotificationPresenter;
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

public class ObserverNotificationActivity extends BaseActivity implements IObserverContract.INotificationView {

    @BindView(R.id.plv_notification_list)
    ListView mListView;
    @BindView(R.id.wrl_notification_container)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2)
    RelativeLayout mHelpLayout2;

    /**
     * Comes from the "class" intent extra. In this class it is only forwarded to the moment detail
     * screen and is never used to choose which notifications load.
     */
    protected ClassForMenu mClassForMenu;
    private NotificationAdapter mNotificationAdapter;
    private List<Notification> mNotifications;
    /**
     * Page size sent with every request.
     */
    private int mCountPerPage = 15;
    /**
     * Offset for the next request. When it is 0 the next response replaces the list; otherwise the
     * response is appended. After each success it equals the number of items held.
     */
    private int mLastIndex = 0;
    private TextView mNotificationTip;
    private View mHeaderView;
    /**
     * Set to an empty string in onCreate and sent unchanged as the class filter on every load and
     * refresh.
     */
    private String classId;

    IObserverContract.INotificationPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the first request so the adapter exists by the time
        // getNotificationSuccess calls setItems.
        this.initListView();
        ClassForMenu classForMenu = (ClassForMenu) this.getIntent().getSerializableExtra("class");
        this.mClassForMenu = classForMenu;
        this.classId = "";
        this.reloadData(this.classId);
    }

    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View view) {
        // Tapping either help overlay hides both, so the two always appear and disappear together.
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_help, R.id.toolbar_clear})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_home:
                finish();
                break;
            case R.id.toolbar_clear:
                // The dialog stays up until clearNotificationSuccess dismisses it; that callback
                // then reloads from the first page.
                showLoadingDialog();
                getPresenter().clearNotificationByClassId("");
            default:
                break;
        }
    }

    public void reloadData(String classId) {
        // Resetting the offset first makes the response replace the current list instead of being
        // appended to it.
        mLastIndex = 0;
        showLoadingDialog();
        getPresenter().getNotificationByClassId(classId, mCountPerPage, mLastIndex);
    }

    @Override
    public IObserverContract.INotificationPresenter getPresenter() {
        // Created on first use and then reused, so every request and callback goes through one
        // presenter.
        if (mPresenter == null) {
            mPresenter = new ObserverNotificationPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getNotificationSuccess(List<Notification> response) {
        dismissLoadingDialog();
        // Both indicators are stopped whatever started the request, because this one handler
        // serves the first load, pull refresh and load more.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        // With 15 per page, the first load returns 15 items and mLastIndex becomes 15. A load more
        // then sends offset 15; if 10 come back they are appended and mLastIndex becomes 25. An
        // empty page leaves the offset unchanged.
        if (mLastIndex == 0) {
            mNotifications = response;
        } else {
            mNotifications.addAll(response);
        }
        // The adapter receives the same list object and rebuilds its date groups from it on every
        // call.
        mNotificationAdapter.setItems(mNotifications);
        mLastIndex = mNotifications.size();
    }

    @Override
    public void readNotificationSuccess() {

    }

    @Override
    public void clearNotificationSuccess() {
        dismissLoadingDialog();
        // The dialog is shown again at once for the reload that follows the clear.
        showLoadingDialog();
        // Offset 0 so the reloaded first page replaces the list.
        this.mLastIndex = 0;
        this.getPresenter().getNotificationByClassId(classId, this.mCountPerPage, this.mLastIndex);
    }

    @Override
    public void getAllUnapprovedSuccess(UnapprovedResponse response) {
        dismissLoadingDialog();
        // The warning appears when there is at least one unapproved item. For example, 2 comments
        // and 1 moment put a count of 3 into the text.
        if (response.comments.size() + response.moments.size() > 0) {
            // The header is added only when the list has none, so repeated callbacks never stack
            // headers; later calls just update the text.
            if (mListView.getHeaderViewsCount() == 0) {
                mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_list_header, null);
                mNotificationTip = (TextView) mHeaderView.findViewById(R.id.tv_notification_warning);
                mHeaderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                mListView.addHeaderView(mHeaderView);
            }
            mNotificationTip.setText(getString(R.string.str_unapproved_notification, (response.comments.size() + response.moments.size())));
        } else {
            // With nothing unapproved, an existing header is taken out. A later positive count
            // inflates a fresh one.
            if (mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(mHeaderView);
            }
        }
    }

    @Override
    public void networkRequestFailed(String message) {
        super.networkRequestFailed(message);
        // Stops both indicators so a failed refresh or load more does not leave either spinning.
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
    }

    private void initListView() {
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new LoadingView(getContext()));
        mRefreshLayout.setOverScrollBottomShow(false);
        this.mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull refresh restarts from offset 0 without the loading dialog, so its result
                // replaces the list.
                ObserverNotificationActivity.this.mLastIndex = 0;
                ObserverNotificationActivity.this.getPresenter().getNotificationByClassId(ObserverNotificationActivity.this.classId, ObserverNotificationActivity.this.mCountPerPage, ObserverNotificationActivity.this.mLastIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load more sends the current mLastIndex, which is the count of items already
                // shown.
                ObserverNotificationActivity.this.getPresenter().getNotificationByClassId(ObserverNotificationActivity.this.classId, ObserverNotificationActivity.this.mCountPerPage, ObserverNotificationActivity.this.mLastIndex);
            }
        });
        this.mNotificationAdapter = new NotificationAdapter();
        this.mListView.setAdapter(this.mNotificationAdapter);
    }


    /**
     * Rows are read straight from the list given to setItems. notificationGroup maps each
     * formatted date to its notifications in list order.
     */
    class NotificationAdapter extends BaseAdapter {
        private List<Notification> notifications;
        // Notifications grouped by their formatted date; the head of each queue shows the group header
        private Map<String, Queue<Notification>> notificationGroup = new HashMap<>();

        public void setItems(List<Notification> notifications) {
            this.notifications = notifications;
            this.notificationGroup.clear();
            // Read once per rebuild. Whether the stored value equals 1 is passed to DateUtils as
            // its boolean formatting flag.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);

            // Iterates in list order, so the head of each queue is the first-listed notification
            // of that date group. Items A and B on one day and C on another give queues [A, B] and
            // [C], with heads A and C.
            for (Notification notification : notifications) {
                String groupTime = DateUtils.formatListGroupDateForCNorEN(notification.createdAt, getContext(), language == 1);
                Queue<Notification> queue = this.notificationGroup.get(groupTime);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    queue.add(notification);
                    this.notificationGroup.put(groupTime, queue);
                } else {
                    queue.add(notification);
                }
            }

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero until setItems first runs, so the list view asks for no rows before data
            // arrives.
            return this.notifications != null ? this.notifications.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Notification notification = this.notifications.get(position);
            ViewHolder viewHolder;
            // Inflates and looks up children only for a new row. A recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_notification_list_item, null);
                viewHolder.groupTimeTV = (TextView) convertView.findViewById(R.id.tv_group_time);
                viewHolder.messageTV = (TextView) convertView.findViewById(R.id.tv_notification_text);
                viewHolder.createTimeTV = (TextView) convertView.findViewById(R.id.tv_notification_time);
                viewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ll_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Recomputes the key with the same formatter and flag as setItems so it matches a key
            // in notificationGroup.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            String groupTime = DateUtils.formatListGroupDateForCNorEN(notification.createdAt, getContext(), language == 1);
            Queue<Notification> queue = this.notificationGroup.get(groupTime);
            // The date shows only when this row is the head of its group's queue, compared by
            // notificationId. With queues [A, B] and [C], rows A and C show their date and B hides
            // it. Visibility is set in both branches because a recycled row keeps its previous
            // state.
            if (queue != null && queue.peek().notificationId.equals(notification.notificationId)) {
                viewHolder.groupTimeTV.setVisibility(View.VISIBLE);
                viewHolder.groupTimeTV.setText(groupTime);
            } else {
                viewHolder.groupTimeTV.setVisibility(View.GONE);
            }

            // Unread messages use the blue color and read ones the primary text color. Both
            // branches set all four values, so a recycled row never keeps another item's styling.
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

            // A new listener is attached on every bind so it captures this row's notification
            // rather than the one the recycled view showed before.
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Only notifications with a momentId open the detail screen, passing the class
                    // and momentId extras. The rest are only marked read.
                    if (!TextUtils.isEmpty(notification.momentId)) {
                        intent = new Intent(getContext(), ObserverMomentDetailActivity.class);
                        intent.putExtra("class", mClassForMenu);
                        intent.putExtra("momentId", notification.momentId);
                        startActivity(intent);
                    }

                    // The item is marked read locally and redrawn before the presenter call, so
                    // the color changes without waiting for the server. Items already read send no
                    // request.
                    if (!notification.isRead) {
                        notification.isRead = true;
                        notifyDataSetChanged();
                        getPresenter().readNotificationById(notification.notificationId);
                    }

                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView groupTimeTV;
            public TextView messageTV;
            public TextView createTimeTV;
            public LinearLayout itemContainer;
        }
    }

    @Override
    public int getContentViewId() {
        // Supplies the content layout, which must contain every id bound and clicked in this
        // class.
        return R.layout.activity_observer_notification;
    }
}
