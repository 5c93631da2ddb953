/*
 * Request that sends only the given rating period id, as the query parameter ratingPeriodId.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

public class SummaryRequest extends CFBaseRequest {
    public SummaryRequest(String ratingPeriodId) {
        query.put("ratingPeriodId", ratingPeriodId);
    }
}
