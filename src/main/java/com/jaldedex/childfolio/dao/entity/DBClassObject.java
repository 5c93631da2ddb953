/*
 * Stores a class under its id as a JSON string; CacheUtils.getCurrentClass parses classJsonStr
 * with Gson to rebuild the Class object.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBClassObject {
    public String classId;
    /**
     * Whole Class object serialized as JSON text, read back through getClassJsonStr.
     */
    public String classJsonStr;

    public DBClassObject(String classId, String classJsonStr) {
        this.classId = classId;
        this.classJsonStr = classJsonStr;
    }

    public DBClassObject() {
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassJsonStr() {
        return classJsonStr;
    }

    public void setClassJsonStr(String classJsonStr) {
        this.classJsonStr = classJsonStr;
    }
}
