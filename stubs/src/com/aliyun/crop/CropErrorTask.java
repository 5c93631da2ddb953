// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers (CropLogReporter and CropTranscodeCallback beside it in src/main/java).
// Ends the crop with an error and tells the caller on the main thread.
package com.aliyun.crop;

class CropErrorTask implements Runnable {
    private final CropTranscodeCallback callback;
    private final int error;

    CropErrorTask(CropTranscodeCallback callback, int error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.cropper.status = 0;
        if (callback.cropper.cropCallback != null) callback.cropper.cropCallback.onError(error);
    }
}
