/*
 * Retrofit interface for class endpoints: class menus, templates, class lookup, creation,
 * management data and archiving. Each method returns a Call that sends nothing until execute or
 * enqueue, and a Call can run only once. Form posts send their map entries as URL-encoded fields,
 * and Retrofit rejects a null key or value when the request is built.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;
import com.jaldedex.childfolio.net.response.ClassManageResponse;
import com.jaldedex.childfolio.net.response.ClassResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IClassService {
    /**
     * Takes no arguments, so the request is the bare path with nothing added by this method.
     */
    @GET("/api/class/teacherid")
    Call<AllClassMenuResponse> getAllClassMenuByUid();

    @GET("/api/class/studentid")
    Call<AllClassMenuResponse> getAllClassMenuByStudentId();

    @POST("/api/moment/createNoteTemplate")
    @FormUrlEncoded
    Call<CFBaseResponse> saveTemplate(@FieldMap Map<String, String> map);

    /**
     * The caller supplies the whole path and query here; Retrofit resolves it against the client's
     * base URL and adds nothing to it.
     */
    @GET
    Call<ClassResponse> getClassByClassId(@Url String urlString);

    @POST("/api/class")
    @FormUrlEncoded
    Call<ClassResponse> createClass(@FieldMap Map<String, String> map);

    @GET
    Call<ClassManageResponse> getClassManageByClassId(@Url String urlString);

    @POST("/api/class/archive")
    @FormUrlEncoded
    Call<CFBaseResponse> archiveClass(@FieldMap Map<String, String> map);
}
