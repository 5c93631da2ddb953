// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. What a crop reports, on the main thread.
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int code);

    void onComplete(long duration);
}
