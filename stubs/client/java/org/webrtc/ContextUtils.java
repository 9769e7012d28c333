// Stand-in for WebRTC's ContextUtils (WebRTC comes with the VoIP stack, which is not rebuilt):
// holds the application context.
package org.webrtc;

import android.content.Context;

public class ContextUtils {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
