/*
 * Holds one tag as applied to a moment, with customer, class, creator, folder, name and
 * description data and a nested tag name object. It is Serializable for DBMoment's tag list.
 */
package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

public class DBTag implements Serializable{
    public static final long serialVersionUID = 536871008;

    public String customerID;
    public String classID;
    public String createUserID;
    public String objectID;
    public String momentId;
    public String tagName;
    public String tagFolderID;
    public String tagDescription;
    public boolean status;
    public boolean disable;
    public DBTagName childfolio_tag;
}
