package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

public class Config implements Serializable {

    /**
     * Field names match JSON keys exactly, since there are no SerializedName annotations; renaming
     * one loses its value on parse.
     */
    public boolean PARENTS_ACCESS;
    public boolean PARENTS_MOMENT_COMMENT;//parent can comment on any moment
    public boolean PARENTS_MOMENT_LIKE;//parent can like

    public boolean PARENTS_COMMENT_REQUIRE_APPROVAL;//parent comment moment

    /**
     * F:can not access app
     * T:can access app
     */
    public boolean STUDENTS_ACCESS;
    public boolean STUDENTS_MOMENT_REQUIRE_APPROVAL;//Students create moment require approval,
    public boolean STUDENTS_MOMENT_EDITING;//Students have editing access to their own Moments
    public boolean STUDENTS_MOMENT_SHARE;//Students can share Moments to their own wall
    public boolean STUDENTS_MOMENT_COMMENT;//Students can comment on any Moments
    public boolean STUDENTS_MOMENT_LIKE;//Students can like any Moments
    public boolean STUDENTS_COMMENT_REQUIRE_APPROVAL;//Students comment on Moments require approval
    public boolean STUDENTS_ACCESS_TAG_FOLDER;//Students have access to Tags, Folders, Map


    //don't be mix up with above,this function is dir from caresheeth
    public boolean SYNC_WITH_CARECLOUD_ENROLLMENT;
    public boolean APPLY_DEFAULT_CONFIG;
}
