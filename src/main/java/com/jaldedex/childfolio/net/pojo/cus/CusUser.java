/*
 * A user account as the API returns it, including a list of custom field values. getPhoneUrl picks
 * one of those values out of the list.
 */
package com.jaldedex.childfolio.net.pojo.cus;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;

import java.io.Serializable;
import java.util.List;

public class CusUser implements Serializable {
	/**
	 * A fixed version id, so Java serialization accepts stored forms only while this value is
	 * unchanged.
	 */
	public static final long serialVersionUID = 536871008;

	/**
	 * Package-private and filled from the cus_userfields array; in this class it is read only by
	 * getPhoneUrl.
	 */
	@SerializedName("cus_userfields")
	List<Field> members;

	@SerializedName("UserId")
	public String userId;

	@SerializedName("LogonName")
	public String logonName;

	@SerializedName("FirstName")
	public String firstName;

	@SerializedName("LastName")
	public String lastName;

	@SerializedName("NickName")
	public String nickName;

	@SerializedName("Gender")
	public String gender;

	@SerializedName("Email")
	public String email;

	@SerializedName("Phone")
	public String phone;

	@SerializedName("Password")
	public String password;

	@SerializedName("Source")
	public String source;

	@SerializedName("LastLogonTime")
	public String lastLogonTime;

	@SerializedName("Status")
	public int status;

	@SerializedName("AccountType")
	public int accountType;

	@SerializedName("CustomerId")
	public int customerId;

	@SerializedName("ExternalId")
	public String externalId;

	@SerializedName("InvitateCode")
	public String invitateCode;

	@SerializedName("ActiveDate")
	public String activeDate;

	@SerializedName("ExpirationDate")
	public String expirationDate;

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

	/**
	 * Returns the DataValue of the first entry whose FieldId is 41, or null when the list is null,
	 * empty or has no such entry. For example, entries with FieldId 12 then 41 give the second
	 * entry's value.
	 */
	public String getPhoneUrl() {
		if (members != null && members.size() > 0) {
			for (Field f : members) {
				if (f.FieldId == 41) {//41 = 头像
					return f.DataValue;
				}
			}
		}
		return null;

	}



}
