/*
 * Password-reset request that sends the given email as a field on the inherited form map.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

public class ForgetPwdRequest extends CFBaseRequest {
    public ForgetPwdRequest(String email) {
        super();
        form.put("email", email);
    }
}
