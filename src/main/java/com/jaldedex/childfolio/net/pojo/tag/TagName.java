/*
 * Holds only the TagName JSON field, which Tag.getTagName reads as its fallback name.
 */
package com.jaldedex.childfolio.net.pojo.tag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagName implements Serializable {
    public static final long serialVersionUID = 536871008;
    @SerializedName("TagName")
    public String tagName;
}
