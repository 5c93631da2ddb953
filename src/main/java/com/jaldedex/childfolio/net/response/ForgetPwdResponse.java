/*
 * Password-reset result: an error text plus a nested Res with its own data string and success
 * flag.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

public class ForgetPwdResponse extends CFBaseResponse{
    public String errMsg;
    public Res response;

    public static class Res{
        public String data;
        public boolean isSuccess;
    }
}
