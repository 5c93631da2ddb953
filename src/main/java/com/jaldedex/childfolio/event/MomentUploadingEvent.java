/*
 * Carries one moment edit request, stored as the caller's object reference.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.request.MomentEditRequest;

public class MomentUploadingEvent {
    public MomentEditRequest request;

    public MomentUploadingEvent(MomentEditRequest request) {
        this.request = request;
    }
}
