/*
 * Gathers the inputs of one community post: selected local image files, target groups, the posting
 * user's data, chosen tags and the text. The constructor stores each argument as given, with no
 * copying or null checks.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.community.CommunityGroups;
import com.jaldedex.childfolio.net.response.UserDataResponse;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.util.List;

/**
 * Broadcast when a new community post is submitted.
 */

public class CommunityPostEvent {
    public List<LocalImageHelper.LocalFile> mSelectedFiles;
    public List<CommunityGroups> communityGroups;
    public UserDataResponse.UserData userData;
    public List<String> mSelectedTags;
    /**
     * Post body text; it may be empty or null, because nothing here checks it.
     */
    public String content;

    public CommunityPostEvent(List<LocalImageHelper.LocalFile> mSelectedFiles, List<CommunityGroups> communityGroups, UserDataResponse.UserData userData, List<String> mSelectedTags, String content) {
        this.mSelectedFiles = mSelectedFiles;
        this.communityGroups = communityGroups;
        this.userData = userData;
        this.mSelectedTags = mSelectedTags;
        this.content = content;
    }
}
