/*
 * Parses server timestamps and formats them for display. The literal-Z form is parsed in GMT, with
 * a numeric-offset form as the fallback. Display locale comes from getLocal, which reads the
 * application configuration. The stored language index (0 English, 1 Chinese, -1 unset) picks
 * between English and Chinese patterns. Relative forms such as minutes ago, today or yesterday
 * compare against the current clock. Every method creates its own SimpleDateFormat, so no
 * formatter instance is shared between calls.
 */
package com.jaldedex.childfolio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Numeric-offset form with a value such as +0800 after the milliseconds. It serves as the
     * fallback parse pattern and as getFullDate's output pattern.
     */
    public static String patternFullZ = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * The quoted Z is matched as a literal letter, so the parser's own time zone decides the
     * instant. Callers set that zone to GMT for this reason.
     */
    private static String patternFull = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static String patternFullS = "MM/dd HH:mm";
    public static String patternAMTime = "hh:mm a";
    public static String patternAMTimeForCH = "a h:mm";
    public static String patternAMTimeForEN = "h:mm a";
    public static String patternAMDate = "MMM dd, hh:mm a";
    public static String patterMomentFilterDate = "MMM dd, yyyy";
    public static String patterMomentPublicTimeCN = "yyyy年MM月dd日 EEE";
    public static String patterMomentPublicTimeEn = "EEE, MMM dd, yyyy";
    public static String patternDate = "MM/dd/yyyy";
    public static String patternDateCN = "yyyy年MM月dd日";
    public static String patternAMDateCN = "MM月dd日 ahh:mm ";


    /**
     * Only an exact simplified-Chinese configuration maps to CHINA. Any other locale, including
     * other Chinese variants, falls back to US, so month and weekday names appear in one of just
     * two languages.
     */
    private static Locale getLocal() {
        Configuration configuration = (CFApplication.getApplication()).getResources().getConfiguration();
        Locale local = configuration.locale;
        if (local.equals(Locale.SIMPLIFIED_CHINESE)) {
            local = Locale.CHINA;
        } else {
            local = Locale.US;
        }
        return local;
    }


    public static String getSimpleDate(long time, String format) {
        // Formats in the device's default time zone, with the locale from getLocal.
        return new SimpleDateFormat(format, getLocal()).format(new Date(time));
    }

    public static String getSimpleDate(Date date, String format) {
        return new SimpleDateFormat(format, getLocal()).format(date);
    }

    public static String getSimpleDate(Date date) {
        // Always uses MM/dd/yyyy, whatever the language setting.
        return getSimpleDate(date.getTime(), patternDate);
    }



    public static String getFullDate(long time) {
        // Outputs a numeric offset in the device time zone, which getDate's fallback pattern can
        // parse back.
        return getSimpleDate(time, patternFullZ);
    }

    public static String getFullDate(Date date) {
        if (date == null)
            return "";
        return getSimpleDate(date.getTime(), patternFullZ);
    }

    /**
     * Parses the literal-Z form as GMT, then the numeric-offset form; if both fail it returns null,
     * which callers here dereference without checking.
     */
    public static Date getDate(String date) {
        Date date1 = null;
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(patternFull, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            date1 = simpleDateFormat1.parse(date);
        } catch (ParseException e) {
            try {
                // The fallback pattern carries its own offset, so no time zone is set here.
                // Locale.UK keeps parsing independent of the device locale.
                date1 = new SimpleDateFormat(patternFullZ, Locale.UK).parse(date);
            } catch (ParseException e1) {
                e.printStackTrace();
            }
        }
        return date1;
    }
    /**
     * 按当前语言格式化动态筛选日期
     */
    public static String getMomentFilterDate(Date date) {
        // The setting is read before the null check. Index 0 selects the English month-name
        // pattern; both 1 and unset -1 give the Chinese year-month-day pattern.
        int languageIndex = SpHandler.getInstance(CFApplication.getApplication().getApplicationContext()).getInteger("language", -1);

        if (date == null) {
            return "";
        }
        return getSimpleDate(date.getTime(), (languageIndex==0)?patterMomentFilterDate:patternDateCN);
    }

    /**
     * 按指定语言格式化动态筛选日期
     */
    public static String getMomentFilterDateIsUS(Date date,boolean isUS) {
        if (date == null) {
            return "";
        }
        return getSimpleDate(date.getTime(),isUS?patterMomentFilterDate:patternDateCN);
    }


    public static String formatMomentCommentDate(String date,Context context) {
        int languageIndex = SpHandler.getInstance(context).getInteger("language", -1);
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        long time = getDate(date).getTime();
        // 时间差(秒)及天数
        double diff = Math.abs((System.currentTimeMillis() - time) / 1000);
        int d = (int) Math.floor(diff / 86400);
        if (d <= 0) {
            // Anything under two minutes, zero seconds included, reads as one minute ago.
            if (diff < 120) {
                return context.getString(R.string.str_min_ago, 1);
            } else if (diff < 3600) {
                return context.getString(R.string.str_mins_ago, (int) (diff / 60));
            } else if (diff < 7200) {
                return context.getString(R.string.str_hour_ago, 1);
            } else if (diff < 86400) {
                return context.getString(R.string.str_hours_ago, (int) (diff / 3600));
            } else {
                return getSimpleDate(getDate(date), (languageIndex==0)?patterMomentFilterDate:patternDateCN);
            }
        } else if (d == 1) {
            return context.getString(R.string.str_day_ago, d);
        } else if (d <= 30) {
            return context.getString(R.string.str_days_ago, d);
        } else {
            return getSimpleDate(getDate(date), (languageIndex==0)?patterMomentFilterDate:patternDateCN);
        }
    }

    /**
     * Today and yesterday are decided by day of month in the device time zone, and only when year
     * and month also match. Across a month boundary the formatted date is shown instead.
     */
    public static String formatListGroupDate(String date, Context context) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }
        long time = getDate(date).getTime();
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                int d = c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
                if (d == 0) {
                    return context.getString(R.string.str_today);
                } else if (d == 1) {
                    return context.getString(R.string.str_yesterday);
                } else {
                    // The fixed pattern still takes its month and weekday names from getLocal.
                    return getSimpleDate(time, "EEE dd MMM yyyy");
                }
            } else {
                return getSimpleDate(time, "EEE dd MMM yyyy");
            }
        } else {
            return getSimpleDate(time, "EEE dd MMM yyyy");
        }
    }

    public static String formatListGroupDateForCNorEN(String date, Context context,boolean isCN) {

        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parses with formatRatingPeriodDate rather than getDate, whose fallback uses getLocal
        // instead of Locale.UK. The day logic otherwise matches formatListGroupDate, and isCN
        // picks the Chinese or English weekday pattern.
        long time = formatRatingPeriodDate(date).getTime();
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(System.currentTimeMillis());
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time);
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                int d = c1.get(Calendar.DAY_OF_MONTH) - c2.get(Calendar.DAY_OF_MONTH);
                if (d == 0) {
                    return context.getString(R.string.str_today);
                } else if (d == 1) {
                    return context.getString(R.string.str_yesterday);
                } else {
                    return getSimpleDate(time, isCN?patterMomentPublicTimeCN:patterMomentPublicTimeEn);
                }
            } else {
                return getSimpleDate(time, isCN?patterMomentPublicTimeCN:patterMomentPublicTimeEn);
            }
        } else {
            return getSimpleDate(time, isCN?patterMomentPublicTimeCN:patterMomentPublicTimeEn);
        }
    }


    public static String formatMomentListItemTime(String date) {
        String dateStr = "";
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat1 = new SimpleDateFormat(patternFull, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = simpleDateFormat1.parse(date);
            // Parses in GMT but formats with the device's default locale and time zone, so the
            // clock time shown is local. Unparsable or null input is caught and gives an empty
            // string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternAMTime);
            dateStr = simpleDateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatMomentListItemTimeForCNorEN(String date,boolean isCN) {
        String dateStr = "";
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat1 = new SimpleDateFormat(patternFull, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = simpleDateFormat1.parse(date);
            // When isCN is set, the AM/PM marker comes before the hour; otherwise it follows the
            // minutes. The locale is the device default, not getLocal.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isCN? patternAMTimeForCH:patternAMTimeForEN);
            dateStr = simpleDateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public static String formatMomentListItemTimeForCNorEN2(String date,boolean isCN) {
        String dateStr = "";
        SimpleDateFormat simpleDateFormat1;
        try {
            // Unlike the two methods above, this expects the numeric-offset form, and the offset
            // in the text overrides the GMT zone set here.
            simpleDateFormat1 = new SimpleDateFormat(patternFullZ, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = simpleDateFormat1.parse(date);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(isCN? patternAMTimeForCH:patternAMTimeForEN);
            dateStr = simpleDateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Tries the literal-Z form in GMT, then the offset form with getLocal's locale. Prints each
     * stack trace and returns null if both parses fail.
     */
    public static Date formatRatingPeriodDate(String date) {
        Date date1 = null;
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat1 = new SimpleDateFormat(patternFull, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            date1 = simpleDateFormat1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            simpleDateFormat1 = new SimpleDateFormat(patternFullZ, getLocal());
            try {
                date1 = simpleDateFormat1.parse(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return date1;
    }

    public static String formatRatingPeriodDate2tv(String date) {
        // Here only index 1 selects the Chinese pattern, and both 0 and unset -1 give MM/dd/yyyy.
        // That is the opposite default from getMomentFilterDate.
        int languageIndex = SpHandler.getInstance(CFApplication.getApplication().getApplicationContext()).getInteger("language", -1);
        return getSimpleDate(getDate(date), languageIndex==1?patternDateCN:patternDate);
    }

    public static String formatRatingPeriodDate2tv(Date date) {
        int languageIndex = SpHandler.getInstance(CFApplication.getApplication().getApplicationContext()).getInteger("language", -1);
        return getSimpleDate(date, languageIndex==1?patternDateCN:patternDate);
    }

    public static String formatNotificationCreateTimeByAm(String date) {
        // Uses a 12-hour clock with the AM/PM marker from getLocal, in the device time zone.
        return getSimpleDate(getDate(date), patternAMTime);
    }


    public static String getChildSummaryDate(String date){
        String dateStr = "";
        SimpleDateFormat simpleDateFormat1;
        try {
            simpleDateFormat1 = new SimpleDateFormat(patternFull, Locale.UK);
            simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = simpleDateFormat1.parse(date);
            // Shows month/day and 24-hour time in the device zone; any failure gives an empty
            // string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternFullS);
            dateStr = simpleDateFormat.format(date1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }



}
