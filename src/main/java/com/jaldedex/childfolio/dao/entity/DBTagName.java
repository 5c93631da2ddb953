/*
 * Wraps a tag name; Gson reads and writes it under the JSON key "DBTagName" rather than "tagName".
 */
package com.jaldedex.childfolio.dao.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DBTagName implements Serializable{

    public static final long serialVersionUID = 536871008;

    @SerializedName("DBTagName")
    public String tagName;


}
