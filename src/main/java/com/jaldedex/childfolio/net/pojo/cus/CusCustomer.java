/*
 * A customer record as the API returns it, mapped key by key through SerializedName, with no
 * behaviour of its own.
 */
package com.jaldedex.childfolio.net.pojo.cus;

import com.google.gson.annotations.SerializedName;

public class CusCustomer {

	@SerializedName("CustomerId")
	public String objectID;
	@SerializedName("Code")
	public String code;
	@SerializedName("Name")
	public String name;
	@SerializedName("Phone")
	public String phone;
	@SerializedName("Address")
	public String address;
	@SerializedName("City")
	public String city;
	@SerializedName("State")
	public String state;
	@SerializedName("Zip")
	public String zip;
	@SerializedName("CreateUserId")
	public String createUserID;
	@SerializedName("CreateTime")
	public String createTime;
	/**
	 * Gson must find a number under UpdateUserId, while CreateUserId is read as text.
	 */
	@SerializedName("UpdateUserId")
	public int updateUserID;
	@SerializedName("UpdateTime")
	public String updateTime;
	@SerializedName("Disable")
	public boolean disable;
	@SerializedName("Type")
	public int type;
	@SerializedName("LicenseType")
	public int licenceType;
	@SerializedName("Comment")
	public String comment;
	@SerializedName("Status")
	public int status;
	@SerializedName("Version")
	public int version;
}
