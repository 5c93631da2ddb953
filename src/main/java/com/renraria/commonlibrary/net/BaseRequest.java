package com.renraria.commonlibrary.net;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Base of the request objects: form holds the form fields, query the URL query parameters.
 * Subclasses that post JSON override getRequestBody.
 */
public class BaseRequest {
    public Map<String, String> form = new HashMap<>();
    public Map<String, String> query = new HashMap<>();

    /**
     * The form fields as an application/x-www-form-urlencoded body; null values are left out.
     */
    public RequestBody getRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
