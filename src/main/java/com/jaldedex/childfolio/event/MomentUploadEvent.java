/*
 * Holds one upload flag, set by the constructor and publicly readable.
 */
package com.jaldedex.childfolio.event;

public class MomentUploadEvent {
    public boolean isUpload;

    public MomentUploadEvent(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
