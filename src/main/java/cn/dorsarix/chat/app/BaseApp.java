/*
 * Application base class that stores process-wide values in static fields when it starts: its own
 * instance, the application context, the main thread id and a main-thread Handler. Static getters
 * return these values, and a static list lets activities be pushed and popped. The values stay
 * null or zero until onCreate runs.
 */
package cn.dorsarix.chat.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import cn.dorsarix.chat.qushe.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseApp extends MultiDexApplication {
    private static BaseApp App;
    private static Context mContext;
    /**
     * A plain ArrayList with no locking. Removing an activity that is not in the list leaves the
     * list unchanged, and pushing the same activity twice stores it twice.
     */
    private static List<Activity> actList = new ArrayList<>();
    private static long mMainThreadId;
    private static Handler mHandler;
    public static boolean isAlreadyIntoAuthentication = false;
    public static boolean isAlreadyIntoPersonalImformation = false;

    public static BaseApp getAppContext() {
        return App;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

    public static void pop(Activity act) {
        actList.remove(act);
    }

    public static void push(Activity act) {
        actList.add(act);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyUtils.init(this);
        App = this;
        mContext = getApplicationContext();
        mMainThreadId = android.os.Process.myTid();
        // This Handler is built on the main thread during onCreate, so its no-argument constructor
        // binds it to the main looper.
        mHandler = new Handler();
    }
}
