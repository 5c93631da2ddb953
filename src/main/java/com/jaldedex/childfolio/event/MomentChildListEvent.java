/*
 * Carries a list of Child objects plus a boolean flag that lets one event type serve two creation
 * flows.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.Child;

import java.util.List;

public class MomentChildListEvent {
    public List<Child> childObjects;
    public boolean isStory;//true:from story create false:from moment create


    public MomentChildListEvent(List<Child> childObjects, boolean isStory) {
        this.childObjects = childObjects;
        this.isStory = isStory;
    }
}
