/*
 * Per-skill statistics inside a child summary: final and calculated ratings, a rating color,
 * attempt counts, an average and the last rating.
 */
package com.jaldedex.childfolio.net.pojo.summary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Summary implements Serializable {

    /**
     * FinalRating : 6
     * CalculatedValue : 4.368634
     * Attempts : 6
     * Average : 4.36
     * AttemptsWithScore : 5
     * SkillId : 376f42c1-890c-2a71-5cee-0019f5a8cfd2
     * LastRating : null
     */

    public static final long serialVersionUID = 536871008L;

    /**
     * A JSON number such as 6 still fills these String fields, because Gson reads the number's
     * text.
     */
    @SerializedName("FinalRating")
    public String finalRating;
    @SerializedName("CalculatedValue")
    public String calculatedValue;

    @SerializedName("RatingColor")
    public String ratingColor;
    /**
     * Boxed types keep a missing or null value as null instead of 0, so check for null before
     * unboxing.
     */
    @SerializedName("Attempts")
    public Integer attempts;
    @SerializedName("Average")
    public Float average;
    @SerializedName("AttemptsWithScore")
    public Integer attemptsWithScore;
    @SerializedName("SkillId")
    public String skillId;
    @SerializedName("LastRating")
    public String lastRating;


}
