/*
 * Names a user and a class and carries a readOnly flag for that user's observer entry.
 */
package com.jaldedex.childfolio.net.request;

public class EditObserverRequest {


    public String userId;
    public String classId;
    public boolean readOnly;

}
