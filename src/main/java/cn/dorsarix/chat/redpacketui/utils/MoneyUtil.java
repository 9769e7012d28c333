package cn.dorsarix.chat.redpacketui.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MoneyUtil {
    public static String stringNumberFormat(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("###########0.00");
        // FLOOR rounds toward negative infinity, so "1.239" becomes "1.23" and "-1.231" becomes
        // "-1.24".
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(Double.valueOf(money));
    }
}
