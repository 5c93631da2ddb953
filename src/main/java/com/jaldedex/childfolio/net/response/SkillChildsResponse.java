/*
 * Holds a reply for children tied to a skill: an error message plus a data wrapper whose result2
 * list gives each child's id, first and last name, and picture URL.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class SkillChildsResponse {
    public String errormsg;
    public SkillChildsData data;

    public class SkillChildsData {
        public List<ChildData> result2;

        public class ChildData {
            public String ChildId;
            public String FirstName;
            public String LastName;
            public String PictureUrl;
        }
    }

}
