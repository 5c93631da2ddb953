/*
 * Mutable holder of one user's profile and settings: seventeen public fields, each with a getter
 * and a setter that read or write it with no checks, plus a constructor that takes every field and
 * an empty one. Because the fields are public, any code may change them directly, and a getter
 * returns whatever was last assigned.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * The signed-in user as stored by CacheUtils.setCurrentUser; the config map is kept as JSON text.
 */
public class DBUser {

    public String objectID;
    public String studentObjectID;
    public String logInName;
    public String externalID;
    /**
     * Numeric codes held as plain int with no range check; after the empty constructor this,
     * customerID and status are 0.
     */
    public int accountType;
    /**
     * activeDate is a long while createTime stays text; nothing here converts or compares the two.
     */
    public long activeDate;
    public String createTime;
    public String createUserID;
    public String nickName;
    public String firstName;
    public String lastName;
    public int customerID;
    public String email;
    public int status;
    public String photoUrl;
    public String phone;
    /**
     * Held as a raw string; nothing here parses or validates the JSON, so readers decode it
     * themselves and may get null.
     */
    public String childfolio_config_json_str;

    /**
     * Arguments are positional and in field order; since most are String, passing two of them
     * swapped still compiles and stores each in the wrong field.
     */
    public DBUser(String objectID, String studentObjectID, String logInName, String externalID, int accountType, long activeDate, String createTime, String createUserID, String nickName, String firstName, String lastName, int customerID, String email, int status, String photoUrl, String phone, String childfolio_config_json_str) {
        this.objectID = objectID;
        this.studentObjectID = studentObjectID;
        this.logInName = logInName;
        this.externalID = externalID;
        this.accountType = accountType;
        this.activeDate = activeDate;
        this.createTime = createTime;
        this.createUserID = createUserID;
        this.nickName = nickName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.customerID = customerID;
        this.email = email;
        this.status = status;
        this.photoUrl = photoUrl;
        this.phone = phone;
        this.childfolio_config_json_str = childfolio_config_json_str;
    }

    /**
     * Leaves every reference field null and the numeric ones 0, so callers fill it through the
     * setters or the public fields.
     */
    public DBUser() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getStudentObjectID() {
        return studentObjectID;
    }

    public void setStudentObjectID(String studentObjectID) {
        this.studentObjectID = studentObjectID;
    }

    public String getLogInName() {
        return logInName;
    }

    public void setLogInName(String logInName) {
        this.logInName = logInName;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(long activeDate) {
        this.activeDate = activeDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessor names keep the field's underscore spelling.
     */
    public String getChildfolio_config_json_str() {
        return childfolio_config_json_str;
    }

    public void setChildfolio_config_json_str(String childfolio_config_json_str) {
        this.childfolio_config_json_str = childfolio_config_json_str;
    }
}
