/*
 * Response whose data object wraps a list of MessageParents in parents.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.message.MessageParents;

import java.util.List;

public class MessageSelectParentsResponse extends CFBaseResponse{

    public Data data;

    public static class Data{
        public List<MessageParents> parents;
    }
}
