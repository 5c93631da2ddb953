/*
 * Moment record from the server: caption, media URLs, timing, counters, plus nested lists of
 * children, likes, comments, tags, topics, personal notes and skill ratings, and client-side flags
 * for translation, sharing and long-click. getUnDuplicateSkill and getAllMomentMap both read
 * childFolioMomentSkill. The first keeps one rating per skillId and caches the result; the second
 * groups all ratings by skillId on every call. getMomentChildUser packs the student id and family
 * member into a MomentChildUser.
 */
package com.jaldedex.childfolio.net.pojo.moment;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.jaldedex.childfolio.net.pojo.Topic;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.family.FamilyMember;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Moment implements Serializable {

    public static final long serialVersionUID = 536871008L;

    @SerializedName("MomentId")
    public String objectID;
    @SerializedName("ClassId")
    public String classroomID;
    @SerializedName("StudentId")
    public String studentID;
    @SerializedName("Status")
    public String status;

    @SerializedName("PublishedTime")
    public String publishedTime;
    @SerializedName("DateTimeStart")
    public String dateTimeStart;
    @SerializedName("DateTimeEnd")
    public String dateTimeEnd;

    @SerializedName("MomentCaption")
    public String momentCaption;
    @SerializedName("PrivateNote")
    public String momentPrivateNote;
    @SerializedName("AudioAnnotationURL")
    public String audioAnnotationURL;
    @SerializedName("IsPrivate")
    public boolean isPrivate;
    @SerializedName("IsDraft")
    public boolean isDraft;
    @SerializedName("CreatedAt")
    public String createdAt;

    @SerializedName("CreatorId")
    public String creatorID;

    @SerializedName("MomentType")
    public String momentType;
    @SerializedName("MomentProject")
    public String momentProject;

    @SerializedName("NumberValue1")
    public String numberValue1;
    @SerializedName("NumberValue2")
    public String numberValue2;
    @SerializedName("NumberValue3")
    public String numberValue3;
    @SerializedName("NumberValue4")
    public String numberValue4;
    @SerializedName("StringValue1")
    public String stringValue1;
    @SerializedName("StringValue2")
    public String stringValue2;
    @SerializedName("StringValue3")
    public String stringValue3;
    @SerializedName("StringValue4")
    public String stringValue4;

    @SerializedName("PublicCommentsCount")
    public int publicCommentsCount;
    @SerializedName("PrivateCommentsCount")
    public int privateCommentsCount;
    @SerializedName("LikesCount")
    public int childFolioMomentLikesCount;
    /**
     * The -1 initializer applies when the no-arg constructor runs, and a JSON value for isLike
     * replaces it.
     */
    @Expose
    public int isLike = -1;

    /**
     * Picture and thumbnail URLs each arrive as one string, not as a list.
     */
    @SerializedName("PictureURLs")
    public String pictureURL;
    @SerializedName("PictureThumbnailURLs")
    public String pictureThumbnailURL;
    @SerializedName("VideoURL")
    public String videoURL;
    @SerializedName("VideoThumbnailURL")
    public String videoThumbnailURL;

    @SerializedName("CounterVersion")
    public String counterVersion;

    @SerializedName("childfolio_momentpersonalnotes")
    public List<PersonalNote> momentPersonalNotes;
    @SerializedName("childfolio_momenttags")
    public List<Tag> childfolioMomentTags;
    @SerializedName("childfolio_momenttopics")
    public List<Topic> childfolioTopicList;
    /**
     * Cache for getUnDuplicateSkill; it is built once and is not rebuilt when
     * childFolioMomentSkill changes later.
     */
    private List<MomentSkill> unDuplicateSkill;

    public ClassName childfolio_class;
    public static class ClassName implements Serializable {
        public String ClassName;
        public ProviderName pro_provider;
    }

    public static class ProviderName implements Serializable {
        public String ProviderName;
    }


    @SerializedName("ReadOnly")
    public int readOnly;

    /**
     * These client-side fields carry no name annotation, so Gson binds them by field name.
     */
    public boolean isLongClick;
    public boolean isTranslate;
    public String translateString;
    public String shareContent;
    public String shareImage;
    public String shareTitle;
    public String shareUrl;
    public String shareWechatUrl;
    public FamilyMember fam_member;
    @SerializedName("cus_user")
    public CusUser cusUser;
    @SerializedName("childfolio_momentchildren")
    public List<MomentChild> childFolioMomentChildren;
    @SerializedName("childfolio_momentlike")
    public List<MomentLike> childfolio_momentlikes;
    @SerializedName("childfolio_momentskillratings")
    public List<MomentSkill> childFolioMomentSkill;
    @SerializedName("childfolio_momentcomment")
    public List<MomentComment> childFolioMomentComment;

    public String MasterId;

    public Moment() {
    }

    public Moment(DBMoment dbMoment){
    }

    public DBMoment getDBMoment() {
        return new DBMoment();
    }

    /**
     * Any positive readOnly counts as read-only; 0 or a negative value gives false.
     */
    public Boolean getReadOnly()
    {
        return readOnly > 0;
    }

    public List<MomentComment> getChildFolioMomentComment() {
        return this.childFolioMomentComment;
    }

    /**
     * objectID stays null when studentID is null or empty. familyMember is the same object as
     * fam_member, not a copy, so edits through either one are shared.
     */
    public MomentChildUser getMomentChildUser() {
        MomentChildUser momentChildUser = new MomentChildUser();
        if (!TextUtils.isEmpty(this.studentID)) {
            momentChildUser.objectID = this.studentID;
        }
        if (this.fam_member != null) {
            momentChildUser.familyMember = this.fam_member;
        }
        return momentChildUser;
    }

    /**
     * Returns one rating per skillId, built on the first call and returned unchanged afterwards.
     */
    public List<MomentSkill> getUnDuplicateSkill() {
        if (unDuplicateSkill == null) {
            unDuplicateSkill = new ArrayList<>();
            // A null or empty source leaves the cache as an empty list, and later calls return
            // that empty list too.
            if (childFolioMomentSkill != null && childFolioMomentSkill.size() > 0) {
                Map<String, MomentSkill> deleteDuplicateMap = new HashMap<>();
                for (MomentSkill momentSkill : childFolioMomentSkill) {
                    MomentSkill skillFromMap = deleteDuplicateMap.get(momentSkill.skillId);
                    if (skillFromMap == null) {
                        skillFromMap = momentSkill;
                    } else {
                        // A later duplicate replaces the stored rating only when its ratingGuideId
                        // is null or empty. For s1 with g1 and then an empty guide, the empty one
                        // is kept; for s1 with an empty guide and then g2, the empty one stays.
                        if (TextUtils.isEmpty(momentSkill.ratingGuideId)) {
                            skillFromMap = momentSkill;
                        }
                    }
                    deleteDuplicateMap.put(momentSkill.skillId, skillFromMap);
                }
                // HashMap gives no order guarantee, so the result need not follow the order of
                // childFolioMomentSkill; ratings with a null skillId share one null key.
                unDuplicateSkill.addAll(deleteDuplicateMap.values());
            }
        }
        return unDuplicateSkill;
    }

    /**
     * Groups every rating by skillId, keeping input order within each group, and returns null
     * rather than an empty map when there are no ratings, so callers must check for null. Example:
     * ratings s1, s2, s1 give s1 → [first, third] and s2 → [second].
     */
    public Map<String, List<MomentSkill>> getAllMomentMap() {
        Map<String, List<MomentSkill>> moment2SkillMap = null;
        if (childFolioMomentSkill != null && childFolioMomentSkill.size() > 0) {
            moment2SkillMap = new HashMap<>();
            for (MomentSkill momentSkill : childFolioMomentSkill) {
                List<MomentSkill> tempList = moment2SkillMap.get(momentSkill.skillId);
                if (tempList != null) {
                    tempList.add(momentSkill);
                } else {
                    tempList = new ArrayList<>();
                    tempList.add(momentSkill);
                    moment2SkillMap.put(momentSkill.skillId, tempList);
                }
            }
        }
        return moment2SkillMap;
    }


}
