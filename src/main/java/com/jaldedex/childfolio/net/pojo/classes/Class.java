/*
 * Models a class as the server's JSON returns it, with its children, groups, provider, rating
 * periods and framework nested inside and mapped by Gson through the SerializedName keys.
 * getDBClassObjectDao packs the whole object into one database row as a single JSON string keyed
 * by the class id. getAllActiveChildList and getUsefulChildList narrow child lists to children
 * with an active class-child entry.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassObject;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.Framework;
import com.jaldedex.childfolio.net.pojo.Provider;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Class implements Serializable {
	@SerializedName("ClassId")
	public String		objectID;
	@SerializedName("Disable")
	public String		disable;
	@SerializedName("Description")
	public String		description;
	@SerializedName("Status")
	public String		status;
	@SerializedName("ClassName")
	public String		name;
	@SerializedName("Grade")
	public String		grade;
	@SerializedName("ProviderId")
	public String		providerID;
	@SerializedName("FrameworkId")
	public String		frameworkID;
	@SerializedName("CustomerId")
	public int			customerID;
	
	@SerializedName("childfolio_classchildren")
	public List<ClassChild>	classChildObjectList;
	@SerializedName("childfolio_classgroups")
	public List<ClassGroup>	classGroupObjectList;
	@SerializedName("pro_provider")
	public Provider			provider;
	@SerializedName("childfolio_classratingperiods")
	public List<RatingPeriod> classRatingPeriodList;

	@SerializedName("childfolio_framework")
	public Framework		framework;
	
	/**
	 * Gson.toJson(this) serializes by runtime class, so a subclass such as ClassManage also stores
	 * its extra fields, and every nested list and object goes into classJsonStr.
	 */
	public DBClassObject getDBClassObjectDao(){
		DBClassObject object = new DBClassObject();
		object.classId = objectID;
		Gson gson = new Gson();
		object.classJsonStr = gson.toJson(this);
		return object;
	}

	/**
	 * 获取全部 active 的 child
	 */
	public List<ClassChild> getAllActiveChildList(){
		List<ClassChild> list = new ArrayList<ClassChild>();
		// A null child list yields a new empty list, not null, so callers can iterate without a
		// check.
		if(classChildObjectList==null) return list;
		for(ClassChild ch:classChildObjectList){
			if(ch.isActive()){
				list.add(ch);
			}
		}
		return list;
	}
	
	/**
	 * 过滤掉不在本班 active child 列表中的 child
	 */
	public List<Child> getUsefulChildList(List<Child> list){
		List<ClassChild> classChildList=getAllActiveChildList();
		List<Child> uesBaleChianList=new ArrayList<>();
		for(Child ch:list){
			// List.contains decides by equals of the elements, so a Child is kept only when it
			// equals one of the active ClassChild entries; the input order and any duplicates
			// carry through.
			if(classChildList.contains(ch)){
				uesBaleChianList.add(ch);
			}
		}
		return uesBaleChianList;
	}

	

}
