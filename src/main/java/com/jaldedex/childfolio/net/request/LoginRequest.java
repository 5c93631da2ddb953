/*
 * Login form in which every value goes into the inherited form map as a string. The int isAdmin is
 * turned into text by string concatenation, so 1 becomes "1".
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

public class LoginRequest extends CFBaseRequest {
    public LoginRequest(String username, String password, int isAdmin, String deviceId) {
        super();
        form.put("email", username);
        form.put("password", password);
        form.put("isAdmin", isAdmin + "");
        form.put("pushToken", "ddd");
        form.put("deviceId", deviceId);
    }
}
