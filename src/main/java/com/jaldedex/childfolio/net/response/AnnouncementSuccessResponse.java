/*
 * Standalone serializable result with a success flag, a message and two error texts; it does not
 * extend CFBaseResponse.
 */
package com.jaldedex.childfolio.net.response;

import java.io.Serializable;

public class AnnouncementSuccessResponse implements Serializable {

    public boolean isSuccess;
    public String message;
    public String errMsg;
    public String error;
}
