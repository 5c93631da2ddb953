/*
 * Wraps one liked Moment object, kept by reference as passed to the constructor.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

public class MomentLikeEvent {

    public Moment mLikeMoment;

    public MomentLikeEvent( Moment mLikeMoment) {
        this.mLikeMoment = mLikeMoment;
    }

}
