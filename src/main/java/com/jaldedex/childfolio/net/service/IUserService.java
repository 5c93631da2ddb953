/*
 * Declares the form-encoded Retrofit posts that change a user's info, profile picture and
 * password.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Only postUpdateUserInfo reads a LoginResponse; the picture and password calls return the generic
 * CFBaseResponse.
 */
public interface IUserService {

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/updateInfo")
    Call<LoginResponse> postUpdateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("/api/user/updateProfilePicture")
    Call<CFBaseResponse> postUpdateUserProfilePict(@FieldMap Map<String, String> params);

    /**
     * 更新密碼
     */
    @FormUrlEncoded
    @POST("/api/user/changePassword")
    Call<CFBaseResponse> updatePwd(@FieldMap Map<String, String> params);

}
