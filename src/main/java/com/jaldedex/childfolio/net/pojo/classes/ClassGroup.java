/*
 * A named group of children within a class, as JSON delivers it, with a helper that keeps only its
 * active members.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassGroup implements Serializable {
	
	
	public static final long	serialVersionUID	= 536871008;
	@SerializedName("ClassGroupId")
	public String		classGroupId;
	@SerializedName("ClassId")
	public String		classId;
	@SerializedName("ClassGroupName")
	public String		classGroupName;
	@SerializedName("CustomerId")
	public int customerId;
	
	@SerializedName("childfolio_classgroupchildren")
	public List<ClassGroupChild> classGroupChildList;
	
	/**
	 * 在classGroupChildList找到所有 active 的 Child
	 */
	public List<ClassGroupChild> getAllActiveChildList(){
		List<ClassGroupChild> list = new ArrayList<ClassGroupChild>();
		// Always returns a new list, and a null member list gives an empty one; activity comes
		// from isActive on each entry.
		if(classGroupChildList==null) return list;
		for(ClassGroupChild ch:classGroupChildList){
			if(ch.isActive()){
				list.add(ch);
			}
		}
		return list;
	}
	
}
