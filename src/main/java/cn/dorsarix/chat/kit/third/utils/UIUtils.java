package cn.dorsarix.chat.kit.third.utils;

import android.widget.Toast;

import cn.dorsarix.chat.app.BaseApp;

/**
 * UI helpers over the application context and the main thread's handler that BaseApp keeps.
 */
public class UIUtils {

    public static String getString(int id) {
        return BaseApp.getContext().getResources().getString(id);
    }

    public static void showToast(String msg) {
        // Uses the application context, so no activity is needed, but the calling thread must have
        // a Looper.
        Toast.makeText(BaseApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public static void postTaskSafely(Runnable task) {
        // Compares against the main thread id BaseApp recorded. On the main thread, the task has
        // already run when this returns.
        if (android.os.Process.myTid() == BaseApp.getMainThreadId()) {
            task.run();
        } else {
            BaseApp.getMainHandler().post(task);
        }
    }
}
