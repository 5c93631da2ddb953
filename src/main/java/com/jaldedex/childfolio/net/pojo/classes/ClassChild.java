package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassChildObject;
import com.jaldedex.childfolio.net.pojo.Child;

import java.io.Serializable;

public class ClassChild extends Child implements Serializable {
	@SerializedName("NumberOfConnectedParents")
	public int	numberOfConnectedParents;
	@SerializedName("ClassId")
	public String	classId;
	@SerializedName("ClassChildId")
	public String	classChildId;
	
	
	/**
	 * Only the id, class-child id and parent count are copied; classId and fam_member stay unset.
	 */
	public ClassChild(DBClassChildObject object){
		this.childID=object.objectID;
		this.classChildId=object.ClassChildId;
		this.numberOfConnectedParents=object.numberOfConnectedParents;
	}
	
	public DBClassChildObject getDBClassChildObject(){
		DBClassChildObject object = new DBClassChildObject();
		object.objectID=this.childID;
		// fam_member must be non-null here, or this throws a NullPointerException.
		object.fam_member=this.fam_member.getDBFamilyMember();
		object.ClassChildId=this.classChildId;
		object.numberOfConnectedParents=this.numberOfConnectedParents;
		return object;
	}
	
}
