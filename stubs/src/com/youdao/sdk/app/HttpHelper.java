// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
package com.youdao.sdk.app;

public class HttpHelper {
    /** Told the body of an answer, or why there is none. */
    public interface HttpJsonListener {
        void onResult(String result);

        void onError(HttpErrorCode code);
    }
}
