/*
 * Regroups the tags stored under one fixed key of an input map by the folder each tag belongs to,
 * using a list of tag folders to find each tag's folder. addTag files a tag into a map from folder
 * id to tag list without adding the same tag twice.
 */
package com.jaldedex.childfolio.util;

import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTagUtils {


    /**
     * 将食物中的标签归类
     */
    public static Map<String, List<Tag>> classificateTag(List<TagFolder> tagFolders, Map<String, List<Tag>> tagHashMap) {
        // A null input map gives null; an absent or empty list under the fixed key returns the
        // input map unchanged.
        if (null == tagHashMap) {
            return null;
        }
        //分类好的Map, key值为tagFolderId, value值为对应Tag的集合
        Map<String, List<Tag>> tagMap = new HashMap<>();


        //key为536871008的Tag的集合
        List<Tag> locationTags = tagHashMap.get("536871008");
        if (null != locationTags && locationTags.size() > 0) {
            //文件夹Tag的集合
            List<Tag> allFolderTags = new ArrayList<>();
            for (TagFolder tagFolder : tagFolders) {
                allFolderTags.addAll(tagFolder.childfolio_tags);
            }

            //根据文件夹的Tag,来及分对应地点文件夹归类
            for (Tag allFolderTag : allFolderTags) {
                for (Tag locationTag : locationTags) {
                    if (allFolderTag.objectID.equals(locationTag.objectID)) {
                        // The location tag itself is changed. If its id appears in several
                        // folders, it is filed under each of them, and its tagFolderId ends as the
                        // last match.
                        locationTag.tagFolderId = allFolderTag.tagFolderId;
                        //将此Tag加入到Map集合中去
                        addTag(tagMap, locationTag);
                    }
                }
            }

            // Only matched location tags are returned; the other keys of the input map are not
            // carried over.
            return tagMap;
        }

        return tagHashMap;
    }

    /**
     * 将一个Tag,加入到对应到位置
     */
    public static void addTag(Map<String, List<Tag>> tagMap, Tag tag) {
        //通过tagFolderId获取对应的分类
        List<Tag> tags = tagMap.get(tag.tagFolderId);
        // A tag counts as a duplicate when Tag.equals matches it through contains.
        if (null == tags) {
            tags = new ArrayList<>();
            tags.add(tag);
            //将Tag单独的归类
            tagMap.put(tag.tagFolderId, tags);
        } else if (!tags.contains(tag)) {
            //如果分类集合中没有分类好Tag,则添加
            tags.add(tag);
        }
    }


}
