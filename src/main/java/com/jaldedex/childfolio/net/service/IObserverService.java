/*
 * One Retrofit call that posts a JSON body plus query parameters and returns a MomentResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.MomentResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IObserverService {
    /**
     * Query map entries go into the URL unencoded, so the caller encodes them. The path has no
     * leading slash, so it resolves under the base URL's path.
     */
    @POST("api/moment/observerFilter")
    @Headers({"Content-Type: application/json", "Accept: application/json; charset=utf-8"}) //需要添加头
    Call<MomentResponse> getObserver(@QueryMap(encoded = true) Map<String, String> map, @Body RequestBody body);
}
