/*
 * Link between a user and another entity, parsed from JSON. User reads linkEntityID as its student
 * object id and searches familyMember for the photo field.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

/**
 * the class of UserLink
 */
public class UserLink {

    /** object id */
    @SerializedName("LinkId")
    public String objectID;

    @SerializedName("UserId")
    public String userID;

    @SerializedName("LinkEntityId")
    public String linkEntityID;

    @SerializedName("LinkEntityType")
    public int linkEntityType;

    @SerializedName("LinkCustomerId")
    public int linkCustomerID;

    /**
     * CreateUserId and UpdateUserId are ints here but Strings in User and Framework.
     */
    @SerializedName("CreateUserId")
    public int createUserID;

    @SerializedName("CreateTime")
    public String createTime;

    @SerializedName("UpdateUserId")
    public int updateUserID;

    @SerializedName("UpdateTime")
    public String updateTime;

    /**
     * User.getPhotoUrl searches this member's familyMemberfields for FieldId 13; the member is
     * null when the JSON omits FamilyMember.
     */
    @SerializedName("FamilyMember")
    public FamilyMember familyMember;

    @SerializedName("Disable")
    public boolean disable;

    @SerializedName("Version")
    public int version;

}
