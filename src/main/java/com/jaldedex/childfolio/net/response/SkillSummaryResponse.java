/*
 * Base response extended with a list of SkillChildSummary entries.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.summary.SkillChildSummary;

import java.util.List;

public class SkillSummaryResponse extends CFBaseResponse {
   public List<SkillChildSummary> childSummary;
}
