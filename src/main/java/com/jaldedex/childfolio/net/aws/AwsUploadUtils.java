/*
 * Each public upload method takes a local file path, keeps only its last segment as the object
 * name, builds the key with one of the get...FileName methods and passes file and key to upload.
 * That method starts the transfer on the shared transfer utility from AwsUtils. The get...FileName
 * methods differ only in area and kind, and each goes through key, which reads the signed-in user
 * on every call. Because the key builders are public, callers can work out an upload's key in
 * advance and pass it to getUrl.
 */
package com.jaldedex.childfolio.net.aws;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.User;

import java.io.File;

/**
 * Uploads media files to S3 under keys made from the signed-in user's customer id, the area
 * (moment for moments and stories, message for messages), the kind of file and the file name,
 * e.g. "moment/42/images/1580000000000_thumb.jpg". Uploaded objects are publicly readable, and
 * getUrl gives their address. Progress, completion and errors reach the listener on the main
 * thread.
 */
public class AwsUploadUtils {
    /**
     * Key area prefixes: the ...ByMessage methods use MESSAGE, and the others use MOMENT.
     */
    private static final String MOMENT = "moment";
    private static final String MESSAGE = "message";

    /**
     * isThumbnail chooses the thumbnails kind over images; the directories of the path are
     * dropped, so /sdcard/DCIM/a.jpg becomes a.jpg, and another a.jpg later uploaded by the same
     * user gets the same key.
     */
    public static TransferObserver uploadPicture(Context context, String path, boolean isThumbnail, TransferListener listener) {
        String name = new File(path).getName();
        return upload(context, path, isThumbnail ? getThumbnailImageFileName(context, name) : getImageFileName(context, name), listener);
    }

    /**
     * Same as uploadPicture, but the key is built under the message area.
     */
    public static TransferObserver uploadPictureByMessage(Context context, String path, boolean isThumbnail, TransferListener listener) {
        String name = new File(path).getName();
        return upload(context, path, isThumbnail ? getThumbnailImageFileNameByMessage(context, name) : getImageFileNameByMessage(context, name), listener);
    }

    /**
     * A video's thumbnail picture (isThumbnail true) or a full-size picture taken from a video.
     */
    public static TransferObserver uploadVideoPicture(Context context, String path, boolean isThumbnail, TransferListener listener) {
        // The full-size picture goes under images, the kind plain pictures use, and only the
        // thumbnail goes under videothumbnails.
        String name = new File(path).getName();
        return upload(context, path, isThumbnail ? getVideoThumbnailImageFileName(context, name) : getImageFileName(context, name), listener);
    }

    public static TransferObserver uploadVideoPictureByMessage(Context context, String path, boolean isThumbnail, TransferListener listener) {
        String name = new File(path).getName();
        return upload(context, path, isThumbnail ? getVideoThumbnailImageFileNameByMessage(context, name) : getImageFileNameByMessage(context, name), listener);
    }

    /**
     * Takes no thumbnail flag; a video's pictures go through uploadVideoPicture.
     */
    public static TransferObserver uploadVideo(Context context, String path, TransferListener listener) {
        return upload(context, path, getVideoFileName(context, new File(path).getName()), listener);
    }

    public static TransferObserver uploadVideoByMessage(Context context, String path, TransferListener listener) {
        return upload(context, path, getVideoFileNameByMessage(context, new File(path).getName()), listener);
    }

    /**
     * An audio recording.
     */
    public static TransferObserver uploadRecord(Context context, String path, TransferListener listener) {
        return upload(context, path, getAudioFileName(context, new File(path).getName()), listener);
    }

    /**
     * A document (Word, PDF, ...).
     */
    public static TransferObserver uploadWord(Context context, String path, TransferListener listener) {
        return upload(context, path, getWordFileName(context, new File(path).getName()), listener);
    }

    public static TransferObserver uploadWordByMessage(Context context, String path, TransferListener listener) {
        return upload(context, path, getWordFileNameByMessage(context, new File(path).getName()), listener);
    }

    /**
     * Cancels every upload still running.
     */
    public static void cancelUpload(Context context) {
        // Cancels by transfer type only, so it stops message and moment uploads alike, wherever
        // they were started.
        AwsUtils.getTransferUtility(context).cancelAllWithType(TransferType.UPLOAD);
    }

    /**
     * Public address of the object with the given key.
     */
    public static String getUrl(Context context, String key) {
        // The address depends on the server region at the time of the call: it is the base URL
        // from AwsUtils followed by the key, so an object uploaded before a region switch gets an
        // address under the other endpoint.
        return AwsUtils.getS3ResultBaseUrl() + key;
    }

    /**
     * Moment-area keys, one builder per kind; the ByMessage builders below make the same keys
     * under the message area.
     */
    public static String getImageFileName(Context context, String name) {
        return key(context, MOMENT, "images", name);
    }

    public static String getThumbnailImageFileName(Context context, String name) {
        return key(context, MOMENT, "thumbnails", name);
    }

    public static String getVideoFileName(Context context, String name) {
        return key(context, MOMENT, "videos", name);
    }

    public static String getVideoThumbnailImageFileName(Context context, String name) {
        return key(context, MOMENT, "videothumbnails", name);
    }

    public static String getAudioFileName(Context context, String name) {
        return key(context, MOMENT, "audios", name);
    }

    public static String getWordFileName(Context context, String name) {
        return key(context, MOMENT, "files", name);
    }

    public static String getImageFileNameByMessage(Context context, String name) {
        return key(context, MESSAGE, "images", name);
    }

    public static String getThumbnailImageFileNameByMessage(Context context, String name) {
        return key(context, MESSAGE, "thumbnails", name);
    }

    public static String getVideoFileNameByMessage(Context context, String name) {
        return key(context, MESSAGE, "videos", name);
    }

    public static String getVideoThumbnailImageFileNameByMessage(Context context, String name) {
        return key(context, MESSAGE, "videothumbnails", name);
    }

    public static String getWordFileNameByMessage(Context context, String name) {
        return key(context, MESSAGE, "files", name);
    }

    /**
     * Reads the cached current user on every call; with no user the id part is 0, so area moment,
     * kind files and name r.pdf give moment/0/files/r.pdf. The name is used as given, so a '/'
     * inside it adds further levels to the key.
     */
    private static String key(Context context, String area, String kind, String name) {
        User user = CacheUtils.getCurrentUser(context);
        return area + "/" + (user == null ? 0 : user.customerID) + "/" + kind + "/" + name;
    }

    /**
     * Uploads with empty metadata and a public-read ACL to the bucket set in AwsUtils; the
     * returned observer stands for this single transfer, and the listener receives its events.
     */
    private static TransferObserver upload(Context context, String path, String key, TransferListener listener) {
        return AwsUtils.getTransferUtility(context).upload(AwsUtils.S3_BUCKET, key, new File(path),
                new ObjectMetadata(), CannedAccessControlList.PublicRead, listener);
    }
}
