/*
 * Holds one like on a moment as parsed from server JSON: the like, moment, student and user IDs,
 * plus the liking user's profile. Gson matches each capitalized key to a field through
 * @SerializedName.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;

import java.io.Serializable;

public class MomentLike implements Serializable {
    /**
     * Keeping this value fixed lets stored serialized copies read back after compatible field
     * changes.
     */
    public static final long serialVersionUID = 536871008L;

    /**
     * MomentLikeId : e5eb14df-13da-e7f9-ab04-002236c341d9
     * MomentId : d2fb78d6-8af5-ca11-d1b5-002236c20504
     * StudentId : cebb084d-8892-35a1-a018-002236bdad8d
     * UserId : 359aئ-3777
     * "cus_user": {
     * "AvatarRelativeUrl": "163a037ae8a14faea8b51b59f6b0193d.jpg",
     * "FirstName": ...,
     * "LastName": ...
     * }
     */

    @SerializedName("MomentLikeId")
    public String objectID;
    @SerializedName("MomentId")
    public String momentID;
    @SerializedName("StudentId")
    public String studentID;
    @SerializedName("UserId")
    public String userID;
    /**
     * Nested profile under the lowercase key cus_user. It stays null when the payload omits it.
     */
    @SerializedName("cus_user")
    public CusUser cUser;

}
