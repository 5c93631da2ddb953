/*
 * Base response carrying url, title, content and logo strings; it is the reply type of
 * shareMomentToWX.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

public class WXShareResponse extends CFBaseResponse {
    public String url;
    public String title;
    public String content;
    public String logo;
}
