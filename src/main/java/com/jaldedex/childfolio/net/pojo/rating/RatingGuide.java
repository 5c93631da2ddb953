package com.jaldedex.childfolio.net.pojo.rating;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingGuide implements Serializable {

    /**
     * RatingGuideId : 8b1be67f-17ec-5dca-2746-019af9a4367a
     * RatingGuideSetId : 2b7dcaec-4005-c6b1-6e0c-19e2c6a8903c
     * RatingGuideName : Integrating (I)
     * RatingGuideShortName : I
     * RatingGuideColor : yellow
     * RatingGuideValue : 2
     * OrderNumber : 2
     * RatingGroupName : Default
     * RatingGroupShortName : DD
     * DBRatingGuideDescription : Commplls ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic ablic yable.
     * DBRatingGuideExample : commplllsaeble commplllsaeble commplllsaeble commplllsaeble commplllsaeble
     */

    @SerializedName("RatingGuideId")
    public String objectID;
    @SerializedName("RatingGuideSetId")
    public String guideSetID;
    @SerializedName("RatingGuideName")
    public String guideName;
    @SerializedName("RatingGuideShortName")
    public String guideShortName;
    @SerializedName("RatingGuideColor")
    public String guideColor;
    /**
     * Kept as a String even though the sample value is numeric; Gson accepts a JSON number for a
     * String field.
     */
    @SerializedName("RatingGuideValue")
    public String guideValue;
    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("OrderNumber")
    public int orderNumber;
    @SerializedName("RatingGroupName")
    public String groupName;
    @SerializedName("RatingGroupShortName")
    public String groupShortName;
    @SerializedName("DBRatingGuideDescription")
    public String guideDescription;
    @SerializedName("DBRatingGuideExample")
    public String guideExample;


    /**
     * Has no SerializedName, and no matching server key appears in the sample, so it stays null
     * unless set in code.
     */
    public String guideNumber;
}
