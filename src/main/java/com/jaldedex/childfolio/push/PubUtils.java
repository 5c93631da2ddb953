/*
 * Builds the PubNub client and the channel name that PubNubService subscribes to, choosing both
 * from build flags and the signed-in user's role.
 */
package com.jaldedex.childfolio.push;

import android.content.Context;

import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.pubnub.api.Pubnub;

public class PubUtils {
    /**
     * The internal development build uses the CH key pair and any other build uses the US pair.
     */
    public static Pubnub initPub(Context context) {
        if (CFConstant.isInternalDevelopmentApp)
            return new Pubnub(PubKeys.childfolioCHProdPubNubPublishKey, PubKeys.childfolioCHProdPubNubSubscribeKey, true);
        else
            return new Pubnub(PubKeys.childfolioUSProdPubNubPublishKey, PubKeys.childfolioUSProdPubNubSubscribeKey, true);
    }

    /**
     * 获取当前的Pub channel，格式：cn_user_12345,
     * @param context
     * @return string
     */
    public static String getPubChannel(Context context) {
        // The format is a prefix, then "_user_" with the user's objectID for a teacher or
        // "_student_" with the student object ID for a student. The prefix is "us" or "cn" in
        // internal builds, by isUSServer, and "prod" otherwise. For example, a release build with
        // a teacher of objectID 42 gives "prod_user_42". The teacher check comes first, and anyone
        // logged out or with neither role gets "".
        String channel = "";
        if (ComUtils.isLogin(context) && ComUtils.isTeacherRole(context)) {
            if (CFConstant.isInternalDevelopmentApp)
                channel = CFConstant.isUSServer ? "us" + "_user_" + CacheUtils.getCurrentUser(context).objectID : "cn" + "_user_" + CacheUtils.getCurrentUser(context).objectID;
            else
                channel = "prod" + "_user_" + CacheUtils.getCurrentUser(context).objectID;
        } else if (ComUtils.isLogin(context) && ComUtils.isStudentRole(context)) {
            if (CFConstant.isInternalDevelopmentApp)
                channel = CFConstant.isUSServer ? "us" + "_student_" + CacheUtils.getCurrentUser(context).getStudentObjectID() : "cn" + "_student_" + CacheUtils.getCurrentUser(context).getStudentObjectID();
            else
                channel = "prod" + "_student_" + CacheUtils.getCurrentUser(context).getStudentObjectID();
        }
        return channel;
    }
}
