/*
 * Describes one rating period of a class as sent by the server. It holds an ID, a display name,
 * start and end timestamps kept as unparsed ISO-8601 strings, the class ID and a status flag.
 */
package com.jaldedex.childfolio.net.pojo.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingPeriod implements Serializable {
    public static final long serialVersionUID = 536871008L;

    /**
     * RatingPeriodId : 13f8a723-ea51-6027-6af8-014e5135b981
     * RatingPeriodName : Quarter 1 2015-2016
     * RatingPeriodStartDate : 2015-06-13T12:00:00.000Z
     * RatingPeriodEndDate : 2015-07-31T12:00:00.000Z
     * ClassId : 468430cc-d19d-d66b-b49f-014e30c1f96f
     * Status : false
     */

    @SerializedName("RatingPeriodId")
    public String ratingPeriodId;
    @SerializedName("RatingPeriodName")
    public String ratingPeriodName;
    @SerializedName("RatingPeriodStartDate")
    public String ratingPeriodStartDate;
    @SerializedName("RatingPeriodEndDate")
    public String ratingPeriodEndDate;
    @SerializedName("ClassId")
    public String classId;
    /**
     * A primitive boolean, so a missing or null Status reads as false.
     */
    @SerializedName("Status")
    public boolean status;
}
