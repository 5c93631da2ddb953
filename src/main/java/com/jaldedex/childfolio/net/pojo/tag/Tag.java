/*
 * Gson-mapped tag record that identifies itself only by its TagId. Equality and hashing ignore
 * every other field, so two copies of one tag with different names or counts compare equal and
 * collapse into one entry in sets. The display name can come from the tag itself or from a nested
 * TagName object. The class is Serializable, so it can pass through Java serialization.
 */
package com.jaldedex.childfolio.net.pojo.tag;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {
    public static final long serialVersionUID = 536871008;

    public static final String default_tagFolderId = "536871008";
    @SerializedName("TagId")
    public String objectID;
    @SerializedName("TagName")
    public String tagName;
    @SerializedName("TagDescription")
    public String tagDescription;

    @SerializedName("TagFolderId")
    public String tagFolderId = default_tagFolderId;

    @SerializedName("Disable")
    public boolean disable;

    @SerializedName("MomentCount")
    public int momentCount;

    @SerializedName("Version")
    public int version;

    @SerializedName("Status")
    public boolean status;

    @SerializedName("CreateTime")
    public String createTime;

    @SerializedName("UpdateTime")
    public String updateTime;

    @SerializedName("CustomerId")
    public long customerID = -1;

    @SerializedName("CreateUserId")
    public String createUserID;

    @SerializedName("UpdateUserId")
    public String updateUserID;

    @SerializedName("ClassId")
    public String classID;

    public TagName childfolio_tag;

    /**
     * Falls back to the nested tag name when no own name is set.
     */
    public String getTagName() {
        // Example: a tagName of "" and a childfolio_tag.tagName of "Art" returns "Art". If both
        // are empty, the tag's own value is returned, which may be null or empty.
        if (TextUtils.isEmpty(tagName) && childfolio_tag != null && !TextUtils.isEmpty(childfolio_tag.tagName)) {
            return childfolio_tag.tagName;
        }
        return tagName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Two tags whose ids are both null are equal. hashCode returns 0 for a null id, which
        // keeps it consistent with this.
        return objectID != null ? objectID.equals(tag.objectID) : tag.objectID == null;

    }

    @Override
    public int hashCode() {
        return objectID != null ? objectID.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "objectID='" + objectID + '\'' +
                ", tagFolderId='" + tagFolderId + '\'' +
                '}';
    }
}
