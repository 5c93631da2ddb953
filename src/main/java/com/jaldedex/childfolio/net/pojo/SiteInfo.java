/*
 * Holds a site login response. Its private fields have the same capitalized names as the JSON
 * keys, so Gson fills them by field name without SerializedName, and they are read only through
 * getters. The nested Customer and CompanyJson objects are filled the same way, and success is a
 * plain flag read through isSuccess.
 */
package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

public class SiteInfo implements Serializable{
    private String UserId;
    private String LogonName;
    private String Name;
    private String Email;
    private String Phone;
    private String Company;
    private String AdminAcct;
    /**
     * Each of these two fields shares its name with its type; the getter below spells out the
     * fully qualified nested type to keep the two apart.
     */
    private CompanyJson CompanyJson;
    private Customer Customer;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return UserId;
    }

    public String getLogonName() {
        return LogonName;
    }

    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhone() {
        return Phone;
    }

    public String getCompany() {
        return Company;
    }

    public String getAdminAcct() {
        return AdminAcct;
    }

    public com.jaldedex.childfolio.net.pojo.SiteInfo.CompanyJson getCompanyJson() {
        return CompanyJson;
    }

    public Customer getCustomer(){return Customer;}

    public static class Customer implements Serializable{
        private String FirstName;

        public String getFirstName() {
            return FirstName;
        }

        /**
         * getAstName returns the LastName field, so callers reach the last name under that name.
         */
        public String getAstName() {
            return LastName;
        }

        private String LastName;
    }

    public static class CompanyJson implements Serializable{
        private String Id;
        private String Name;
        /**
         * Boxed Long, so it is null rather than 0 when the JSON omits Created_at.
         */
        private Long Created_at;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public Long getCreated_at() {
            return Created_at;
        }
    }
}
