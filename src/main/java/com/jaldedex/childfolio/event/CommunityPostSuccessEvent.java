package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.response.CommunityPostResponse;

/**
 * Broadcast when a new community post is successfully saved.
 * The Event contains the response from the server.
 */

public class CommunityPostSuccessEvent {

    /**
     * Server reply for the saved post, passed through unchanged to receivers.
     */
    public CommunityPostResponse response;

    public CommunityPostSuccessEvent(CommunityPostResponse response) {
        this.response = response;
    }
}
