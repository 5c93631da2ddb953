/*
 * Publishes a community post in the background. A CommunityPostEvent from the EventBus fills the
 * service's public fields. If the post has files, images get a thumbnail and a 900-size copy, and
 * then each image, video and recording part is uploaded with AwsUploadUtils. Every completed part
 * is marked on its file and triggers UploadStatus, which calls addCommunity when a scan finds
 * every file finished; posts without files go straight to addCommunity. addCommunity turns the
 * shared fields into a CommunityPostRequest, sends it with Retrofit, and on success posts a
 * CommunityPostSuccessEvent and resets the fields.
 */
package com.jaldedex.childfolio.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.CommunityPostEvent;
import com.jaldedex.childfolio.event.CommunityPostSuccessEvent;
import com.jaldedex.childfolio.net.RetrofitCommunityPostUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.request.CommunityPostRequest;
import com.jaldedex.childfolio.net.response.CommunityPostResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.net.service.ICommunityService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityUploadService extends Service {

    /**
     * Holds the service itself, set in onCreate; it is used for toasts, string lookups and
     * recording uploads.
     */
    private Context mContext;

    /**
     * Files of the pending post; each event replaces it by reference, so it is the same list
     * object the sender built.
     */
    public List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    /**
     * Post text; every event overwrites it, and it becomes null after a successful post.
     */
    public String content;
    /**
     * Groups whose group_id values are sent as request.group_id.
     */
    public List<CommunityGroups> communityGroups = new ArrayList<>();
    /**
     * Author sent as created_by; it is reset to an empty UserData after a successful post.
     */
    public UserDataResponse.UserData userData = new UserDataResponse.UserData();
    /**
     * Tag names; each becomes a Tag with a fixed background colour in the request.
     */
    public List<String> mSelectedTags = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Registers with the default EventBus so that onMessageEvent can fire; the subscriber is
        // not sticky, so events posted before this point are not delivered.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: the service is only started, and its work arrives through
        // EventBus, not through the start intent.
        return null;    //绑定时返回
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored and the framework's default restart mode is returned.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that the bus stops delivering to the destroyed service and releases its
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommunityPostEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the image resizing in
        // setBitmapMsg also runs there.
        if (event != null) {
            // The content and the files are always overwritten, even with null. The other fields
            // keep their previous values when the event carries null for them.
            this.content = event.content;
            this.mSelectedFiles = event.mSelectedFiles;
            if (event.userData != null) {
                this.userData = event.userData;
            }
            if (event.mSelectedTags != null) {
                this.mSelectedTags = event.mSelectedTags;
            }
            if (event.communityGroups != null) {
                this.communityGroups = event.communityGroups;
            }
            // A non-empty file list goes through resizing and upload first; a null or empty list
            // posts text only. For example, an event with no files calls addCommunity right away.
            if (event.mSelectedFiles != null && event.mSelectedFiles.size() > 0) {
                setBitmapMsg(mSelectedFiles);
            } else {
                addCommunity();
            }
        }
    }

    /**
     * 设置缩略图
     */
    private void setBitmapMsg(List<LocalImageHelper.LocalFile> files) {
        for (LocalImageHelper.LocalFile file : files) {
            // Only images (type 0) are prepared here; videos, recordings and type -1 files pass
            // through unchanged.
            if (file.type == 0) {
                // The thumbnail is made from the file that originalPath names on entry. The next
                // line then replaces originalPath with the 900-size copy, so this order matters.
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                file.previewPath = Uri.fromFile(new File(file.thumbnailPath)).toString();
            }
        }
        // Uploads the same list object that mSelectedFiles holds, so the aws paths set during
        // upload are the ones addCommunity later reads.
        uploadResource(files);
    }

    /**
     * 发布Community
     */
    private void addCommunity() {
        // Reads only the shared fields, so they must be filled, by an event or by UploadStatus,
        // before this runs.
        CommunityPostRequest request = new CommunityPostRequest();
        request.content = this.content;
        // Creation time in milliseconds since the epoch, taken on this device when the request is
        // built.
        request.created_at = System.currentTimeMillis();
        // post_type and source_type are fixed here, whatever media the post carries.
        request.post_type = "TEXT";
        request.source_type = "NEW";
        request.created_by = userData;
        // A null tag list leaves request.tags unset; an empty list sends an empty tags list.
        if (mSelectedTags != null) {
            List<CommunityPostRequest.Tag> tagList = new ArrayList<>();
            CommunityPostRequest.Tag tag;
            for (String str : mSelectedTags) {
                tag = new CommunityPostRequest.Tag();
                tag.tagName = str;
                tag.backgroundColor = "#73CCE0";
                tagList.add(tag);
            }
            request.tags = tagList;
        }
        // Each group contributes only its group_id, in the order of communityGroups.
        if (communityGroups != null) {
            List<String> groupIds = new ArrayList<>();
            for (CommunityGroups group : communityGroups) {
                groupIds.add(group.group_id);
            }
            request.group_id = groupIds;
        }
        if (mSelectedFiles != null) {
            List<CommunityPostRequest.Video> videoList = new ArrayList<>();
            List<String> audioList = new ArrayList<>();
            List<CommunityPostRequest.Image> imageList = new ArrayList<>();
            for (LocalImageHelper.LocalFile bean : mSelectedFiles) {
                // Files are sorted by type: 1 is a video with a thumbnail, 2 is a recording sent
                // as a bare URL, and 0 is an image with a thumbnail. Any other type, such as -1,
                // goes into none of the lists.
                if (bean.type == 1) {
                    //当file是视频的时候，会有videoURL，thumbURL
                    CommunityPostRequest.Video video = new CommunityPostRequest.Video();
                    video.videoURL = bean.awsOriginalPath;//视频原路径
                    video.videoThumbnailURL = bean.awsThumbnailPath;//视频缩略图路径
                    videoList.add(video);
                } else if (bean.type == 2) {
                    //当file是录音的时候
                    audioList.add(bean.awsOriginalPath);
                } else if (bean.type == 0) {
                    //当file是图片的时候，会有图像URL，thumbURL
                    CommunityPostRequest.Image image = new CommunityPostRequest.Image();
                    image.pictureURL = bean.awsOriginalPath;     // 图片原路径
                    image.pictureThumbnailURL = bean.awsThumbnailPath; // 图片缩略图路径
                    imageList.add(image);
                }
            }
            request.videos = videoList;
            request.audios = audioList;
            request.images = imageList;
        }
        // Sends the post asynchronously; the callback chooses between the success path and the
        // network-error toast.
        RetrofitCommunityPostUtils.create(ICommunityService.class).createCommunity(request).enqueue(new Callback<CommunityPostResponse>() {
            @Override
            public void onResponse(Call<CommunityPostResponse> call, Response<CommunityPostResponse> response) {
                // Retrofit leaves the body null when the response is not successful or has no
                // content, so a null body is reported as a network error.
                CommunityPostResponse communityPostResponse = response.body();
                if (communityPostResponse == null) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                    return;
                }
                // The server's isSuccess flag decides the outcome; a parsed response with
                // isSuccess false also shows the error toast and leaves the fields as they are.
                if (communityPostResponse.isSuccess) {
                    // Notifies subscribers with the server response before the local state is
                    // cleared.
                    EventBus.getDefault().post(new CommunityPostSuccessEvent(communityPostResponse));
                    // clear() empties the lists that came from the event, because they were stored
                    // by reference, so the sender's lists are emptied too.
                    mSelectedFiles.clear();
                    mSelectedTags.clear();
                    userData = new UserDataResponse.UserData();
                    communityGroups.clear();
                    content = null;
                } else {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<CommunityPostResponse> call, Throwable t) {
                // Failures such as no connection or a timeout only show the toast; the fields stay
                // set.
                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadResource(final List<LocalImageHelper.LocalFile> mSelectedFiles) {
        // Starts the transfers for every file in one pass. Each part reports back on its own,
        // through a TransferListener or, for parts already online, right away.
        for (LocalImageHelper.LocalFile bean : mSelectedFiles) {
            // Runs before any part of this file is counted with addCurrentState.
            bean.recycleCurrentState();
            if (bean.type == 0) {
                //图片同时上传缩略图和原图，全部完成后再发布community
                bean.thumbnailPath = BitmapUtils.createThumbnail(bean.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                // As in setBitmapMsg, the thumbnail is taken before originalPath is replaced by
                // the 900-size copy. Here the source is whatever originalPath holds on entry.
                bean.originalPath = BitmapUtils.createThumbnailwithSize(bean.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                bean.previewPath = Uri.fromFile(new File(bean.thumbnailPath)).toString();
                // Image parts with an empty path are skipped and never counted.
                if (!TextUtils.isEmpty(bean.thumbnailPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), bean.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(final int id, TransferState state) {
                            // Only COMPLETED counts; every other state is ignored here.
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(bean.thumbnailPath).getName())));
                                // The stored URL is derived from the thumbnail's file name through
                                // getThumbnailImageFileName and getUrl; the transfer does not
                                // return it.
                                bean.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getThumbnailImageFileName(getBaseContext(), new File(bean.thumbnailPath).getName()));
                                bean.addCurrentState();
                                // Each completed part re-checks the whole list, and only a check
                                // that finds every file finished sends the post.
                                UploadStatus(mSelectedFiles);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            // On error the part is never counted. The file then never finishes,
                            // and no post is sent for this batch; the user is told.
                            LogUtils.e(ex, "error");
                            ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                            AwsUploadUtils.cancelUpload(getBaseContext());
                        }
                    });
                }
                if (!TextUtils.isEmpty(bean.originalPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), bean.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(final int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(bean.originalPath).getName())));
                                bean.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName(getBaseContext(), new File(bean.originalPath).getName()));
                                bean.addCurrentState();
                                UploadStatus(mSelectedFiles);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                            AwsUploadUtils.cancelUpload(getBaseContext());
                        }
                    });
                }
            } else if (bean.type == 1) {
                //当file是视频的时候，会有videoURL，thumbURL
                if (!TextUtils.isEmpty(bean.thumbnailPath)) {
                    // A path containing "http" is taken as already online: it is copied to the aws
                    // field and counted at once, with no upload.
                    if (bean.thumbnailPath.contains("http") || bean.thumbnailPath.contains("https")) {
                        bean.awsThumbnailPath = bean.thumbnailPath;
                        bean.addCurrentState();
                        UploadStatus(mSelectedFiles);
                    } else {
                        // Otherwise the local video thumbnail is uploaded, and its URL is derived
                        // from the file name on completion.
                        AwsUploadUtils.uploadVideoPicture(getBaseContext(), bean.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(bean.thumbnailPath).getName()));
                                    bean.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoThumbnailImageFileName(getBaseContext(), new File(bean.thumbnailPath).getName()));
                                    bean.addCurrentState();
                                    UploadStatus(mSelectedFiles);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                                AwsUploadUtils.cancelUpload(getBaseContext());
                            }
                        });
                    }

                }
                if (!TextUtils.isEmpty(bean.originalPath)) {
                    // The same rule applies to the video itself: a web address is reused and a
                    // local file is uploaded.
                    if (bean.originalPath.contains("http") || bean.originalPath.contains("https")) {
                        bean.awsOriginalPath = bean.originalPath;
                        bean.addCurrentState();
                        UploadStatus(mSelectedFiles);
                    } else {
                        AwsUploadUtils.uploadVideo(getBaseContext(), bean.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    bean.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getVideoFileName(getBaseContext(), new File(bean.originalPath).getName()));
                                    bean.addCurrentState();
                                    UploadStatus(mSelectedFiles);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                                AwsUploadUtils.cancelUpload(getBaseContext());
                            }
                        });
                    }
                }
            } else if (bean.type == 2) {
                //当file是录音的时候
                if (!TextUtils.isEmpty(bean.originalPath)) {
                    // Recordings have a single part, the audio file, so only awsOriginalPath is
                    // set.
                    if (bean.originalPath.contains("http") || bean.originalPath.contains("https")) {
                        bean.awsOriginalPath = bean.originalPath;
                        bean.addCurrentState();
                        UploadStatus(mSelectedFiles);
                    } else {
                        AwsUploadUtils.uploadRecord(mContext, bean.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    bean.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils.getAudioFileName(mContext, new File(bean.originalPath).getName()));
                                    bean.addCurrentState();
                                    UploadStatus(mSelectedFiles);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                ToastUtils.showToast(mContext, mContext.getString(R.string.str_net_error));
                                AwsUploadUtils.cancelUpload(getBaseContext());
                            }
                        });
                    }
                }
            } else if (bean.type == -1) {
                //已在网络上的文件，直接使用原地址
                if (!TextUtils.isEmpty(bean.previewPath)) {
                    // Type -1 files are already online: previewPath and originalPath are copied
                    // into the aws fields, each is counted immediately, and UploadStatus checks
                    // after each one.
                    bean.awsThumbnailPath = bean.previewPath;
                    bean.addCurrentState();
                    UploadStatus(mSelectedFiles);
                }
                if (!TextUtils.isEmpty(bean.originalPath)) {
                    bean.awsOriginalPath = bean.originalPath;
                    bean.addCurrentState();
                    UploadStatus(mSelectedFiles);
                }
            }


        }
    }

    /**
     * 判断文件状态，当有没有完成的任务时，直接返回，待所有任务状态都为已完成时，发布community。
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> mLocalResources) {
        // synchronized on the service, so two transfer callbacks cannot run this check at the same
        // time.
        boolean flag = true;
        for (LocalImageHelper.LocalFile bean : mLocalResources) {
            // The first unfinished file ends the scan. For example, with files A and B, A finished
            // and B still uploading, the loop breaks at B and nothing is sent until B's last part
            // completes.
            if (!bean.isFinishUpload()) {
                flag = false;
                LogUtils.e("---------------" + bean.getCurrentState());
                break;
            }
        }
        if (flag) {
            // Keeps the field pointing at the list that was uploaded, whose aws paths addCommunity
            // reads.
            this.mSelectedFiles = mLocalResources;
            addCommunity();
        }
    }
}
