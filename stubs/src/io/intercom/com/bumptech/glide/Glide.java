// Stand-in for the image loader bundled in the Intercom SDK, which no registry serves: only the members
// this app calls, written from its callers. It shows a local file or resource in the view; remote
// addresses are not fetched (the view is left as it is). No cache, no animation.
package io.intercom.com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public class Glide {
    private String model;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String model) {
        this.model = model;
        return this;
    }

    public Glide crossFade() {
        return this;
    }

    public void into(ImageView view) {
        if (model == null || view == null) return;
        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            Bitmap bitmap = BitmapFactory.decodeFile(scheme == null ? model : uri.getPath());
            if (bitmap != null) view.setImageBitmap(bitmap);
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            view.setImageURI(uri);
        }
    }
}
