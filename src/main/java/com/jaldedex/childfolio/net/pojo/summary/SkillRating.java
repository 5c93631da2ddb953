/*
 * One rating given to a child's skill within a moment. It records the chosen rating guide and when
 * the rating was created and published. It does not implement Serializable, unlike the sibling
 * summary types.
 */
package com.jaldedex.childfolio.net.pojo.summary;

import com.google.gson.annotations.SerializedName;

public class SkillRating {

    /**
     * MomentSkillRatingId : 4d547b85-2943-afc9-266c-001e4f69945b
     * CreatedAt : 2016-08-15T06:39:47.267Z
     * MomentId : 8058afb6-99a6-6279-ce86-002261a81a22
     * SkillId : 635c5667-e355-a5d8-f696-001e4f99932a
     * ChildId : 0be77e28-a5c2-9a5a-ab08-001e4f675955
     * RatingGuideId : ba13cc9e-39e6-6244-09eb-001e4f402ac4
     * PublishedTime : 2016-08-15T03:08:58Z
     */

    @SerializedName("MomentSkillRatingId")
    public String skillRatingId;
    @SerializedName("CreatedAt")
    public String createdAt;
    @SerializedName("MomentId")
    public String momentId;
    @SerializedName("SkillId")
    public String skillId;
    @SerializedName("ChildId")
    public String childId;
    @SerializedName("RatingGuideId")
    public String ratingGuideId;

    /**
     * Like createdAt, this timestamp stays a raw string and must be parsed before any date
     * arithmetic.
     */
    @SerializedName("PublishedTime")
    public String publishedTime;
}
