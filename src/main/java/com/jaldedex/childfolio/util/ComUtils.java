/*
 * Shared helpers over the preference store and rating periods. The login and role checks read
 * stored keys, and userExit blanks the two login keys so that isLogin returns false afterwards.
 * activeRatingPeriod marks one period active in a list that getActiveRatingPeriod can later
 * search, and the makeRatingPeriod variants turn a period into display text through DateUtils.
 * Language switching reads the stored language index: 0 selects English, 1 selects simplified
 * Chinese, and any other value leaves the locale untouched. The remaining helpers build Flexbox
 * tag layout params, replace a Drawee hierarchy and map a request failure to a message string
 * resource.
 */
package com.jaldedex.childfolio.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.renraria.commonlibrary.util.DipUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.ActivityManager;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ComUtils {

    /**
     * 判断用户是否登陆
     */
    public static boolean isLogin(Context context) {
        String token = SpHandler.getInstance(context).getString("x-access-token");
        String userId = SpHandler.getInstance(context).getString("user_id");
        // Both the token and the user id must be non-empty, so a missing key or the blank values
        // written by userExit make this return false.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            return true;
        }
        return false;
    }

    /**
     * 用户退出 清除token和用户id
     */
    public static void userExit(Context context) {
        // Blank strings are written instead of removing the keys, and isLogin treats blank the
        // same as absent.
        SpHandler.getInstance(context).putString("x-access-token", "");
        SpHandler.getInstance(context).putString("user_id", "");
    }

    /**
     * 判断是否是家长或老师 true为老师
     *
     * */
    public static boolean isTeacherRole(Context context) {
        // Only the exact lowercase value matches, so any other stored role gives false.
        if (SpHandler.getInstance(context).getString("role_type").equals("teacher")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是学生
     *
     * */
    public static boolean isStudentRole(Context context) {
        if (SpHandler.getInstance(context).getString("role_type").equals("student")) {
            return true;
        }
        return false;
    }

    /**
     * 将指定评估周期设为激活, 列表中其他周期设为未激活
     *
     */
    public static RatingPeriod activeRatingPeriod(RatingPeriod ratingPeriod, List<RatingPeriod> ratingPeriodList) {
        // Matching is by ratingPeriodId, so the passed object need not be the same instance as the
        // list entry. Both it and the matching entry get status true, and every other entry gets
        // false. With ids A, B, C and target B, the list ends as false, true, false.
        for (RatingPeriod ratingPeri : ratingPeriodList) {
            if (ratingPeriod.ratingPeriodId.equals(ratingPeri.ratingPeriodId)) {
                ratingPeriod.status = true;
                ratingPeri.status = true;
            } else {
                ratingPeri.status = false;
            }
        }
        return ratingPeriod;
    }

    /**
     * Returns the first entry whose status is true, in list order. Returns null when none is
     * active or the list is empty; after activeRatingPeriod with distinct ids, at most one entry
     * can match.
     */
    public static RatingPeriod getActiveRatingPeriod(List<RatingPeriod> ratingPeriods) {
        for (RatingPeriod ratingPeriod : ratingPeriods) {
            if (ratingPeriod.status) {
                return ratingPeriod;
            }
        }
        return null;
    }

    /**
     * Builds start--end(name), with each date from DateUtils.formatRatingPeriodDate2tv, then
     * appends --status only when the period is active. A null period gives an empty string. An
     * active period named Term 1 with status text Active reads as start--end(Term 1)--Active.
     */
    public static String makeRatingPeriod(RatingPeriod ratingPeriod, String status) {
        String rtnTxt = "";
        if (ratingPeriod != null) {
            rtnTxt = DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodStartDate)
                    + "--"
                    + DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodEndDate)
                    + "(" + ratingPeriod.ratingPeriodName + ")";
            if (ratingPeriod.status) {
                rtnTxt += "--" + status;
            }
        }
        return rtnTxt;
    }

    /**
     * Gives the same text as makeRatingPeriod without the status suffix, whatever the period's
     * status.
     */
    public static String makeRatingPeriodNoActive(RatingPeriod ratingPeriod) {
        String rtnTxt = "";
        if (ratingPeriod != null) {
            rtnTxt = DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodStartDate)
                    + "--"
                    + DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodEndDate)
                    + "(" + ratingPeriod.ratingPeriodName + ")";
        }
        return rtnTxt;
    }

    /**
     * Gives only the two formatted dates joined by --, without the name; a null period gives an
     * empty string.
     */
    public static String makeRatingPeriodNew(RatingPeriod ratingPeriod) {
        String rtnTxt = "";
        if (ratingPeriod != null) {
            rtnTxt = DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodStartDate)
                    + "--"
                    + DateUtils.formatRatingPeriodDate2tv(ratingPeriod.ratingPeriodEndDate);
        }
        return rtnTxt;
    }

    /**
     * Width wraps the content while height is fixed by the skill_tag_item_height dimension. The
     * 5dp right and top margins are converted to pixels for the current density, so tags stay
     * spaced on both axes when the FlexboxLayout wraps them.
     */
    public static FlexboxLayout.LayoutParams createDefaultLayoutParams(Context context) {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) context.getResources().getDimension(R.dimen.skill_tag_item_height));
        lp.rightMargin = DipUtils.dp2px(context, 5);
        lp.topMargin = DipUtils.dp2px(context, 5);
        return lp;
    }

    public static void setLanguageEnvironment(Context context) {
        // The stored index defaults to -1 when unset, which matches neither case, so nothing
        // changes until a language has been chosen.
        switch (SpHandler.getInstance(context).getInteger("language", -1)) {
            case 0: {
                // The Resources configuration is updated in place before
                // LanguageUtils.updateLocale is called, so strings read through these Resources
                // afterwards resolve in English.
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                LanguageUtils.updateLocale(context, LanguageUtils.LOCALE_ENGLISH);
            }
            break;
            case 1: {
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                LanguageUtils.updateLocale(context, LanguageUtils.LOCALE_CHINESE);
            }
            break;
        }
    }


    public static void setLanguageEnvironment(Context context, Activity activity) {
        // Unlike the one-argument form, this does not touch the Resources configuration. It calls
        // ActivityManager.recreateAllOtherActivity with the passed activity instead.
        switch (SpHandler.getInstance(context).getInteger("language", -1)) {
            case 0: {
                LanguageUtils.updateLocale(context, LanguageUtils.LOCALE_ENGLISH);
                ActivityManager.getInstance().recreateAllOtherActivity(activity);
            }
            break;
            case 1: {
                LanguageUtils.updateLocale(context, LanguageUtils.LOCALE_CHINESE);
                ActivityManager.getInstance().recreateAllOtherActivity(activity);
            }
            break;
        }
    }


    public static void setDraweeScaleType(Context context,SimpleDraweeView simpleDraweeView) {
        // A new hierarchy is built and set on each call, replacing the view's previous hierarchy
        // settings, with BitmapScaleType as the actual image scale type.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(
                (context).getResources())
                .setActualImageScaleType(new BitmapScaleType())
                .build();
        simpleDraweeView.setHierarchy(hierarchy);

    }


    public static int parseException(Throwable t) {
        // Socket and connection timeouts map to the timeout message. Every other throwable,
        // including other IOExceptions, JSON errors and unrelated exceptions, gets the generic
        // network error. The timeout checks must come first, because SocketTimeoutException is
        // itself an IOException.
        if (t instanceof SocketTimeoutException) {
            return R.string.str_net_time_out;
        }
        if (t instanceof ConnectTimeoutException) {
            return R.string.str_net_time_out;
        }
        if (t instanceof IOException) {
            return R.string.str_net_error;
        }
        if (t instanceof JSONException) {
            return R.string.str_net_error;
        }
        return R.string.str_net_error;
    }


}
