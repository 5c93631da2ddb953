/*
 * Serializable reply wrapper with an error code, an error text, a success flag and a nested
 * PublicBaseResponse.
 */
package com.jaldedex.childfolio.net;

import java.io.Serializable;

public class PublicNETBaseResponse implements Serializable {

    public int errCode;
    public String errMsg;
    public boolean isSuccess;

    public PublicBaseResponse response;
}
