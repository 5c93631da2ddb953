/*
 * Response holding only a list of RatingGuide entries, without the rule string of
 * AllRatingGuideResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;

import java.util.List;

public class RatingGuidesResponse extends CFBaseResponse{
    public List<RatingGuide> ratingGuide;
}
