/*
 * Pairs a student id with a family member and derives a URL from the member's field list.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.net.pojo.Field;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;

import java.io.Serializable;

public class MomentChildUser implements Serializable {
    public static final long serialVersionUID = 536871008L;

    @SerializedName("StudentId")
    public String objectID;
    @SerializedName("fam_member")
    public FamilyMember familyMember;

    public MomentChildUser() {
    }

    /**
     * Returns the DataValue of the first field whose FieldId is 13, or null when the member, its
     * field list or a match is missing; later fields with 13 are ignored.
     */
    public String getPhotoUrl() {
        String url = null;
        if (this.familyMember != null && this.familyMember.familyMemberfields != null && this.familyMember.familyMemberfields.size() > 0) {
            for (Field field : this.familyMember.familyMemberfields) {
                if (field.FieldId == 13) {
                    url = field.DataValue;
                    break;
                }
            }
        }
        return url;
    }
}
