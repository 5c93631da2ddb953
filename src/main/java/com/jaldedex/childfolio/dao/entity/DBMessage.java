/*
 * Holds one chat message with its conversation and sender ids, creation time as a long, text, type
 * and attachment links. Nested types carry the sender's names and an invoice status.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBMessage {
    public CUser user;
    public String objectID;
    public String conversationID;
    public String senderID;
    public long createdAt;
    public String messageString;
    public String messageType;
    public String attachmentURL;
    public String invoiceID;
    public String documentID;
    public Ftrans ftrans;
    public String dueDate;
    private String senderFirstName;
    private String senderLastName;

    private int statusInvoice;
    /**
     * Nested holder for the sending user's first and last names.
     */
    public static class CUser {
        public String FirstName;
        public String LastName;
    }

    /**
     * Nested holder for a single integer Status value.
     */
    public static class Ftrans {
        public int Status;
    }
}
