/*
 * Adds a user id, a token and a language header to every outgoing OkHttp request, then passes the
 * rebuilt request down the chain. The values are read from the stored preferences and cached user
 * each time a request runs, so changes to them apply to the next request.
 */
package com.jaldedex.childfolio.net;

import android.content.Context;

import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加一个Interceptor拦截器, 给请求加上用户、token和语言请求头
 */

@Instrumented
public class NewTokenInterceptor implements Interceptor {
    private Context mContext;


    public NewTokenInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SpHandler.getInstance(mContext).getString("x-access-token");
        Request.Builder builder = request.newBuilder();

        // Stored language 0 gives "en"; any other value, such as 1, gives "cn".
        String lang = SpHandler.getInstance(mContext).getInteger("language") == 0 ? "en" : "cn";

        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept. OkHttp rejects a null header value, so a null user id or token throws
        // here.
        builder.addHeader("userId", CacheUtils.getCurrentUser(mContext).objectID);
        builder.addHeader("token", token);
        builder.addHeader("lang", lang);

        // Keeps the original method and body so only the headers differ from the incoming request.
        Request newRequest = builder.method(request.method(), request.body()).build();

        return chain.proceed(newRequest);
    }
}
