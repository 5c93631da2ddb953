// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// The SDK's HTTP clients. The SDK's servers cannot be reached from this build (no key, no network), so
// no client is handed out: the caller's error path runs (FormPostTask reports REQUEST_ERROR). As it
// never returns, the client type is left to the caller (an AndroidHttpClient there).
package com.youdao.sdk.common;

import java.io.IOException;

public class HttpClient {
    public static <T> T getHttpClient(int type) throws IOException {
        throw new IOException("no translation service in this build");
    }
}
