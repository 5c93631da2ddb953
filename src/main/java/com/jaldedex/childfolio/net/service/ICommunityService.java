/*
 * Retrofit calls for the community feature: sign up to get user data and a token, list groups, and
 * create a post.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.request.CommunityPostRequest;
import com.jaldedex.childfolio.net.response.CommunityGroupsResponse;
import com.jaldedex.childfolio.net.response.CommunityPostResponse;
import com.jaldedex.childfolio.net.response.UserDataResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * createCommunity sends its request object as the body through the client's converter. The fixed
 * headers declare JSON for both the request and the reply.
 */
public interface ICommunityService {
    /**
     * 获取社区用户数据及 token
     *
     * @param map
     * @return
     */
    @POST("/api/signupCM")
    @FormUrlEncoded
    Call<UserDataResponse> getUserData(@FieldMap Map<String, String> map);

    /**
     * 获取社区组
     *
     * @return
     */
    @GET("/group/list")
    Call<CommunityGroupsResponse> getCommunityGroups();

    /**
     * 发布社区贴
     *
     * @param json
     * @return
     */
    @POST("/post/create")
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    Call<CommunityPostResponse> createCommunity(@Body CommunityPostRequest json);
}
