package cn.dorsarix.chat.redpacketui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import cn.dorsarix.chat.app.BaseApp;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.app.login.model.VersionResult;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the app server for the latest version and stores it in "config" (update_version_code,
 * update_version_name). A newer version is offered in a dialog: at a check the user asked for
 * (manual) always, otherwise only while alert_update_version is not turned off by "以后再说".
 * The package is downloaded and handed to the installer; where the unknown-sources permission is
 * missing, resultActivity is sent to its settings with request 666 and calls installUpdate again.
 */
public class UpdateHelper {
    public static final int REQUEST_CODE_INSTALL = 666;

    private Activity activity;
    private boolean manual;
    private Activity resultActivity;
    private SharedPreferences sp;
    private AlertDialog dialog;
    private Call download;
    private File apkFile;
    /**
     * Set by destroyHelper. The network callbacks check it, so they neither show UI nor install
     * after the host is gone.
     */
    private boolean destroyed;

    /**
     * The activity shows the dialog and toasts and owns the prefs. resultActivity receives the
     * unknown-sources settings result and may be the same activity.
     */
    public UpdateHelper(Activity activity, boolean manual, Activity resultActivity) {
        this.activity = activity;
        this.manual = manual;
        this.resultActivity = resultActivity;
        this.sp = activity.getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE);
    }

    public void checkVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("clientType", 2);
        // The server result is stored in prefs before the versions are compared, so the stored
        // values track the server even when the version is not newer.
        OKHttpHelper.post(Config.APP_SERVER_HOST + "/version/latest", params, new SimpleCallback<VersionResult>() {
            @Override
            public void onUiSuccess(VersionResult version) {
                // The reply can arrive after destroyHelper. In that case nothing is stored or
                // shown.
                if (destroyed) {
                    return;
                }
                sp.edit().putString("update_version_code", version.getVersionCode())
                        .putString("update_version_name", version.getVersionNumber()).apply();
                // The server code is compared as an integer with the installed versionCode. For
                // example, "2" against an installed 1 offers the update.
                if (Integer.valueOf(version.getVersionCode()) > installedVersionCode()) {
                    // A manual check ignores the "以后再说" opt-out.
                    if (manual || sp.getBoolean("alert_update_version", true)) {
                        showUpdateDialog(version);
                    }
                } else if (manual) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Automatic checks fail silently; only a manual check reports the server message.
                if (manual && !destroyed) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns 0 if the own package is not found, so any positive server code then counts as newer.
     */
    private int installedVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showUpdateDialog(VersionResult version) {
        // A forced update cannot be cancelled with back or an outside touch, and it has no "later"
        // button.
        boolean forced = version.getForcedUpdating() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("新版本 " + version.getVersionNumber() + " 已发布，是否立即更新？")
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (d, which) -> download(version.getUrl()));
        if (!forced) {
            // Only this button turns off automatic prompts, and nothing here turns them back on.
            builder.setNegativeButton("以后再说", (d, which) -> sp.edit().putBoolean("alert_update_version", false).apply());
        }
        dialog = builder.show();
    }

    private void download(String url) {
        Toast.makeText(activity, "正在下载新版本...", Toast.LENGTH_SHORT).show();
        // Always the same name, so each download overwrites the previous file in the app's own
        // external files directory.
        apkFile = new File(activity.getExternalFilesDir(null), "update.apk");
        download = new OkHttpClient().newCall(new Request.Builder().url(url).get().build());
        // OkHttp runs these callbacks off the main thread, so both outcomes are posted to the main
        // handler before touching UI.
        download.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaseApp.getMainHandler().post(() -> downloaded(false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                if (ok) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        // A read or write error is reported the same way as an HTTP failure.
                        ok = false;
                    }
                }
                // Closed on every path, including unsuccessful responses.
                response.close();
                // The lambda needs an effectively final copy of ok.
                boolean result = ok;
                BaseApp.getMainHandler().post(() -> downloaded(result));
            }
        });
    }

    private void downloaded(boolean ok) {
        if (destroyed) {
            return;
        }
        if (ok) {
            installUpdate();
        } else {
            Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public so resultActivity can call it again after returning from the unknown-sources
     * settings. It does nothing until a downloaded file exists.
     */
    public void installUpdate() {
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        // From Android 8.0, installing packages needs the per-app unknown-sources permission.
        // Without it, the user is sent to grant it, and the install is retried on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
            resultActivity.startActivityForResult(settings, REQUEST_CODE_INSTALL);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority must match the manifest's provider, "<package>.fileprovider". A content
        // URI is used because a file URI cannot be handed to another app.
        install.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }

    /**
     * Cancelling the download makes OkHttp report a failure, which downloaded then ignores because
     * destroyed is already set.
     */
    public void destroyHelper() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (download != null) {
            download.cancel();
        }
    }
}
