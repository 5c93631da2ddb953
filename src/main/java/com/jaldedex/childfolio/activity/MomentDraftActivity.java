/*
 * The class's offline drafts: quick video drafts recorded from the feed's draft button. The
 * feed opens it through startRecord with the class and the recorder options, and recording
 * starts at once. A finished clip ("take_video" broadcast) becomes a MomentEditRequest marked
 * isDraft, saved through CacheUtils like MomentEditActivity's drafts, and MomentUploadService is
 * started to send it. The list shows the cached drafts of this class that are still waiting to
 * be uploaded, each with a delete button; the record button takes another clip.
 */
package com.jaldedex.childfolio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.BroadCastManager;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentDraftActivity extends BaseActivity {

    /**
     * Request code given to VideoRecorderActivity; the finished clip reaches this screen through
     * the "take_video" broadcast.
     */
    private static final int REQUEST_RECORD = 2002;

    /**
     * Recorder options of the latest startRecord; they are not Serializable, so they are held
     * here rather than in the intent.
     */
    private static AliyunSnapVideoParam sRecordParam;

    /**
     * The class whose drafts are listed and to which new clips are saved; the screen finishes at
     * once when the extra is missing.
     */
    private ClassForMenu mClassForMenu;
    /**
     * The drafts shown by DraftAdapter. Only loadDrafts fills it, and it notifies the adapter in
     * the same call.
     */
    private List<MomentEditRequest> mDrafts = new ArrayList<>();
    private DraftAdapter mAdapter;
    private TextView mEmptyView;
    /**
     * Registered in onCreate and unregistered in onDestroy; null before registration and after
     * unregistration.
     */
    private LocalReceiver mReceiver;

    public static void startRecord(Context context, ClassForMenu classForMenu, AliyunSnapVideoParam param) {
        // A static field shared by every instance: each call replaces the options that any later
        // record() on an open draft screen will use.
        sRecordParam = param;
        Intent intent = new Intent(context, MomentDraftActivity.class);
        intent.putExtra("class", classForMenu);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_draft;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        if (mClassForMenu == null) {
            finish();
            return;
        }
        mEmptyView = (TextView) findViewById(R.id.tv_draft_empty);
        mAdapter = new DraftAdapter();
        ((ListView) findViewById(R.id.lv_draft)).setAdapter(mAdapter);
        // One listener serves both buttons; any id other than the back button starts another
        // recording.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.toolbar_back) {
                    finish();
                } else {
                    record();
                }
            }
        };
        findViewById(R.id.toolbar_back).setOnClickListener(listener);
        findViewById(R.id.tv_draft_record).setOnClickListener(listener);
        // The receiver is registered before the first record() call, so a clip that finishes is
        // not missed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("take_video");
        mReceiver = new LocalReceiver();
        BroadCastManager.getInstance().registerReceiver(this, mReceiver, filter);
        loadDrafts();
        // Only a fresh start opens the recorder at once; when the activity is recreated from saved
        // state it shows the list without recording again.
        if (savedInstanceState == null) {
            record();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that finished early in onCreate, before the receiver
        // was created and registered.
        if (mReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(this, mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void record() {
        VideoRecorderActivity.startRecordForResult(this, REQUEST_RECORD, sRecordParam);
    }

    /**
     * Newest first, like MomentUploadActivity; drafts already sent are gone from the cache.
     */
    private void loadDrafts() {
        // Clearing first lets loadDrafts run after every save or delete without duplicating rows.
        mDrafts.clear();
        List<MomentEditRequest> requests = CacheUtils.getAllMomentEditRequest();
        if (requests != null) {
            for (MomentEditRequest request : requests) {
                // The menu class's classId must be non-null here; a cached request with a null
                // classId simply does not match.
                if (request.isDraft && mClassForMenu.classId.equals(request.classId)) {
                    mDrafts.add(request);
                }
            }
        }
        // Reversing the cache order puts the newest draft first: a cache of [A, B, C] is shown as
        // C, B, A.
        Collections.reverse(mDrafts);
        mAdapter.notifyDataSetChanged();
        mEmptyView.setVisibility(mDrafts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the video entry as the moment editor does (a frame saved to the image cache gives
     * the thumbnail) and queues the draft for upload.
     */
    private void saveDraft(String path) {
        // A full-screen frame of the clip is saved to the image cache, and a smaller thumbnail is
        // made from that file; type 1 marks the LocalFile as a video, which is what the adapter
        // reads.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        String imgPath = BitmapUtils.saveBitmap2Local(bitmap, CFConstant.IMAGE_FULL_CACHE_PATH);
        LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile(path, null, 1);
        file.thumbnailPath = BitmapUtils.createThumbnail(imgPath, CFConstant.IMAGE_FULL_CACHE_PATH);

        MomentEditRequest request = new MomentEditRequest();
        request.classId = mClassForMenu.classId;
        // The draft is owned by the signed-in user; this relies on a current user being cached.
        request.objectId = CacheUtils.getCurrentUser(getContext()).objectID;
        request.isDraft = true;
        request.momentType = "video";
        request.publishedTime = DateUtils.getFullDate(new Date());
        // Empty lists rather than nulls, because a quick draft tags no children and no tags.
        request.childId = new ArrayList<>();
        request.tagId = new ArrayList<>();
        request.localFiles.add(file);
        // The request is saved before the service is started, so it is already in the cache when
        // the service looks for work.
        CacheUtils.saveMomentEditRequest(request);
        // The service is started only when it is not already running.
        if (!MomentEditActivity.isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")) {
            startService(new Intent(getContext(), MomentUploadService.class));
        }
        EventBus.getDefault().post(new OfflineEvent(true));
        // Reloading shows the new draft at the top of the list.
        loadDrafts();
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an output path, or with an empty one, is ignored and no draft is
            // saved.
            String path = intent.getStringExtra("output_path");
            if (!TextUtils.isEmpty(path)) {
                saveDraft(path);
            }
        }
    }

    private class DraftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDrafts.size();
        }

        @Override
        public Object getItem(int position) {
            return mDrafts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_moment_draft, parent, false);
            }
            final MomentEditRequest draft = mDrafts.get(position);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_draft_image);
            TextView caption = (TextView) convertView.findViewById(R.id.tv_draft_caption);
            TextView time = (TextView) convertView.findViewById(R.id.tv_draft_time);
            // Language 0 passes false to the time formatter; any other value, including the unset
            // -1, passes true.
            int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
            time.setText(DateUtils.formatMomentListItemTimeForCNorEN2(draft.publishedTime, language != 0));
            caption.setText(TextUtils.isEmpty(draft.momentCaption) ? "" : StringUtils.decodeEmojiString(draft.momentCaption));
            // Only the first file gives the picture: a video its thumbnail, a photo itself; an
            // audio clip or no file leaves the picture empty.
            image.setImageDrawable(null);
            if (draft.localFiles != null && draft.localFiles.size() > 0) {
                LocalImageHelper.LocalFile file = draft.localFiles.get(0);
                // Type 1 (video) needs a thumbnail path; types 0 and -1 are loaded from the
                // original file. Any other type leaves the picture that was cleared above.
                if (file.type == 1 && !TextUtils.isEmpty(file.thumbnailPath)) {
                    ImageUtil.loadImage(getContext(), file.thumbnailPath, image);
                } else if ((file.type == 0 || file.type == -1) && !TextUtils.isEmpty(file.originalPath)) {
                    ImageUtil.loadImage(getContext(), file.originalPath, image);
                }
            }
            // The listener is set again on every bind and captures this position's draft, so a
            // recycled row deletes the draft it now shows, then the list reloads.
            convertView.findViewById(R.id.btn_draft_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CacheUtils.deleteMomentEditRequest(draft);
                    loadDrafts();
                }
            });
            return convertView;
        }
    }
}
