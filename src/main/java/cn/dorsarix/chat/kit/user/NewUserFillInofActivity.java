/*
 * Collects a nickname from a new user and posts it, with the user's id, to the server's
 * user-update endpoint. A nickname that is empty once trimmed is refused before any request is
 * made. On success the fact is stored in the config preferences and the whole task is replaced by
 * the main screen. On any failure the server's message is shown; the screen stays open so the user
 * can try again, unless the session has expired.
 */
package cn.dorsarix.chat.kit.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import butterknife.Bind;
import butterknife.OnClick;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

/**
 * First-login profile: a user who has no nickname yet sets one, then goes on to the main screen.
 */
public class NewUserFillInofActivity extends WfcBaseActivity {

    @Bind(R.id.et_nickname)
    EditText et_nickname;
    @Bind(R.id.bt_save)
    Button bt_save;

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_user_fill_info;
    }

    @Override
    protected void afterViews() {
        setTitle("完善资料");
    }

    @OnClick(R.id.bt_save)
    void save() {
        String nickname = et_nickname.getText().toString().trim();
        // The text is trimmed first, so a nickname of only spaces counts as empty and no request
        // is sent.
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        // The server takes the id as an Integer built from the client's access uid, next to the
        // new display name.
        params.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("displayName", nickname);
        OKHttpHelper.post("https://m.chat-server.example/api/user/update", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                hideLoading();
                // Stores "SetNickname" as true in the private "config" preferences before leaving;
                // apply writes it in the background.
                getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("SetNickname", true).apply();
                Intent intent = new Intent(NewUserFillInofActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity below, so Back from the
                // main screen cannot return to this form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Each callback hides the loading indicator shown before the post, whatever the
                // outcome.
                hideLoading();
                Toast.makeText(NewUserFillInofActivity.this, msg, Toast.LENGTH_SHORT).show();
                // An expired session: disconnect and start again from the splash screen.
                if (code == 401) {
                    ChatManager.Instance().disconnect(true, true);
                    Intent intent = new Intent(NewUserFillInofActivity.this, SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
