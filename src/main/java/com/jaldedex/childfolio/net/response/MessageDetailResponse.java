/*
 * Message detail response whose data holds Count, ScannedCount and the MessageItem list Items, all
 * kept with capitalized field names.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;

import java.util.List;

public class MessageDetailResponse extends CFBaseResponse {

    public Data data;

    public static class Data{
        public int Count;
        public int ScannedCount;
        public List<MessageItem> Items;
    }
}
