package cn.dorsarix.chat.redpacketui.utils;

/**
 * Short form of a server time "yyyy-MM-dd HH:mm:ss": "MM-dd HH:mm"; other text is shown as given.
 */
public class DateUtils {

    public static String getDateFormat(String time) {
        if (time == null || !time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}.*")) {
            return time == null ? "" : time;
        }
        // The pattern guarantees at least 16 characters, so indexes 5 to 16 keep "MM-dd HH:mm".
        // Null gives "".
        return time.substring(5, 16);
    }
}
