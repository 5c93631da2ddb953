// Stand-in for the duanqu/Aliyun native transcoder, which no registry serves: only the members this app
// calls, written from its callers. No native transcoder ships here, so nothing calls these back.
package com.duanqu.transcode;

public class NativeTranscode {
    public interface TranscodeCallback {
        void onProgress(int progress);

        void onError(int error);

        void onExit(long time);

        void onPartComplete(int index);

        void onRender();
    }
}
