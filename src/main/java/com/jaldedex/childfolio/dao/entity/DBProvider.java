/*
 * Holds one provider record: customer id, name, tax and external ids, type, email and location,
 * disable flag, status, and audit times, user ids and version.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBProvider {

    public int customerID;
    public String providerName;
    public String taxID;
    public String printLanguageId;
    public String externalID;
    public int providerType;
    public String emailAddress;
    public String location;
    public boolean disable;
    public int status;
    public String createTime;
    public int createUserId;
    public String updateTime;
    public int updateUserId;
    public int version;
    public String objectID;

}
