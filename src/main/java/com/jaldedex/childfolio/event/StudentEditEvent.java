/*
 * Wraps one ClassChild object, stored by reference as passed in.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

public class StudentEditEvent {

    public ClassChild child;

    public StudentEditEvent(ClassChild child) {
        this.child = child;
    }
}
