/*
 * One Retrofit GET that fetches all providers from a fixed path.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllProviderResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IProviderService {
    @GET("/api/provider/all")
    Call<AllProviderResponse> getAllProvider();
}
