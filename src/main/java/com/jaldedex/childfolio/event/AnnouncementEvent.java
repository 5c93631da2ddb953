/*
 * Pairs a list of message items with an announcement request object. Both fields are public and
 * hold the constructor arguments by reference.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;

import java.util.List;

public class AnnouncementEvent {

    public List<MessageItem> messageItems;
    public AnnouncementRequest request;

    public AnnouncementEvent(List<MessageItem> messageItems, AnnouncementRequest request) {
        this.messageItems = messageItems;
        this.request = request;
    }
}
