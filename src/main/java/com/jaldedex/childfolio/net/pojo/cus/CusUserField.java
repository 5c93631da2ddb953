/*
 * One custom-field value of a user as the API sends it, with every id read as text and no logic of
 * its own.
 */
package com.jaldedex.childfolio.net.pojo.cus;

import com.google.gson.annotations.SerializedName;

public class CusUserField {


	@SerializedName("CreateUserId")
	public String createUserID;
	@SerializedName("CreateTime")
	public String createTime;
	@SerializedName("UpdateUserId")
	public String updateUserID;
	@SerializedName("UpdateTime")
	public String updateTime;
	@SerializedName("Disable")
	public boolean disable;
	@SerializedName("Version")
	public String version;
	@SerializedName("UserFieldId")
	public String userFieldId;
	@SerializedName("UserId")
	public String userId;
	/**
	 * FieldId is a String here, while getPhoneUrl compares the int FieldId on Field.
	 */
	@SerializedName("FieldId")
	public String fieldId;
	@SerializedName("DataValue")
	public String dataValue;

}
