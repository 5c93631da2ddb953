// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Holds the application context the SDK works in. The key is not used: nothing here is authorised
// (see Auth).
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {
    private static Context context;

    public static void init(Context context, String appKey) {
        YouDaoApplication.context = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }
}
