/*
 * Carries a list of tag strings, held by reference as passed.
 */
package com.jaldedex.childfolio.event;

import java.util.List;

public class CommunityPostTagEvent {

    public List<String> tags;

    public CommunityPostTagEvent(List<String> tags) {
        this.tags = tags;
    }
}
