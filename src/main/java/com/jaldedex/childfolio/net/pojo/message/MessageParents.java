/*
 * Expandable list header for one class, whose parent users are ParentData rows.
 */
package com.jaldedex.childfolio.net.pojo.message;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class MessageParents extends AbstractExpandableItem<ParentData> implements MultiItemEntity, Serializable {

    public String ClassId;
    public String ClassName;
    public List<ParentData> Parents;

    /**
     * Item type 0 marks class header rows, while ParentData rows report 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places the class header at the top of the expansion tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
