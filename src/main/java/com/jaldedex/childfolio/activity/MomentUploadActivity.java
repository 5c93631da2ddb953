/*
 * Shows the moments still waiting in the local cache to be uploaded, each with a status, a retry
 * action and a delete button, plus a banner offering to upload now while a non-WiFi connection is
 * active. onCreate registers for EventBus events and connectivity broadcasts, then getData loads
 * the cached requests, builds the adapter and adds date section headers. Every connectivity change
 * posts a MomentUploadEvent, which this activity receives on the main thread to reload or clear
 * the list and redraw the headers, and also toggles the banner. The request list, the adapter's
 * list and the header list dataList are kept in step by position, and onDestroy undoes both
 * registrations.
 */
package com.jaldedex.childfolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.MomentUploadNowEvent;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态更新页面
 */

public class MomentUploadActivity extends BaseActivity {
    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    /**
     * Banner holding the upload-now action; it is shown only while a connection other than WiFi is
     * active and hidden otherwise.
     */
    @BindView(R.id.rl_upload_now)
    RelativeLayout layout;
    private DataAdapter mAdapter;
    private SectionDecoration sectionDecoration;
    /**
     * One header name per list position, rebuilt by setPullAction; the SectionDecoration callbacks
     * index into it with the adapter position.
     */
    private List<SectionDecoration.NameBean> dataList;
    private NetWorkChangeReceiver mReceiver;
    /**
     * Pending requests in the reverse of the cache's order; after getData and onMessageEvent the
     * adapter holds this same list object, so removals made through the adapter show up here too.
     */
    private List<MomentEditRequest> momentEditRequests;
    /**
     * Request named by the last MomentUploadingEvent; setData marks the row whose requestId
     * matches it as uploading. Setting it does not refresh the list, so the change appears on the
     * next rebind.
     */
    private MomentEditRequest uploadingMoment;

    /**
     * With isUpload true and a non-empty list, it reloads from the cache and reverses the result
     * to match getData's order; an empty list stays empty and the banner is hidden. A false event
     * clears the list. Whenever an adapter exists it is pointed at the result and the headers are
     * rebuilt, because dataList must hold exactly one entry per row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event) {
        if (mAdapter == null) {
            layout.setVisibility(View.GONE);
            return;
        }
        boolean isInsert = event.isUpload;
        if (isInsert) {
            if (momentEditRequests != null && momentEditRequests.size() != 0) {
                momentEditRequests = CacheUtils.getAllMomentEditRequest();
                if (momentEditRequests == null) {
                    momentEditRequests = new ArrayList<>();
                } else {
                    Collections.reverse(momentEditRequests);
                }
            } else {
                layout.setVisibility(View.GONE);
                momentEditRequests.clear();
            }

        } else {
            momentEditRequests.clear();
            layout.setVisibility(View.GONE);
        }

        // Reassignment is required because the reload produces a new list object that the adapter
        // would not otherwise see.
        mAdapter.momentEditRequests = momentEditRequests;
        mAdapter.notifyDataSetChanged();
        setItemDecoration();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadingEvent event) {
        // A null event leaves the previously reported uploading request in place.
        if (event != null) {
            uploadingMoment = event.request;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus and the connectivity receiver are registered before the list is loaded, and
        // onDestroy releases both.
        EventBus.getDefault().register(this);
        registerOfflineReceiver();
        getData();
    }

    /**
     * Loads pending requests from the cache. Only when there is at least one does it reverse them,
     * show the banner on a non-WiFi connection, and set up the layout manager, adapter and
     * headers. A null or empty result creates no adapter.
     */
    private void getData() {
        momentEditRequests = CacheUtils.getAllMomentEditRequest();
        if (momentEditRequests != null && momentEditRequests.size() > 0) {
            Collections.reverse(momentEditRequests);
            if (PhoneUtils.hasNetWork(getContext()) && !PhoneUtils.isWifi(getContext())) {
                layout.setVisibility(View.VISIBLE);
            }
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mMomentRecyclerView.setLayoutManager(manager);
            mAdapter = new DataAdapter(momentEditRequests);
            mMomentRecyclerView.setAdapter(mAdapter);
            setItemDecoration();
        }
    }

    /**
     * Replaces the section headers. The old decoration is removed first so headers are not drawn
     * twice, dataList is rebuilt for the current list, and a new SectionDecoration is added. An
     * empty list does nothing, so any earlier decoration stays in place.
     */
    private void setItemDecoration() {
        if (momentEditRequests != null && momentEditRequests.size() > 0) {
            if (sectionDecoration != null) {
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }
            setPullAction(momentEditRequests);
            if (momentEditRequests != null) {
                sectionDecoration = new SectionDecoration(getContext(), new SectionDecoration.DecorationCallback() {
                    // The group id and the header text are both the formatted date, so rows whose
                    // dates format to the same string share one header; a null name yields "-1"
                    // here.
                    @Override
                    public String getGroupId(int position) {
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        return "-1";
                    }

                    // Same lookup as getGroupId, except that a null name gives empty header text
                    // instead of "-1".
                    @Override
                    public String getGroupFirstLine(int position) {
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }

                });
                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }
        }
    }

    /**
     * Builds one NameBean per request, in the same order, named by the request's publishedTime
     * formatted as a group date. isCN is true for every locale except Locale.ENGLISH and
     * Locale.US: for example en_GB or fr_FR give true, while plain en and en_US give false.
     */
    private void setPullAction(List<MomentEditRequest> moments) {
        dataList = new ArrayList<>();
        for (int i = 0; i < moments.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            Configuration config = getContext().getResources().getConfiguration();
            Locale locale = config.locale;
            boolean isCN = !locale.equals(Locale.ENGLISH) && !locale.equals(Locale.US);
            nameBean.setName(DateUtils.formatListGroupDateForCNorEN(moments.get(i).publishedTime, getBaseContext(), isCN));
            dataList.add(nameBean);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moments_upload;
    }

    /**
     * Both bound views route here. The upload-now action only posts MomentUploadNowEvent(true) and
     * does not change this list itself.
     */
    @OnClick({R.id.toolbar_back, R.id.tv_upload_now})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_upload_now:
                EventBus.getDefault().post(new MomentUploadNowEvent(true));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and the EventBus subscription are released so that neither delivers to a
        // destroyed activity.
        unregisterOfflineReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter over a list reference it shares with the activity; it copies nothing, so changes to
     * that list take effect at the next notify call.
     */
    private class DataAdapter extends RecyclerView.Adapter<mViewHolder> {
        List<MomentEditRequest> momentEditRequests;

        public DataAdapter(List<MomentEditRequest> list) {
            this.momentEditRequests = list;
        }

        @Override
        public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new mViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moment_upload, parent, false));
        }

        @Override
        public void onBindViewHolder(mViewHolder holder, int position) {
            holder.setData(momentEditRequests.get(position), position);
        }

        @Override
        public int getItemCount() {
            return momentEditRequests.size();
        }
    }

    /**
     * Row views for one pending request, bound in the constructor.
     */
    public class mViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sv_big_image)
        SimpleDraweeView imageView;
        @BindView(R.id.tv_moment_des)
        TextView mContent;
        @BindView(R.id.tv_time)
        TextView mTime;
        @BindView(R.id.tv_status)
        TextView mStatus;
        @BindView(R.id.tv_upload_retry)
        TextView mRetry;
        @BindView(R.id.iv_audio)
        ImageView mAudio;
        @BindView(R.id.iv_video)
        ImageView mVideo;
        @BindView(R.id.fl_image)
        FrameLayout mImageLayout;
        @BindView(R.id.btn_delete)
        Button mDeleteBtn;

        public mViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Status is set in steps, and later steps win. First the row shows failed (red, retry
         * visible) or waiting (blue). It then shows uploading if it matches uploadingMoment. It
         * also shows uploading if it is the only row, has not failed, and a network is up that is
         * either WiFi or allowed by the stored "upload" flag. For example, a single waiting row on
         * mobile data with "upload" false stays waiting.
         */
        public void setData(final MomentEditRequest editRequest, final int position) {
            // The time-format flag is true unless the stored language is 0, so an unset value (-1)
            // also passes true.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            final boolean upload = SpHandler.getInstance(getContext()).getBoolean("upload", false);
            mTime.setText(DateUtils.formatMomentListItemTimeForCNorEN2(editRequest.publishedTime, language != 0));
            if (editRequest.isUploadFailure) {
                mStatus.setText(getString(R.string.moment_upload_failed));
                // Opaque red in ARGB.
                mStatus.setTextColor(0xFFFF0000);
                mRetry.setVisibility(View.VISIBLE);
            } else {
                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                mStatus.setText(getString(R.string.moment_upload_watting));
                mRetry.setVisibility(View.GONE);
            }
            if (uploadingMoment != null && uploadingMoment.requestId.equals(editRequest.requestId)) {
                mStatus.setText(getString(R.string.moment_upload));
                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                mRetry.setVisibility(View.GONE);
            }
            // 只剩一个动态且当前网络允许上传时，显示为上传中
            if (mAdapter.momentEditRequests.size() == 1) {
                if (PhoneUtils.hasNetWork(getContext()) && !editRequest.isUploadFailure) {
                    if (PhoneUtils.isWifi(getContext()) || upload) {
                        mStatus.setText(getString(R.string.moment_upload));
                        mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                        mRetry.setVisibility(View.GONE);
                    }
                }
            }
            // INVISIBLE rather than GONE keeps the caption's space in the row when there is no
            // caption.
            if (!TextUtils.isEmpty(editRequest.momentCaption)) {
                mContent.setText(StringUtils.decodeEmojiString(editRequest.momentCaption));
                mContent.setVisibility(View.VISIBLE);
            } else {
                mContent.setVisibility(View.INVISIBLE);
            }
            // Only the first local file drives the preview. A video shows that file's
            // thumbnailPath with the video icon; otherwise a file of type 2 shows only the audio
            // icon, and any other type loads its originalPath as the image.
            mImageLayout.setVisibility(View.GONE);
            mVideo.setVisibility(View.GONE);
            mAudio.setVisibility(View.GONE);
            if (editRequest.localFiles != null && editRequest.localFiles.size() > 0) {
                if (editRequest.momentType.equals("video")) {
                    mImageLayout.setVisibility(View.VISIBLE);
                    mVideo.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(getContext(), editRequest.localFiles.get(0).thumbnailPath, imageView);
                } else {
                    if (editRequest.localFiles.get(0).type == 2) {
                        mAudio.setVisibility(View.VISIBLE);
                    } else {
                        mImageLayout.setVisibility(View.VISIBLE);
                        ImageUtil.loadImage(getContext(), editRequest.localFiles.get(0).originalPath, imageView);
                    }
                }
            }

            // Retry clears the failure flag and saves it to the cache before posting
            // OfflineEvent(true), so anything that reads the cache afterwards sees the request as
            // pending again; notifyItemChanged then redraws the row through setData.
            mRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只剩一个动态且当前网络允许上传时，显示为上传中
                    if (mAdapter.momentEditRequests.size() == 1) {
                        if (PhoneUtils.hasNetWork(getContext())) {
                            if (PhoneUtils.isWifi(getContext()) || upload) {
                                mStatus.setText(getString(R.string.moment_upload));
                                mStatus.setTextColor(getResources().getColor(R.color.blue_color));
                                mRetry.setVisibility(View.GONE);
                            }
                        }
                    }
                    editRequest.setUploadFailure(false);
                    CacheUtils.updateMomentEditRequest(editRequest);
                    EventBus.getDefault().post(new OfflineEvent(true));
                    mAdapter.notifyItemChanged(position);
                }
            });
            mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete removes the request from the cache and from the shared list, then
                    // redraws every row and rebuilds the headers.
                    CacheUtils.deleteMomentEditRequest(editRequest);
                    mAdapter.momentEditRequests.remove(editRequest);
                    mAdapter.notifyDataSetChanged();
                    setItemDecoration();
                }
            });

        }
    }

    /**
     * Posts MomentUploadEvent(true) on every connectivity broadcast, before the state is checked,
     * so the list refreshes on any change. The banner is shown only for an available, connected
     * network whose type is not 1 (ConnectivityManager.TYPE_WIFI).
     */
    private class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            EventBus.getDefault().post(new MomentUploadEvent(true));
            if (info != null && info.isAvailable() && info.isConnected()) {
                if (info.getType() == 1) { //WIFI
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册离线模式广播
     */
    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // An existing receiver instance is reused rather than replaced.
        if (mReceiver == null) {
            mReceiver = new NetWorkChangeReceiver();
        }
        registerReceiver(mReceiver, filter);
    }

    /**
     * 注销离线模式广播
     */
    private void unregisterOfflineReceiver() {
        // The null check and reset make a second call do nothing; unregistering a receiver that is
        // not registered would throw IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
