/*
 * Retrofit calls for notifications: count, list by class, fetch unapproved items, mark read, and
 * clear.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.NotificationNumberResponse;
import com.jaldedex.childfolio.net.response.NotificationResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface INotificationService {
    @GET
    Call<NotificationNumberResponse> getNotificationNumber(@Url String urlString);

    @GET
    Call<NotificationResponse> getNotificationByClassId(@Url String urlString);

    /**
     * POST with only a URL and no body parameter, so Retrofit sends an empty request body.
     */
    @POST
    Call<UnapprovedResponse> getAllUnapprovedNotification(@Url String urlString);

    @POST("/api/notification/read")
    @FormUrlEncoded
    Call<CFBaseResponse> readNotification(@FieldMap Map<String, String> map);

    /**
     * Two overloads share this path. This one posts with no fields, and the one below posts the
     * given map as form fields.
     */
    @POST("/api/notification/clear")
    Call<CFBaseResponse> clearNotification();

    @POST("/api/notification/clear")
    @FormUrlEncoded
    Call<CFBaseResponse> clearNotification(@FieldMap Map<String, String> map);

}
