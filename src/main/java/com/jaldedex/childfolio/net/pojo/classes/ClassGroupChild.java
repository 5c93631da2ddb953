/*
 * A child's place in a class group, built from that child's class-child entry.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Child;

public class ClassGroupChild extends Child  {
	
	@SerializedName("ClassGroupChildId")
	public String	classGroupChildId;
	@SerializedName("ClassGroupId")
	public String	classGroupId;
	@SerializedName("NumberOfConnectedParents")
	public int	numberOfConnectedParents;

	/**
	 * classGroupChildId and classGroupId stay null, and fam_member is the same object as in the
	 * source, so a change to it shows through both.
	 */
	public ClassGroupChild(ClassChild classChild) {
		this.childID = classChild.childID;
		this.fam_member = classChild.fam_member;
		this.numberOfConnectedParents = classChild.numberOfConnectedParents;
	}

	
}
