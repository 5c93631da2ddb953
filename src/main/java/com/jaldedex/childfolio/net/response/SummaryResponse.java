/*
 * Base response extended with child summaries and two plain string lists, assessed and
 * finalRatingSkill.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.summary.ChildSummary;

import java.util.List;

public class SummaryResponse extends CFBaseResponse {
    public List<ChildSummary> childSummary;
    public List<String> assessed;
    public List<String> finalRatingSkill;
}
