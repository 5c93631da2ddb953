/*
 * Carries a list of Child objects and a story flag, the same shape as the moment child list event
 * type.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

public class StroyChildListEvent {
    public List<Child> childObjects;
    public boolean isStory;//true:from story create false:from moment create


    public StroyChildListEvent(List<Child> childObjects, boolean isStory) {
        this.childObjects = childObjects;
        this.isStory = isStory;
    }
}
