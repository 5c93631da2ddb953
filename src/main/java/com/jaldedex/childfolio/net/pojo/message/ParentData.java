/*
 * Parent user row that sits under a MessageParents class header in the same list.
 */
package com.jaldedex.childfolio.net.pojo.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ParentData implements MultiItemEntity, Serializable {
    public int user_id;
    public String first_name;
    public String last_name;
    public String classId;
    public String picture;

    /**
     * Type 1 separates these rows from class headers, which report 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
