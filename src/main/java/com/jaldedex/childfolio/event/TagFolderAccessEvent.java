/*
 * Carries a list of tag folder strings, kept by reference as passed.
 */
package com.jaldedex.childfolio.event;

import java.util.List;

public class TagFolderAccessEvent {
    public List<String> tagFolders;

    public TagFolderAccessEvent(List<String> tagFolders) {
        this.tagFolders = tagFolders;
    }
}
