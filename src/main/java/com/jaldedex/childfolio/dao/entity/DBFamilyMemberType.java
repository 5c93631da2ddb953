/*
 * Holds one family member type as a field id, a value string and a disable flag in a Serializable
 * class with bean accessors.
 */
package com.jaldedex.childfolio.dao.entity;

import java.io.Serializable;

public class DBFamilyMemberType implements Serializable{

    /**
     * Same serialVersionUID value as DBChildSkillColor; each class is versioned separately, so
     * sharing the number causes no conflict.
     */
    public static final long serialVersionUID = 536871008; 
    /**
     * Fields start with capitals, so the constructor and setters assign them without this.
     */
    public int FieldId;
    public String DataValue;
    public boolean Disable;

    public DBFamilyMemberType(int fieldId, String dataValue, boolean disable) {
        FieldId = fieldId;
        DataValue = dataValue;
        Disable = disable;
    }

    public DBFamilyMemberType() {
    }

    public int getFieldId() {
        return FieldId;
    }

    public void setFieldId(int fieldId) {
        FieldId = fieldId;
    }

    public String getDataValue() {
        return DataValue;
    }

    public void setDataValue(String dataValue) {
        DataValue = dataValue;
    }

    public boolean getDisable() {
        return Disable;
    }

    public void setDisable(boolean disable) {
        Disable = disable;
    }
}
