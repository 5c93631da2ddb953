/*
 * Public-field payload for a community post. It carries a title, a type and text, plus lists of
 * tags with background colors, video and image URL pairs, audio URLs and group ids.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.response.UserDataResponse;

import java.util.List;

public class CommunityPostRequest {

    /**
     * This is separate from the pojo Tag and has only a name and a color.
     */
    public static class Tag {
        public String tagName;
        public String backgroundColor;
    }

    public static class Video {
        public String videoThumbnailURL;
        public String videoURL;
    }

    public static class Image {
        public String pictureThumbnailURL;
        public String pictureURL;
    }

    public String title;
    public String post_type;
    public String content;
    public List<CommunityPostRequest.Tag> tags;
    public List<CommunityPostRequest.Video> videos;
    public List<CommunityPostRequest.Image> images;
    public List<String> audios;
    public String source_type;
    public UserDataResponse.UserData created_by;
    /**
     * A boxed Long, so it can stay null when no creation time is set.
     */
    public Long created_at;
    public List<String> group_id;
}
