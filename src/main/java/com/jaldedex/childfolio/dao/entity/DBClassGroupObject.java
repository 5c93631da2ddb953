/*
 * Describes a class group by name, class, customer and object ids, with its child objects held as
 * a list of DBClassChildObject entries.
 */
package com.jaldedex.childfolio.dao.entity;

import java.util.List;

public class DBClassGroupObject {
    public String name;
    public String classID;
    public int customerID;
    public String objectID;
    public List<DBClassChildObject> classGroupChildObjectList;
}
