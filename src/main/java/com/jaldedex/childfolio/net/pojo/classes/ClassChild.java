/*
 * Links a child to a class by adding the class-child id and the connected-parent count to the
 * inherited Child fields. It converts both ways against a DBClassChildObject row.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassChildObject;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

public class ClassChild extends Child implements Serializable {
	@SerializedName("NumberOfConnectedParents")
	public int	numberOfConnectedParents;
	@SerializedName("ClassId")
	public String	classId;
	@SerializedName("ClassChildId")
	public String	classChildId;
	
	
	/**
	 * Copies the id, class-child id, parent count and the family member that a deep load joined
	 * in; classId stays unset.
	 */
	public ClassChild(DBClassChildObject object){
		this.childID=object.objectID;
		this.fam_member=object.fam_member==null?null:new FamilyMember(object.fam_member);
		this.classChildId=object.ClassChildId;
		this.numberOfConnectedParents=object.numberOfConnectedParents;
	}
	
	/**
	 * Mirrors the constructor, writing the same four values back and turning the family member
	 * into its database form; classId is not written.
	 */
	public DBClassChildObject getDBClassChildObject(){
		DBClassChildObject object = new DBClassChildObject();
		object.objectID=this.childID;
		object.fam_member=this.fam_member==null?null:this.fam_member.getDBFamilyMember();
		object.ClassChildId=this.classChildId;
		object.numberOfConnectedParents=this.numberOfConnectedParents;
		return object;
	}
	
}
