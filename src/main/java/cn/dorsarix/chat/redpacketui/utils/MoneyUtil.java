package cn.dorsarix.chat.redpacketui.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formatting and parsing helpers for money text fields.
 */
public class MoneyUtil {
    public static String stringNumberFormat(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("###########0.00");
        // FLOOR truncates instead of rounding, so "12.349" shows as "12.34". The pattern always
        // keeps one integer digit and two decimals.
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(Double.valueOf(money));
    }

    /**
     * The amount typed in a money field, or 0 when it is not a number (a lone ".").
     */
    public static double parseAmount(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
