/*
 * Plain data holder that Gson fills from a framework JSON object, binding each capitalized key to
 * a field through SerializedName; it has no behaviour of its own.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Framework implements Serializable {

    /**
     * object id
     */
    @SerializedName("FrameworkId")
    public String objectID;

    @SerializedName("CreateUserId")
    public String createUserID;

    /**
     * CreateTime must come as a number to fill this long, while UpdateTime below is kept as a
     * String.
     */
    @SerializedName("CreateTime")
    public long createUserTime;

    @SerializedName("UpdateUserId")
    public String updateUserID;

    @SerializedName("UpdateTime")
    public String updateTime;



    @SerializedName("FrameworkName")
    public String frameworkName;

    @SerializedName("FrameworkDescription")
    public String frameworkDescription;
    /**
     * link to an organization page dedicated to the framework
     */
    @SerializedName("SourceURL")
    public String sourceURL;
    /**
     * URL with documents about the framework
     */
    @SerializedName("DocumentationURLs")
    public String documentURLs;

    @SerializedName("FrameworkLogo")
    public String frameworkLogo;

    @SerializedName("Disable")
    public boolean disable;
}
