/*
 * Holds the slim view of a class shown in a menu, with counts of unread notifications and
 * unapproved items. It can be built from JSON, from a database row or from a full Class, and can
 * be written back as a DBClassForMenu.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBClassForMenu;

import java.io.Serializable;

public class ClassForMenu implements Serializable {
	/**
	 * A fixed version id, so Java serialization accepts stored forms only while this value is
	 * unchanged.
	 */
	public static final long	serialVersionUID	= 536871008;

	@SerializedName("ClassId")
	public String				classId;
	@SerializedName("ClassName")
	public String				name;
	@SerializedName("Grade")
	public String				grade;
	@SerializedName("Description")
	public String				classDescription;
	@SerializedName("CustomerId")
	public int					customerID;
	@SerializedName("ProviderId")
	public String				providerID;
	@SerializedName("FrameworkId")
	public String				frameworkID;
	/** 未读事件的数量 */
	@SerializedName("unreadNotifications")
	public int					unreadNotificationCount	= 0;
	/**未审核数量*/
	@SerializedName("unapprovedItemsCount")
	public int					unapprovedCount			= 0;

	
	/**
	 * Needed for building an empty instance, as JSON parsing does; both counts start at 0.
	 */
	public ClassForMenu(){}
	 /**
	  * 从数据库表实例化而来
	  */
	public ClassForMenu(DBClassForMenu dbcl){
		// unapprovedCount is not read from the row, so it stays 0 here.
		this.classId=dbcl.objectID;
		this.name= dbcl.name;
		this.grade=dbcl.grade;
		this.classDescription = dbcl.classDescription;
		this.customerID=dbcl.customerID;
		this.providerID=dbcl.providerID;
		this.frameworkID=dbcl.frameworkID;
		this.unreadNotificationCount=dbcl.unreadNotificationCount;
	}
	
	/**
	 * 由 Class 转换而来
	 */
	public ClassForMenu(Class cl){
		// A full Class carries no counts, so both counts keep their default of 0.
		this.classId=cl.objectID;
		this.name= cl.name;
		this.grade=cl.grade;
		this.classDescription = cl.description;
		this.customerID=cl.customerID;
		this.providerID=cl.providerID;
		this.frameworkID=cl.frameworkID;
	}
	/**
	 * 转换成数据库对象
	 */
	public DBClassForMenu getDBClassForMenu() {
		// unapprovedCount is not written to the row, so it is not kept when the menu entry goes
		// through the database.
		DBClassForMenu object = new DBClassForMenu();
		object.objectID = classId;
		object.name = name;
		object.grade = grade;
		object.classDescription=classDescription;
		object.customerID = customerID;
		object.providerID = providerID;
		object.frameworkID = frameworkID;
		object.unreadNotificationCount = unreadNotificationCount;
		return object;
	}
}
