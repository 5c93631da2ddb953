/*
 * Holds one family member row: identity, name, birth date, contact details, demographic ids, flags
 * and audit fields, plus the cusCustomer_id key of a DBCusCustomer. Getters and setters copy
 * values in and out without checks. setDBCusCustomer is the one method that ties two fields
 * together: it stores the customer object and derives cusCustomer_id from that object's objectID.
 * Instances are Serializable; the customer object travels with them, but the session reference
 * does not.
 */
package com.jaldedex.childfolio.dao.entity;

import com.jaldedex.childfolio.dao.DaoSession;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Transient;

/**
 * Family member row; cusCustomer_id keys the customer that DBFamilyMemberDao joins in its deep
 * queries.
 */
public class DBFamilyMember implements Serializable {

    /**
     * Shares its value with the other entity classes here; changing it breaks deserialization of
     * instances written before the change.
     */
    public static final long serialVersionUID = 536871008;

    public String objectID;
    public String familyID;
    /**
     * An int, kept apart from the String cusCustomer_id. No setter updates one from the other, so
     * the two customer references can disagree.
     */
    public int customerID;
    public String externalID;
    public boolean isChild;
    public String firstName;
    public String middleInitial;
    public String lastName;
    /**
     * Dates and times in this class are kept as Strings and never parsed, so their format is
     * whatever the caller supplies.
     */
    public String dateOfBirth;
    public String gender;
    public String relationship;
    public String ssNumber;
    public boolean publicSSNumber;
    public int languageID;
    public boolean limitedEnglish;
    public int ethnicityID;
    public int raceID;
    public String emailAddr;
    public String homePhone;
    public String workPhone;
    public String cell;
    public boolean rcvMsg;
    public String note;
    public int status;
    public boolean disable;
    public String createTime;
    public String updateTime;
    public int createUserID;
    public int updateUserID;
    /**
     * A String here, while DBFile keeps its version as an int.
     */
    public String version;
    /**
     * Private, unlike the other columns; only the constructor, setCusCustomer_id and
     * setDBCusCustomer change it.
     */
    private String cusCustomer_id;
    public boolean isRegistered;

    /**
     * Arguments are positional, and many neighbours share a type. For example, firstName,
     * middleInitial and lastName are three Strings in a row, and homePhone, workPhone and cell are
     * three more. A swapped pair still compiles and is stored silently in the wrong columns, so
     * the order must match the field list.
     */
    public DBFamilyMember(String objectID, String familyID, int customerID, String externalID, boolean isChild, String firstName, String middleInitial, String lastName, String dateOfBirth, String gender, String relationship, String ssNumber, boolean publicSSNumber, int languageID, boolean limitedEnglish, int ethnicityID, int raceID, String emailAddr, String homePhone, String workPhone, String cell, boolean rcvMsg, String note, int status, boolean disable, String createTime, String updateTime, int createUserID, int updateUserID, String version, String cusCustomer_id, boolean isRegistered) {
        this.objectID = objectID;
        this.familyID = familyID;
        this.customerID = customerID;
        this.externalID = externalID;
        this.isChild = isChild;
        this.firstName = firstName;
        this.middleInitial = middleInitial;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.relationship = relationship;
        this.ssNumber = ssNumber;
        this.publicSSNumber = publicSSNumber;
        this.languageID = languageID;
        this.limitedEnglish = limitedEnglish;
        this.ethnicityID = ethnicityID;
        this.raceID = raceID;
        this.emailAddr = emailAddr;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.cell = cell;
        this.rcvMsg = rcvMsg;
        this.note = note;
        this.status = status;
        this.disable = disable;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createUserID = createUserID;
        this.updateUserID = updateUserID;
        this.version = version;
        this.cusCustomer_id = cusCustomer_id;
        this.isRegistered = isRegistered;
    }

    /**
     * Leaves Strings null, ints 0 and booleans false until the setters run.
     */
    public DBFamilyMember() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Boolean getters here use the get prefix, for example getIsChild rather than isIsChild, and
     * the setters mirror that naming.
     */
    public boolean getIsChild() {
        return isChild;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getSsNumber() {
        return ssNumber;
    }

    public void setSsNumber(String ssNumber) {
        this.ssNumber = ssNumber;
    }

    public boolean getPublicSSNumber() {
        return publicSSNumber;
    }

    public void setPublicSSNumber(boolean publicSSNumber) {
        this.publicSSNumber = publicSSNumber;
    }

    public int getLanguageID() {
        return languageID;
    }

    public void setLanguageID(int languageID) {
        this.languageID = languageID;
    }

    public boolean getLimitedEnglish() {
        return limitedEnglish;
    }

    public void setLimitedEnglish(boolean limitedEnglish) {
        this.limitedEnglish = limitedEnglish;
    }

    public int getEthnicityID() {
        return ethnicityID;
    }

    public void setEthnicityID(int ethnicityID) {
        this.ethnicityID = ethnicityID;
    }

    public int getRaceID() {
        return raceID;
    }

    public void setRaceID(int raceID) {
        this.raceID = raceID;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public boolean getRcvMsg() {
        return rcvMsg;
    }

    public void setRcvMsg(boolean rcvMsg) {
        this.rcvMsg = rcvMsg;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(int createUserID) {
        this.createUserID = createUserID;
    }

    public int getUpdateUserID() {
        return updateUserID;
    }

    public void setUpdateUserID(int updateUserID) {
        this.updateUserID = updateUserID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCusCustomer_id() {
        return cusCustomer_id;
    }

    /**
     * Changes only the key. The DBCusCustomer field keeps whatever object it held, so after this
     * call the two can name different customers.
     */
    public void setCusCustomer_id(String cusCustomer_id) {
        this.cusCustomer_id = cusCustomer_id;
    }

    public boolean getIsRegistered() {
        return isRegistered;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDBCusCustomer(DBCusCustomer DBCusCustomer) {
        // The field and its key change under one lock, so two threads calling this setter cannot
        // leave one customer's object paired with another's key. For example, a customer with
        // objectID "C1" sets cusCustomer_id to "C1", and null clears both.
        synchronized (this) {
            this.DBCusCustomer = DBCusCustomer;
            // Here the name DBCusCustomer refers to the parameter, not the class, so getObjectID
            // is an instance call.
            cusCustomer_id = DBCusCustomer == null ? null : DBCusCustomer.getObjectID();
        }
    }

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaches this instance to a session; because the field is transient, a deserialized copy
        // has no session until this runs again.
        this.daoSession = daoSession;
    }

    @Transient
    public DBCusCustomer DBCusCustomer;
}
