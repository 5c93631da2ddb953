/*
 * Holds one notification: its message and type, the related class, user, moment and student ids, a
 * read flag and the creation time.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBNotification {
    public String message;
    public String objectID;
    public String type;
    public String classID;
    public String userID;
    public String momentID;
    public boolean isRead;
    public String studentID;
    public String createdAt;

}
