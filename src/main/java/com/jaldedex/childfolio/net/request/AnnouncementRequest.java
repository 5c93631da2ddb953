/*
 * Serializable payload for an announcement. It holds text content, a sender id, one optional image
 * pair, a list of file attachments and a Subscriber that names the recipients. Recipients are
 * grouped two ways: Users entries list user ids within a class, and Classes entries name whole
 * classes. Constructors store the references as passed, so callers keep ownership of the lists.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnnouncementRequest implements Serializable {
    public String content;
    public String sendId;
    public Media media;
    public List<Attachment> attachment;
    public Subscriber subscriber;

    public AnnouncementRequest(String content, String sendId, Media media, List<Attachment> attachment, Subscriber subscriber) {
        this.content = content;
        this.sendId = sendId;
        this.media = media;
        this.attachment = attachment;
        this.subscriber = subscriber;
    }

    /**
     * One image, given as both a full-size URL and a thumbnail URL.
     */
    public static class Media implements Serializable {
        public String originalImageUrl;
        public String thumbnailImageUrl;

        public Media(String originalImageUrl, String thumbnailImageUrl) {
            this.originalImageUrl = originalImageUrl;
            this.thumbnailImageUrl = thumbnailImageUrl;
        }
    }

    /**
     * size is a String, so the caller must format any number before it is stored.
     */
    public static class Attachment implements Serializable {
        public String name;
        public String type;
        public String size;
        public String url;

        public Attachment(String name, String type, String size, String url) {
            this.name = name;
            this.type = type;
            this.size = size;
            this.url = url;
        }
    }

    public static class Subscriber implements Serializable {
        /**
         * The JSON keys are the capitalized Users and Classes, while the Java fields are
         * lower-case.
         */
        @SerializedName("Users")
        public List<Users> users;
        @SerializedName("Classes")
        public List<Classes> classes;

        public Subscriber(List<Users> users, List<Classes> classes) {
            this.users = users;
            this.classes = classes;
        }

        public static class Users implements Serializable {
            /**
             * Fields such as ClassId and UserIds carry no annotation, so Gson writes them with the
             * capital letters exactly as they stand.
             */
            public String ClassId;
            public String requestId;
            public String createAt;
            public List<String> UserIds;

            public Users(String classId, String requestId, String createAt, List<String> userIds) {
                ClassId = classId;
                this.requestId = requestId;
                this.createAt = createAt;
                UserIds = userIds;
            }

            /**
             * This short form leaves requestId and createAt null.
             */
            public Users(String classId, List<String> userIds) {
                ClassId = classId;
                UserIds = userIds;
            }
        }

        public static class Classes implements Serializable {
            public String ClassId;
            public String requestId;
            public String createAt;

            public Classes(String classId, String requestId, String createAt) {
                ClassId = classId;
                this.requestId = requestId;
                this.createAt = createAt;
            }

            /**
             * Sets only ClassId and leaves requestId and createAt null.
             */
            public Classes(String classId) {
                ClassId = classId;
            }
        }
    }
}
