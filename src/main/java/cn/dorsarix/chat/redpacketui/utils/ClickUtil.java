package cn.dorsarix.chat.redpacketui.utils;

import android.os.SystemClock;

/**
 * Debounce for taps that start a request: a tap within half a second of the last one is fast.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MILLIS = 500;
    /**
     * Starts one interval back, so the first tap since boot is never fast.
     */
    private static long lastClick = -MIN_INTERVAL_MILLIS;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < MIN_INTERVAL_MILLIS;
        // Every call moves lastClick, and the state is shared by all screens.
        lastClick = now;
        return fast;
    }
}
