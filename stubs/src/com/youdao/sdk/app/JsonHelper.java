// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
// Null-safe reads from JSON: a missing object, key or null value gives the default (or null).
package com.youdao.sdk.app;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {
    public static String parseValue(JSONObject json, String key, String defaultValue) {
        if (json == null || json.isNull(key)) return defaultValue;
        return json.opt(key).toString();
    }

    public static JSONObject parseJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray parseJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
