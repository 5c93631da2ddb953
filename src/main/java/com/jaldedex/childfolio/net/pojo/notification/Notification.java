package com.jaldedex.childfolio.net.pojo.notification;

import com.google.gson.annotations.SerializedName;

/**
 * Timestamps stay raw strings such as 2017-04-14T00:56:53.58Z and callers parse them. Missing keys
 * leave fields null and isRead false.
 */
public class Notification {

    @SerializedName("NotificationId")
    public String notificationId;

    @SerializedName("Message")
    public String message;

    @SerializedName("IsRead")
    public boolean isRead;

    @SerializedName("CreatedAt")
    public String createdAt;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("ClassId")
    public String classId;

    @SerializedName("StudentId")
    public String studentId;

    @SerializedName("MomentId")
    public String momentId;

    @SerializedName("Type")
    public String type;

    @SerializedName("CommentId")
    public String commentId;

    /**
     * NotificationId : a2b5d16e-6dd0-9005-bdc3-000ca9db3f9d
     * Message : ... has commented on a Moment.
     * IsRead : false
     * CreatedAt : 2017-04-14T00:56:53.58Z
     * UserId : c80615a0-0251-0c46-fb36-000ca9da6ade
     * ClassId : 71a3df0e-e051-972d-2120-000c4879417d
     * StudentId : 69dadbf2-5f3d-cc02-f668-000c48762371
     * MomentId : 05a24a0b-4ac7-7d7d-5eda-000c48783454
     * Type : b´E
     * CommentId : 5912dbdb-63ac-c20c-5c54-000cda7ade1e
     */

}
