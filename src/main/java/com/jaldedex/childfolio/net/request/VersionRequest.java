/*
 * Puts the app id into its own string-valued form under appId; the form initializer runs before
 * the constructor body, so the map already exists.
 */
package com.jaldedex.childfolio.net.request;

import com.jaldedex.childfolio.net.CFBaseRequest;

import java.util.HashMap;
import java.util.Map;

public class VersionRequest extends CFBaseRequest {
    public VersionRequest(String appId) {
        form.put("appId",appId);
    }

    public Map<String, String> form = new HashMap<>();
}
