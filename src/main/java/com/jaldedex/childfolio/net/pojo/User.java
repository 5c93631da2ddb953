/*
 * Represents a user in two forms: the JSON shape that Gson fills and the DBUser stored locally.
 * The constructor reads from a DBUser and getDBUser writes one back. Some values are derived
 * lazily. getStudentObjectID falls back to the link entity id of sys_userlinkage. getPhotoUrl
 * prefers an explicit URL, then the linked family member's field 13, then custom user field "41".
 * The per-key Config map passes through the database as a JSON string. It is parsed when loading
 * and serialized when saving through the instrumented Gson calls.
 */
package com.jaldedex.childfolio.net.pojo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.dao.entity.DBUser;
import com.jaldedex.childfolio.net.pojo.cus.CusUserField;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * the class of User
 */
@Instrumented
public class User implements Serializable {

    /** student id */
    @SerializedName("StudentId")
    public String StudentId;

    /** object id */
    @SerializedName("UserId")
    public String objectID;

    @SerializedName("CustomerId")
    public int customerID;

    @SerializedName("ExternalId")
    public String externalID;

    @SerializedName("FamilyMemberId")
    public String familyMemberID;

    @SerializedName("AccountType")
    public int accountType;

    @SerializedName("isAdmin")
    public boolean isAdmin;

    @SerializedName("activeDate")
    public long activeDate;

    @SerializedName("Status")
    public int status;

    @SerializedName("Email")
    public String email;

    @SerializedName("Phone")
    public String Phone;

    @SerializedName("LogonName")
    public String logInName;

    @SerializedName("Password")
    public String password;

    @SerializedName("Gender")
    public String gender;

    @SerializedName("NickName")
    public String nickName;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("Source")
    public String source;

    @SerializedName("InvitateCode")
    public String invitateCode;

    @SerializedName("lastLoginTime")
    public long lastLoginTime;

    @SerializedName("CreateUserId")
    public String createUserID;

    @SerializedName("CreateTime")
    public String createTime;

    @SerializedName("UpdateUserId")
    public String updateUserID;

    @SerializedName("UpdateTime")
    public String updateTime;

    @SerializedName("expirationDate")
    public long expirationDate;

    @SerializedName("Disable")
    public boolean disable;

    @SerializedName("Version")
    public int version;

    // local
    private String studentObjectID;


    /**
     * Explicit URL, set by setPhotoUrl or loaded from DBUser; when it is non-empty it overrides
     * both field lookups in getPhotoUrl.
     */
    private String photo_url=null;

    /** user field list */
    public List<CusUserField> cus_userfields;
    /** student link info */
    public UserLink sys_userlinkage;
    /**
     * Config values keyed by string; in DBUser this map is held as childfolio_config_json_str.
     */
    public Map<String, Config> childfolio_config;

    public void setStudentObjectID(String studentObjectID) {
        this.studentObjectID = studentObjectID;
    }

    /**
     * Returns the cached id if it is non-empty. Otherwise it copies linkEntityID from
     * sys_userlinkage into the cache and returns it, which may still be null. With no link it
     * returns an empty string without caching, so a later call looks again.
     */
    public String getStudentObjectID() {
        if (TextUtils.isEmpty(studentObjectID)) {
            if (sys_userlinkage == null) {
                return "";
            } else {
                studentObjectID = sys_userlinkage.linkEntityID;
            }
        }
        return studentObjectID;
    }

    public void setPhotoUrl(String photo_url){
        this.photo_url=photo_url;
    }

    public String getPhotoUrl(){
        if (!TextUtils.isEmpty(photo_url)){
            return photo_url;
        }

        String userPhotoUrl = null;
        if ((sys_userlinkage != null) && (sys_userlinkage.familyMember != null)
                && (sys_userlinkage.familyMember.familyMemberfields != null)
                && (sys_userlinkage.familyMember.familyMemberfields.size() > 0)) {
            // Returns from inside the loop on the first field with FieldId 13, even when its
            // DataValue is null or empty. The custom field list below is consulted only when no
            // such field exists.
            for (Field field : sys_userlinkage.familyMember.familyMemberfields) {
                if (field.FieldId == 13) {
                    return field.DataValue;
                }
            }
        }

        // Fallback: the first custom field whose fieldId equals "41", or null if there is none.
        if ((cus_userfields != null) && (cus_userfields.size() > 0)) {
            for (CusUserField field : cus_userfields) {
                if (field.fieldId.equals("41")) {
                    userPhotoUrl = field.dataValue;
                    break;
                }
            }
        }
        return userPhotoUrl;
    }

    /**
     * constructor
     *
     * @param user the stored user
     */
    public User(DBUser user) {
        // Copies only these columns. logInName, externalID, activeDate, createTime and
        // createUserID are written by getDBUser but not read back here, so they stay at their
        // defaults after reloading.
        this.objectID = user.objectID;
        this.firstName = user.firstName;
        this.lastName = user.lastName;
        this.email = user.email;
        this.studentObjectID = user.studentObjectID;
        this.accountType = user.accountType;
        this.photo_url = user.photoUrl;
        this.nickName = user.nickName;
        this.customerID = user.customerID;
        this.Phone = user.phone;
        this.status = user.status;


        Gson gson = new Gson();
        //converting json to object
        Type type = new TypeToken<Map<String, Config>>() {}.getType();
        this.childfolio_config = (Map<String, Config>) GsonInstrumentation.fromJson(gson, user.childfolio_config_json_str, type);
    }

    public DBUser getDBUser() {
        DBUser user = new DBUser();
       // Falls back to StudentId when objectID is empty, so records that carry only StudentId
       // still get an objectID in the stored record.
       if (TextUtils.isEmpty(objectID)){
           user.objectID =StudentId;
       }else {
           user.objectID =objectID;
       }
        // The derived getters run here. The stored record gets the resolved link id and photo URL,
        // and getStudentObjectID also caches the id on this object.
        user.studentObjectID = getStudentObjectID();
        user.logInName = logInName;
        user.externalID = externalID;
        user.accountType = accountType;
        user.activeDate = activeDate;
        user.createTime = createTime;
        user.createUserID = createUserID;
        user.nickName = nickName;
        user.firstName = firstName;
        user.lastName = lastName;
        user.customerID = customerID;
        user.email = email;
        user.status = status;
        user.photoUrl=getPhotoUrl();
        user.phone = Phone;
        //convert object to json
        Gson gson2 = new Gson();
        // The constructor parses this string back with the same Map<String, Config> type.
        user.childfolio_config_json_str = GsonInstrumentation.toJson(gson2, childfolio_config);

        return user;
    }


}
