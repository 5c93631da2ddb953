/*
 * Sends a URL-encoded form POST on whatever thread runs it and reports back through the listener.
 * run turns the map into name/value pairs, dropping null values. It then executes the request with
 * a client of the requested type, wraps the response and closes the client. Finally it hands the
 * body string to onResult, while any exception inside the request step goes to onError with
 * REQUEST_ERROR instead.
 */
package com.youdao.sdk.app.other;

import android.net.http.AndroidHttpClient;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.youdao.sdk.app.HttpErrorCode;
import com.youdao.sdk.app.HttpHelper;
import com.youdao.sdk.common.DownloadResponse;
import com.youdao.sdk.common.HttpClient;
import com.youdao.sdk.common.HttpResponses;
import com.youdao.sdk.common.YouDaoLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

@Instrumented
public final class FormPostTask implements Runnable {
    /**
     * Keys and values are cast to String while pairs are built, before the try block. A non-String
     * entry therefore throws out of run and reaches neither listener callback.
     */
    final Map params;
    final String url;
    final int httpClientType;
    final HttpHelper.HttpJsonListener listener;

    public FormPostTask(
            final Map params,
            final String url,
            final int httpClientType,
            final HttpHelper.HttpJsonListener listener) {
        this.params = params;
        this.url = url;
        this.httpClientType = httpClientType;
        this.listener = listener;
    }

    @Override
    public void run() {
        AndroidHttpClient androidHttpClient = null;
        DownloadResponse response;
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        for (final Object object : params.entrySet()) {
            final Map.Entry entry = (Map.Entry) object;
            final String key = (String) entry.getKey();
            final String value = (String) entry.getValue();
            if (value != null) {
                postParams.add(new BasicNameValuePair(key, value));
            }
        }
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(postParams, "utf-8"));
            androidHttpClient = HttpClient.getHttpClient(httpClientType);
            // When the client is an Apache HttpClient, the call goes through the instrumentation
            // wrapper so the request is recorded; otherwise it executes directly.
            final HttpResponse httpResponse = (androidHttpClient instanceof org.apache.http.client.HttpClient) ? ApacheInstrumentation.execute((org.apache.http.client.HttpClient) androidHttpClient, httpPost) : androidHttpClient.execute(httpPost);
            response = new DownloadResponse(httpResponse);
        } catch (Exception e) {
            YouDaoLog.e("Download task threw an internal exception", e);
            listener.onError(HttpErrorCode.REQUEST_ERROR);
            return;
        } finally {
            // Runs on both success and failure, so each task uses its client for exactly one
            // request.
            if (androidHttpClient != null) {
                androidHttpClient.close();
            }
        }
        // Called only on the success path, after the client is closed, using the response wrapped
        // inside the try.
        listener.onResult(HttpResponses.asResponseString(response));
    }
}
