/*
 * One Retrofit form post to the teacher QR code path. It sends the map as URL-encoded fields and
 * reads the reply as PublicBaseResponse.
 */
package com.jaldedex.childfolio.net.service;

import com.jaldedex.childfolio.net.PublicBaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IQRCodeService {
	@POST("/public/getQRCode/teacher")
	@FormUrlEncoded
	Call<PublicBaseResponse> getQRCodeToTeacherEmail(@FieldMap Map<String, String> map);
}
