/*
 * Links a conversation's user and family ids and type to its sender and the last message, held as
 * nested entity objects.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBConversation {
    public String objectID;
    public String fromUserID;
    public String toUserID;
    public String toFamilyID;
    public String conversationType;
    public DBSender DBSender;
    public DBMessage lastDBMessage;
}
