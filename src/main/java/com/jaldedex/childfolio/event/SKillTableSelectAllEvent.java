/*
 * Pairs the full rating guide response with a map from string keys to lists of rating guide
 * entries. Both are held by reference, so edits to the map after construction stay visible.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;

import java.util.List;
import java.util.Map;

public class SKillTableSelectAllEvent {

    public AllRatingGuideResponse mRatingGuideResponse;
    public Map<String, List<RatingGuideEntry>> mRequestRatings;

    public SKillTableSelectAllEvent(AllRatingGuideResponse mRatingGuideResponse, Map<String, List<RatingGuideEntry>> mRequestRatings) {
        this.mRatingGuideResponse = mRatingGuideResponse;
        this.mRequestRatings = mRequestRatings;
    }
}
