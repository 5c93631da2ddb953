/*
 * Holds a child record that Gson fills from the ChildId and fam_member JSON keys. It answers its
 * questions by reading into the nested family member: the photo URL comes from that member's field
 * list, and the active and deleted flags come from its nested student. Each lookup returns null or
 * false when any link in the chain is missing, so it can be called on partly filled records.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

/**
 * class of Child
 */
public class Child implements Serializable {
    /**
     * Version id for Java serialization, with the same value as in Field and Student; changing it
     * makes earlier serialized Child objects fail to deserialize.
     */
    public static final long serialVersionUID = 0x20000060L;

    /**
     * candidate student id
     */
    @SerializedName("ChildId")
    public String childID;
    /**
     * student's info
     */
    @SerializedName("fam_member")
    public FamilyMember fam_member;

    public Child(){
        super();
    }

    /**
     * Sets only the id, which is all that equality and hashing look at, so such an instance can
     * serve as a lookup key.
     */
    public Child(String childID){
        this.childID = childID;
    }

    /**
     * get student photo url
     *
     * @return photo url
     */
    public String getPhotoUrl() {
        String userPhotoUrl = null;
        if ((fam_member != null) && (fam_member.familyMemberfields != null) && (fam_member.familyMemberfields.size() > 0)) {
            // Takes the DataValue of the first field whose FieldId is 13 and ignores later
            // matches; with no match the result stays null.
            for (Field field : fam_member.familyMemberfields) {
                if (field.FieldId == 13) {
                    userPhotoUrl = field.DataValue;
                    break;
                }
            }
        }
        return userPhotoUrl;
    }

    public boolean isActive() {
        // A missing family member or student counts as inactive, and below as not deleted.
        if ((fam_member != null)&& (fam_member.student!=null)){
            return fam_member.student.status;
        }
        return false;
    }

    public boolean isDelete() {
        if ((fam_member != null)&& (fam_member.student!=null)){
            return fam_member.student.disable;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Children are equal when their childIDs are equal (two null ids count as equal);
        // hashCode follows the same rule.
        if (this == o) return true;
        if (!(o instanceof Child)) return false;
        String otherID = ((Child) o).childID;
        return this.childID == null ? otherID == null : this.childID.equals(otherID);
    }

    @Override
    public int hashCode() {
        return childID == null ? 0 : childID.hashCode();
    }
}
