/*
 * Links a user to another entity by type and id within a customer, with audit fields. It carries
 * the linked family member object, which greenDAO's @Transient keeps out of the table.
 */
package com.jaldedex.childfolio.dao.entity;

import org.greenrobot.greendao.annotation.Transient;

public class DBUserLink {

    public int linkCustomerID;
    public int linkEntityType;
    public String userID;
    public String linkEntityID;
    public String updateTime;
    public int createUserID;
    public String createTime;
    public int updateUserID;
    public boolean disable;
    public int version;
    @Transient
    public DBFamilyMember DBFamilyMember;
    public String objectID;


}
