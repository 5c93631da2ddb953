/*
 * Standalone result with its own success flag; message is a list whose entries each wrap one
 * CommunityGroups in group_info.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;

import java.util.List;

public class CommunityGroupsResponse {
    public boolean isSuccess;
    public List<Data> message;

    public static class Data{
        public CommunityGroups group_info;
    }
}
