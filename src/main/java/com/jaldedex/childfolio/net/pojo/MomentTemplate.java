/*
 * Holds one moment template read from a generic Gson map rather than through field binding. The
 * constructor starts every field as an empty string. populateJSON then overwrites each field from
 * its map key, passing the content through the emoji encoder first. getContent returns that
 * encoded content.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.internal.LinkedTreeMap;
import com.renraria.commonlibrary.util.StringUtils;

import java.io.Serializable;

public class MomentTemplate implements Serializable {

    String templateId;
    String customerId;
    String classId;
    String userId;
    String content;
    String createdAt;

    String updateTime;

    public MomentTemplate() {
        templateId = "";
        customerId = "";
        classId = "";
        userId = "";
        content = "";
        createdAt = "";
        updateTime = "";
    }


    public String getContent() {
        return content;
    }


    /**
     * Each value is cast to String, so a key holding a non-string value throws ClassCastException.
     * A missing key sets its field to null, replacing the empty default.
     */
    public void populateJSON(LinkedTreeMap classdata) {
        templateId = (String) classdata.get("id");
        customerId = (String) classdata.get("customerId");
        classId = (String) classdata.get("class_id");
        userId = (String) classdata.get("user_id");
        String temp = (String) classdata.get("content");
        content = StringUtils.encodeEmojiString(temp);
        createdAt = (String) classdata.get("created_date");
        updateTime = (String) classdata.get("update_date");

    }

}
