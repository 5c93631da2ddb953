/*
 * Carries a list of rating periods in one public field, stored as the caller's reference.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.util.List;

public class RatingPeriodEditEvent {

	public List<RatingPeriod> ratingPeriods;

	public RatingPeriodEditEvent(List<RatingPeriod> ratingPeriods) {
		this.ratingPeriods = ratingPeriods;
	}

}
