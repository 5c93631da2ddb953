/*
 * Plain carrier for a story built from a list of moment ids. The constructor stores every argument
 * as given, including null.
 */
package com.jaldedex.childfolio.net.request;

import java.util.List;

public class AddNewStoryRequest {

    public List<String> momentIds;
    public String storyId;
    public String title;
    public String contentTitle;

    public String classId;

    public AddNewStoryRequest(List<String> momentIds, String storyId, String title, String contentTitle, String classId) {
        this.momentIds = momentIds;
        this.storyId = storyId;
        this.title = title;
        this.contentTitle = contentTitle;
        this.classId = classId;
    }
}
