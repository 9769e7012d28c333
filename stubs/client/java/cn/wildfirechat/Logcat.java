// Stand-in for the IM client SDK's logger (the SDK is not served by any registry).
package cn.wildfirechat;

import android.util.Log;

public class Logcat {
    private static final String TAG = "wfc";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
