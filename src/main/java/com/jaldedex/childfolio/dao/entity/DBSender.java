/*
 * Holds a sender's account record: names, contact details, customer id and linked customer, invite
 * code, status, expiry, audit fields, password, external id, account type and activation date,
 * with times as long values.
 */
package com.jaldedex.childfolio.dao.entity;

import org.greenrobot.greendao.annotation.Transient;

public class DBSender {
    public String logInName;
    public String nickname;
    public String firstname;
    public String lastName;
    public String email;
    public String phone;
    public int customerID;
    /**
     * Because the field is named like its type, the bare name DBCusCustomer in an expression
     * inside this class means this field.
     */
    @Transient
    public DBCusCustomer DBCusCustomer;
    public String invitateCode;
    public boolean disable;
    public int status;
    public long expirationDate;
    public String source;
    public String gender;
    public long lastLogInTime;
    public String createUserID;
    public long createUserTime;
    public String updateUserID;
    public long updateTime;
    public int version;
    public String password;
    public String externalID;
    public int accountType;
    public long activeDate;
    public String familyMemberID;
    public String objectID;

}
