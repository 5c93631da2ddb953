/*
 * Family member record from the server, convertible to and from the DBFamilyMember entity. Only
 * familyID, firstName and lastName cross that boundary.
 */
package com.jaldedex.childfolio.net.pojo.family;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBFamilyMember;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.Student;

import java.io.Serializable;
import java.util.List;

public class FamilyMember implements Serializable {
    public static final long serialVersionUID = 536871008L;
    @SerializedName("fam_memberfields")
    public List<Field> familyMemberfields;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("MiddleInitial")
    public String middleInitial;
    @SerializedName("FamilyId")
    public String familyID;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;

    @SerializedName("childfolio_student")
    public Student student;

    /**
     * Gender, middle initial, the field list and student stay null here; familyMember must be
     * non-null because its fields are read directly.
     */
    public FamilyMember(DBFamilyMember familyMember) {
        this.familyID = familyMember.familyID;
        this.firstName = familyMember.firstName;
        this.lastName = familyMember.lastName;
    }

    /**
     * Writes the same three fields the constructor reads, so every other field is lost when the
     * member is stored as an entity.
     */
    public DBFamilyMember getDBFamilyMember() {
        DBFamilyMember dbFamilyMember = new DBFamilyMember();
        dbFamilyMember.familyID = this.familyID;
        dbFamilyMember.firstName = this.firstName;
        dbFamilyMember.lastName = this.lastName;
        return dbFamilyMember;
    }
}
