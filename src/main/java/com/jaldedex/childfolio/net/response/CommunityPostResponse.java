/*
 * Standalone community post result: isSuccess plus a message list of posts. Each post has its
 * text, ids, a timestamp, like, comment and forward counts, and the owner's profile.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class CommunityPostResponse {
    public boolean isSuccess;
    public List<Data> message;

    public static class Data{
        public String info;
        public String owner_id;
        public String post_id;
        public long timestamp;
        public int likes;
        public int comments;
        public int forward_num;
        public OwenrInfo owner_info;

        /**
         * Owner profile attached to each post; clear_msg_time and created_at are longs, while
         * date_of_birth is a string.
         */
        public static class OwenrInfo{
            public int badge_count;
            public long clear_msg_time;
            public long created_at;
            public String company_name;
            public String date_of_birth;
            public String email;
            public String first_name;
            public String user_id;
            public String home_phone;
            public String language;
            public String gender;
            public String last_name;
            public String phone;
            public String picture;
            public String work_phone;
        }
    }
}
