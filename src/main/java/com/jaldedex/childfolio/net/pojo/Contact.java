package com.jaldedex.childfolio.net.pojo;

/**
 * contact item
 */

public class Contact {
    /**
     * contact id
     */
    public String id;
    /**
     * contact name
     */
    public String name;
    /**
     * contact phone
     */
    public String phone;
}
