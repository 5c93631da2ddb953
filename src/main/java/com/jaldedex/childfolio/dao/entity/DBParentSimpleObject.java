/*
 * Summarizes a parent account: email, login and nick names, last login time as a long, first and
 * last names, objectID and family member types.
 */
package com.jaldedex.childfolio.dao.entity;

import java.util.List;

public class DBParentSimpleObject {

    public String email;
    public long   lastLoginTime;
    public String  loginName;
    public String  nickName;

    public String firstName;
    public String lastName;
    public String objectID;

    public List<DBFamilyMemberType> cus_userfields;
}
