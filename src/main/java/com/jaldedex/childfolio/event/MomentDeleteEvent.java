/*
 * Wraps the Moment to delete, passed by reference so the receiver sees the same object.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

public class MomentDeleteEvent {

    public Moment mDeleteMoment;

    public MomentDeleteEvent( Moment mDeleteMoment) {
        this.mDeleteMoment = mDeleteMoment;
    }

}
