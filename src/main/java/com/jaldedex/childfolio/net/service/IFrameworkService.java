/*
 * Retrofit calls that fetch all frameworks from a fixed path, or one framework from a URL the
 * caller builds.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllFrameWorkResponse;
import com.jaldedex.childfolio.net.response.FrameworkResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IFrameworkService {
    /**
     * 获取所有 Framework
     *
     * @return
     */
    @GET("/api/framework")
    Call<AllFrameWorkResponse> getAllFramework();

    /**
     * 获取 Framework
     *
     * @param urlString
     * @return
     */
    @GET
    Call<FrameworkResponse> getFramework(@Url String urlString);
}
