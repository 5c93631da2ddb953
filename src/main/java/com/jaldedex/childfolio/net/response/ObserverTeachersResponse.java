/*
 * Observer-teacher response whose data groups the observers, the teacher users in the field user,
 * and two InvitationData lists, invitation and invite_observers.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.InvitationData;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;
import com.jaldedex.childfolio.net.pojo.observer.ObserverTeacher;

import java.util.List;

public class ObserverTeachersResponse extends CFBaseResponse {
    public Data data;

    public static class Data {
        public List<ObserverTeacher> observers;
        public List<ClassTeacher> user;
        public List<InvitationData> invitation;
        public List<InvitationData> invite_observers;
    }
}
