/*
 * Runs a login screen with three panels (landing, account/password, SMS code), and the `page`
 * field records which one is showing. The click handlers switch panels and update `page`;
 * `requestLogin` reads `page` to choose which credentials to send. On success it connects
 * `ChatManagerHolder.gChatManager`, saves the server result under the "config" preferences and
 * opens either the profile fill-in screen or `MainActivity`. A 60-second countdown locks the
 * get-code button, and `initCountdownTimer` resumes a running countdown from the static state in
 * `CountdownUtil`.
 */
package cn.dorsarix.chat.app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.login.model.LoginResult;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.net.OKHttpHelper;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.kit.user.NewUserFillInofActivity;
import cn.dorsarix.chat.kit.utils.aes.AESUtils;
import cn.dorsarix.chat.qushe.common.Constants;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

public class NewLoginActivity extends WfcBaseActivity {

    /**
     * ButterKnife fills in these view fields from the layout ids; they stay null until binding has
     * run.
     */
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.ll_password_register)
    LinearLayout ll_password_register;
    @Bind(R.id.ll_code_register)
    LinearLayout ll_code_register;
    @Bind(R.id.ll_login_page)
    LinearLayout ll_login_page;
    @Bind(R.id.ll_password_login)
    LinearLayout ll_password_login;
    @Bind(R.id.ll_close_password)
    LinearLayout ll_close_password;
    @Bind(R.id.ll_code_login)
    LinearLayout ll_code_login;
    @Bind(R.id.ll_close_code)
    LinearLayout ll_close_code;
    @Bind(R.id.ll_agree)
    LinearLayout ll_agree;
    @Bind(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @Bind(R.id.iv_agree)
    ImageView iv_agree;
    @Bind(R.id.bt_password_login)
    Button bt_password_login;
    @Bind(R.id.bt_code_login)
    Button bt_code_login;
    @Bind(R.id.tv_show_number)
    TextView tv_show_number;

    /**
     * Holds the string returned by the send-code request, and the code login sends it back; it
     * stays empty until a code request succeeds.
     */
    private String payToken = "";
    /**
     * Kept as a field so the login success callback can store the number that was actually
     * submitted.
     */
    private String phoneNumber;
    private boolean isCodeLogin = false;
    /**
     * Replaced by each `setCountdownTimer` call, so whoever calls `timerStart` always reaches the
     * most recent instance.
     */
    public CountdownUtil countdownUtil;
    /**
     * Flipped by `iv_agree`; `requestLogin` and `getCode` refuse to go on while it is false.
     */
    private boolean isAgree = false;
    /**
     * When `page` is 0, `requestLogin` takes neither branch, so no `type` or credentials go into
     * the request.
     */
    private int page = 0;  //0表示登录首页  1表示账号登录   2表示验证吗登录

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_login_layout;
    }

    @Override
    protected void afterViews() {
        // Creating the timer here means `countdownUtil` is non-null before any click handler calls
        // `timerStart` on it.
        initCountdownTimer();
    }

    //请求短信验证码
    private void requestCode() {
        // Callers check for exactly 11 characters before this runs, so no validation is repeated
        // here.
        String mobile = et_mobile.getText().toString().trim();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);

        OKHttpHelper.post("http://m.chatapp.example/api/send_code", paramsMap, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String data) {
                Toast.makeText(NewLoginActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                // A later successful request overwrites the token, so the code login always sends
                // the newest one.
                payToken = data;
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(NewLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //请求登录
    private void requestLogin() {
        // Checked before any input is read, so a user who has not agreed gets only this message,
        // whichever panel is showing.
        if (!isAgree) {
            Toast.makeText(this, "请仔细阅读并同意《用户协议》及《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored in the field rather than a local because the success callback writes it to
        // preferences.
        phoneNumber = et_mobile.getText().toString().trim();
        String password_code = et_code.getText().toString().trim();
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        Map<String, Object> paramsMap = new HashMap<>();

        // Sent with every login request, whichever panel is showing.
        paramsMap.put("platform", 2);


        //type 类型：0手机登录, 1账号登录
        if (page == 2) {
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password_code)) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            paramsMap.put("type", 0);
            paramsMap.put("mobile", phoneNumber);
            paramsMap.put("code", password_code);
            paramsMap.put("payToken", payToken);
        } else if (page == 1) {
            if (TextUtils.isEmpty(account)) {
                Toast.makeText(this, "手机号或ID不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            paramsMap.put("type", 1);
            paramsMap.put("account", account);
            paramsMap.put("password", password);
        }

        // If reading the client id throws, the method returns before the progress dialog is shown,
        // so nothing is left to dismiss.
        try {
            //获取clientID
            Constants.uniqueDeviceId = ChatManagerHolder.gChatManager.getClientId();
            paramsMap.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "网络出来问题了。。。", Toast.LENGTH_SHORT).show();
            return;
        }


        // Sets a process-wide system property before the request; it affects every later HTTPS
        // connection in the process that reads it, not just this one.
        System.setProperty("https.protocols", "TLSv1.2");
        // The dialog cannot be cancelled, so the user stays blocked until one of the callbacks
        // dismisses it.
        MaterialDialog progressDialog = new MaterialDialog.Builder(NewLoginActivity.this)
                .content("登录中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        progressDialog.show();

        OKHttpHelper.post("http://m.chatapp.example/api/login", paramsMap, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                // The activity may have been closed while the request was in flight; the callback
                // then skips all work, including saving the result.
                if (isFinishing()) {
                    return;
                }
                Log.e("test1", "loginResult:" + loginResult.toString());
                // The chat connection starts before the preferences are written, using the ids
                // straight from the result.
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken(), loginResult.getAccessuid(), loginResult.getAccesstoken(), loginResult.isHaveMoneyCode());
                SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);

                //解密
                loginResult.setBroadcast(!TextUtils.isEmpty(loginResult.getBroadcast()) ? AESUtils.decrypt(loginResult.getBroadcast(), "REPLACE_WITH_KEY") : "");
                // `apply` writes asynchronously. The user id goes in under both "id" and "imId".
                // `account` is the local read from `et_account` at submit time, so for a code
                // login it holds whatever that field contained.
                sharedPreferences.edit()
                        .putString("id", loginResult.getUserId())
                        .putString("token", loginResult.getToken())
                        .putString("imId", loginResult.getUserId())
                        .putString("accessuid", loginResult.getAccessuid())
                        .putString("accesstoken", loginResult.getAccesstoken())
                        .putBoolean("haveMoneyCode", loginResult.isHaveMoneyCode())
                        .putBoolean("SetNickname", loginResult.isSetNickname())
                        .putBoolean("jumpPassword", loginResult.isJumpPassword())
                        .putBoolean("consentAgreement", loginResult.isConsentAgreement())
                        .putString("assistantId", loginResult.getAssistantId())
                        .putString("customer", loginResult.getCustomer())
                        .putString("inform", loginResult.getInform())
                        .putString("zlid", loginResult.getZlid())
                        .putBoolean("updataUserId", loginResult.isUpdataUserId())
                        .putString("broadcast", loginResult.getBroadcast())
                        .putString("showPayment", loginResult.getIsPayment())
                        .putString("orderUrl", loginResult.getOrderUrl())
                        .putString("shopUrl", loginResult.getShopUrl())
                        .putString("qsToken", loginResult.getQsToken())
                        .putString("phoneNumber", phoneNumber)
                        .putString("account", account)
                        .putInt("shopUserId", loginResult.getShopUserId())
                        .putString("groupAssistant", loginResult.getGroupAssistant())
                        .putString("userCustomerId", loginResult.getUserCustomerId())
                        .putString("userComplaintId", loginResult.getUserComplaintId())
                        .apply();

                // Without a nickname, the fill-in screen opens on top and this activity is not
                // finished, so it stays in the back stack; otherwise the task is cleared and this
                // screen finishes.
                if (!loginResult.isSetNickname()) {
                    Intent intent = new Intent(NewLoginActivity.this, NewUserFillInofActivity.class);
                    startActivity(intent);
                    progressDialog.dismiss();
                } else {
                    Intent intent = new Intent(NewLoginActivity.this, MainActivity.class);  //直接进MainActivity
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    progressDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                Log.d("TAG", "onUiFailure: ");
                Toast.makeText(NewLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

                // A 403 response resets the screen to the landing state, with `page` at 0.
                if (code == 403) {
                    closePasswordPage();
                }
            }
        });
    }


    @OnClick(R.id.bt_getcode)
    void codePage() {
        // `length()` counts the characters in the field. For example, "13800001111" passes, and
        // the message shows "138****1111", built from `substring(0, 3)` and `substring(7)`.
        if (et_mobile.length() == 11) {
            Toast.makeText(NewLoginActivity.this, "请求验证码...", Toast.LENGTH_SHORT).show();
            // The countdown starts before the request is sent, so the button stays locked for the
            // full period even if the request fails.
            countdownUtil.timerStart(true);
            requestCode();
            ll_login_page.setVisibility(View.GONE);
            ll_code_login.setVisibility(View.VISIBLE);
            ll_agree.setVisibility(View.VISIBLE);
            tv_show_number.setText("短信验证码已发送至 +86 " + et_mobile.getText().toString().substring(0, 3) + "****" + et_mobile.getText().toString().substring(7));
            // Setting `page` to 2 makes `requestLogin` take the code-login branch.
            page = 2;
        } else {
            Toast.makeText(NewLoginActivity.this, "请输入正确的手机号码...", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_code_login)
    void passwordPage() {
        // Shows the account/password panel and sets `page` to 1, so `requestLogin` validates and
        // sends the account and password.
        ll_login_page.setVisibility(View.GONE);
        ll_password_login.setVisibility(View.VISIBLE);
        ll_agree.setVisibility(View.VISIBLE);
        page = 1;
    }

    @OnClick(R.id.ll_close_password)
    void closePasswordPage() {
        // Also called from the login failure handler on a 403 response.
        ll_password_login.setVisibility(View.GONE);
        ll_agree.setVisibility(View.GONE);
        ll_login_page.setVisibility(View.VISIBLE);
        page = 0;
    }

    @OnClick(R.id.ll_close_code)
    void closeCodePage() {
        ll_code_login.setVisibility(View.GONE);
        ll_agree.setVisibility(View.GONE);
        ll_login_page.setVisibility(View.VISIBLE);
        page = 0;
    }

    @OnClick(R.id.iv_agree)
    void iv_agree() {
        // Toggles agreement and the checkbox image, and enables or disables only the login button
        // of the current panel; on the landing page (0) neither button changes.
        if (!isAgree) {
            isAgree = true;
            iv_agree.setImageResource(R.mipmap.ic_isagree);
            if (page == 1) {
                bt_password_login.setEnabled(true);
            } else if (page == 2) {
                bt_code_login.setEnabled(true);
            }
        } else {
            isAgree = false;
            iv_agree.setImageResource(R.mipmap.ic_unagree);
            if (page == 1) {
                bt_password_login.setEnabled(false);
            } else if (page == 2) {
                bt_code_login.setEnabled(false);
            }
        }
    }

    @OnClick(R.id.bt_password_login)
    void passwordLogin() {
        // Both login buttons call the same method, which decides what to send from `page`.
        requestLogin();
    }

    @OnClick(R.id.bt_code_login)
    void codeLogin() {
        requestLogin();
    }

    @OnClick(R.id.tv_register)
    void register() {
        Intent intent = new Intent(NewLoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_getcode)
    void getCode() {
        if (!isAgree) {
            Toast.makeText(this, "请仔细阅读并同意《用户协议》及《隐私政策》", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_mobile.length() == 11) {
            Toast.makeText(NewLoginActivity.this, "请求验证码...", Toast.LENGTH_SHORT).show();
            countdownUtil.timerStart(true);
            requestCode();
        } else {
            Toast.makeText(NewLoginActivity.this, "请输入正确的手机号码...", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tv_privacy_policy)  //隐私协议
    void tv_privacy_policy() {
        //跳转到网页
        Intent intent = new Intent(NewLoginActivity.this, WebReChargeActivity.class);
        // `WebReChargeActivity` reads the page address from "dataStr", and this screen passes
        // "AboutActivity" as `flag` and a title.
        intent.putExtra("dataStr", "http://m.chatapp.example/agreement/privacypolicy.html");
        intent.putExtra("flag", "AboutActivity");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    @OnClick(R.id.tv_user_agreement)  //用户协议
    void tv_user_agreement() {
        //跳转到网页
        Intent intent = new Intent(NewLoginActivity.this, WebReChargeActivity.class);
        // Same extras as the privacy page, pointing at the user agreement page instead.
        intent.putExtra("dataStr", "http://m.chatapp.example/agreement/agreement.html");
        intent.putExtra("flag", "AboutActivity");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }


    /**
     * Treats `CUR_MILLIS` as the moment the last countdown began. If 60 s have passed, a fresh
     * unstarted 60-second timer is made. Otherwise the remainder is used and started at once; for
     * example, 25 s after the start this gives 35000 ms.
     */
    public void initCountdownTimer() {
        if (CountdownUtil.FLAG_FIRST_IN || CountdownUtil.CUR_MILLIS + 1000 * 60 <= System.currentTimeMillis()) {
            setCountdownTimer(1000 * 60);
        } else {
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 1000 * 60 - System.currentTimeMillis());
            countdownUtil.timerStart(false);
        }
    }

    public void setCountdownTimer(long millis) {
        // Ticks once per second; each call builds a new instance and reassigns `countdownUtil`.
        countdownUtil = new CountdownUtil(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_getcode.setEnabled(false);
                // Integer division drops the fraction, so 35999 ms shows as "35s".
                tv_getcode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tv_getcode.setEnabled(true);
                tv_getcode.setText("获取验证码");
                // After a resumed partial countdown ends, it is replaced by a full 60-second timer
                // so the next `timerStart` runs the whole period; a full-length timer is kept as
                // it is.
                if (millis != 1000 * 60) {
                    setCountdownTimer(1000 * 60);
                }
            }
        };
    }

}
