/*
 * Builds a moment create-or-edit request and the record used to cache it locally. It can be filled
 * two ways. The long constructor writes every value into form2. Otherwise the no-argument
 * constructor is followed by setMomentRequestDetail and then setMomentRequestSkill, which copy an
 * existing Moment into the public fields. hasMustParams decides whether the request carries enough
 * content to send, and getDBMomentEditRequest serializes the whole object to JSON under a request
 * id for storage.
 */
package com.jaldedex.childfolio.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renraria.commonlibrary.util.LogUtils;
import com.jaldedex.childfolio.dao.entity.DBMomentEditRequest;
import com.jaldedex.childfolio.net.CFBaseRequest;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.sutdiomoment.PersonalNote;
import com.jaldedex.childfolio.util.LocalImageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MomentEditRequest extends CFBaseRequest {

    /**
     * Loose key-value form filled by the long constructor. Its values keep their Java types, such
     * as booleans, ints and lists, instead of strings.
     */
    public Map<String, Object> form2 = new HashMap<String, Object>();

    public String classId;
    public String momentCaption;

    /**
     * Media URLs default to empty strings, not null. setMomentRequestDetail overwrites them only
     * with non-empty values.
     */
    public String pictureURLs = "";
    public String pictureThumbnailURLs = "";
    public String videoURL = "";
    public String videoThumbnailURL = "";
    public String audioAnnotationURL = "";

    public String privateNote;
    public String publishedTime;
    public String status;
    public String momentType;
    public String objectId;
    public String momentId;

    public boolean isPrivate;
    public boolean isDraft;
    public int Duration;
    public String MasterId;
    public List<PersonalNote> PersonalNote;

    public List<String> childId;

    public List<String> tagId;

    public List<RatingGuideEntry> momentSkillRating;

    public Moment moment;

    //内部使用
    public boolean isUploadFailure;
    /**
     * Local files still waiting to upload. The list starts empty, and any entry makes
     * hasMustParams return true.
     */
    public List<LocalImageHelper.LocalFile> localFiles = new ArrayList<>();
    /**
     * -1 means no id has been assigned yet. In that case getDBMomentEditRequest uses the current
     * time in milliseconds instead.
     */
    public Long requestId = -1L;

    public MomentEditRequest() {
    }

    public void setUploadFailure(boolean uploadFailure) {
        isUploadFailure = uploadFailure;
    }

    /**
     * Copies a Moment into the public fields, and m must not be null. Empty media URLs on the
     * moment leave the current values in place. Caption, note, time, type, flags, class, MasterId
     * and personal notes are copied even when they are null.
     */
    public void setMomentRequestDetail(Moment m) {
        if (!TextUtils.isEmpty(m.audioAnnotationURL)) {
            this.audioAnnotationURL = m.audioAnnotationURL;
        }
        if (!TextUtils.isEmpty(m.videoThumbnailURL)) {
            this.videoThumbnailURL = m.videoThumbnailURL;
        }
        if (!TextUtils.isEmpty(m.videoURL)) {
            this.videoURL = m.videoURL;
        }
        if (!TextUtils.isEmpty(m.pictureURL)) {
            this.pictureURLs = m.pictureURL;
        }
        if (!TextUtils.isEmpty(m.pictureThumbnailURL)) {
            this.pictureThumbnailURLs = m.pictureThumbnailURL;
        }
        this.momentType = m.momentType;
        this.momentCaption = m.momentCaption;
        this.privateNote = m.momentPrivateNote;
        this.publishedTime = m.publishedTime;
        // The moment's objectID goes into momentId. The separate objectId field is not set here.
        this.momentId = m.objectID;
        this.isPrivate = m.isPrivate;
        this.isDraft = m.isDraft;
        this.classId = m.classroomID;

        this.MasterId = m.MasterId;
        this.PersonalNote = m.momentPersonalNotes;

        // Children are copied whenever the list exists, so an empty list gives an empty childId. A
        // null list leaves childId unchanged.
        if (m.childFolioMomentChildren != null) {// 有学生id
            List<String> childFolioMomentChildrens = new ArrayList<>();
            for (MomentChild momentChild : m.childFolioMomentChildren) {
                childFolioMomentChildrens.add(momentChild.childID);
            }
            this.childId = childFolioMomentChildrens;
        }

        // Tags are copied only when at least one exists. Otherwise tagId keeps its previous value.
        if (m.childfolioMomentTags != null && m.childfolioMomentTags.size() > 0) {// 有标签id
            List<String> tagsId = new ArrayList<>();
            for (Tag tag : m.childfolioMomentTags) {
                tagsId.add(tag.objectID);
            }
            this.tagId = tagsId;
        }
    }

    /**
     * Builds momentSkillRating from the moment's skills for each child in childId, so call it
     * after setMomentRequestDetail. A child with its own skill entries gets those entries. A child
     * with none gets one new entry per skill, paired with that child. Duplicates are dropped
     * through List.contains, which relies on RatingGuideEntry's equals. Example: childId [a, b]
     * and one skill s1 for child a gives s1's entry for a, plus a new (s1, b) entry. With no
     * skills or no children, the field is left unchanged.
     */
    public void setMomentRequestSkill(Moment m) {
        if (m.childFolioMomentSkill == null) return;
        List<RatingGuideEntry> l = new ArrayList<>();
        if (this.childId == null || this.childId.size() <= 0) {
            return;
        }
        for (String id : this.childId) {
            // hasAdd stays true until some skill matches this child. A child that is still
            // unmatched then gets default entries for every skill.
            boolean hasAdd = true;
            for (MomentSkill skill : m.childFolioMomentSkill) {
                if (id.equals(skill.childId)) {
                    RatingGuideEntry g = skill.getRatingGuideEntry();
                    if (!l.contains(g)) {
                        l.add(g);
                    }
                    hasAdd = false;
                }
            }
            if (hasAdd) {
                for (MomentSkill skill : m.childFolioMomentSkill) {
                    RatingGuideEntry g = new RatingGuideEntry();
                    g.skillID = skill.skillId;
                    g.childID = id;
                    if (!l.contains(g)) {
                        l.add(g);
                    }
                }
            }
        }
        this.momentSkillRating = l;
    }

    /**
     * Returns true when there is anything worth sending, checked in this order: local files,
     * caption, picture or thumbnail URL, audio URL, video URL. A video thumbnail, a private note
     * or tags alone do not count, so a request with only videoThumbnailURL set returns false.
     */
    public boolean hasMustParams() {
        if (localFiles.size() >= 1) {
            return true;
        } else {
            if (!TextUtils.isEmpty(momentCaption)) {
                return true;
            } else {
                if (TextUtils.isEmpty(pictureThumbnailURLs) && TextUtils.isEmpty(pictureURLs)) {
                    if (TextUtils.isEmpty(audioAnnotationURL)) {
                        if (TextUtils.isEmpty(videoURL)) {
                            return false;
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Writes every argument into form2 under its key and leaves the public fields at their
     * defaults. momentId is stored as objectId and clickId as MasterId. momentSkillRating here is
     * a list of strings, not rating entries.
     */
    public MomentEditRequest(String classId, String momentCaption, String momentType, boolean isPrivate, boolean isDraft, List<String> pictureURLs, List<String> pictureThumbnailURLs, String videoURL, String videoThumbnailURL, String audioAnnotationURL, String privateNote, String publishedTime, List<String> childId, List<String> tagId, List<String> momentSkillRating, String status, boolean isUploadFailure, String momentId, int duration, String clickId, List<PersonalNote> personal_note) {
        super();
        form2.put("classId", classId);
        form2.put("momentCaption", momentCaption);
        form2.put("momentType", momentType);
        form2.put("isPrivate", isPrivate);
        form2.put("isDraft", isDraft);
        form2.put("pictureURLs", pictureURLs);
        form2.put("pictureThumbnailURLs", pictureThumbnailURLs);
        form2.put("videoURL", videoURL);
        form2.put("videoThumbnailURL", videoThumbnailURL);
        form2.put("audioAnnotationURL", audioAnnotationURL);
        form2.put("privateNote", privateNote);
        form2.put("publishedTime", publishedTime);
        form2.put("childId", childId);
        form2.put("tagId", tagId);
        form2.put("momentSkillRating", momentSkillRating);
        form2.put("status", status);
        form2.put("isUploadFailure", isUploadFailure);
        form2.put("objectId", momentId);

        form2.put("Duration", duration);
        form2.put("MasterId", clickId);
        form2.put("PersonalNote", personal_note);

    }

    @Override
    public RequestBody getRequestBody() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8"); // 传递数据类型
        String json = getJsonFromString(); // 传递数据
        return RequestBody.create(mediaType, json);
    }

    private String getJsonFromString() {
        Gson gson = new Gson();
        return gson.toJson(form);
    }


    /**
     * Wraps the request for local storage. It reuses requestId when one is set, and otherwise
     * takes the current time in milliseconds. The generated id is not written back to requestId,
     * so two calls on a request without an id give different ids. The whole object, including
     * form2, localFiles and any attached moment, is turned into JSON with Gson and logged before
     * it is stored in momentRequestJson.
     */
    public DBMomentEditRequest getDBMomentEditRequest() {
        DBMomentEditRequest requestCached = new DBMomentEditRequest();
        requestCached.requestId = (this.requestId != -1) ? this.requestId : System.currentTimeMillis();
        Gson gson = new Gson();
        String json = gson.toJson(this);
        LogUtils.e(json + "");
        requestCached.momentRequestJson = json;
        return requestCached;
    }

}
