/*
 * Retrofit calls for sign-in and start-up: teacher and student login, student sign-up, password
 * reset, the children of a class, site info, and app and HTML resource versions. Form posts send
 * their map as URL-encoded fields, and Retrofit rejects a null key or value in that map with
 * IllegalArgumentException when the request is built. The children lookup is a GET that sends its
 * map as query parameters instead. siteInfo and getHtmlVersion take no arguments and send only
 * their fixed paths.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.response.AllChildResponse;
import com.jaldedex.childfolio.net.response.AppHtmlVersionResponse;
import com.jaldedex.childfolio.net.response.ForgetPwdResponse;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.response.VersionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The suppression annotation affects only tooling warnings, not the requests sent. login,
 * loginStudent and registerStudent all return LoginResponse, so callers can handle the three
 * results the same way.
 */
@SuppressWarnings("ALL")
public interface ILoginService {

    /**
     * 登录
     *
     * @param map
     * @return
     */
    @POST("/api/login")
    @FormUrlEncoded
    Call<LoginResponse> login(@FieldMap Map<String, String> map);

    /**
     * 学生登录
     *
     * @param map
     * @return
     */
    @POST("/api/login/student")
    @FormUrlEncoded
    Call<LoginResponse> loginStudent(@FieldMap Map<String, String> map);


    /**
     * 注册
     *
     * @param map
     * @return
     */
    @POST("/api/signup/student")
    @FormUrlEncoded
    Call<LoginResponse> registerStudent(@FieldMap Map<String, String> map);

    /**
     * 忘记密码
     *
     * @param map
     * @return
     */
    @POST("/api/forgot")
    @FormUrlEncoded
    Call<ForgetPwdResponse> forgetPassword(@FieldMap Map<String, String> map);

    /**
     * 获取该班级下的所有的小孩数据
     *
     * @param map
     * @return
     */
    @GET("/api/scan/class")
    Call<AllChildResponse> getAllChildrenByClassIdAndTeacherId(@QueryMap Map<String, String> map);

    /**
     * 获取基础数据
     *
     * @return
     */
    @GET("/api/siteInfo")
    Call<SiteInfo> siteInfo();

    /**
     * 获取当前版本号
     *
     * @param map
     * @return
     */
    @POST("/public/appVersion")
    @FormUrlEncoded
    Call<VersionResponse> version(@FieldMap Map<String, String> map);

    /**
     * 获取 html 资源版本
     *
     * @return
     */
    @GET("/public/appResource")
    Call<AppHtmlVersionResponse> getHtmlVersion();

    /**
     * 忘记密码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("/api/forgot")
    Call<ForgetPwdResponse> forgetPwd(@FieldMap Map<String, String> map);
}
