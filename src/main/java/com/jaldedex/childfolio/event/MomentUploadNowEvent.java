/*
 * Holds one boolean upload flag in a public, reassignable field.
 */
package com.jaldedex.childfolio.event;

public class MomentUploadNowEvent {
    public boolean isUpload;

    public MomentUploadNowEvent(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
