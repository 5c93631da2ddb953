/*
 * Declares the Retrofit calls for skill summaries. Two GETs take a caller-built URL plus a query
 * map, and one GET fetches the active rating guides. Two form posts record final ratings and fetch
 * graph data.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AllSkillRatingInfoResponse;
import com.jaldedex.childfolio.net.response.RatingGuidesResponse;
import com.jaldedex.childfolio.net.response.SkillSummaryResponse;
import com.jaldedex.childfolio.net.response.SummaryResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The query maps are marked encoded, so Retrofit adds their keys and values to the URL as given,
 * and callers must escape them first.
 */
public interface ISummaryService {

    /**
     * 获取等级summary
     */
    @GET
    Call<SummaryResponse> getSkillSummaryByClassId(@Url String url, @QueryMap(encoded = true) Map<String, String> querys);

    /**
     * Fetches the active rating guides from a URL that the caller builds in full.
     */
    @GET
    Call<RatingGuidesResponse> getActiveRatingGuide(@Url String url);

    /**
     * 最终做出评定
     */
    @FormUrlEncoded
    @POST("/api/childSummary/finalSkillRatings")
    Call<CFBaseResponse> finalSkillRatings(@FieldMap Map<String, String> queryParams);

    /**
     * 获取子节点summary
     */
    @GET
    Call<SkillSummaryResponse> getChildSummary(@Url String url, @QueryMap(encoded = true) Map<String, String> querys);

    /**
     * 获取Summary Graph
     */
    @POST("/api/childSummary/graph")
    @FormUrlEncoded
    Call<AllSkillRatingInfoResponse> getChildSummaryGraph(@FieldMap Map<String, String> queryParams);


}
