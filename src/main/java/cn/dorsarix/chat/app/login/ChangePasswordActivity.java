package cn.dorsarix.chat.app.login;

import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.wildfirechat.remote.ChatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the login password with the old one; the new one holds from the next password login.
 */
public class ChangePasswordActivity extends WfcBaseActivity {
    @Bind(R.id.et_old_password)
    EditText et_old_password;
    @Bind(R.id.et_new_password)
    EditText et_new_password;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;

    @Override
    protected int contentLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void afterViews() {
        setTitle("修改密码");
    }

    @OnClick(R.id.bt_save)
    void save() {
        String password = et_new_password.getText().toString().trim();
        if (password.length() < 8 || password.length() > 20) {
            Toast.makeText(this, "密码长度为8-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(et_confirm_password.getText().toString().trim())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", Integer.valueOf(ChatManager.Instance().getAccessuid()));
        params.put("oldPassword", et_old_password.getText().toString().trim());
        params.put("password", password);
        showLoading();
        OKHttpHelper.post("https://m.chat-server.example/api/user/updatePassword", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                hideLoading();
                Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ChangePasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
