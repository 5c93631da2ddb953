/*
 * Shows a class channel's messages in a pull-to-refresh list and lets the user recall or forward
 * them and open their attachments and images. onCreate asks the presenter for the cached current
 * user's channel id. getChannelIdSuccess then requests the ten latest history items, and every
 * history result sends a getNewMessageDetail request with a limit of 999, whose items are put in
 * front of the list. Load-more keeps the end time of the last loaded message and asks for pageNum
 * * 10 items, and finalLoad stops it once a page ends on the same message as before. Announcements
 * posted from elsewhere arrive as an EventBus AnnouncementEvent, show at once as uploading items,
 * and are swapped for fetched ones in announcementSuccess.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renraria.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MessageAddNewActivity;
import com.jaldedex.childfolio.activity.MessageViewStatusAcitvity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.AnnouncementEvent;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.mvp.presenter.MessagePresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ExitPopupWindow;
import com.jaldedex.childfolio.view.ListPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks; mClassForMenu is a field of BaseMenuFragment that
 * this class only stores.
 */
public class MessageFragment extends BaseMenuFragment implements IMessageContract.IMessageDetailView {

    @BindView(R.id.rv_message)
    RecyclerView mRecyclerView;

    @BindView(R.id.wrl_message)
    TwinklingRefreshLayout mRefreshLayout;

    @BindView(R.id.toolbar_add_msg)
    LinearLayout addLayout;

    private MessageAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 1 and sets the request size as pageNum * 10, so page 3 asks for 30 items ending at
     * the last loaded message's time.
     */
    private int pageNum = 1;//page
    /**
     * Set true when a history page ends with an item equal to the previous last message; while
     * true, onLoadMore requests nothing.
     */
    private boolean finalLoad;//获取最后一页数据
    /**
     * Last item of the latest non-empty history page after filtering; its created_at is the end
     * time for the next load-more.
     */
    private MessageItem mLastMessage;//最后一条
    /**
     * Null until getChannelIdSuccess runs; the compose button and forward pass it on as it is.
     */
    private String channelId;
    private IMessageContract.IMessageDetailPresenter mPresenter;
    /**
     * createAt of the first item of the last AnnouncementEvent, used by announcementSuccess as the
     * end time of its follow-up fetch.
     */
    Long creatAtTime;

    /**
     * Puts the class into the arguments bundle under "class_for_menu", the key onCreate reads it
     * back from.
     */
    public static MessageFragment newInstance(ClassForMenu mClassForMenu) {
        MessageFragment fragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_for_menu", mClassForMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");

        }
        // Loading starts before the view exists; the first list request waits for the channel id
        // callback.
        User user = CacheUtils.getCurrentUser(getContext());
        getPresenter().getChannelId(user.objectID);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();

    }

    public void initRecyclerView() {
        // Needs the bound views, which is why it runs from onViewCreated and not from onCreate.
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);

        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setBottomView(new LoadingView(getContext()));
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh empties the list and restarts at page 1 with the current time as
                // end time; mLastMessage and finalLoad stay as they were until the next history
                // result sets them.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                pageNum = 1;
                String endTime = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                getPresenter().getHistoryMessageDetail(channelId, endTime, pageNum * 10);
                showLoadingDialog();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests nothing before the first page has loaded or after the final page.
                if (mLastMessage != null && !finalLoad) {
                    pageNum++;
                    // Page 2 asks for 20 items up to the last loaded message's time, page 3 for
                    // 30, and so on.
                    String endTime = DateUtils.getSimpleDate(mLastMessage.created_at, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    getPresenter().getHistoryMessageDetail(channelId, endTime, pageNum * 10);
                    showLoadingDialog();
                }
            }
        });
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_add_msg})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
                break;
            case R.id.toolbar_add_msg:
                // Opens the compose screen for the current channel id.
                Intent intent = new Intent(getActivity(), MessageAddNewActivity.class);
                intent.putExtra("channelId", channelId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void reloadData(ClassForMenu mClassForMenu) {
        this.mClassForMenu = mClassForMenu;
    }

    @Override
    public IMessageContract.IMessageDetailPresenter getPresenter() {
        // Created lazily so onCreate can use it before any view exists.
        if (mPresenter == null) {
            mPresenter = new MessagePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getChannelIdSuccess(String channelId) {
        dismissLoadingDialog();
        this.channelId = channelId;
        String endTime = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        getPresenter().getHistoryMessageDetail(channelId, endTime, 10);
    }

    @Override
    public void getNewMessageDetailSuccess(List<MessageItem> messageItems) {
        dismissLoadingDialog();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();
        if (messageItems != null && messageItems.size() > 0) {
            messageItems.addAll(mAdapter.getData());
            mAdapter.getData().clear();
            mAdapter.addData(messageItems);
        }
    }

    @Override
    public void getHistoryMessageDetailSuccess(List<MessageItem> messageItems) {
        dismissLoadingDialog();
        mRefreshLayout.finishRefreshing();
        mRefreshLayout.finishLoadmore();

        if (messageItems != null && messageItems.size() > 0) {
            // Drops items without parameters, which convert would not draw; removing through the
            // iterator avoids a ConcurrentModificationException.
            for (Iterator<MessageItem> iterator = messageItems.iterator(); iterator.hasNext(); ) {
                if (iterator.next().parameters == null)
                    iterator.remove();
            }
            mAdapter.addData(messageItems);
            // Checked again because the filter may have emptied the page.
            if (messageItems.size() > 0) {
                if (mLastMessage != null) {
                    // A page that ends on the same message as the last one brings nothing older,
                    // so finalLoad is set and load-more stops.
                    if (!mLastMessage.equals(messageItems.get(messageItems.size() - 1))) {
                        mLastMessage = messageItems.get(messageItems.size() - 1);
                        finalLoad = false;
                    } else {
                        finalLoad = true;
                    }
                } else {
                    mLastMessage = messageItems.get(messageItems.size() - 1);
                    finalLoad = false;
                }
            }

        }

        // Sent even when the page was null or empty.
        String endTime = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        getPresenter().getNewMessageDetail(channelId, endTime, 999);
    }

    @Override
    public void recallSuccess(MessageItem messageItem) {
        dismissLoadingDialog();
        // Disable == 1 makes convert show the recalled label and the grey read count and offer
        // only forward in the menu.
        messageItem.parameters.Disable = 1;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (messageItem.equals(mAdapter.getItem(i))) {
                mAdapter.notifyItemChanged(i, messageItem);
                break;
            }
        }
    }

    @Override
    public void announcementSuccess() {
        List<MessageItem> messageItems = mAdapter.getData();
        List<MessageItem> uploadMessageItems = new ArrayList<>();
        for (MessageItem messageItem : messageItems) {
            if (messageItem.isUpload) {
                uploadMessageItems.add(messageItem);
            }
        }
        // Removes by equals straight from the adapter's backing list.
        mAdapter.getData().removeAll(uploadMessageItems);
        String endTime = DateUtils.getSimpleDate(creatAtTime, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        getPresenter().getNewMessageDetail(channelId, endTime, 999);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnnouncementEvent event) {
        if (event != null && event.messageItems != null && event.messageItems.size() > 0) {
            event.messageItems.addAll(mAdapter.getData());
            mAdapter.getData().clear();
            mAdapter.addData(event.messageItems);
            // Saved before the request so announcementSuccess knows where to fetch from.
            creatAtTime = event.messageItems.get(0).createAt;
            getPresenter().announcement(event.request);
            showLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws each MessageItem as a row and handles the clicks on its document, read count,
     * more-menu and images.
     */
    private class MessageAdapter extends BaseQuickAdapter<MessageItem, BaseViewHolder> {

        public MessageAdapter() {
            // Starts with no data; onRefresh and the success callbacks clear and fill the list
            // later.
            super(R.layout.layout_message_list_item, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageItem item) {
            if (item != null) {
                // Language 0 selects "First Last" names and the AM date pattern; any other value,
                // including the default -1, writes LastName and FirstName with no space and uses
                // the CN pattern.
                int language = SpHandler.getInstance(mContext).getInteger("language", -1);

                // Items without parameters leave the row as it was last drawn.
                if (item.parameters == null)
                    return;

                // setGone(id, true) shows the view; for example tv_url shows only for items that
                // are not recalled and not uploading, while tv_url_gone shows the same read/total
                // count for recalled items.
                holder.setText(R.id.tv_message_class, StringUtils.decodeUnicode(item.parameters.title))
                        .setText(R.id.tv_teacher, language == 0 ? item.parameters.sendUser.FirstName + " " + item.parameters.sendUser.LastName : item.parameters.sendUser.LastName + item.parameters.sendUser.FirstName)
                        .setText(R.id.tv_date, DateUtils.getSimpleDate(item.created_at, language == 0 ? DateUtils.patternAMDate : DateUtils.patternAMDateCN))
                        .setText(R.id.tv_message_content, item.parameters.content)
                        .setText(R.id.tv_url, item.parameters.ReadUser + "/" + item.parameters.Subscriber)
                        .setText(R.id.tv_url_gone, item.parameters.ReadUser + "/" + item.parameters.Subscriber)
                        .setGone(R.id.tv_message_content, !TextUtils.isEmpty(item.parameters.content))
                        .setGone(R.id.tv_message_recalled, item.parameters.Disable == 1)
                        .setGone(R.id.rl_message_doc, item.parameters.attachment != null && item.parameters.attachment.size() > 0 && !TextUtils.isEmpty(item.parameters.attachment.get(0).url))
                        .setGone(R.id.tv_url, item.parameters.Disable == 0 && !item.isUpload)
                        .setGone(R.id.tv_url_gone, item.parameters.Disable == 1)
                        .setGone(R.id.tv_message_upload, item.isUpload)
                        .setGone(R.id.rv_images, item.parameters.media != null && !TextUtils.isEmpty(item.parameters.media.thumbnailImageUrl));

                // Only the first attachment is shown and opened.
                if (item.parameters.attachment != null && item.parameters.attachment.size() > 0 && !TextUtils.isEmpty(item.parameters.attachment.get(0).url)) {
                    MessageItem.Parameters.Attachment attachment = item.parameters.attachment.get(0);
                    holder.setText(R.id.tv_message_doc_name, attachment.name)
                            .setText(R.id.tv_message_doc_size, attachment.size)
                            .setOnClickListener(R.id.rl_message_doc, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), FileReaderActivity.class);
                                    intent.putExtra("attachment", item.parameters.attachment.get(0));
                                    startActivity(intent);
                                }
                            });

                    // Any type other than pdf, doc or docx gets the spreadsheet icon; an empty
                    // type leaves whatever icon the reused row already had.
                    if (!TextUtils.isEmpty(attachment.type)) {
                        if (attachment.type.equals("pdf")) {
                            holder.setImageResource(R.id.iv_message_doc_type, R.mipmap.ico_doc_pdf);
                        } else if (attachment.type.equals("doc") || attachment.type.equals("docx")) {
                            holder.setImageResource(R.id.iv_message_doc_type, R.mipmap.ico_doc_word);
                        } else {
                            holder.setImageResource(R.id.iv_message_doc_type, R.mipmap.ico_doc_excel);
                        }
                    }
                }
                // Opens the read-status page for the item's url.
                holder.setOnClickListener(R.id.tv_url, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MessageViewStatusAcitvity.class);
                        intent.putExtra("url", item.parameters.url);
                        mContext.startActivity(intent);
                    }
                });
                ImageView moreIv = holder.getView(R.id.iv_message_more);
                // An active item offers recall and then forward, a recalled item only forward;
                // SwichDo uses the same rule to map the tapped position back to an action.
                final String[] itemStr = item.parameters.Disable == 0 ? new String[]{mContext.getString(R.string.message_item_recall), mContext.getString(R.string.message_item_forward)}
                        : new String[]{mContext.getString(R.string.message_item_forward)};
                moreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tablets get a plain list popup; phones first dim the window to 40% alpha
                        // and then show the exit-style popup.
                        if (IsTableUtils.isTablet(mContext)) {
                            ListPopupWindow popupWindow = new ListPopupWindow(mContext);
                            popupWindow.showPopupWindow(moreIv, null, itemStr, new ListPopupWindow.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int position) {
                                    SwichDo(position,item);
                                }
                            });
                        } else {
                            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                            lp.alpha = 0.4f; //0.0-1.0
                            ((Activity) mContext).getWindow().setAttributes(lp);

                            ExitPopupWindow popupWindow = new ExitPopupWindow(mContext);
                            popupWindow.showPopupWindow(moreIv, null, itemStr, new ExitPopupWindow.ListPopupWindowListener() {
                                @Override
                                public void onItemClick(int position) {
                                    SwichDo(position,item);
                                }
                            });
                        }
                    }
                });

                // Builds a new horizontal image adapter on every bind so the images match the
                // current item.
                if (item.parameters.media != null) {
                    RecyclerView rvImages = holder.getView(R.id.rv_images);
                    rvImages.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
                    rvImages.setAdapter(new ImageAdapter(item.parameters.media));
                }
            }
        }

        /**
         * 位置对应的动作
         * @param position
         * @param item 对象
         */
        private void SwichDo(int position, MessageItem item) {
            // Recalled items have a one-entry menu, so position 0 means forward; for active items
            // 0 means recall and 1 means forward.
            if (item.parameters.Disable == 1) {
                if (position == 0) Forward(item);
            } else {
                switch (position) {
                    case 0:
                        showLoadingDialog();
                        // recallSuccess dismisses this dialog.
                        getPresenter().recall(item);
                        break;
                    case 1:
                        Forward(item);
                        break;
                }
            }
        }

        /**
         * forward
         * @param item
         */
        private void Forward(MessageItem item) {
            // Pairs the i-th original url with the i-th thumbnail from the comma-separated lists,
            // so "a,b" and "ta,tb" give two files; the thumbnail list needs at least as many
            // entries as the original list.
            List<LocalImageHelper.LocalFile> selectedFiles = new ArrayList<>();
            if(item.parameters.media!=null&&!TextUtils.isEmpty(item.parameters.media.originalImageUrl)){
                for (int i=0;i<item.parameters.media.originalImageUrl.split(",").length;i++){
                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.originalPath = item.parameters.media.originalImageUrl.split(",")[i];
                    localFile.thumbnailPath = item.parameters.media.thumbnailImageUrl.split(",")[i];
                    localFile.type = -1;
                    selectedFiles.add(localFile);
                }
            }
            // Opens the compose screen in forward mode with the first attachment or null, the text
            // and the image list.
            Intent intent = new Intent(getActivity(), MessageAddNewActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("attachment", item.parameters.attachment != null && item.parameters.attachment.size() > 0 ? item.parameters.attachment.get(0) : null);
            intent.putExtra("content", item.parameters.content);
            intent.putExtra("mSelectedFiles",(Serializable)selectedFiles);
            intent.putExtra("isForward",true);
            startActivity(intent);
        }

        /**
         * The item view itself is cast to SimpleDraweeView, so the inflated layout's root has to
         * be one.
         */
        private class ImageViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (SimpleDraweeView) itemView;
            }

            /**
             * Loads imageUrl and, on tap, opens the gallery at this position over all the original
             * urls, scaling up from the centre of the tapped view.
             */
            public void setImageUrl(String imageUrl, final String[] originalUrls, final int position) {
                imageView.setImageURI(imageUrl);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
                        intent.putExtra("urls", originalUrls);
                        intent.putExtra("position", position);
                        Bundle options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0).toBundle();
                        startActivity(intent, options);
                    }
                });
            }
        }

        private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

            /**
             * Holds both comma-separated url lists; this adapter reads only originalImageUrl.
             */
            MessageItem.Parameters.Media urls;

            public ImageAdapter(MessageItem.Parameters.Media urls) {
                this.urls = urls;
            }

            @Override
            public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.layout_item_message_image_small, parent, false);
                return new ImageViewHolder(v);
            }

            @Override
            public void onBindViewHolder(ImageViewHolder holder, int position) {
                // The small tiles load the original urls, not thumbnailImageUrl.
                holder.setImageUrl(urls.originalImageUrl.split(",")[position], urls.originalImageUrl.split(","), position);
            }

            @Override
            public int getItemCount() {
                // An empty list gives no images; otherwise the count is the number of
                // comma-separated parts, e.g. "a,b,c" gives 3, and since split drops trailing
                // empty parts, "a,b," gives 2.
                if (TextUtils.isEmpty(urls.originalImageUrl)) {
                    return 0;
                }
                return urls.originalImageUrl.split(",").length;
            }
        }

    }
}
