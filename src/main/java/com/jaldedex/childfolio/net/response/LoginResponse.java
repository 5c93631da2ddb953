/*
 * Login result carrying the token string and the logged-in User.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.User;

public class LoginResponse extends CFBaseResponse {

    public String token;
    public User user;

}
