package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.request.EditObserverRequest;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.request.RemoveInviteRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.net.response.ObserverTeachersResponse;
import com.jaldedex.childfolio.net.response.TeacherResponse;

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
 * Teachers and observers of a class and their invitations. Lookups take a caller-built URL,
 * removals from a class send form fields, invitations by email or phone send JSON.
 */
public interface ITeacherService {
    @GET
    Call<TeacherResponse> getAllTeacherByClassID(@Url String url);

    @POST("/api/class/teacher/remove")
    @FormUrlEncoded
    Call<CFBaseResponse> removeTeacher(@FieldMap Map<String, String> map);

    /**
     * Observers, teachers and open invitations of the class named in the URL.
     */
    @GET
    Call<ObserverTeachersResponse> getObserver(@Url String url);

    @POST("/api/class/observer/edit")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CFBaseResponse> editObserver(@Body EditObserverRequest request);

    @POST("/api/class/observer/remove")
    @FormUrlEncoded
    Call<CFBaseResponse> removeObserver(@FieldMap Map<String, String> map);

    @POST("/api/invite/teacher")
    @FormUrlEncoded
    Call<CFBaseResponse> inviteTeacher(@FieldMap Map<String, String> map);

    @POST("/api/invite/teacher/email")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<InviteEmailResponse> inviteTeacherEmail(@Body InviteEmailRequest request);

    @POST("/api/invite/teacher/phone")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<InvitePhoneResponse> inviteTeacherPhone(@Body InvitePhoneRequest request);

    @POST("/api/invite/observer/email")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<InviteEmailResponse> inviteObserverEmail(@Body InviteEmailRequest request);

    @POST("/api/invite/observer/phone")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<InvitePhoneResponse> inviteObserverPhone(@Body InvitePhoneRequest request);

    /**
     * Two ways to withdraw invitations: several ids in a JSON body, or one id in a caller-built
     * URL (a POST with no body).
     */
    @POST("/api/invite/teacher/removeInvite")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CFBaseResponse> removeTeacherInvite(@Body RemoveInviteRequest request);

    @POST
    Call<CFBaseResponse> removeTeacherInvite(@Url String url);

    @POST("/api/invite/observer/removeInvite")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<CFBaseResponse> removeObserverInvite(@Body RemoveInviteRequest request);

    @POST
    Call<CFBaseResponse> removeObserverInvite(@Url String url);
}
