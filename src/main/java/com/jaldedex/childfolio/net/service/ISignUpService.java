/*
 * Declares the Retrofit calls used during sign-up. Adding a user and checking an email send a
 * request object as a JSON body to the /v2/api/request paths and read a PublicNETBaseResponse. The
 * code, verification, activation and language calls post form fields and read a CFBaseResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.PublicNETBaseResponse;
import com.jaldedex.childfolio.net.request.SignUpActivateRequest;
import com.jaldedex.childfolio.net.request.SignUpUserRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of its base URL instead
 * of appending it to any base path. The JSON headers are fixed per method, and the body itself is
 * written by whatever converter the Retrofit instance is built with.
 */
public interface ISignUpService {

    /**
     * 用户添加
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v2/api/request/v2/childfolio/AddUserCustomer")
    Call<PublicNETBaseResponse> addUser(@Body SignUpUserRequest request);

    /**
     * 检验邮箱是否存在
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/v2/api/request/v2/childfolio/CheckCustomerEmail")
    Call<PublicNETBaseResponse> checkCustomer(@Body SignUpActivateRequest request);

    /**
     * 发送邮箱验证码
     */
    @FormUrlEncoded
    @POST("/public/sendEmailCode")
    Call<CFBaseResponse> sendEmailCode(@FieldMap Map<String, String> queryParams);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/public/sendPhoneCode")
    Call<CFBaseResponse> sendPhoneCode(@FieldMap Map<String, String> queryParams);

    /**
     * 验证码注册（激活用户）
     */
    @FormUrlEncoded
    @POST("/public/activeUser")
    Call<CFBaseResponse> activeUser(@FieldMap Map<String, String> queryParams);


    /**
     * 用户注册的时候 验证验证码是否正确
     */
    @FormUrlEncoded
    @POST("/public/verifyCode")
    Call<CFBaseResponse> verifyCode(@FieldMap Map<String, String> queryParams);

    /**
     * 用户增加语言
     */
    @FormUrlEncoded
    @POST("/api/user/language")
    Call<CFBaseResponse> addLanguage(@FieldMap Map<String, String> queryParams);




}
