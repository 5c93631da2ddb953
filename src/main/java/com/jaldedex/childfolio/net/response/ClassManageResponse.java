/*
 * Response holding one ClassManage read from the JSON key class, which is a reserved word in Java.
 */
package com.jaldedex.childfolio.net.response;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassManage;

public class ClassManageResponse extends CFBaseResponse{

    @SerializedName("class")
    public ClassManage classObj;

}
