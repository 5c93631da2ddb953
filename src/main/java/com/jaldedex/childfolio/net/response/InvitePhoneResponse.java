/*
 * Phone invitation response with a URL and per-invitee data; the nested InvitationData here is
 * separate from the pojo class of the same name.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.util.List;

public class InvitePhoneResponse extends CFBaseResponse{
    public String url;
    public List<InvitationData> invitationData;

    public static class InvitationData{
        public String firstName;
        public String lastName;
        public String invitetionId;
        public String inviteChannel;
        public int code;
    }
}
