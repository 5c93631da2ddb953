/*
 * Creates and deletes class groups over the network for a group view. createGroup turns a
 * ClassGroup into a JSON body holding its name, its class id, an optional group id and the ids of
 * its children. removeGroup sends only the class id and group id as a string map. Both check
 * connectivity first, then enqueue an asynchronous Retrofit call whose callback reports exactly
 * one outcome to the view. On success that is the returned group list; otherwise it is
 * networkRequestFailed with the server message, generic text for a missing body, or a message
 * mapped from the thrown exception.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.net.response.AllGroupResponse;
import com.jaldedex.childfolio.net.service.IGroupService;
import com.jaldedex.childfolio.util.ComUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class GroupPresenter implements IClassContract.IGroupPresenter {

    IClassContract.IGroupView mView;

    public GroupPresenter(IClassContract.IGroupView mView) {
        this.mView = mView;
    }

    @Override
    public void createGroup(ClassGroup classGroup) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        JSONObject jsonObject = null;
        try {
            Map<String, Object> params = new HashMap<>();
            // TextUtils.isEmpty treats null and "" alike, so a group without an id sends no
            // classGroupId key at all rather than an empty value.
            if (!TextUtils.isEmpty(classGroup.classGroupId)) {
                params.put("classGroupId", classGroup.classGroupId);
            }
            params.put("classGroupName", classGroup.classGroupName);
            params.put("classId", classGroup.classId);

            // Only childID is taken from each ClassGroupChild. Children with ids "a" and "b" give
            // "children":["a","b"], and a null child list gives an empty array.
            List<String> idList = new ArrayList<>();
            if (classGroup.classGroupChildList != null) {
                for (ClassGroupChild child : classGroup.classGroupChildList) {
                    idList.add(child.childID);
                }
            }
            jsonObject = new JSONObject(params);
            jsonObject.put("children", new JSONArray(idList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as UTF-8 JSON text, and its string form comes from the New Relic
        // JSONObjectInstrumentation helper once the object is built.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), !(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject));
        RetrofitUtils.create(IGroupService.class).createClassGroup(requestBody).enqueue(new Callback<AllGroupResponse>() {
            @Override
            public void onResponse(Call<AllGroupResponse> call, Response<AllGroupResponse> response) {
                // A null body, which Retrofit gives for non-2xx statuses, falls to the else branch
                // with the generic network-error text.
                AllGroupResponse pojo = response.body();
                if (pojo != null) {
                    if (pojo.success) {
                        // The view receives the group list from the server's reply, not the
                        // ClassGroup that was sent.
                        mView.createGroupSuccess(pojo.groups);
                        return;
                    }
                    mView.networkRequestFailed(pojo.message);
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<AllGroupResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void removeGroup(String classId, String classGroupId) {
        if (!PhoneUtils.hasNetWork(mView.getContext())) {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            return;
        }
        // Unlike createGroup, removal sends no JSON body, only these two ids in a string map
        // handed to the service.
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("classGroupId", classGroupId);
        RetrofitUtils.create(IGroupService.class).removeClassGroup(params).enqueue(new Callback<AllGroupResponse>() {
            @Override
            public void onResponse(Call<AllGroupResponse> call, Response<AllGroupResponse> response) {
                AllGroupResponse pojo = response.body();
                if (pojo != null) {
                    if (pojo.success) {
                        // As with creation, the view gets the group list the server returns after
                        // the removal.
                        mView.removeGroupSuccess(pojo.groups);
                        return;
                    }
                    mView.networkRequestFailed(pojo.message);
                } else {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<AllGroupResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
