/*
 * Records one custom field value for a user as a row. It holds a long id, the user and field ids,
 * the value text, a disable flag and creation and update audit data. Its public fields and get/set
 * accessors reach the same storage, and it has no validation or defaults beyond Java's zero, false
 * and null.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBCusUserField {
    /**
     * Primitive long, so an unset id is 0 rather than null.
     */
    public long cusUserFieldID;
    public String userID;
    public String fieldID;
    public String dataValue;
    /**
     * Primitive flag that defaults to false; its getter is named getDisable rather than isDisable.
     */
    public boolean disable;
    /**
     * Create and update times are kept as Strings, so any date parsing or ordering is left to
     * callers.
     */
    public String createTime;
    public String updateTime;
    public String createUserID;
    public String updateUserID;
    /**
     * Version is text, not a number, so comparing two versions compares strings.
     */
    public String version;

    /**
     * Full constructor taking every column in declaration order; the no-argument constructor below
     * allows creating an empty row first.
     */
    public DBCusUserField(long cusUserFieldID, String userID, String fieldID, String dataValue, boolean disable, String createTime, String updateTime, String createUserID, String updateUserID, String version) {
        this.cusUserFieldID = cusUserFieldID;
        this.userID = userID;
        this.fieldID = fieldID;
        this.dataValue = dataValue;
        this.disable = disable;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createUserID = createUserID;
        this.updateUserID = updateUserID;
        this.version = version;
    }

    public DBCusUserField() {
    }

    public long getCusUserFieldID() {
        return cusUserFieldID;
    }

    public void setCusUserFieldID(long cusUserFieldID) {
        this.cusUserFieldID = cusUserFieldID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getUpdateUserID() {
        return updateUserID;
    }

    public void setUpdateUserID(String updateUserID) {
        this.updateUserID = updateUserID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
