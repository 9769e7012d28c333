package cn.dorsarix.chat.kit.setting;

import android.content.Intent;

import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.remote.ChatManager;

/**
 * Settings hub from the Me tab: account safety, about, and logout.
 */
public class SettingActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterViews() {
        setTitle("设置");
    }

    @OnClick(R.id.accountSafetyOptionItemView)
    void accountSafety() {
        startActivity(new Intent(this, AccountSafetyActivity.class));
    }

    @OnClick(R.id.aboutOptionItemView)
    void about() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    /**
     * Drops the session as the app does on an expired one, and starts over at the splash screen.
     */
    @OnClick(R.id.bt_logout)
    void logout() {
        // Disconnects before the splash screen starts.
        ChatManager.Instance().disconnect(true, true);
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // settings or any screen behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
