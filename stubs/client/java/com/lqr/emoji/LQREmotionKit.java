// Part of the replacement for the lqr emoji library (no registry serves it): the application
// context the kit works in, taken from the first emotion panel made.
package com.lqr.emoji;

import android.content.Context;

public class LQREmotionKit {
    private static Context context;

    static void init(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
