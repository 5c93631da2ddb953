/*
 * Describes a class selection: an all-classes flag, a name, an array of class ids and the chosen
 * observer providers.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.observer.ObserverProvider;

import java.util.List;

public class ObserverClassesEvent {
    public boolean isAll;
    public String name;
    public String[] classIds;
    public List<ObserverProvider> selectClasses;

    /**
     * The parameter order differs from the field order: classIds comes before name.
     */
    public ObserverClassesEvent(boolean isAll, String[] classIds, String name, List<ObserverProvider> selectClasses) {
        this.isAll = isAll;
        this.classIds = classIds;
        this.name = name;
        this.selectClasses = selectClasses;
    }
}
