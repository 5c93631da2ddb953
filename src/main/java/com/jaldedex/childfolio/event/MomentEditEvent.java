/*
 * Wraps one edited Moment object, kept by reference as passed to the constructor.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.moment.Moment;

public class MomentEditEvent {

    public Moment mEditMoment;

    public MomentEditEvent( Moment mEditMoment) {
        this. mEditMoment =  mEditMoment;
    }

}
