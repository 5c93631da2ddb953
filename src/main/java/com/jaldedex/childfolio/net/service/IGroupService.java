package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.AllGroupResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Groups of children in a class; both calls answer with the class's groups.
 */
public interface IGroupService {
    /**
     * Creates a group, or updates it when the JSON body holds its classGroupId.
     */
    @POST("/api/classGroup")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<AllGroupResponse> createClassGroup(@Body RequestBody body);

    @POST("/api/classGroup/delete")
    @FormUrlEncoded
    Call<AllGroupResponse> removeClassGroup(@FieldMap Map<String, String> map);
}
