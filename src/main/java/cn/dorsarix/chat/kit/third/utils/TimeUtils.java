/*
 * Formats an epoch-millisecond timestamp relative to now. The possible forms are "刚刚", minutes
 * ago, today's clock time, yesterday's clock time, a month-day time within the year, or a full
 * date.
 */
package cn.dorsarix.chat.kit.third.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A time in epoch milliseconds as a feed shows it: 刚刚, N分钟前, today's or yesterday's clock
     * time, a date this year, or a full date.
     */
    public static String getMsgFormatTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A future timestamp gives a negative diff and skips both relative forms.
        if (diff >= 0 && diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000) {
            // Integer division rounds down: 150000 ms ago gives "2分钟前".
            return diff / (60 * 1000) + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
        if (sameDay(then, today)) {
            return clock;
        }
        // Moves today back one day so the same sameDay check now tests for yesterday.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, today)) {
            return "昨天 " + clock;
        }
        // When the years match, the date and time are shown without the year; otherwise only the
        // full date is shown, without a time.
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares calendar year and day of year in the default time zone, not elapsed hours.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
