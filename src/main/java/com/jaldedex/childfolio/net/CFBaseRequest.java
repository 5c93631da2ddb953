/*
 * Request base that adds a public headers map, created empty by the constructor for each instance.
 */
package com.jaldedex.childfolio.net;

import com.renraria.commonlibrary.net.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展baseRequest
 */

public class CFBaseRequest extends BaseRequest{

    public Map headers;

    public CFBaseRequest() {
        headers = new HashMap();
    }
}
