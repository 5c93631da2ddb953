/*
 * Message record whose field names equal the JSON keys, since none carry a name annotation.
 * Parameters groups the payload: title, text, link, announcement id, attachments, media URLs,
 * counters and the sending user.
 */
package com.jaldedex.childfolio.net.pojo.message;

import java.io.Serializable;
import java.util.List;

public class MessageItem implements Serializable{

    /**
     * createAt and created_at are separate fields bound to separate keys.
     */
    public long createAt;
    public String message_id;
    public String requestId;
    public String channel_id;
    public long created_at;
    public Parameters parameters;
    /**
     * Bound to the key isUpload like the other fields; it stays false when that key is absent.
     */
    public boolean isUpload;

    public static class Parameters implements Serializable {

        public String title;
        public String url;
        public String content;
        public String announcementId;
        public List<Attachment> attachment;
        /**
         * ReadUser, Subscriber and Disable are plain ints that default to 0 when their keys are
         * missing.
         */
        public int ReadUser;
        public int Subscriber;
        public int Disable;
        public SendUser sendUser;
        public Media media;

        public static class Media implements Serializable {
            public String originalImageUrl;
            public String thumbnailImageUrl;
        }

        public static class Attachment implements Serializable {
            public String name;
            public String type;
            public String size;
            public String url;

            /**
             * Builds an attachment in code from four strings; size is kept as text, not as a
             * number.
             */
            public Attachment(String name, String type, String size, String url) {
                this.name = name;
                this.type = type;
                this.size = size;
                this.url = url;
            }
        }

        public static class SendUser implements Serializable {
            public String UserId;
            public String FirstName;
            public String LastName;
            public String CustomerId;
            public String Phone;
        }
    }
}
