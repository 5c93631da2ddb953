/*
 * Declares the Retrofit calls for rating periods and rating guides. Activate, delete and create
 * post the caller's map as form fields to fixed paths. The two lookups are GETs whose whole
 * address comes from the caller.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.AllRatingPeriodResponse;
import com.jaldedex.childfolio.net.response.RatingPeriodResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Each method only builds a Call, and the request is sent when the caller runs execute or enqueue
 * on it. getRatingGuideBySkillId uses its argument as the full request URL, so the caller must
 * pass a complete address.
 */
public interface IRatingPeriodService {

    /**
     * 激活评定期
     */
    @FormUrlEncoded
    @POST("/api/ratingPeriod/active")
    Call<CFBaseResponse> activeRatingPeriod(@FieldMap Map<String, String> queryParams);

    /**
     * 删除评定期
     */
    @FormUrlEncoded
    @POST("/api/ratingPeriod/delete")
    Call<CFBaseResponse> deleteRatingPeriod(@FieldMap Map<String, String> queryParams);

    /**
     * 创建评定期
     */
    @POST("/api/ratingPeriod")
    @FormUrlEncoded
    Call<RatingPeriodResponse> createRatingPeriod(@FieldMap Map<String, String> queryParams);

    /**
     * 获取所有评定期
     * 这里使用@GET，完整的URL由调用方通过@Url传入
     */
    @GET
    Call<AllRatingPeriodResponse> getRatingPeriodByClassId(@Url String url);

    /**
     * 获取所有该技能的评定等级
     */
    @GET
    Call<AllRatingGuideResponse> getRatingGuideBySkillId(@Url String skillId);

}
