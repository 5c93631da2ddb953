/*
 * Plain data holder with no annotations, so JSON keys match the field names as spelled.
 */
package com.jaldedex.childfolio.net.pojo.community;

import java.io.Serializable;

/**
 * 群组类、主要记录群组的名字、群组id以及记录的创建时间等。
 */
public class CommunityGroups implements Serializable {
    public String group_id;
    public String group_name;
    public String created_by;
    public String logo;
    public Long create_at;
}
