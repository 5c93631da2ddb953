/*
 * Wraps one private SharedPreferences file, CHILD_FOLIO_SP, behind a process-wide singleton and
 * lists the key names the app stores there, such as the login token, class and teacher ids,
 * language, and flags for help screens. Each put writes through one shared editor and commits at
 * once, returning whether the write succeeded. Each get returns a default of "", false or 0 when
 * the key is absent.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHandler {

    //存储token
    public static final String token = "x-access-token";
    //存储class_id
    public static final String class_id = "class_id";
    //存储基础url
    public static final String base_url = "base_url";
    //老师id
    public static final String teacher_id = "teacher_id";
    //是否是老师登陆
    public static final String isTeacherLogin = "is_teacher";
    //孩子id
    public static final String costomId = "costomId";
    //语言
    public static final String language = "language";
    //孩子活跃状态
    public static final String active_status = "status";
    //上传图片
    public static final String upload = "upload";
    //是否为首次使用
    public static final String first_use = "first_use";
    //角色
    public static final String role_type = "role_type";
    public static final String user_id = "user_id";
    public static final String isus_server = "isus_server";
    public static final String login_email = "login_email";

    //帮助教程
    public static final String help_notification_show = "help_notification_show";
    public static final String help_moment_show = "help_moment_show";
    public static final String help_unapproved_show = "help_unapproved_show";
    public static final String help_moment_edit_show = "help_moment_edit_show";
    public static final String help_child_notification_show = "help_child_notification_show";
    public static final String help_child_moment_show = "help_child_moment_show";
    public static final String help_skill_assessment_show = "help_skill_assessment_show";
    public static final String help_child_summary_show = "help_child_summary_show";
    public static final String help_report_show = "help_report_show";



    private static final String SP_NAME = "CHILD_FOLIO_SP";
    //单例
    private static SpHandler mInstance;
    private static Object lock = new Object();

    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * The first call creates the instance from the application context, so no Activity is held;
     * the context passed on later calls is ignored.
     */
    public static SpHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (lock) {
                mInstance = new SpHandler(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    private SpHandler(Context mContext) {
        this.mSP = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // This one editor is created here and reused by every put method.
        mEditor = mSP.edit();
    }

    //String
    public boolean putString(String key, String value) {
        mEditor.putString(key, value);
        // commit writes to storage before returning and returns true on success, so the caller
        // waits for the write.
        return mEditor.commit();
    }
    public String getString(String key) {
        // A missing key reads as "".
        return mSP.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    //boolean
    public boolean putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        return mEditor.commit();
    }
    public boolean getBoolean(String key) {
        return mSP.getBoolean(key, false);
    }
    public boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }
    //int
    public boolean putInteger(String key, Integer value) {
        // The boxed value is unboxed here, so it must not be null.
        mEditor.putInt(key, value);
        return mEditor.commit();
    }
    /**
     * Returns a boxed value, 0 when the key is missing.
     */
    public Integer getInteger(String key) {
        return getInteger(key, 0);
    }
    public Integer getInteger(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    //long
    public boolean putLong(String key, Long value) {
        // The boxed value is unboxed here, so it must not be null.
        mEditor.putLong(key,value);
        return mEditor.commit();
    }
    public Long getLong(String key){
        // A missing key gives 0.
        return mSP.getLong(key,0);
    }

}
