package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.ConfigResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Class settings: all of the user's classes at once, keyed by class id, with the defaults.
 */
public interface IConfigService {
    @GET("/api/config")
    Call<ConfigResponse> getAllConfig();

    /**
     * The body is the caller's JSON: classId and the whole configJSON.
     */
    @POST("/api/config/class/update")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ConfigResponse> updateClassConfig(@Body RequestBody body);
}
