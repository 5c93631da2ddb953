/*
 * Server reply that adds a single RatingPeriod to the shared base response fields.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

public class RatingPeriodResponse extends CFBaseResponse {
    public RatingPeriod ratingPeriod;
}
