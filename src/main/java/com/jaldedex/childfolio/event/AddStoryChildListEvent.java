/*
 * Carries a list of Child objects in one public field, kept as the caller's reference.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

public class AddStoryChildListEvent {
    public List<Child> childObjects;

    public AddStoryChildListEvent(List<Child> childObjects) {
        this.childObjects = childObjects;
    }
}
