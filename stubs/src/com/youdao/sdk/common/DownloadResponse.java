// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// The body of an HTTP answer, read in full.
package com.youdao.sdk.common;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class DownloadResponse {
    private final byte[] bytes;

    public DownloadResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        bytes = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
    }

    public byte[] getByteArray() {
        return bytes;
    }
}
