/*
 * Carries a list of Child objects in one public field, stored as the caller's list reference
 * rather than a copy.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

public class AddMomentChildListEvent {
    public List<Child> childObjects;

    public AddMomentChildListEvent(List<Child> childObjects) {
        this.childObjects = childObjects;
    }
}
