package cn.dorsarix.chat.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.app.login.NewLoginActivity;
import cn.dorsarix.chat.kit.ChatManagerHolder;

/**
 * Launcher: a saved session that the IM client still holds reconnects and opens the main screen;
 * otherwise (never logged in, or the session was dropped after a 401) the login screen opens.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences sp = getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);
        Intent intent;
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token) && id.equals(ChatManagerHolder.gChatManager.getUserId())) {
            ChatManagerHolder.gChatManager.connect(id, token, sp.getString("accessuid", null),
                    sp.getString("accesstoken", null), sp.getBoolean("haveMoneyCode", false));
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, NewLoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
