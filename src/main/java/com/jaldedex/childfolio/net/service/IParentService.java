/*
 * Retrofit calls to list a student's parents, unlink a parent, and fetch or send class
 * invitations.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.PublicBaseResponse;
import com.jaldedex.childfolio.net.response.ParentResponse;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IParentService {
    @GET
    Call<ParentResponse> getAllParentByStudentID(@Url String urlString);

    @POST("/api/linkage/delete")
    @FormUrlEncoded
    Call<CFBaseResponse> unlinkParent(@FieldMap Map<String, String> map);

    @GET
    Call<ParentsInviteResponse> getParentToClass(@Url String urlString);

    /**
     * A GET to a caller-built URL, unlike the form POST used for unlinking. Its reply is read as
     * PublicBaseResponse rather than CFBaseResponse.
     */
    @GET
    Call<PublicBaseResponse> inviteParentToClass(@Url String urlString);
}
