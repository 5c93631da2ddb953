/*
 * Counts the attempts recorded for one tag in a child summary.
 */
package com.jaldedex.childfolio.net.pojo.summary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * "Attempts": 21,
 * "TagId": "86ee0b79-1981-1878-7036-0150c6aca21e"
 */
public class TagSummary implements Serializable {

    public static final long serialVersionUID = 536871008L;

    @SerializedName("TagId")
    public String tagId;
    /**
     * Boxed, so it is null when Attempts is missing.
     */
    @SerializedName("Attempts")
    public Integer attempts;


}
