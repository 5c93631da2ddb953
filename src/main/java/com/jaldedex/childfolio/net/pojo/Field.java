package com.jaldedex.childfolio.net.pojo;

import java.io.Serializable;

/**
 * field item
 */

public class Field implements Serializable {
    /**
     * Same serialVersionUID as Child, which serializes a list of these through FamilyMember.
     */
    public static final long serialVersionUID = 0x20000060L;

    /**
     * field id
     */
    public int FieldId;
    /**
     * field value
     */
    public String DataValue;
    /**
     * not useful
     */
    public boolean Disable;
}
