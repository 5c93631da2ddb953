package com.jaldedex.childfolio.net.pojo;

/**
 * info of invitation data
 */
public class InvitationData {
    /**
     * invitation's id
     */
    public String InvitationId;

    /**
     * customer's type
     */
    public int Type;

    /**
     * customer's status
     */
    public int State;
    /**
     * invitation channel
     */
    public String InviteChannel;
    /**
     * first name
     */
    public String FirstName;
    /**
     * last name
     */
    public String LastName;
    /**
     * expire date
     */
    public String ExpireDate;

}
