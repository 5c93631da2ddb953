/*
 * Ties a teacher's customer, user, class and object ids to a nested DBCusUser entity.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBCusUserTeacher {
    public int customerID;
    public String userID;
    public DBCusUser DBCusUser;
    public String classID;
    public String objectID;
}
