/*
 * Extends Class with the tag folder names from the TagFolderArray key.
 */
package com.jaldedex.childfolio.net.pojo.classes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassManage extends Class {

	@SerializedName("TagFolderArray")
	public ArrayList<String> tagFolderArray;

}
