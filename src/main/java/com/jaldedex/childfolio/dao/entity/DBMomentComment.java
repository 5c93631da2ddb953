/*
 * Holds one comment on a moment: the author's names and picture, linked user objects, ids, a
 * privacy flag, a long timestamp, an audio URL, a status and the text.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBMomentComment {
    public String firstName;
    public String lastName;
    public String profilePictureURLString;
    public DBMomentChildUser childUser;
    public DBCusUser user;
    public String objectID;
    public String userID;
    public String momentID;
    public String studentID;
    public boolean isPrivate;
    public long createdAt;
    public String audioCommentURL;
    public String status;
    public String comment;

}
