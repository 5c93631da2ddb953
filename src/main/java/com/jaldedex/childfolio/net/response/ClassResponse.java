/*
 * Response with two Class fields read from the keys class and classes; classes is a single object,
 * not a list.
 */
package com.jaldedex.childfolio.net.response;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.CFBaseResponse;

public class ClassResponse extends CFBaseResponse{

    @SerializedName("class")
    public com.jaldedex.childfolio.net.pojo.classes.Class classObj;

    @SerializedName("classes")
    public com.jaldedex.childfolio.net.pojo.classes.Class classes;
}
