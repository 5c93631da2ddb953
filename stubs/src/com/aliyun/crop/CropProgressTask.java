// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers (CropLogReporter and CropTranscodeCallback beside it in src/main/java).
// Hands a progress report to the caller on the main thread.
package com.aliyun.crop;

class CropProgressTask implements Runnable {
    private final CropTranscodeCallback callback;
    private final int progress;

    CropProgressTask(CropTranscodeCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (callback.cropper.cropCallback != null) callback.cropper.cropCallback.onProgress(progress);
    }
}
