/*
 * Gson-mapped tag folder that holds its own metadata plus the Tag objects it contains.
 */
package com.jaldedex.childfolio.net.pojo.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagFolder implements Serializable {
    @SerializedName("TagFolderId")
    public String objectId;
    @SerializedName("Disable")
    public boolean disable;
    @SerializedName("Version")
    public int version;
    @SerializedName("Status")
    public boolean status;
    @SerializedName("CreateTime")
    public String createTime;
    @SerializedName("UpdateTime")
    public String updateTime;
    @SerializedName("CustomerId")
    public long customerId;
    @SerializedName("CreateUserId")
    public long createUserId;
    @SerializedName("UpdateUserId")
    public long updateUserId;
    @SerializedName("TagFolderName")
    public String tagFolderName;

    /*includes tags*/
    @SerializedName("childfolio_tags")
    public List<Tag> childfolio_tags;
}
