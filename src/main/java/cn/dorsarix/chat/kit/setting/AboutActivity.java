/*
 * Shows the About screen. After the views are bound, it reads the installed package's version,
 * displays it, and uses the shared config preferences to decide whether an update badge appears.
 * Taps open the agreement and privacy pages in a web activity, or start an update check through
 * UpdateHelper. The helper's install step resumes in onActivityResult once the unknown-sources
 * permission result returns, and onDestroy releases the helper.
 */
package cn.dorsarix.chat.kit.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;
import cn.dorsarix.chat.redpacketui.utils.UpdateHelper;

public class AboutActivity extends WfcBaseActivity {

    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.infoTextView)
    TextView infoTextView;
    @Bind(R.id.tv_versions_name)
    TextView tv_versions_name;
    @Bind(R.id.iv_update)
    ImageView iv_update;
    /**
     * Filled in afterViews; setView reads its versionCode, so setView must only run after a
     * successful lookup.
     */
    private PackageInfo packageInfo;
    private UpdateHelper updateHelper;
    /**
     * The app-wide "config" preferences, which hold the stored update version code and name and
     * the alert flag.
     */
    private SharedPreferences sp;

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText(R.string.about);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        PackageManager packageManager = this.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String config = packageInfo.packageName + "\n" + packageInfo.versionCode + " " + packageInfo.versionName + "\nchat-server.example 80\n" +
                    "http://app-portal.example/api\n"+
                    "turn:203.0.113.10:3478 TURN_USER TURN_PASSWORD\n";
            infoTextView.setText("版本号："+packageInfo.versionName);
            // Called only inside the try, so when the package lookup fails the badge views keep
            // their layout defaults.
            setView();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the toolbar's own title after base setup, so only the custom title view shows the
        // screen name.
        toolbar.setTitle("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_INSTALL is the request code this screen expects back from the
        // unknown-sources install permission prompt.
        if (UpdateHelper.REQUEST_CODE_INSTALL == requestCode) {
            if (RESULT_OK == resultCode) {
                // updateHelper exists here only if checkVersion ran earlier in this activity
                // instance; after a recreation the user has to check again.
                if (updateHelper != null) {
                    updateHelper.installUpdate();
                } else {
                    checkVersion();
                }
            } else {
                Toast.makeText(this, "需要打开安装未知来源权限才能安装", Toast.LENGTH_SHORT).show();
                // A refused permission ends the whole app process, not just this screen.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no check was started on this screen.
        if (updateHelper != null) {
            updateHelper.destroyHelper();
        }
    }

    @OnClick(R.id.agreementOptionItemView)
    public void agreement() {
        Intent intent = new Intent(AboutActivity.this, WebReChargeActivity.class);
        // dataStr carries the page address, title the heading, and flag names this screen as the
        // caller.
        intent.putExtra("dataStr", "http://app-portal.example/agreement/agreement.html");
        intent.putExtra("flag", "AboutActivity");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    @OnClick(R.id.privacyOptionItemView)
    public void privacy() {
        Intent intent = new Intent(AboutActivity.this, WebReChargeActivity.class);
        intent.putExtra("dataStr", "http://app-portal.example/agreement/privacypolicy.html");
        intent.putExtra("flag", "AboutActivity");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    public void setView() {
        // No stored update code hides both the badge and the version name.
        if (!sp.getString("update_version_code", "").equals("")) {
            // Example: an installed versionCode of 5 and a stored "7" show the badge and the
            // stored update name, falling back to the installed name. A stored "5" or lower hides
            // both. A non-numeric stored value makes Integer.valueOf throw.
            if (packageInfo.versionCode < Integer.valueOf(sp.getString("update_version_code", ""))) {
                iv_update.setVisibility(View.VISIBLE);
                tv_versions_name.setVisibility(View.VISIBLE);
                tv_versions_name.setText(sp.getString("update_version_name", packageInfo.versionName));
            } else {
                iv_update.setVisibility(View.GONE);
                tv_versions_name.setVisibility(View.GONE);
            }
        } else {
            iv_update.setVisibility(View.GONE);
            tv_versions_name.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_check_version)
    public void checkVersion() {
        // Sets the alert flag before the check, then replaces updateHelper so that
        // onActivityResult and onDestroy act on the newest helper.
        sp.edit().putBoolean("alert_update_version", true).apply();
        updateHelper = new UpdateHelper(this, true, this);
        updateHelper.checkVersion();
    }
}
