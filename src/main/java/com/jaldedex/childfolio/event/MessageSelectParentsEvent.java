/*
 * Carries two selections together: a list of message parent groups and a list of individual parent
 * data entries.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.message.MessageParents;
import com.jaldedex.childfolio.net.pojo.message.ParentData;

import java.util.ArrayList;
import java.util.List;

public class MessageSelectParentsEvent {

    public List<MessageParents> selectClass;
    public List<ParentData> selectParents;

    /**
     * Each field ends up referring to the matching argument, so passing null leaves that field
     * null.
     */
    public MessageSelectParentsEvent(List<MessageParents> selectClass, List<ParentData> selectParents) {
        this.selectClass = new ArrayList<>();
        this.selectParents = new ArrayList<>();
        this.selectClass = selectClass;
        this.selectParents = selectParents;
    }
}
