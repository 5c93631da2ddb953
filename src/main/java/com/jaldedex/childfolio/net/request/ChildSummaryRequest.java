/*
 * Summary lookup for one child in one rating period, sent as two query parameters on the inherited
 * query map.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

public class ChildSummaryRequest extends CFBaseRequest {
    public ChildSummaryRequest(String ratingPeriodId,String childId) {
        super();
        query.put("ratingPeriodId", ratingPeriodId);
        query.put("childId", childId);
    }

}
