/*
 * Application entry point that runs BaseApp's setup first and then starts crash reporting. Only in
 * the process whose name equals the package does it set up the chat UI kit, the push service and
 * the sharing SDK, register the location message view holder and create the media directories.
 * Other processes skip that block but still get crash reporting and the global RxJava error
 * handler.
 */
package cn.dorsarix.chat.app;

import android.app.ActivityManager;
import android.content.Context;

import cn.dorsarix.chat.app.third.location.viewholder.LocationMessageContentViewHolder;
import cn.dorsarix.chat.kit.WfcUIKit;
import cn.dorsarix.chat.kit.conversation.message.viewholder.MessageViewHolderManager;
import cn.dorsarix.chat.kit.widget.ShareManager;
import cn.wildfirechat.push.PushService;

import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public class MyApp extends BaseApp {
    private WfcUIKit wfcUIKit;

    /**
     * Scans the running app processes for the entry with this process's pid and returns its name.
     * It returns null when none matches, which makes the main-process check in onCreate fail.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Creates each of the four media directories, including any missing parents, and skips those
     * that already exist.
     */
    private void setupDirs() {
        File videoDir = new File(Config.VIDEO_SAVE_DIR);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        File audioDir = new File(Config.AUDIO_SAVE_DIR);
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        File mfile = new File(Config.FILE_SAVE_DIR);
        if (!mfile.exists()) {
            mfile.mkdirs();
        }
        File mphotofile = new File(Config.PHOTO_SAVE_DIR);
        if (!mphotofile.exists()) {
            mphotofile.mkdirs();
        }
    }

    @Override
    public void onCreate() {
        // Runs BaseApp.onCreate first, which initializes MyUtils and fills the static context,
        // handler and thread id before any setup below.
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID_PLACEHOLDER", false);
        // Only the main process sets up the chat kit and push
        if ("cn.dorsarix.chat".equals(getCurProcessName(this))) {
            this.wfcUIKit = new WfcUIKit();
            this.wfcUIKit.init(this);
            PushService.init(this, "cn.dorsarix.chat");
            ShareManager.initSDK(this);
            MessageViewHolderManager.getInstance().registerMessageViewHolder(LocationMessageContentViewHolder.class);
            setupDirs();
        }
        // This runs in every process. The empty accept discards each error sent to RxJava's global
        // handler instead of leaving it to RxJava's default handling.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
            }
        });
    }
}
