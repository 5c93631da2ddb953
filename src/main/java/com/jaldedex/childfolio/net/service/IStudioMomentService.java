package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.response.SkillChildsResponse;
import com.jaldedex.childfolio.net.response.SkillExampleResponse;
import com.jaldedex.childfolio.net.response.StudioClassResponse;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Studio moment endpoints, on the studio host (RetrofitNewPostUtils). Form field names are
 * lower case (classid, masterid, momentid, skillid, childid).
 */
public interface IStudioMomentService {
    /**
     * Customers, providers and classes of the user; the body is an empty JSON object.
     */
    @POST("/api/studio/class")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<StudioClassResponse> getClassData(@Body Object body);

    @POST("/api/studio/framework")
    @FormUrlEncoded
    Call<StudioDomainsResponse> getFramWorkData(@FieldMap Map<String, String> map);

    @POST("/api/studio/moment/children")
    @FormUrlEncoded
    Call<SkillChildsResponse> getMomentChildList(@FieldMap Map<String, String> map);

    @POST("/api/studio/moment/skillExample")
    @FormUrlEncoded
    Call<SkillExampleResponse> getMomentSkillExample(@FieldMap Map<String, String> map);
}
