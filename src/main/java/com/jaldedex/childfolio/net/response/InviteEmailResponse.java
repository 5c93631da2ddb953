/*
 * Standalone email invitation result: message holds error data entries, each pairing an error text
 * with the users it applies to, given by name and invite channel.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class InviteEmailResponse {
    public boolean isSuccess;
    public InviteError message;

    public static class InviteError{
        public List<ErrorData> data;

        public static class ErrorData{
            public String errMsg;
            public List<User> users;

            public static class User{
                public String firstName;
                public String lastName;
                public String inviteChannel;
            }
        }
    }
}
