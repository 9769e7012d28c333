// Stand-in for the IM client SDK's push module: vendor push channels are devices' services and are
// not rebuilt; the IM connection itself delivers messages.
package cn.wildfirechat.push;

import android.app.Application;

public class PushService {
    private static String packageName;

    public static void init(Application application, String pkg) {
        packageName = pkg;
    }
}
