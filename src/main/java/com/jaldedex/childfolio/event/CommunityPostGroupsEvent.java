/*
 * Carries a list of community groups in one public field, holding the caller's list rather than a
 * copy.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;

import java.util.List;

public class CommunityPostGroupsEvent {

    public List<CommunityGroups> communityGroups;

    public CommunityPostGroupsEvent(List<CommunityGroups> communityGroups) {
        this.communityGroups = communityGroups;
    }
}
