/*
 * A teacher in a class, with user id, names and invitation data.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.InvitationData;

public class ClassTeacher {

	@SerializedName("UserId")
	public String userId;
	
	
	/**
	 * These fields have no annotation, so under Gson's default naming they match JSON keys spelled
	 * like the fields.
	 */
	public String FirstName;
	public String LastName;
	public InvitationData data;
}
