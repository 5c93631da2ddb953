/*
 * Comment on a moment, with the author given as a customer user or as a family member, plus reply
 * entries and translation state. getPhotoUrl reads the family member's fields in the same way as
 * MomentChildUser.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class MomentComment implements Serializable {

    @SerializedName("MomentCommentId")
    public String objectID;
    @SerializedName("Comment")
    public String comment;
    @SerializedName("AudioCommentURL")
    public String audioCommentURL;
    @SerializedName("MomentId")
    public String momentID;
    @SerializedName("StudentId")
    public String studentID;

    @SerializedName("IsPrivate")
    public boolean isPrivate;
    @SerializedName("CreatedAt")
    public String createdAt;

    @SerializedName("Status")
    public String status;

    /**
     * These carry no name annotations, so Gson binds them to the keys UserId, ReplyCommentId and
     * replyComment.
     */
    public String UserId;
    public String ReplyCommentId;
    public List<ReplyComment> replyComment;

    /**
     * This is the CusUser from the cus package, a different type from ReplyComment.CusUser below.
     */
    @SerializedName("cus_user")
    public com.jaldedex.childfolio.net.pojo.cus.CusUser user;
    @SerializedName("fam_member")
    public FamilyMember familyMember;
    public boolean isTranslate;
    public String translateString;

    public MomentComment() {
    }

    public String getAudioCommentURL() {
        return audioCommentURL;
    }

    /**
     * Returns the DataValue of the first field with FieldId 13; null when there is no family
     * member, no field list or no match.
     */
    public String getPhotoUrl() {
        String url = null;
        if (this.familyMember != null && this.familyMember.familyMemberfields != null && this.familyMember.familyMemberfields.size() > 0) {
            for (Field field : this.familyMember.familyMemberfields) {
                if (field.FieldId == 13) {
                    url = field.DataValue;
                    break;
                }
            }
        }
        return url;
    }

    public static class ReplyComment implements Serializable {
        public CusUser cus_user;

        /**
         * Non-static inner class, so each instance is tied to an enclosing ReplyComment; it holds
         * only the replying user's names and id.
         */
        public class CusUser  implements Serializable{
            @SerializedName("FirstName")
            public String firstName;
            @SerializedName("LastName")
            public String lastName;
            @SerializedName("UserId")
            public String userId;
        }
    }
}
