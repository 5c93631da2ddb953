/*
 * Provider record that Gson fills from JSON through the SerializedName keys; it has only fields
 * and no methods.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

public class Provider {

    /** object id */
    @SerializedName("ProviderId")
    public String objectID;

    /** provider name */
    @SerializedName("ProviderName")
    public String providerName;

    /** provider type */
    @SerializedName("ProviderType")
    public int providerType;

    /** status */
    @SerializedName("Status")
    public int status;

    @SerializedName("Location")
    public String location;

    /**
     * CustomerId binds as an int, so the JSON must carry a number here, while ExternalId and TaxId
     * stay strings.
     */
    @SerializedName("CustomerId")
    public int customerID;

    @SerializedName("ExternalId")
    public String externalID;

    @SerializedName("TaxId")
    public String taxID;

    @SerializedName("EmailAddress")
    public String emailAddress;

    @SerializedName("PrintLanguageId")
    public String printLanguageId;

    /**
     * The creator and updater ids are ints, while CreateTime and UpdateTime are kept as unparsed
     * strings.
     */
    @SerializedName("CreateUserId")
    public int createUserId;

    @SerializedName("CreateTime")
    public String createTime;

    @SerializedName("UpdateUserId")
    public int updateUserId;

    @SerializedName("UpdateTime")
    public String updateTime;

    @SerializedName("Disable")
    public boolean disable;

    @SerializedName("Version")
    public int version;

}
