// Stand-in for the Umeng share SDK, which no registry serves: only the members this app calls, written
// from its callers. It holds no platform session, so releasing it only drops the shared instance.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public synchronized void release() {
        instance = null;
    }
}
