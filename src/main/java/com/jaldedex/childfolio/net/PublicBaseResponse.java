/*
 * Serializable reply holder with a message, an error text, an integer error code and a success
 * flag.
 */
package com.jaldedex.childfolio.net;

import java.io.Serializable;

public class PublicBaseResponse implements Serializable {

    public String message;
    public String errMsg;
    public int errCode;
    public boolean isSuccess;
}
