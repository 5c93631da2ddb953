// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers (CropLogReporter and CropTranscodeCallback beside it in src/main/java).
// The transcoder has stopped: a crop that was running is complete; the caller hears of it on the main
// thread.
package com.aliyun.crop;

class CropExitTask implements Runnable {
    private final CropTranscodeCallback callback;
    private final long time;

    CropExitTask(CropTranscodeCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        CropTranscoder cropper = callback.cropper;
        boolean wasRunning = cropper.status == 1;
        cropper.status = 0;
        if (wasRunning && cropper.cropCallback != null) cropper.cropCallback.onComplete(time);
    }
}
