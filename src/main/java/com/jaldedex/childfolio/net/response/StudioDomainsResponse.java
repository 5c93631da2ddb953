/*
 * Holds a deeply nested studio reply. result1 carries one Introspection string. result2 lists
 * frameworks, and the nesting below runs framework, domain, subdomain, skill, rating guide, each
 * level holding a list of the next. Every level is a non-static inner class of the level above, so
 * each instance keeps a reference to its enclosing instance, and Java code must create it through
 * one (outer.new Inner()).
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class StudioDomainsResponse {
    public DomainsData data;
    public String errormsg;

    public class DomainsData {
        public StudioData result1;
        public List<FrameworkData> result2;

        public class StudioData {
            public String Introspection;
        }

        public class FrameworkData {
            public String FrameworkId;
            public String FrameworkName;
            public List<DomainData> domainlist;

            public class DomainData {
                public String DomainId;
                public String DomainName;
                public String DomainShortName;
                public String DomainColor;
                public List<SubDomainData> subdomainlist;

                public class SubDomainData {
                    public String SubDomainId;
                    public String SubDomainName;
                    public String SubDomainShortName;
                    public List<SkillData> skilllist;

                    /**
                     * One skill, with its id, names, color and description, plus the list of
                     * rating guides that applies to it.
                     */
                    public class SkillData {
                        public String SkillId;
                        public String SkillName;
                        public String SkillShortName;
                        public String SkillColor;
                        public String SkillDescription;
                        public List<GuideData> guidelist;

                        /**
                         * Innermost level: each guide carries its id, name, short name,
                         * description, example and a sample description.
                         */
                        public class GuideData {
                            public String RatingGuideId;
                            public String RatingGuideName;
                            public String RatingGuideShortName;
                            public String RatingGuideDescription;
                            public String RatingGuideExample;
                            public String SampleDesc;
                        }
                    }
                }
            }
        }
    }
}
