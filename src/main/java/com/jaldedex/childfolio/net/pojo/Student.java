package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Same serialVersionUID as Child, which holds this through FamilyMember.
 */
public class Student implements Serializable {

    public static final long serialVersionUID = 0x20000060L;
    /**
     * student id
     */
    @SerializedName("StudentId")
    public String studentId;
    /**
     * not useful
     */
    @SerializedName("Disable")
    public boolean disable;
    /**
     * whether need student's content
     */
    @SerializedName("Sharing")
    public boolean Sharing;

    /**
     * a sign for identify
     */
    @SerializedName("Status")
    public boolean status;
}
