/*
 * Account record of a message sender that Gson fills from JSON, with the owning customer nested
 * under the cus_custemer key. It has no methods. Its timestamps are numeric, unlike the string
 * times in Provider.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.cus.CusCustomer;

public class Sender {

    /** object id */
    @SerializedName("UserId")
    public String objectID;

    @SerializedName("CustomerId")
    public int customerID;

    @SerializedName("ExternalId")
    public String externalID;

    @SerializedName("FamilyMemberId")
    public String familyMemberID;

    @SerializedName("AccountType")
    public int accountType;

    /**
     * ActiveDate, LastLogonTime, CreateTime, UpdateTime and ExpirationDate are all longs, so each
     * must arrive as a JSON number.
     */
    @SerializedName("ActiveDate")
    public long activeDate;

    @SerializedName("Status")
    public int status;

    @SerializedName("Email")
    public String email;

    @SerializedName("Phone")
    public String phone;

    @SerializedName("LogonName")
    public String logInName;

    @SerializedName("Password")
    public String password;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("NickName")
    public String nickname;

    @SerializedName("FirstName")
    public String firstname;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("Source")
    public String source;

    /**
     * The annotation value must match the server key InvitateCode exactly as spelled, or Gson
     * leaves this field null.
     */
    @SerializedName("InvitateCode")
    public String invitateCode;

    @SerializedName("LastLogonTime")
    public long lastLogInTime;

    @SerializedName("CreateUserId")
    public String createUserID;

    @SerializedName("CreateTime")
    public long createUserTime;

    @SerializedName("UpdateUserId")
    public String updateUserID;

    @SerializedName("UpdateTime")
    public long updateTime;

    @SerializedName("ExpirationDate")
    public long expirationDate;

    @SerializedName("Disable")
    public boolean disable;

    @SerializedName("Version")
    public int version;

    /**
     * Gson matches the key cus_custemer exactly as written; if it is absent the nested customer
     * stays null.
     */
    @SerializedName("cus_custemer")
    public CusCustomer cusCustomer;


}
