/*
 * Static text helpers for list items and web pages: blank checks that accept any object through
 * toString, time formatting, colour parsing, URL encoding, extraction of the first link, and
 * fixed-length truncation of titles and descriptions.
 */
package com.veldania.souyue.utils;

import android.graphics.Color;
import android.widget.TextView;

import com.veldania.souyue.adapter.baselistadapter.ListTextUtils;
import com.veldania.souyue.module.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Small text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Adds the user's token to a web page's parameters, unless the address has one. */
    public static void appendUserParams(String url, User user, StringBuilder params) {
        // Appends only when a user is signed in and the url has no "token=" anywhere. The leading
        // "&" joins the token onto parameters already in params.
        if (user != null && !url.contains("token=")) {
            params.append("&token=").append(user.token());
        }
    }

    /** A time in milliseconds (as text) as a date. */
    public static String convertTime(String time) {
        // Goes to the String overload, which gives "yyyy-MM-dd HH:mm" and returns text that is not
        // a number unchanged.
        return formatTime(time);
    }

    /** A time as "HH:mm" when it is today, else "MM-dd HH:mm" (or "yyyy-MM-dd HH:mm" in another year). */
    public static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Example: at noon, a time from earlier that day gives "HH:mm" and one from yesterday
        // gives "MM-dd HH:mm". The year test comes first because day-of-year numbers repeat across
        // years.
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        // SimpleDateFormat uses the device's default time zone and locale.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Null, or text that is blank. */
    public static boolean isEmpty(Object value) {
        // toString().trim() lets numbers, builders and strings be judged alike, so "  " counts as
        // empty.
        return value == null || value.toString().trim().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** A comma-separated colour list such as "#ffffff,#333333" as colour ints. */
    public static List<Integer> parseColors(String colors) {
        List<Integer> list = new ArrayList<Integer>();
        // Each part is trimmed, so "#ffffff, #333333" works. Color.parseColor throws
        // IllegalArgumentException on a part it cannot read, such as an empty one left by a
        // trailing comma.
        for (String color : colors.split(",")) {
            list.add(Color.parseColor(color.trim()));
        }
        return list;
    }

    public static ArrayList<Integer> parseColorList(String colors) {
        return new ArrayList<Integer>(parseColors(colors));
    }

    private static final int TITLE_LENGTH = 40;

    private static final int DESC_LENGTH = 100;

    /** 距开始还有多少秒（按服务器时间） */
    public static long computeInterval(long beginTime, long serverTime, long id) {
        // Whole seconds, truncated toward zero: a begin time 10,500 ms after the server time gives
        // 10, and a begin time already past gives a negative value.
        return (beginTime - serverTime) / 1000;
    }

    public static String encode(String text) {
        try {
            // null is encoded as "". Every Java platform must support UTF-8, so the catch branch
            // does not run in practice.
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** 取文字中的第一个网址，没有则原样返回 */
    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("https?://\\S+").matcher(text);
        return matcher.find() ? matcher.group() : text;
    }

    /** 毫秒时间显示为日期 */
    public static String formatTime(String millis) {
        try {
            // Long.parseLong throws NumberFormatException for null or any text that is not a whole
            // number, and that text is returned unchanged.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static boolean hasValue(String text) {
        return isNotEmpty(text);
    }

    /** 标题为空时用描述 */
    public static String pickTitle(String title, String desc) {
        // A blank title such as "  " falls back to desc, and a null desc falls back to "".
        return isEmpty(title) ? (desc == null ? "" : desc) : title;
    }

    public static void setTitleWithIcon(String titleIcon, CharSequence title, TextView view) {
        // The view is made visible whatever its visibility was before the text is set.
        view.setVisibility(android.view.View.VISIBLE);
        view.setText(ListTextUtils.buildTitle(view.getContext(), titleIcon, title.toString()));
    }

    public static String truncateDesc(String desc) {
        return truncate(desc, DESC_LENGTH);
    }

    public static String truncateTitle(String title) {
        return truncate(title, TITLE_LENGTH);
    }

    private static String truncate(String text, int length) {
        // Cuts by char count: a 45-char title keeps its first 40 chars. null and shorter text come
        // back as they are.
        return text == null || text.length() <= length ? text : text.substring(0, length);
    }
}
