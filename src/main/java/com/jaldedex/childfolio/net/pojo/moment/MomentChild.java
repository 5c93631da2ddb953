/*
 * Child tagged in a moment, extending Child and convertible to and from DBMomentChild. Conversion
 * carries objectID, momentID, childID and the family member. When the nested student is present,
 * its status and disable flags decide isActive and isDelete; otherwise the inherited results are
 * used.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBMomentChild;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.Student;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class MomentChild extends Child implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("MomentId")
    public String momentID;

    @SerializedName("MomentChildId")
    public String objectID;

    @SerializedName("childfolio_student")
    public Student student;

    /**
     * The entity's family member is wrapped in a new FamilyMember, so it must be non-null, and
     * only that member's id and names survive.
     */
    public MomentChild(DBMomentChild dbMomentChild) {
        this.objectID = dbMomentChild.getObjectID();
        this.fam_member = new FamilyMember(dbMomentChild.getFam_member());
        this.momentID = dbMomentChild.momentID;
        this.childID = dbMomentChild.childID;
    }

    public DBMomentChild getDBMomentChild() {
        DBMomentChild dbMomentChild = new DBMomentChild();
        dbMomentChild.objectID = this.objectID;
        // fam_member must be non-null here, or this line throws NullPointerException.
        dbMomentChild.fam_member = this.fam_member.getDBFamilyMember();
        dbMomentChild.momentID = this.momentID;
        dbMomentChild.childID = this.childID;
        return dbMomentChild;
    }


    @Override
    public boolean isActive() {
        if (this.student != null) {
            return this.student.status;
        }
        return super.isActive();
    }

    @Override
    public boolean isDelete() {
        if (this.student != null) {
            return this.student.disable;
        }
        return super.isDelete();
    }
}
