/*
 * Retrofit calls for moment comments: post, fetch all, delete and approve.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AllMomentCommentResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ICommentService {
    /**
     * Unlike the other form posts, this map takes Object values, which Retrofit turns into field
     * text with toString. A null value is rejected when the request is built.
     */
    @POST("/api/moment/comment")
    @FormUrlEncoded
    Call<CFBaseResponse> postMomentComment(@FieldMap Map<String, Object> map);

    @GET
    Call<AllMomentCommentResponse> getAllMomentComment(@Url String urlString);

    @POST("/api/moment/comment/delete")
    @FormUrlEncoded
    Call<CFBaseResponse> deleteMomentComment(@FieldMap Map<String, String> map);

    @POST("/api/moment/comment/approve")
    @FormUrlEncoded
    Call<CFBaseResponse> approveMomentComment(@FieldMap Map<String, String> map);
}
