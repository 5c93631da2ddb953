/*
 * Parent profile parsed from JSON; its photo URL is not stored directly but looked up in the
 * custom user field list.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.cus.CusUserField;

import java.util.List;

/**
 * parent's info
 */
public class Parent {


    /**
     * user id
     */
    @SerializedName("UserId")
    public String userId;
    /**
     * log on name
     */
    @SerializedName("LogonName")
    public String logonName;
    /**
     * nick name
     */
    @SerializedName("NickName")
    public String nickName;
    /**
     * first name
     */
    @SerializedName("FirstName")
    public String firstName;
    /**
     * last name
     */
    @SerializedName("LastName")
    public String lastName;
    /**
     * email address
     */
    @SerializedName("Email")
    public String email;
    /**
     * last log in time
     */
    @SerializedName("LastLogonTime")
    public String lastLogonTime;
    /**
     * user field list
     */
    public List<CusUserField> cus_userfields;

    /**
     * Returns the dataValue of the first entry whose fieldId equals the string "41". The result is
     * null when the list is null, empty or has no match. Because equals is called on fieldId, an
     * entry with a null fieldId throws NullPointerException.
     */
    public String getPhotoUrl() {
        String userPhotoUrl = null;
        if ((cus_userfields != null) && (cus_userfields.size() > 0))
            for (CusUserField field : cus_userfields) {
                if (field.fieldId.equals("41")) {
                    userPhotoUrl = field.dataValue;
                    break;
                }
            }
        return userPhotoUrl;
    }
}
