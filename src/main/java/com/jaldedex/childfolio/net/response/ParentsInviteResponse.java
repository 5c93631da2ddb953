/*
 * Parent invitation response: data holds one InviteParent per child, giving the child's name,
 * image URL and id, its invitations and its parents.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.io.Serializable;
import java.util.List;

public class ParentsInviteResponse extends CFBaseResponse{

    public List<InviteParent> data;


    static public class InviteParent implements Serializable{

        public String FirstName;
        public String LastName;
        public String imgUrl;
        public String ChildId;
        public List<Invitation> Invitation;
        public List<Parent> Parents;

        /**
         * Each invitation keeps ExpireDate as a string and State as an int.
         */
        public static class Invitation implements Serializable{
            public String FirstName;
            public String LastName;
            public String InvitationId;
            public String InviteChannel;
            public String ExpireDate;
            public int State;
        }

        /**
         * This nested Parent is distinct from the pojo Parent used by ParentResponse; it holds
         * only names and a string UserId.
         */
        public static class Parent implements Serializable{
            public String FirstName;
            public String LastName;
            public String UserId;
        }

    }


}
