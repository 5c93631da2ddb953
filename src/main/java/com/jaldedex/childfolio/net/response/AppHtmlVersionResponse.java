/*
 * Response listing resources; each Data entry gives a resource name, its URL and its version
 * string.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;

import java.util.List;

public class AppHtmlVersionResponse extends CFBaseResponse {

    public List<Data> data;

    public static class Data {
        public String ResourceName;
        public String Url;
        public String Version;
    }
}
