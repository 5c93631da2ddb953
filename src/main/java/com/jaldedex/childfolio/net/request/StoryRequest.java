/*
 * Builds the JSON body for a story query. The constructor puts the access token into the inherited
 * query map and each filter argument into form under fixed keys. getRequestBody then serializes
 * that map with Gson into a UTF-8 JSON request body.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Instrumented
public class StoryRequest extends CFBaseRequest {

    private boolean isRated;
    private boolean isShared;
    private boolean isDraft;
    private List<String> skillIdArray;
    private List<String> tagIdArray;
    private String startDate;
    private String endDate;
    private String classId;
    private String childId;
    private List<String> loadedMoment;
    private String ratingPeriodId;

    /**
     * Values are stored exactly as passed, nulls included, and the childIds list is stored under
     * the key childId.
     */
    public StoryRequest(String accessToken, String classId, String startDate, String endDate, boolean isRated, boolean isShared, boolean isDraft, List<String> loadedMoment, List<String> tagIdArray, List<String> skillIdArray, String ratingPeriodId,List<String> childIds) {
        query.put("x-access-token", accessToken);
        form.put("classId",classId);
        form.put("startDate",startDate);
        form.put("endDate",endDate);
        form.put("isRated",isRated);
        form.put("isShared",isShared);
        form.put("isDraft",isDraft);
        form.put("loadedMoment",loadedMoment);
        form.put("tagIdArray", tagIdArray);
        form.put("skillIdArray", skillIdArray);
        form.put("ratingPeriodId", ratingPeriodId);
        form.put("childId", childIds);
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getJsonFromString());
    }

    /**
     * Serializes the whole form map, so any key added to form before the body is built is sent as
     * well.
     */
    public String getJsonFromString() {
        return GsonInstrumentation.toJson(new Gson(), (Object) form);
    }
    /**
     * This initializer runs before the constructor body even though it is written below it, so
     * form is already non-null when the constructor adds to it.
     */
    public Map<String, Object> form = new HashMap<>();
}
