/*
 * Carries a child's rating summary within a class. It holds IDs, a final rating string, per-skill
 * Summary entries, per-tag TagSummary entries and an assessed value.
 */
package com.jaldedex.childfolio.net.pojo.summary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChildSummary implements Serializable {

    public static final long serialVersionUID = 536871008L;

    /**
     * ChildSummaryId : 019c3fcf-19c1-e82e-b8f4-002236be0231
     * ChildId : 9a7ebd87-92c4-0cb5-7b38-001e4fad3892
     * ClassId : 640b759b-0a45-b711-5d63-001e4fa6fa82
     * FinalRatingSkill :
     */

    @SerializedName("ChildSummaryId")
    public String childSummaryId;
    @SerializedName("ChildId")
    public String childId;
    @SerializedName("ClassId")
    public String classId;
    @SerializedName("FinalRatingSkill")
    public String finalRating;
    /**
     * Gson builds this list from a JSON array. It stays null when the key is absent.
     */
    @SerializedName("SummaryJSON")
    public List<Summary> summaryJSON;
    @SerializedName("TagSummaryJSON")
    public List<TagSummary> tagSummaryJSON;
    @SerializedName("Assessed")
    public String assessed;
}
