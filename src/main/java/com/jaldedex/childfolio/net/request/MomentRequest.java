/*
 * Moment-list query for one class. Paging values go into the query map as strings, and filters go
 * into a JSON body. Three constructors cover a plain page, a full filter set, and a child, skill,
 * tag and rating-period filter. Each constructor creates a fresh form map before filling it, and
 * getRequestBody turns that map into a UTF-8 JSON body.
 */
package com.jaldedex.childfolio.net.request;

import com.google.gson.Gson;
import com.jaldedex.childfolio.net.CFBaseRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MomentRequest extends CFBaseRequest {
    /**
     * Hides the inherited form. The constructors and getJsonFromString here therefore use this
     * Map<String, Object>, which can hold lists and nulls.
     */
    public Map<String, Object> form;

    public MomentRequest(int length, String lastPublishTime, String classID) {
        super();
        form = new HashMap<String, Object>();
        // length is turned into text by concatenation, so 20 becomes "20".
        query.put("length", length + "");
        query.put("publishedTime", lastPublishTime);

        form.put("loadedMoment", null);
        form.put("classId", classID);
    }

    /**
     * Values are stored under the key strings written here, not under their parameter names.
     * classes goes to filter, skill to tagIdArray, studentId to isRated, tag to isShared and
     * isLoadMore to skillId.
     */
    public MomentRequest(int length, String lastPublishTime, String classID, List<String> childId, String classes,
                         String date, String endTime, List<String> skill, String studentId, String tag, String ratingPeriod,
                         List<String> loadedMoment, String isLoadMore) {
        super();
        form = new HashMap<String, Object>();
        query.put("length", length + "");
        query.put("publishedTime", lastPublishTime);

        form.put("loadedMoment", loadedMoment);
        form.put("classId", classID);
        form.put("childId", childId);

        form.put("filter", classes);

        form.put("startDate",date);
        form.put("endDate",endTime);

        form.put("tagIdArray",skill);

        form.put("isRated",studentId);
        form.put("isShared",tag);

        form.put("ratingPeriodId",ratingPeriod);

        form.put("skillId",isLoadMore);

    }

    /**
     * Here tagId is stored under skillId, and skillId under tagIdArray.
     */
    public MomentRequest(int length, String lastPublishTime, String classID, List<String> childId, String tagId, String ratingPeriodId, List<String> skillId) {
        super();
        form = new HashMap<String, Object>();
        query.put("length", length + "");
        query.put("publishedTime", lastPublishTime);

        form.put("loadedMoment", null);
        form.put("classId", classID);
        form.put("childId", childId);

        form.put("skillId",tagId);
        form.put("ratingPeriodId",ratingPeriodId);
        form.put("tagIdArray",skillId);
    }

    @Override
    public RequestBody getRequestBody() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8"); // 传递数据类型
        String json = getJsonFromString(); // 传递数据
        return RequestBody.create(mediaType, json);
    }

    public String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }
}
