/*
 * Holds a success flag plus a token and user profile, returned by the community sign-up call
 * getUserData. Every nested type implements Serializable so the whole graph can go through Java
 * serialization. Any new field type added here must be Serializable too, or writing the object
 * fails with NotSerializableException.
 */
package com.jaldedex.childfolio.net.response;

import java.io.Serializable;

public class UserDataResponse implements Serializable{
    public boolean isSuccess;
    public UserData message;

    public static class UserData implements Serializable{
        public String token;
        public UserInfo userInfo;

        public static class UserInfo implements Serializable{
            /**
             * This primitive int reads 0 when unset, while the Long timestamps stay null, so
             * callers can tell a missing time from zero.
             */
            public int badge_count;
            public Long clear_msg_time;
            public String company_name;
            public Long created_at;
            public String date_of_birth;
            public String email;
            public String first_name;
            public String gender;
            public String home_phone;
            public String language;
            public String last_name;
            public String phone;
            public String picture;
            public String user_id;
            public String work_phone;
        }
    }
}
