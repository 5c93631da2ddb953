/*
 * Plain holder for one class shown in a menu: its id, name, grade and description, the owning
 * customer, provider and framework ids, and an unread notification count. Each field has a plain
 * getter and setter, with no relations or session.
 */
package com.jaldedex.childfolio.dao.entity;

/**
 * Class entry of the class menu, cached per customer by CacheUtils.saveAllClassForMenu.
 */
public class DBClassForMenu {

    public String objectID;
    public String name;
    public String grade;
    public String classDescription;
    /**
     * An int, while providerID and frameworkID are Strings; DBFile stores its customerID as a
     * String, so a value passed between the two needs converting.
     */
    public int customerID;
    public String providerID;
    public String frameworkID;
    /**
     * Stored as given, with no check, so nothing here keeps it at zero or above.
     */
    public int unreadNotificationCount;

    /**
     * Arguments follow field order. name, grade and classDescription are adjacent Strings, so
     * swapping any two of them still compiles.
     */
    public DBClassForMenu(String objectID, String name, String grade, String classDescription, int customerID, String providerID, String frameworkID, int unreadNotificationCount) {
        this.objectID = objectID;
        this.name = name;
        this.grade = grade;
        this.classDescription = classDescription;
        this.customerID = customerID;
        this.providerID = providerID;
        this.frameworkID = frameworkID;
        this.unreadNotificationCount = unreadNotificationCount;
    }

    /**
     * Used when fields are filled one by one; Strings start null and the ints at 0.
     */
    public DBClassForMenu() {
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getFrameworkID() {
        return frameworkID;
    }

    public void setFrameworkID(String frameworkID) {
        this.frameworkID = frameworkID;
    }

    public int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }
}
