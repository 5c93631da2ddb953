// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Whether the SDK may translate. There is no key and no licence server here, so it never may.
package com.youdao.sdk.app;

public class Auth {
    public static boolean isOfflineAuth() {
        return false;
    }
}
