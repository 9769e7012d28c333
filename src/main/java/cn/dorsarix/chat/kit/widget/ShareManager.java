package cn.dorsarix.chat.kit.widget;

import android.content.Context;

/**
 * Share entry point. The share platforms are outside apps: shares go to the system's share sheet.
 */
public class ShareManager {
    private static Context appContext;

    public static void initSDK(Context context) {
        // The application context, so the static field holds no activity.
        appContext = context.getApplicationContext();
    }
}
