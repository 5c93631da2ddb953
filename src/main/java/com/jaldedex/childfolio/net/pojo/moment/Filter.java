/*
 * Moment query criteria: class, children, skills, tags, loaded moments, date range, rating period,
 * and the shared, draft and rated flags, with no name annotations on any field.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable {
    public List<String> skillIdArray;
    public List<String> LoadedMoment;
    public List<String> tagIdArray;
    public String classId;
    public List<String> childId;
    public String RatingPeriodId;
    public String startDate;
    public String endDate;
    public boolean isShared;
    public boolean isDraft;
    public boolean isRated;
}
