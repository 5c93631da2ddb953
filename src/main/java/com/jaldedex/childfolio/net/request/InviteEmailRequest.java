/*
 * Batch invitation sent by email: an email type, a provider and a class, plus a list of invited
 * users given by first name, last name and invite channel.
 */
package com.jaldedex.childfolio.net.request;

import java.util.List;

public class InviteEmailRequest {
    public String emailType;
    public String providerId;
    public List<InviteUser> users;

    public String classId;

    public static class InviteUser {
        public String lastName;
        public String inviteChannel;
        public String firstName;

        /**
         * The arguments run last name, channel, first name, in that order, which differs from the
         * usual name order.
         */
        public InviteUser(String lastName, String inviteChannel, String firstName) {
            this.lastName = lastName;
            this.inviteChannel = inviteChannel;
            this.firstName = firstName;
        }
    }
}
