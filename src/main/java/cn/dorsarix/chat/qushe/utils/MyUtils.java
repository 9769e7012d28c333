package cn.dorsarix.chat.qushe.utils;

import android.app.Application;
import android.content.Context;

public class MyUtils {
    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
