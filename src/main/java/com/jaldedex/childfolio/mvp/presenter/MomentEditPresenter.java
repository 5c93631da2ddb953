/*
 * Creates or edits a moment on the server from a MomentEditRequest, first uploading any attached
 * local pictures, videos and recordings through AwsUploadUtils. With no network, createMoment and
 * editMoment pass the request to the view's offline path. Otherwise they set the shared
 * isUploading flag and either start uploadResource or go straight to editOrCreateMoment. Each
 * upload completion writes its URL into the LocalFile and calls editOrCreateMoment again, which
 * sends the request only once every file has its URLs, after setResourcePath has copied them into
 * the request. The Retrofit callbacks and uploadResourceError clear isUploading and report to the
 * view, returning early once the view's context is null.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.FileUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class MomentEditPresenter implements IMomentContract.IMomentEditPresenter {
    /**
     * Supplies the context for network checks, uploads and strings, and receives every result; a
     * null getContext() is taken to mean the view is gone, so no result is reported.
     */
    private IMomentContract.IMomentEditView mView;

    /**
     * Set when an online create or edit starts, and cleared in each Retrofit callback and in
     * uploadResourceError; while it is set, further createMoment and editMoment calls return at
     * once. volatile so a write from one thread is seen by callbacks running on another.
     */
    volatile boolean isUploading;

    public MomentEditPresenter(IMomentContract.IMomentEditView mView) {
        this.mView = mView;
    }

    @Override
    public void createMoment(final MomentEditRequest request) {
        // Without a network the request goes to the view for offline handling, and isUploading is
        // left as it was.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // A second call while a request or its uploads are still running is dropped, so
            // repeated taps do not send the moment twice.
            if (isUploading) {
                return;
            }
            isUploading = true;
            if (request.localFiles.size() > 0) {//需要上传图片视频
                uploadResource(request);
                return;
            }
            // With no local files, the completeness check in editOrCreateMoment passes on the
            // empty list. Whether it then creates or edits depends on request.moment, not on which
            // public method was called.
            editOrCreateMoment(request);
        } else {
            mView.createMomentOffline(request);
        }
    }

    @Override
    public void editMoment(MomentEditRequest request) {
        // momentId is taken from the existing moment, so request.moment must be non-null here or
        // this line throws a NullPointerException.
        request.momentId = request.moment.objectID;
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            if (isUploading) {
                return;
            }
            isUploading = true;
            if (request.localFiles.size() > 0) {//需要上传图片视频
                uploadResource(request);
                return;
            }
            editOrCreateMoment(request);
        } else {
            mView.createMomentOffline(request);
        }
    }

    @Override
    public void createOffline(MomentEditRequest request) {
        // Goes to the offline path directly, whatever the network state.
        mView.createMomentOffline(request);
    }

    /**
     * Called once from the public methods and again after each upload completion. synchronized so
     * that concurrent completions run the completeness check and the submission one at a time on
     * this presenter.
     */
    private synchronized void editOrCreateMoment(MomentEditRequest request) {
        boolean isUpload = true;
        //判断是否有资源没有上传成功
        for (LocalImageHelper.LocalFile localFile : request.localFiles) {
            // Pictures, videos and already-hosted pictures need both a thumbnail URL and an
            // original URL, recordings need only an original URL, and other types are not checked.
            // For example, a picture whose thumbnail has uploaded but whose original has not still
            // has an empty awsOriginalPath, so nothing is sent yet.
            if (localFile.type == 0 || localFile.type == 1 || localFile.type == -1) {
                if (TextUtils.isEmpty(localFile.awsThumbnailPath) || TextUtils.isEmpty(localFile.awsOriginalPath)) {
                    isUpload = false;
                    break;
                }
            }

            if (localFile.type == 2) {
                if (TextUtils.isEmpty(localFile.awsOriginalPath)) {
                    isUpload = false;
                    break;
                }
            }
        }
        // When a file is incomplete the method returns without sending and leaves isUploading set;
        // a later completion callback calls it again.
        if (isUpload) {
            setResourcePath(request);
            // A request that carries an existing moment is sent as an edit; one without a moment
            // is sent as a create.
            if (request.moment != null) {
                editMomentByRequest(request);
            } else {
                addMoment(request);
            }
        }
    }

    private void addMoment(MomentEditRequest request) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        // The whole request object is serialized by Gson as the JSON body, including the URL
        // fields that setResourcePath filled.
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(request));
        Call<MomentEditResponse> call = RetrofitUtils.create(IMomentService.class).createMoment(requestBody);
        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                // Retrofit gives a null body for non-2xx responses, and that case is reported with
                // the generic network error string.
                MomentEditResponse momentResponse = response.body();
                // Cleared before the context check, so the presenter accepts new requests even
                // when the view has gone away.
                isUploading = false;
                if (mView.getContext() == null) {
                    return;
                }
                if (null == momentResponse) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else {
                    // Only a successful create clears the recording cache; a server-side failure
                    // shows the server's message instead.
                    if (momentResponse.success) {
                        mView.createMomentSuccess();
                        //创建成功 清除缓存
                        clearCache();
                    } else {
                        mView.networkRequestFailed(momentResponse.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                isUploading = false;
                if (mView.getContext() == null) {
                    return;
                }
                // The failure message is chosen from the cause of the throwable when it has one,
                // otherwise from the throwable itself.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t.getCause() != null ? t.getCause() : t)));
            }
        });
    }

    /**
     * 没有缓存的请求时，在后台线程清空录音缓存目录
     */
    private void clearCache() {
        // Runs on its own thread so the directory scan and file deletion stay off the caller's
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Exceptions from reading the cache or deleting files are printed and
                    // swallowed, so a failed cleanup never reaches the view.
                    if (CacheUtils.getAllMomentEditRequest() == null) {
                        FileUtils.clearDir(new File(CFConstant.RECORD_FULL_CACHE_PATH));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Mirrors addMoment but calls the edit endpoint. On success it passes the server's returned
     * moment to the view and does not clear the cache.
     */
    private void editMomentByRequest(MomentEditRequest request) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(mediaType, gson.toJson(request));
        Call<MomentEditResponse> call = RetrofitUtils.create(IMomentService.class).editMoment(requestBody);
        call.enqueue(new Callback<MomentEditResponse>() {
            @Override
            public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response) {
                isUploading = false;
                MomentEditResponse momentResponse = response.body();
                if (mView.getContext() == null) {
                    return;
                }
                if (null == momentResponse) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else {
                    if (momentResponse.success) {
                        mView.editMomentSuccess(momentResponse.moment);
                    } else {
                        mView.networkRequestFailed(momentResponse.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<MomentEditResponse> call, Throwable t) {
                isUploading = false;
                if (mView.getContext() == null) {
                    return;
                }
                // Unlike addMoment, the message is chosen from the throwable itself, even when it
                // has a cause.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    private void uploadResource(MomentEditRequest request) {
        // Reset so that setPicUrl starts its comma-joined lists from empty, and any media type not
        // present in localFiles is sent as an empty string.
        request.pictureThumbnailURLs = "";
        request.pictureURLs = "";
        request.videoThumbnailURL = "";
        request.videoURL = "";
        request.audioAnnotationURL = "";
        //type: 0 图片, 1 视频, 2 录音, -1 已有地址的图片
        for (final LocalImageHelper.LocalFile file : request.localFiles) {
            // Each file's state is reset before its uploads start. addCurrentState is then called
            // once for each URL that gets filled, and setResourcePath later relies on
            // isFinishUpload.
            file.recycleCurrentState();
            // Local pictures are always uploaded, with no check for an existing remote address;
            // the thumbnail upload passes true and the original passes false.
            if (file.type == 0) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    AwsUploadUtils.uploadPicture(mView.getContext(), file.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName())));
                                // The stored URL is built from the local file's base name through
                                // the AwsUploadUtils naming helpers, not read from the transfer
                                // result.
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));
                                file.addCurrentState();
                                // Every completion re-runs the completeness check, so whichever
                                // transfer finishes last is the one that sends the request.
                                editOrCreateMoment(request);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            // Any single failed transfer cancels the uploads and reports one
                            // upload error to the view.
                            uploadResourceError();
                        }
                    });
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    AwsUploadUtils.uploadPicture(mView.getContext(), file.originalPath, false, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getImageFileName(mView.getContext(), new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getImageFileName(mView.getContext(), new File(file.originalPath).getName()));
                                file.addCurrentState();
                                editOrCreateMoment(request);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            uploadResourceError();
                        }
                    });
                }
            } else if (file.type == 1) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    // A path containing "http" is treated as already hosted. It is reused as the
                    // URL without uploading, and the check runs at once.
                    if (!file.thumbnailPath.contains("http") && !file.thumbnailPath.contains("https")) {
                        AwsUploadUtils.uploadVideoPicture(mView.getContext(), file.thumbnailPath, true, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils.getVideoThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));
                                    file.awsThumbnailPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getVideoThumbnailImageFileName(mView.getContext(), new File(file.thumbnailPath).getName()));
                                    file.addCurrentState();
                                    editOrCreateMoment(request);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                uploadResourceError();
                            }
                        });
                    } else {
                        file.awsThumbnailPath = file.thumbnailPath;
                        file.addCurrentState();
                        editOrCreateMoment(request);
                    }
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        // The video file is uploaded without a thumbnail flag; its URL comes from
                        // the video file-name helper.
                        AwsUploadUtils.uploadVideo(mView.getContext(), file.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getVideoFileName(mView.getContext(), new File(file.originalPath).getName()));
                                    file.addCurrentState();
                                    editOrCreateMoment(request);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                uploadResourceError();
                            }
                        });
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();
                        editOrCreateMoment(request);
                    }
                }
            } else if (file.type == 2) {
                if (!TextUtils.isEmpty(file.originalPath)) {
                    if (!file.originalPath.contains("http") && !file.originalPath.contains("https")) {
                        // Recordings have only an original file, which matches the completeness
                        // check that ignores their thumbnail.
                        AwsUploadUtils.uploadRecord(mView.getContext(), file.originalPath, new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                if (state == TransferState.COMPLETED) {
                                    file.awsOriginalPath = AwsUploadUtils.getUrl(mView.getContext(), AwsUploadUtils.getAudioFileName(mView.getContext(), new File(file.originalPath).getName()));

                                    file.addCurrentState();
                                    editOrCreateMoment(request);
                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                LogUtils.e(ex, "error");
                                uploadResourceError();
                            }
                        });
                    } else {
                        file.awsOriginalPath = file.originalPath;
                        file.addCurrentState();
                        editOrCreateMoment(request);
                    }
                }
            } else if (file.type == -1) {
                // Already-hosted pictures are never uploaded: previewPath becomes the thumbnail
                // URL and originalPath the original URL.
                if (!TextUtils.isEmpty(file.previewPath)) {
                    file.awsThumbnailPath = file.previewPath;
                    file.addCurrentState();
                    // These calls run synchronously inside the loop, so the check sees whatever
                    // state the later files in the list still hold at that moment.
                    editOrCreateMoment(request);
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    file.awsOriginalPath = file.originalPath;
                    file.addCurrentState();
                    editOrCreateMoment(request);
                }
            }
        }
    }

    /**
     * Shared by every upload listener's onError.
     */
    private void uploadResourceError() {
        // The transfer utility already exists once an upload has started, so cancelling needs no
        // live context.
        AwsUploadUtils.cancelUpload(mView.getContext());
        // Cleared before the context check, so a new attempt is possible even if the view has gone
        // away.
        isUploading = false;
        if (mView.getContext() == null) {
            return;
        }
        mView.networkRequestFailed(mView.getContext().getString(R.string.str_moment_upload_error));
    }

    /**
     * Copies URLs only from files whose isFinishUpload is true. Both picture types are appended to
     * the comma lists. Video and audio each fill a single field, so a later file of the same type
     * overwrites an earlier one.
     */
    private void setResourcePath(MomentEditRequest request) {
        for (LocalImageHelper.LocalFile file : request.localFiles) {
            if (file.isFinishUpload()) {
                switch (file.type) {
                    case -1:
                        setPicUrl(request, file);
                        break;
                    case 0:
                        setPicUrl(request, file);
                        break;
                    case 1:
                        request.videoURL = file.awsOriginalPath;
                        request.videoThumbnailURL = file.awsThumbnailPath;
                        break;
                    case 2:
                        request.audioAnnotationURL = file.awsOriginalPath;
                        break;
                    default:
                        break;
                }
                // Emptying awsOriginalPath makes the completeness check in editOrCreateMoment fail
                // for this file, so a later completion callback finds it incomplete instead of
                // sending the request again.
                file.awsOriginalPath = "";
                file.awsOriginalPath = "";
                file.recycleCurrentState();
            }
        }
    }

    /**
     * Appends one picture to both lists. For example, with two pictures whose thumbnails are a and
     * b, pictureThumbnailURLs goes from "" to "a" and then to "a,b", and pictureURLs is built the
     * same way from the original URLs.
     */
    private void setPicUrl(MomentEditRequest request, LocalImageHelper.LocalFile file) {
        if (TextUtils.isEmpty(request.pictureThumbnailURLs)) {
            request.pictureThumbnailURLs = file.awsThumbnailPath;
        } else {
            request.pictureThumbnailURLs = request.pictureThumbnailURLs + "," + file.awsThumbnailPath;
        }
        if (TextUtils.isEmpty(request.pictureURLs)) {
            request.pictureURLs = file.awsOriginalPath;
        } else {
            request.pictureURLs = request.pictureURLs + "," + file.awsOriginalPath;
        }
    }
}
