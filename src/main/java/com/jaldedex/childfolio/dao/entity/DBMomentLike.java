/*
 * Holds one like on a moment: the liker's id, the moment and student ids, and the liking user.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBMomentLike {
    public String userID;
    public String momentID;
    public String objectID;
    public String studentID;
    public DBCusUser cUser;
    private String firstName;
    private String lastName;
    private String profilePictureURLString;
}
