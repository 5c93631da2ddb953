/*
 * Holds one assessment framework's descriptive data as a row. It stores the name, description,
 * source and document URLs, a logo, a disable flag and audit fields for who created and updated it
 * and when. It exposes every column both as a public field and through get/set accessors, with no
 * checks or conversion between them.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBFramework {
    public String objectID;
    public String frameworkName;
    public String frameworkDescription;
    public String sourceURL;
    /**
     * All document URLs share one String, so any splitting into separate URLs happens outside this
     * class.
     */
    public String documentURLs;
    /**
     * Defaults to false; read through getDisable rather than isDisable.
     */
    public boolean disable;
    public String frameworkLogo;
    /**
     * Creation time is a primitive long while updateTime is a String, so the two cannot be
     * compared without converting one of them.
     */
    public long createUserTime;
    public String updateTime;
    public String createUserID;
    public String updateUserID;

    /**
     * Full constructor taking every column in declaration order; createUserTime comes as a long
     * between the logo and the update time.
     */
    public DBFramework(String objectID, String frameworkName, String frameworkDescription, String sourceURL, String documentURLs, boolean disable, String frameworkLogo, long createUserTime, String updateTime, String createUserID, String updateUserID) {
        this.objectID = objectID;
        this.frameworkName = frameworkName;
        this.frameworkDescription = frameworkDescription;
        this.sourceURL = sourceURL;
        this.documentURLs = documentURLs;
        this.disable = disable;
        this.frameworkLogo = frameworkLogo;
        this.createUserTime = createUserTime;
        this.updateTime = updateTime;
        this.createUserID = createUserID;
        this.updateUserID = updateUserID;
    }

    public DBFramework() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getFrameworkName() {
        return frameworkName;
    }

    public void setFrameworkName(String frameworkName) {
        this.frameworkName = frameworkName;
    }

    public String getFrameworkDescription() {
        return frameworkDescription;
    }

    public void setFrameworkDescription(String frameworkDescription) {
        this.frameworkDescription = frameworkDescription;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getDocumentURLs() {
        return documentURLs;
    }

    public void setDocumentURLs(String documentURLs) {
        this.documentURLs = documentURLs;
    }

    public boolean getDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getFrameworkLogo() {
        return frameworkLogo;
    }

    public void setFrameworkLogo(String frameworkLogo) {
        this.frameworkLogo = frameworkLogo;
    }

    public long getCreateUserTime() {
        return createUserTime;
    }

    public void setCreateUserTime(long createUserTime) {
        this.createUserTime = createUserTime;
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
}
