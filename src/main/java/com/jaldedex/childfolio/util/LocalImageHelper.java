package com.jaldedex.childfolio.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jaldedex.childfolio.base.CFApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photos and videos, read from MediaStore and grouped by folder (bucket) name,
 * newest first inside each folder. loadImage and loadVideo rescan; the maps keep the last scan.
 */
public class LocalImageHelper {
    private static final LocalImageHelper INSTANCE = new LocalImageHelper();

    private final Map<String, List<LocalFile>> photoFolderMap = new LinkedHashMap<>();
    private final Map<String, List<LocalFile>> videoFolderMap = new LinkedHashMap<>();

    public static LocalImageHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void loadImage() {
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, 0, photoFolderMap);
    }

    public synchronized void loadVideo() {
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, 1, videoFolderMap);
    }

    public Map<String, List<LocalFile>> getPhotoFolderMap() {
        return photoFolderMap;
    }

    public Map<String, List<LocalFile>> getVideoFolderMap() {
        return videoFolderMap;
    }

    /**
     * Each file keeps its path as originalPath and, as previewPath, a photo's content:// URI (an
     * image loader gives a MediaStore thumbnail for it) or a video's cover file. Rows whose file is
     * gone are skipped.
     */
    private void load(Uri contentUri, String bucketColumn, int type, Map<String, List<LocalFile>> folders) {
        folders.clear();
        ContentResolver resolver = CFApplication.getApplication().getContentResolver();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, bucketColumn};
        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) continue;
                String folder = cursor.getString(2);
                if (TextUtils.isEmpty(folder)) folder = new File(path).getParentFile().getName();
                List<LocalFile> files = folders.get(folder);
                if (files == null) {
                    files = new ArrayList<>();
                    folders.put(folder, files);
                }
                String preview = ContentUris.withAppendedId(contentUri, cursor.getLong(0)).toString();
                if (type == 1) preview = cover(path, cursor.getLong(0), preview);
                files.add(new LocalFile(path, preview, type));
            }
        } catch (SecurityException e) {
            // no permission to read the media: the folders stay empty
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * A video's cover: the callers show a picked video's previewPath and upload it as the video's
     * thumbnail, so it is a JPEG file of a frame (made once per video). Without a frame the
     * content:// address stays.
     */
    private static String cover(String video, long id, String otherwise) {
        File file = new File(CFConstant.IMAGE_FULL_CACHE_PATH, "video_" + id + ".jpg");
        if (file.exists()) return file.getAbsolutePath();
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) return otherwise;
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return otherwise;
        }
    }

    /**
     * A photo, video or recording chosen for a moment, a message or a story, with the addresses it
     * gets once uploaded. type: -1 a picture that is already online, 0 photo, 1 video, 2 audio
     * recording. The upload state counts the parts uploaded so far: a recording has one part,
     * the others two (the file and its thumbnail).
     */
    public static class LocalFile implements Serializable {
        public String originalPath;
        public String previewPath;
        public String thumbnailPath;
        public String awsOriginalPath;
        public String awsThumbnailPath;
        public int type;
        private int currentState;

        public LocalFile() {
        }

        public LocalFile(String originalPath, String previewPath, int type) {
            this.originalPath = originalPath;
            this.previewPath = previewPath;
            this.type = type;
        }

        public String getOriginalPath() {
            return originalPath;
        }

        public String getPreviewPath() {
            return previewPath;
        }

        public synchronized void addCurrentState() {
            currentState++;
        }

        public synchronized void recycleCurrentState() {
            currentState = 0;
        }

        public synchronized int getCurrentState() {
            return currentState;
        }

        public synchronized boolean isFinishUpload() {
            return currentState >= (type == 2 ? 1 : 2);
        }

        /**
         * The same file: same type and same original path (the picker rescans, so a kept selection
         * holds earlier objects).
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LocalFile)) return false;
            LocalFile other = (LocalFile) o;
            return type == other.type && originalPath != null && originalPath.equals(other.originalPath);
        }

        @Override
        public int hashCode() {
            return originalPath == null ? type : originalPath.hashCode() * 31 + type;
        }
    }
}
