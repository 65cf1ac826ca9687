/*
 * Static helpers with no state of their own beyond the one named preferences file. Every
 * preference getter and setter goes through the same private lookup. Date helpers build a new
 * SimpleDateFormat with the China locale on each call. The epoch-second formatters share
 * formatSeconds. The relative and short-date formatters expect the "yyyy-MM-dd HH:mm:ss" text that
 * formatData writes, and return any text they cannot parse unchanged.
 */
package com.cymeto.wisdomchinaqinghe.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Shared helpers: the app's preferences, the request token, date formats, phone numbers, sizes,
 * and the labels of the pull-to-refresh lists.
 */
public class Tools {
    private static final String PREFERENCES = "wisdomchinaqinghe";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int DEFAULT_DIV_SCALE = 10;
    /**
     * Eleven digits, starting with 1 and then 3 to 9: "13812345678" matches, while "12812345678"
     * and "+8613812345678" do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setSharedPreferencesStrings(String key, String value, Context context) {
        // apply writes to disk in the background, but a get that follows at once already sees the
        // new value in memory.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedPreferencesStrings(String key, String defValue, Context context) {
        return preferences(context).getString(key, defValue);
    }

    public static void setSharedPreferencesboolen(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPreferencesboolen(String key, boolean defValue, Context context) {
        return preferences(context).getBoolean(key, defValue);
    }

    /**
     * The request signature: MD5 of access key, time stamp and secret key, in hex.
     */
    public static String getToken(String accessKey, Long t, String secretKey) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // String concatenation turns a null t into the text "null". For example "ak", 1000 and
        // "sk" digest the text "ak1000sk".
        byte[] digest = md5.digest((accessKey + t + secretKey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x pads each byte to two lowercase hex digits and shows negative bytes as
            // unsigned, so the 16-byte digest becomes 32 characters.
            hex.append(String.format(Locale.US, "%02x", b));
        }
        return hex.toString();
    }

    /**
     * Labels of a list's pull-down and pull-up rows.
     */
    public static void showRefreshView(PullToRefreshListView listView) {
        setRefreshLabels(listView);
    }

    public static void showScrollRefreshView(PullToRefreshScrollView scrollView) {
        setRefreshLabels(scrollView);
    }

    private static void setRefreshLabels(PullToRefreshBase<?> refreshView) {
        // (true, false) targets only the pull-down header; the (false, true) proxy below targets
        // only the pull-up footer.
        ILoadingLayout start = refreshView.getLoadingLayoutProxy(true, false);
        start.setPullLabel("下拉刷新");
        start.setReleaseLabel("松开刷新");
        start.setRefreshingLabel("正在刷新...");
        ILoadingLayout end = refreshView.getLoadingLayoutProxy(false, true);
        end.setPullLabel("上拉加载更多");
        end.setReleaseLabel("松开加载");
        end.setRefreshingLabel("正在加载...");
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 7dp at density
        // 1.5 gives 10.5 + 0.5, so 11px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEFAULT_DIV_SCALE);
    }

    /**
     * v1 / v2 rounded half up to the given number of decimals.
     */
    public static double div(double v1, double v2, int scale) {
        // valueOf takes the double's shortest decimal text, so 0.1 divides as exactly 0.1. div(2,
        // 3, 2) gives 0.67, and a v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Seconds since the epoch, as text, to "yyyy.MM.dd". */
    public static String timedate(String seconds) {
        return formatSeconds(seconds, "yyyy.MM.dd");
    }

    /** Seconds since the epoch, as text, to "yyyy-MM-dd". */
    public static String timedateyyyy_MM_dd(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /** Seconds since the epoch, as text, to "yyyy-MM-dd HH:mm". */
    public static String timesTwo(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm");
    }

    private static String formatSeconds(String seconds, String pattern) {
        // The text is trimmed and multiplied by 1000 into milliseconds. Non-numeric text throws
        // NumberFormatException, and null fails on trim.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /** Milliseconds since the epoch to "yyyy-MM-dd HH:mm:ss", the input of the formats below. */
    public static String formatData(long milliseconds) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(milliseconds));
    }

    /**
     * "今天 HH:mm" and "昨天 HH:mm" for the last two days, else "yyyy-MM-dd".
     */
    public static String formatDateTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // Text that is not in the "yyyy-MM-dd HH:mm:ss" form is shown as it came.
            return time;
        }
        Calendar today = Calendar.getInstance();
        // Cutting today back to midnight sets the boundaries: yesterday's midnight, today's
        // midnight and tomorrow's midnight.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        // The ranges are half-open, so exactly midnight counts as today, not yesterday. Future
        // days after today fall through to the full date.
        if (!date.before(today.getTime()) && date.before(tomorrow.getTime())) {
            return "今天 " + hourMinute;
        }
        if (!date.before(yesterday.getTime()) && date.before(today.getTime())) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatDateTimeMMDD(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }

    public static String formatDateTimeyyyyMMDDhhmm(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        try {
            // parse reads from the start and ignores trailing text. It throws ParseException only
            // when the start does not match.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Saves the picture as a JPEG under the external storage folder given, replacing any file of
     * that name.
     */
    public static void WriteImaToSdcard(Context context, Bitmap bitmap, String folder, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // When the folder cannot be made, the picture is silently not saved.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // Quality 100 is the least lossy JPEG setting, and JPEG keeps no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            // A picture that cannot be written is shown but not kept.
        }
    }
}
