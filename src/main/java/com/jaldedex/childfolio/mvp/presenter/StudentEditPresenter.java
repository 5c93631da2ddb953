/*
 * Sends student records to the server. addStudent posts one student as a flat string map, and
 * addAllStudent posts a prepared batch request object. Both check connectivity with the view's
 * Context, enqueue an asynchronous Retrofit call on IStudentService, and report either success or
 * a message through the view. The two calls read different response shapes, so their success flags
 * and error texts come from different fields.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.net.PublicNETBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;
import com.jaldedex.childfolio.net.response.ChildResponse;
import com.jaldedex.childfolio.net.service.IStudentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentEditPresenter implements IStudentContract.IStudentEditPresenter {

	/**
	 * Set once in the constructor; it provides the Context and receives every result.
	 */
	IStudentContract.IStudentEditView mView;

	public StudentEditPresenter(IStudentContract.IStudentEditView view) {
		mView = view;
	}

	@Override
	public void addStudent(String studentId, String firstName, String lastName, String gender, String personId,
						   String classId, String studentPicture, String fileName) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			// TextUtils.isEmpty is true for null and "", so a blank studentId, studentPicture or
			// fileName is left out of the map entirely, while the other five keys are always
			// present, even with null values.
			Map<String, String> params = new HashMap<>();
			if(!TextUtils.isEmpty(studentId)){
				params.put("studentId", studentId);
			}
			params.put("firstName", firstName);
			params.put("lastName", lastName);
			params.put("gender", gender);
			// The server sees the key "providerId" for personId, and below "studentPictureName"
			// for fileName, not the parameter names.
			params.put("providerId", personId);
			params.put("classId", classId);
			if(!TextUtils.isEmpty(studentPicture)){
				params.put("studentPicture", studentPicture);
			}
			if(!TextUtils.isEmpty(fileName)){
				params.put("studentPictureName", fileName);
			}

			RetrofitUtils.create(IStudentService.class).createStudent(params).enqueue(new Callback<ChildResponse>() {
				@Override
				public void onResponse(Call<ChildResponse> call, Response<ChildResponse> response) {
					ChildResponse baseResponse = response.body();
					if(baseResponse == null){
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}else if(baseResponse.success){
						// On success the view gets classChild from ChildResponse, the record
						// returned by the server rather than the values sent.
						mView.addStudentSuccess(baseResponse.classChild);
					}else{
						mView.networkRequestFailed(baseResponse.message);
					}
				}

				@Override
				public void onFailure(Call<ChildResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});
		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}

	@Override
	public void addAllStudent(AddAllStudentRequest addAllStudentRequest) {
		if(PhoneUtils.hasNetWork(mView.getContext())){
			RetrofitUtils.create(IStudentService.class).createAllStudent(addAllStudentRequest).enqueue(new Callback<PublicNETBaseResponse>() {
				@Override
				public void onResponse(Call<PublicNETBaseResponse> call, Response<PublicNETBaseResponse> response) {
					PublicNETBaseResponse baseResponse = response.body();
					if(baseResponse == null){
						mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
					}else if(baseResponse.response.isSuccess){
						mView.addAllStudentSuccess();
					}else{
						mView.networkRequestFailed(baseResponse.response.errMsg);
					}
				}

				@Override
				public void onFailure(Call<PublicNETBaseResponse> call, Throwable t) {
					mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
				}
			});

		}else{
			mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
		}
	}
}
