package cn.dorsarix.chat.app.login;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new login password with an SMS code sent to the mobile (extra "mobile").
 */
public class ResetPasswordActivity extends WfcBaseActivity {
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.et_new_password)
    EditText et_new_password;
    @Bind(R.id.et_confirm_password)
    EditText et_confirm_password;

    private CountdownUtil countdownUtil;

    @Override
    protected int contentLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void afterViews() {
        setTitle("重置密码");
        String mobile = getIntent().getStringExtra("mobile");
        if (mobile != null) {
            et_mobile.setText(mobile);
        }
        countdownUtil = new CountdownUtil(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setEnabled(false);
                tv_getcode.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
            }
        };
    }

    @OnClick(R.id.tv_getcode)
    void getCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString().trim());
        OKHttpHelper.post("http://m.chatapp.example/api/send_code", params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String payToken) {
                Toast.makeText(ResetPasswordActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                countdownUtil.timerStart(true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.bt_save)
    void save() {
        String password = et_new_password.getText().toString().trim();
        if (et_code.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (password.length() < 8 || password.length() > 20) {
            Toast.makeText(this, "密码长度为8-20位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(et_confirm_password.getText().toString().trim())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", et_mobile.getText().toString().trim());
        params.put("code", et_code.getText().toString().trim());
        params.put("password", password);
        showLoading();
        OKHttpHelper.post("https://m.chat-server.example/api/user/resetPassword", params, new SimpleCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                hideLoading();
                Toast.makeText(ResetPasswordActivity.this, "密码已重置", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoading();
                Toast.makeText(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
