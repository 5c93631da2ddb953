package com.renraria.commonlibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Creates, scales and saves bitmaps. Saved files are JPEGs written into the given folder (created
 * when missing); the methods return the new file's path, or null when the source cannot be read
 * or the file cannot be written.
 */
public class BitmapUtils {
    /**
     * Longest side of a thumbnail, in pixels.
     */
    private static final int THUMBNAIL_SIZE = 300;

    /**
     * A white bitmap of the given size, used as a blank page for text and drawing.
     */
    public static Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public static String saveBitmap2Local(Bitmap bitmap, String dir) {
        return save(bitmap, dir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Same as saveBitmap2Local; the name holds "text", which marks a text page.
     */
    public static String saveTextBitmap2Local(Bitmap bitmap, String dir) {
        return save(bitmap, dir, System.currentTimeMillis() + "_text.jpg");
    }

    /**
     * Same as saveBitmap2Local; the name holds "link", which marks a web page snapshot.
     */
    public static String saveLinkBitmap2Local(Bitmap bitmap, String dir) {
        return save(bitmap, dir, System.currentTimeMillis() + "_link.jpg");
    }

    /**
     * Writes a copy of the image at path scaled down to THUMBNAIL_SIZE on its longest side.
     */
    public static String createThumbnail(String path, String dir) {
        return scaleTo(path, dir, THUMBNAIL_SIZE, "_thumb.jpg");
    }

    /**
     * Writes a copy of the image at path scaled down to size on its longest side (smaller images
     * keep their size).
     */
    public static String createThumbnailwithSize(String path, String dir, int size) {
        return scaleTo(path, dir, size, "_" + size + ".jpg");
    }

    /**
     * The bitmap as a PNG, Base64-encoded on one line.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static String scaleTo(String path, String dir, int size, String suffix) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) return null;
        // Decode at the largest power-of-two reduction that stays at or above the target size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String result = save(bitmap, dir, System.currentTimeMillis() + "_" + base + suffix);
        bitmap.recycle();
        return result;
    }

    private static String save(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
