// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers (CropLogReporter and CropTranscodeCallback beside it in src/main/java).
// The state a crop shares with its native callbacks. No native transcoder ships here, so a crop is never
// started (status stays 0) and the callbacks are not called.
package com.aliyun.crop;

import android.media.MediaMetadataRetriever;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliyun.crop.supply.CropCallback;

public class CropTranscoder {
    private static final String TAG = "CropTranscoder";
    final CropParam config;
    final CropCallback cropCallback;
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /** Callbacks come on the transcoder's thread and are handed to the main thread through this. */
    final Handler handler = new Handler(Looper.getMainLooper());
    final EglHelper eglHelper = new EglHelper();
    EGLSurface surface;
    /** 1 while a crop runs. */
    volatile int status;
    /** Milliseconds the running crop has taken so far. */
    long lastTime;

    public CropTranscoder(CropParam config, CropCallback cropCallback) {
        this.config = config;
        this.cropCallback = cropCallback;
    }

    void logException(int error) {
        Log.e(TAG, "crop failed, error " + error + " (" + config.getInputPath() + ")");
    }

    void reportLogCallback(long time) {
        Log.d(TAG, "crop finished in " + time + " ms (" + config.getInputPath() + ")");
    }
}
