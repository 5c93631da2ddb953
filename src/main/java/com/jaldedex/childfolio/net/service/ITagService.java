/*
 * Declares the Retrofit calls for tags. Creating, editing, deleting and searching tags post form
 * fields. Listing a class's tag folders uses a caller-built URL. Updating a class's available tag
 * folders sends a raw JSON body.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.response.TagFilterResponse;
import com.jaldedex.childfolio.net.response.TagFolderResponse;
import com.jaldedex.childfolio.net.response.TagResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * updateAvailableTagFolder takes an OkHttp RequestBody, which Retrofit sends as is without a
 * converter, so the caller must build the JSON text itself; the JSON headers are fixed on the
 * method.
 */
public interface ITagService {

    /**
     * 创建tag
     */
    @POST("/api/tag/local/create")
    @FormUrlEncoded
    Call<TagResponse> createTag(@FieldMap Map<String, String> queryParams);

    /**
     * 根据classId获取所有Tag
     */
    @GET
    Call<TagFolderResponse> getAllTagByClassId(@Url String url);

    /**
     * 编辑tag
     */
    @POST("/api/tag/local/edit")
    @FormUrlEncoded
    Call<CFBaseResponse> editTag(@FieldMap Map<String, String> queryParams);

    /**
     * 删除tag
     */
    @POST("/api/tag/local/delete")
    @FormUrlEncoded
    Call<CFBaseResponse> deleteTag(@FieldMap Map<String, String> queryParams);

    /**
     * 过滤tag
     */
    @POST("/api/tag/search")
    @FormUrlEncoded
    Call<TagFilterResponse> filterTagByTagName(@FieldMap Map<String, String> queryParams);

    /**
     * 更新可用的标签文件夹
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/api/availableTagFolder/update/class")
    Call<CFBaseResponse> updateAvailableTagFolder(@Body RequestBody body);


}
