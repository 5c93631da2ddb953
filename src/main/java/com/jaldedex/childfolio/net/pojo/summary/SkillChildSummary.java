/*
 * A narrower child summary that keeps only the IDs and the per-skill Summary list. It has no tag
 * summaries, final rating or assessed value.
 */
package com.jaldedex.childfolio.net.pojo.summary;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SkillChildSummary implements Serializable {
    public static final long serialVersionUID = 536871008L;

    /**
     * ChildSummaryId : 1c1d93dc-630f-6f05-734d-00223699d601
     * ChildId : 69dadbf2-5f3d-cc02-f668-000c48762371
     * ClassId : 71a3df0e-e051-972d-2120-000c4879417d
     */

    @SerializedName("ChildSummaryId")
    public String childSummaryId;
    @SerializedName("ChildId")
    public String childId;
    @SerializedName("ClassId")
    public String classId;
    /**
     * Stays null, not empty, when SummaryJSON is missing from the payload.
     */
    @SerializedName("SummaryJSON")
    public List<Summary> summaryJSON;

}
