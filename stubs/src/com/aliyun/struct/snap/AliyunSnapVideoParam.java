// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. The settings of a recording (and the clip crop after it), made by the
// Builder and read by the recorder screen through the getters; Serializable so it can ride in an Intent.
package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

import java.io.Serializable;

/**
 * The Builder fills one param object made along with it, and build() returns that same object
 * rather than a copy. A setter called after build() therefore still changes the result, and a
 * field that is never set keeps Java's default of zero, false or null.
 */
public class AliyunSnapVideoParam implements Serializable {
    private int resulutionMode;
    private int ratioMode;
    private int recordMode;
    private String[] filterList;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videQuality;
    private int gop;
    private int videoBitrate;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private int frameRate;
    private ScaleMode cropMode;
    private int sortMode;

    public int getResulutionMode() { return resulutionMode; }
    public int getRatioMode() { return ratioMode; }
    public int getRecordMode() { return recordMode; }
    public String[] getFilterList() { return filterList; }
    public int getBeautyLevel() { return beautyLevel; }
    public boolean isBeautyStatus() { return beautyStatus; }
    public CameraType getCameraType() { return cameraType; }
    public FlashType getFlashType() { return flashType; }
    public boolean isNeedClip() { return needClip; }
    public int getMaxDuration() { return maxDuration; }
    public int getMinDuration() { return minDuration; }
    public VideoQuality getVideQuality() { return videQuality; }
    public int getGop() { return gop; }
    public int getVideoBitrate() { return videoBitrate; }
    public int getMinVideoDuration() { return minVideoDuration; }
    public int getMaxVideoDuration() { return maxVideoDuration; }
    public int getMinCropDuration() { return minCropDuration; }
    public int getFrameRate() { return frameRate; }
    public ScaleMode getCropMode() { return cropMode; }
    public int getSortMode() { return sortMode; }

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int resulutionMode) { param.resulutionMode = resulutionMode; return this; }
        public Builder setRatioMode(int ratioMode) { param.ratioMode = ratioMode; return this; }
        public Builder setRecordMode(int recordMode) { param.recordMode = recordMode; return this; }
        public Builder setFilterList(String[] filterList) { param.filterList = filterList; return this; }
        public Builder setBeautyLevel(int beautyLevel) { param.beautyLevel = beautyLevel; return this; }
        public Builder setBeautyStatus(boolean beautyStatus) { param.beautyStatus = beautyStatus; return this; }
        public Builder setCameraType(CameraType cameraType) { param.cameraType = cameraType; return this; }
        public Builder setFlashType(FlashType flashType) { param.flashType = flashType; return this; }
        public Builder setNeedClip(boolean needClip) { param.needClip = needClip; return this; }
        public Builder setMaxDuration(int maxDuration) { param.maxDuration = maxDuration; return this; }
        public Builder setMinDuration(int minDuration) { param.minDuration = minDuration; return this; }
        public Builder setVideQuality(VideoQuality videQuality) { param.videQuality = videQuality; return this; }
        public Builder setGop(int gop) { param.gop = gop; return this; }
        public Builder setVideoBitrate(int videoBitrate) { param.videoBitrate = videoBitrate; return this; }
        public Builder setMinVideoDuration(int minVideoDuration) { param.minVideoDuration = minVideoDuration; return this; }
        public Builder setMaxVideoDuration(int maxVideoDuration) { param.maxVideoDuration = maxVideoDuration; return this; }
        public Builder setMinCropDuration(int minCropDuration) { param.minCropDuration = minCropDuration; return this; }
        public Builder setFrameRate(int frameRate) { param.frameRate = frameRate; return this; }
        public Builder setCropMode(ScaleMode cropMode) { param.cropMode = cropMode; return this; }
        public Builder setSortMode(int sortMode) { param.sortMode = sortMode; return this; }

        public AliyunSnapVideoParam build() { return param; }
    }
}
