/*
 * Response wrapper whose data object carries a single channel_id string.
 */
package com.jaldedex.childfolio.net.pojo.message;

import com.jaldedex.childfolio.net.CFBaseResponse;

public class ChannelId extends CFBaseResponse {

    public Data data;

    public static class Data {
        public String channel_id;
    }


}
