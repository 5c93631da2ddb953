package com.renraria.commonlibrary.util.glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import it.sephiroth.android.library.picasso.Picasso;

/**
 * Loads images into views off the main thread, with memory and disk caching (Picasso, the image
 * loader the app ships with). A path may be a web address, a content:// or file:// URI, or a plain
 * file path.
 */
public class ImageUtil {

    public static void loadImage(Context context, String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        Picasso picasso = Picasso.with(context);
        (path.contains("://") ? picasso.load(path) : picasso.load(new File(path))).into(imageView);
    }

    public static void loadImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Picasso.with(context).load(resId).into(imageView);
    }
}
