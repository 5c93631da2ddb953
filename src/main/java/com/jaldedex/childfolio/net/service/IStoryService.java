package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.request.AddNewStoryRequest;
import com.jaldedex.childfolio.net.response.StoryResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Learning stories. The list is filtered like the moment feed: token in the query, filters in a
 * JSON body.
 */
public interface IStoryService {
    @POST("/admin/story/filter")
    @Headers({"Content-Type: application/json", "Accept: application/json; charset=utf-8"})
    Call<StoryResponse> getStoryList(@QueryMap(encoded = true) Map<String, String> map, @Body RequestBody body);

    /**
     * The caller builds the URL holding the story id.
     */
    @GET
    Call<StoryResponse> getStoryData(@Url String url);

    @POST("/admin/story/create")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CFBaseResponse> addStory(@Body AddNewStoryRequest request);
}
