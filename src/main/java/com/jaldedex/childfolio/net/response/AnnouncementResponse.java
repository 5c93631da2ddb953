/*
 * Response holding announcement entries as MessageItem objects in data.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;

import java.util.List;

public class AnnouncementResponse extends CFBaseResponse {
    public List<MessageItem> data;
}
