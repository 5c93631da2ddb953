/*
 * Response holding a list of RatingPeriod entries in ratingPeriods.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.util.List;

public class AllRatingPeriodResponse extends CFBaseResponse {
    public List<RatingPeriod> ratingPeriods;
}
