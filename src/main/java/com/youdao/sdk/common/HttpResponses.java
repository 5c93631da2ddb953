/*
 * Static converters that turn a DownloadResponse's bytes into a Bitmap, a UTF-8 string or a
 * JSONObject. asJsonObject builds on asResponseString. A null response gives null. The string and
 * JSON converters also return null on any exception instead of throwing.
 */
package com.youdao.sdk.common;

import android.graphics.Bitmap;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.json.JSONObject;
import org.json.JSONTokener;

@Instrumented
public final class HttpResponses {

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static methods.
     */
    private HttpResponses() {
    }

    public static Bitmap asBitmap(DownloadResponse response) {
        if (response == null) {
            return null;
        }
        byte[] data = response.getByteArray();
        // Decodes the whole byte array, from offset 0 to its full length.
        return BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
    }

    public static JSONObject asJsonObject(DownloadResponse response) {
        if (response == null) {
            return null;
        }
        try {
            String responseString = asResponseString(response);
            JSONTokener jsonTokener = new JSONTokener(responseString);
            // A body that is not a JSON object throws, and the catch turns that into null, as it
            // does when the string conversion returned null.
            return new JSONObject(jsonTokener);
        } catch (Exception e) {
            return null;
        }
    }

    public static String asResponseString(DownloadResponse response) {
        if (response == null) {
            return null;
        }
        try {
            // The bytes are always decoded as UTF-8, whatever charset the response declares.
            return new String(response.getByteArray(), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

}
