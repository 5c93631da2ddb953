/*
 * Holds a chat message parsed from JSON, with two nested objects: the transaction under
 * fin_transaction and the sending user under cus_user. The setters copy the nested status and
 * names into private fields that the getters return. Gson sets the public nested fields directly
 * and does not call these setters, so unless setUser or setFtrans runs, the copies keep their
 * defaults of 0 or null.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

public class Message {

    public static class Ftrans {
        public int Status;
    }

    public static class CUser {
        public String FirstName;
        public String LastName;
    }

    /**
     * object id
     */
    @SerializedName("MessageId")
    public String objectID;

    @SerializedName("CreatedAt")
    public long createdAt;

    @SerializedName("SenderId")
    public String senderID;

    @SerializedName("MessageString")
    public String messageString;

    @SerializedName("ConversationId")
    public String conversationID;

    @SerializedName("MessageType")
    public String messageType;

    @SerializedName("AttachmentURL")
    public String attachmentURL;

    @SerializedName("InvoiceId")
    public String invoiceID;

    @SerializedName("DocumentId")
    public String documentID;

    @SerializedName("DueDate")
    public String dueDate;

    @SerializedName("fin_transaction")
    public Ftrans ftrans;

    @SerializedName("cus_user")
    public CUser user;

    private int statusInvoice;

    private String senderFirstName;

    private String senderLastName;

    /**
     * Reads user's names at once, so a null argument throws NullPointerException.
     */
    public void setUser(CUser user) {
        this.user = user;
        senderFirstName = user.FirstName;
        senderLastName = user.LastName;
    }

    /**
     * Copies Status at once, so a null ftran throws NullPointerException.
     */
    public void setFtrans(Ftrans ftran) {
        this.ftrans = ftran;
        statusInvoice = ftran.Status;
    }

    public int getStatusInvoice() {
        return statusInvoice;
    }

    public String getSenderFirstName() {
        return senderFirstName;
    }

    public String getSenderLastName() {

        return senderLastName;
    }

}
