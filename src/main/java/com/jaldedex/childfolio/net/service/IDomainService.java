/*
 * One Retrofit GET whose full URL the caller builds, read as DomainResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.DomainResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IDomainService {
    @GET
    Call<DomainResponse> getDomainByFrameworkId(@Url String urlString);
}
