/*
 * Turns avatar paths returned by the server into image URLs on the /api/image endpoint under
 * NetConfig.BASE_URL. Empty values and values that are already http URLs are returned unchanged.
 * Student and child paths first get a folder prefix chosen from the CFConstant build flags, while
 * user paths do not. The user and student forms also append the stored access token as a query
 * parameter.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.text.TextUtils;

import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.StringUtils;

public class HeaderUtils {

    private static String getStuHeaderUrlPre() {
        String stuHeaderUrlPre = "";
        // The internal-development flag picks one of two groups of prefixes. Within the internal
        // group the US flag takes precedence, and the large-server flag is consulted only when the
        // US flag is off.
        if (CFConstant.isInternalDevelopmentApp) {
            if (CFConstant.isUSServer) {
                stuHeaderUrlPre = "mctawstest/";
            } else {
                if(CFConstant.isLargeServer){
                    stuHeaderUrlPre = "largevipedms/";
                }else {
                    stuHeaderUrlPre = "shtestvipedms/";
                }
            }
        } else {
            if (CFConstant.isUSServer) {
                stuHeaderUrlPre = "vipedms/";
            } else {
                stuHeaderUrlPre = "vipedmscn/";
            }
        }
        return stuHeaderUrlPre;
    }


    public static String getChildListFullHeaderUrl(String headerUrl) {
        // Null and empty input are returned as given, since TextUtils.isEmpty covers both.
        String resultUrl = headerUrl;
        if (!TextUtils.isEmpty(headerUrl)) {
            if (!StringUtils.isHttpUrl(headerUrl)) {
                String stuHeaderUrlPre = getStuHeaderUrlPre();
                headerUrl = stuHeaderUrlPre + headerUrl;
                resultUrl = NetConfig.BASE_URL + "/api/image?filePath=" + headerUrl;
            }
        }
        return resultUrl;
    }

    public static String getUserFullHeaderUrl(String headerUrl, Context context) {
        String resultUrl = headerUrl;
        if (!TextUtils.isEmpty(headerUrl)) {
            if (!StringUtils.isHttpUrl(headerUrl)) {
                // The token is read at call time, so a URL built after userExit carries an empty
                // token value.
                resultUrl = NetConfig.BASE_URL + "/api/image?filePath=" + headerUrl + "&token=" + SpHandler.getInstance(context).getString("x-access-token");
            }
        }
        return resultUrl;
    }




    public static String getStudentFullHeaderUrl(String headerUrl, Context context) {
        String resultUrl = headerUrl;
        if (!TextUtils.isEmpty(headerUrl)) {
            if (!StringUtils.isHttpUrl(headerUrl)){
                String stuHeaderUrlPre = getStuHeaderUrlPre();
                headerUrl = stuHeaderUrlPre + headerUrl;
                resultUrl = NetConfig.BASE_URL + "/api/image?filePath=" + headerUrl + "&token=" + SpHandler.getInstance(context).getString("x-access-token");
            }
        }
        return resultUrl;
    }
}
