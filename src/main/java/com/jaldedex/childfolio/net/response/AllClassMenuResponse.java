/*
 * Serializable class-menu response: the menu classes, observer flags, the observer's class ids as
 * an array, and observer providers grouped as a list of lists.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.observer.ObserverProvider;

import java.io.Serializable;
import java.util.List;

public class AllClassMenuResponse extends CFBaseResponse implements Serializable{
    public List<ClassForMenu> classes;
    public boolean observer;
    public String[] observerClassIds;
    public boolean pureObserver;

    public List<List<ObserverProvider>> observerProviders;


}
