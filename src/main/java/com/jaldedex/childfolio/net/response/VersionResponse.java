/*
 * Base response extended with a map of string pairs; it is the reply type of the app version call
 * in ILoginService.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.util.Map;

public class VersionResponse extends CFBaseResponse {
    public Map<String,String> data;
}
