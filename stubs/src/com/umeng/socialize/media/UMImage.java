// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. An image given by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
