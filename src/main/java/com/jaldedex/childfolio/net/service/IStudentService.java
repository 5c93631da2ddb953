/*
 * Declares the Retrofit calls for students: creating one, listing a class's students from a
 * caller-built URL, adding many at once, and removing a child from a class.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.PublicNETBaseResponse;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;
import com.jaldedex.childfolio.net.response.AllChildResponse;
import com.jaldedex.childfolio.net.response.ChildResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Batch adding comes in two forms. createAllStudent sends an AddAllStudentRequest as JSON to the
 * /v2 path. batchAddStudents posts flat form fields to the /api path. They expect different
 * response types.
 */
public interface IStudentService {

    /**
     * 创建学生
     */
    @POST("/api/student")
    @FormUrlEncoded
    Call<ChildResponse> createStudent(@FieldMap Map<String, String> queryParams);

    /**
     * 获取所有Student
     */
    @GET
    Call<AllChildResponse> getAllStudentByClassID(@Url String url);

    /**
     * 增加Student
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v2/api/request/v2/childfolio/BatchAddChild.ChildInfoListAdd")
    Call<PublicNETBaseResponse> createAllStudent(@Body AddAllStudentRequest requestBody);

    /**
     * 批量增加学生网络请求
     */
    @POST("/api/BatchAddChild/ChildInfoListAdd")
    @FormUrlEncoded
    Call<CFBaseResponse> batchAddStudents(@FieldMap Map<String, String> queryParams);

    /**
     * Removes a child from a class: the caller's map is sent as form fields and the result is read
     * as a CFBaseResponse.
     */
    @POST("/api/class/child/remove")
    @FormUrlEncoded
    Call<CFBaseResponse> removeStudent(@FieldMap Map<String, String> queryParams);


}
