/*
 * Plain holder for one file row: its id, owning customer, two address strings, a disabled flag,
 * creation and update audit fields, a version number and a document id. Each field has a plain
 * getter and setter, with no relations or session.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * File row; updateUserID and version are ints while createUserID is a String.
 */
public class DBFile {

    public String objectID;
    /**
     * A String here, whereas DBClassForMenu and DBFamilyMember hold customerID as an int.
     */
    public String customerID;
    public String rootAddress;
    public String refAddress;
    /**
     * Starts false with the no-arg constructor, so a new instance reads as not disabled unless it
     * is set.
     */
    public boolean disable;
    public String createUserID;
    public String createTime;
    public int updateUserID;
    public String updateTime;
    public int version;
    /**
     * Separate from objectID; nothing in this class links it to another entity.
     */
    public String docID;

    /**
     * Arguments are positional: objectID, customerID, rootAddress and refAddress are four Strings
     * in a row, and createUserID, createTime, updateTime and docID are Strings as well. A swapped
     * pair among these compiles and lands in the wrong column, so the order must match the field
     * list.
     */
    public DBFile(String objectID, String customerID, String rootAddress, String refAddress, boolean disable, String createUserID, String createTime, int updateUserID, String updateTime, int version, String docID) {
        this.objectID = objectID;
        this.customerID = customerID;
        this.rootAddress = rootAddress;
        this.refAddress = refAddress;
        this.disable = disable;
        this.createUserID = createUserID;
        this.createTime = createTime;
        this.updateUserID = updateUserID;
        this.updateTime = updateTime;
        this.version = version;
        this.docID = docID;
    }

    /**
     * Strings start null, disable false, and updateUserID and version 0.
     */
    public DBFile() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getRootAddress() {
        return rootAddress;
    }

    public void setRootAddress(String rootAddress) {
        this.rootAddress = rootAddress;
    }

    public String getRefAddress() {
        return refAddress;
    }

    public void setRefAddress(String refAddress) {
        this.refAddress = refAddress;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUpdateUserID() {
        return updateUserID;
    }

    public void setUpdateUserID(int updateUserID) {
        this.updateUserID = updateUserID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }
}
