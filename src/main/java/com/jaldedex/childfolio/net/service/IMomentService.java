/*
 * Retrofit calls for moments: delete, approve and like through form posts; detail and template
 * lists through caller-built URLs; create, edit, share and filter with JSON bodies; a PDF request;
 * and a multipart share upload. Create, edit and filter take a prebuilt RequestBody that Retrofit
 * sends unchanged, while share takes a ShareRequest that the client's converter serializes.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.MomentEditGetPDF;
import com.jaldedex.childfolio.net.request.ShareRequest;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.response.MomentTemplateResponse;
import com.jaldedex.childfolio.net.response.WXShareResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IMomentService {
    @POST("/api/moment/delete")
    @FormUrlEncoded
    Call<CFBaseResponse> deleteMoment(@FieldMap Map<String, String> map);

    @POST("/api/moment/approve")
    @FormUrlEncoded
    Call<CFBaseResponse> approveMoment(@FieldMap Map<String, String> map);

    @GET
    Call<MomentDetailResponse> getMomentDetailByMomentId(@Url String urlStr);

    /**
     * The caller must already have serialized the moment into this RequestBody, because Retrofit
     * does not convert it.
     */
    @POST("/api/moment/create")
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    Call<MomentEditResponse> createMoment(@Body RequestBody json);

    @POST("/api/moment/edit")
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    Call<MomentEditResponse> editMoment(@Body RequestBody json);

    @GET
    Call<MomentTemplateResponse> getTemplateList(@Url String urlStr);

    @POST("/api/moment/like")
    @FormUrlEncoded
    Call<CFBaseResponse> likeMoment(@FieldMap Map<String, String> map);

    @POST("/api/moment/share")
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    Call<CFBaseResponse> shareMoment(@Body ShareRequest shareRequest);

    /**
     * Mixes a query map with a JSON body. Because encoded = true, the map's keys and values go
     * into the URL exactly as given, so the caller must percent-encode them. The path has no
     * leading slash, so it resolves under the base URL's path instead of the host root.
     */
    @POST("api/moment/filter")
    @Headers({"Content-Type: application/json", "Accept: application/json; charset=utf-8"}) //需要添加头
    Call<MomentResponse> getMoment(@QueryMap(encoded = true) Map<String, String> map, @Body RequestBody body);

    /**
     * Form post whose reply is read as MomentEditGetPDF.
     */
    @POST("/public/pdf/moments")
    @FormUrlEncoded
    Call<MomentEditGetPDF> getPDF(@FieldMap Map<String, String> map);

    @Multipart
    @POST("/public/thirdpartShare")
    Call<WXShareResponse> shareMomentToWX(@Part("title") RequestBody titleRequestBody,
                                          @Part("langue") RequestBody langueRequestBody,
                                          @Part("content") RequestBody contentRequestBody,
                                          @Part("costomer_id") RequestBody costomerIdRequestBody,
                                          @Part("logo") RequestBody logo,
                                          @Part MultipartBody.Part filePart);
}
