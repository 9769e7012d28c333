package cn.dorsarix.chat.kit.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerUtils {
    /**
     * How long a post's "translation" takes before its result shows.
     */
    private static final long TRANSLATION_DELAY_MILLIS = 1500;

    /**
     * Runs the action on the main thread once the translation delay has passed.
     */
    public static void timerTranslation(Runnable action) {
        // No handle is returned, so a posted action cannot be cancelled.
        new Handler(Looper.getMainLooper()).postDelayed(action, TRANSLATION_DELAY_MILLIS);
    }
}
