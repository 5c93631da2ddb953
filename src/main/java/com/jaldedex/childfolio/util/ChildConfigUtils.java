package com.jaldedex.childfolio.util;

import android.content.Context;

import com.google.gson.Gson;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.User;

import java.util.Map;

/**
 * What a signed-in student may do in a class, read from the class settings cached with the user
 * (User.childfolio_config, keyed by class id). A class without settings allows nothing.
 */
public class ChildConfigUtils {

    public static boolean isStudentAvailableToEditMoment(Context context, String classId) {
        Config config = getConfig(context, classId);
        return config != null && config.STUDENTS_MOMENT_EDITING;
    }

    public static boolean isStudentAvailableToLike(Context context, String classId) {
        Config config = getConfig(context, classId);
        return config != null && config.STUDENTS_MOMENT_LIKE;
    }

    public static boolean isStudentAvailableToComment(Context context, String classId) {
        Config config = getConfig(context, classId);
        return config != null && config.STUDENTS_MOMENT_COMMENT;
    }

    public static boolean isStudentRequireApprovalToMoment(Context context, String classId) {
        Config config = getConfig(context, classId);
        return config != null && config.STUDENTS_MOMENT_REQUIRE_APPROVAL;
    }

    /**
     * Students see each other's moments when the class shares moments to the students' walls.
     */
    public static boolean isStudentCanSeeEachOtherWork(Context context, String classId) {
        Config config = getConfig(context, classId);
        return config != null && config.STUDENTS_MOMENT_SHARE;
    }

    /**
     * True when the settings differ from the ones cached with the user.
     */
    public static boolean isConfigChange(User user, Map<String, Config> config) {
        Map<String, Config> cached = user == null ? null : user.childfolio_config;
        if (cached == null || config == null) return cached != config;
        if (!cached.keySet().equals(config.keySet())) return true;
        Gson gson = new Gson();
        for (Map.Entry<String, Config> entry : config.entrySet()) {
            if (!gson.toJson(entry.getValue()).equals(gson.toJson(cached.get(entry.getKey())))) return true;
        }
        return false;
    }

    private static Config getConfig(Context context, String classId) {
        User user = CacheUtils.getCurrentUser(context);
        if (user == null || user.childfolio_config == null || classId == null) return null;
        return user.childfolio_config.get(classId);
    }
}
