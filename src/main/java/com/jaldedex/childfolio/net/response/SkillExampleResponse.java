/*
 * Holds a reply made of an error message and a flat list of entries. Each entry pairs a child and
 * a skill with one rating guide's id, color, names and description, plus example and support text.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class SkillExampleResponse {
    public String errormsg;
    public List<SkillExample> data;

    public class SkillExample {
        public String ChildId;
        public String SkillId;
        public String RatingGuideId;
        public String RatingGuideColor;
        public String RatingGuideName;
        public String RatingGuideShortName;
        public String RatingGuideDescription;
        public String example;
        public String support;
    }
}
