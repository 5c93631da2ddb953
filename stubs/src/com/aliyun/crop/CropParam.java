// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers (CropLogReporter and CropTranscodeCallback beside it in src/main/java).
// The settings of one crop.
package com.aliyun.crop;

import android.graphics.Rect;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;

public class CropParam {
    public String inputPath;
    public int outputWidth, outputHeight;
    /** Milliseconds into the input. */
    public long startTime, endTime;
    public ScaleMode scaleMode = ScaleMode.PS;
    /** Null: no crop rectangle, the whole frame is scaled. */
    public Rect cropRect;
    public VideoQuality quality = VideoQuality.SSD;
    public int frameRate, gop, videoBitrate;

    public String getInputPath() { return inputPath; }
    public int getOutputWidth() { return outputWidth; }
    public int getOutputHeight() { return outputHeight; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public ScaleMode getScaleMode() { return scaleMode; }
    public Rect getCropRect() { return cropRect; }
    public VideoQuality getQuality() { return quality; }
    public int getFrameRate() { return frameRate; }
    public int getGop() { return gop; }
    public int getvideobitrate() { return videoBitrate; }
}
