/*
 * Holds a three-level reply: an error message and a list of customers, each with a list of
 * providers, each with a list of classes given as id and name pairs.
 */
package com.jaldedex.childfolio.net.response;

import java.util.List;

public class StudioClassResponse {
    public String errormsg;
    public List<StudioClassData> data;

    public class StudioClassData {
        public String CustomerId;
        public String CustomerName;
        public List<Provider> ProviderList;

        public class Provider {
            public String ProviderId;
            public String ProviderName;
            public List<Class> ClassList;

            /**
             * Inside Provider this nested type hides java.lang.Class, so the library type must be
             * written fully qualified there.
             */
            public class Class {
                public String ClassId;
                public String ClassName;
            }
        }
    }

}
