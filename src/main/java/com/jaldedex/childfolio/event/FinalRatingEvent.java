/*
 * Holds one flag telling whether the rating is final.
 */
package com.jaldedex.childfolio.event;

public class FinalRatingEvent {

    public boolean isFinalRating;

    public FinalRatingEvent(boolean isFinalRating) {
        this.isFinalRating = isFinalRating;
    }
}
