package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.AllClassMenuResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Archived ("removed") classes of the signed-in teacher: the counterpart of
 * IClassService.archiveClass, which has no list or restore call of its own.
 */
public interface IRemovedClassService {

    /**
     * The teacher's archived classes, in the same shape as the class menu.
     */
    @GET("/api/class/archived")
    Call<AllClassMenuResponse> getArchivedClasses();

    /**
     * Takes the class out of the archive; the form holds "classId" as archiveClass does.
     */
    @POST("/api/class/restore")
    @FormUrlEncoded
    Call<CFBaseResponse> restoreClass(@FieldMap Map<String, String> map);
}
