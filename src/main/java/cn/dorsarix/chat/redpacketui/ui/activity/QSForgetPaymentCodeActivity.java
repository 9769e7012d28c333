/*
 * Resets the payment password after SMS confirmation. On start it reads the session token,
 * attaches PaymentCodePresenter and asks it for the user's bound mobile, which onUserInfoSuccess
 * stores and shows masked in tv_hint. The code button requests an SMS to that mobile and starts
 * the resend cooldown. The submit button reads the typed code and opens QSPaymentCodeActivity to
 * enter the new password. When that screen returns the password, the code, mobile, password and
 * token go to the presenter, and RequestSuccess closes the screen.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

public class QSForgetPaymentCodeActivity extends RPBaseActivity implements PaymentCodeView {


    @Bind(R.id.tv_hint)
    public TextView tv_hint;
    @Bind(R.id.et_forget_paymentcode_code)
    public EditText et_forget_paymentcode_code;
    @Bind(R.id.tv_forget_paymentcode_code)
    public TextView tv_forget_paymentcode_code;
    @Bind(R.id.bt_bind_bankcard)
    public TextView bt_bind_bankcard;
    /**
     * paymentcode, code and mobile are filled at different times: the password result, the submit
     * tap and the user info reply. They meet only in the reset request in onActivityResult.
     */
    public String paymentcode = "";
    public String code = "";
    public String mobile = "";
    /**
     * 获取验证码请求倒计时工具类
     */
    public CountdownUtil countdownUtil;
    public PaymentCodePresenter mpresenter;

    RPTitleBar titleBar;
    private String qs_tokenId;


    @Override
    protected int getContentViewLayoutID() {

        return R.layout.qs_activity_forget_paymentcode;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        SharedPreferences sp = getSharedPreferences("qs_config", MODE_PRIVATE);
        qs_tokenId = sp.getString("tokenId", "");
        //初始化网络请求
        mpresenter = new PaymentCodePresenter();
        mpresenter.attachView(this);
        // The reply arrives in onUserInfoSuccess. Until then mobile is the empty string.
        mpresenter.getUserInfo(this);
        titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        initCountdownTimer();

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    public void RequestSuccess(StatusResult statusResult) {
        Toast.makeText(this, "重置支付密码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * This screen only resets the password, so PaymentCodeView's update and add callbacks are left
     * empty.
     */
    @Override
    public void updatePaymentCodeRequestSuccess(FriendsCircleStatusResult setPayStatesResult) {

    }

    @Override
    public void addMoneyCodeRequestSuccess(FriendsCircleStatusResult friendsCircleStatusResult) {

    }

    @Override
    public void showErrorMessage(String errorMessage) {


    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Only a password entered in full (result 666) is sent; backing out returns result 1, and the
     * hardware back no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE && data != null) {
            paymentcode = data.getStringExtra("password");
            // code was read when submit was tapped, so a code typed after opening the password
            // screen is not used.
            mpresenter.getQSForgetPaymentCode(code, mobile, paymentcode, qs_tokenId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUserInfoSuccess(String mobileNumber) {
        mobile = mobileNumber;
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "暂时无法获取绑定手机号，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            // Shows the first three and last four digits, e.g. 13812345678 becomes 138****5678.
            // substring(7, 11) needs at least 11 characters.
            tv_hint.setText("重置支付密码需要验证码确认，验证码将发送至手机" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11) + "，请按提示操作");
        }
    }

    @Override
    public void onRequestFailure(int errorCode, String ex) {
        // Errors other than 401 are left to the presenter's own messages; showErrorMessage is not
        // called here.
        if (errorCode == 401) {
            //退出登录
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void showcodemsg(boolean isSuccess) {
        String str = isSuccess ? "发送验证码成功" : "发送验证码失败";
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tv_forget_paymentcode_code, R.id.bt_bind_bankcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_paymentcode_code:
                Toast.makeText(this, "请求验证码", Toast.LENGTH_SHORT).show();
                // The SMS goes to the mobile fetched by getUserInfo, not to anything the user
                // types. The cooldown starts without waiting for the reply shown in showcodemsg.
                mpresenter.requestQSPhongCode(mobile,qs_tokenId);
                countdownUtil.timerStart(true);
                break;
            case R.id.bt_bind_bankcard:
                code = et_forget_paymentcode_code.getText().toString().trim();
                // Type 2 is passed in the extras. The password comes back in onActivityResult,
                // which does not check request code 1.
                Intent intent = new Intent(this, QSPaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 初始化倒计时参数
     */
    public void initCountdownTimer() {
        // FLAG_FIRST_IN and CUR_MILLIS are static on CountdownUtil, and QSAddBankCardActivity
        // reads them the same way, so one cooldown state spans both screens. Example: a CUR_MILLIS
        // 45 000 ms ago resumes a 15 000 ms countdown.
        if (CountdownUtil.FLAG_FIRST_IN || CountdownUtil.CUR_MILLIS + 1 * 60 * 1000 <= System.currentTimeMillis()) {
            setCountdownTimer(1 * 60 * 1000);
        } else {
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 1 * 60 * 1000 - System.currentTimeMillis());
            countdownUtil.timerStart(false);
        }
    }

    /**
     * 设置倒計時
     */
    public void setCountdownTimer(final long countdownTimer) {
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onFinish() {
                tv_forget_paymentcode_code.setEnabled(true);
                tv_forget_paymentcode_code.setText("获取验证码");
                tv_forget_paymentcode_code.setTextColor(Color.parseColor("#6FA1FB"));
                // After a resumed, shortened countdown ends, a new full 60 000 ms timer replaces
                // countdownUtil for the next tap.
                if (countdownTimer != 1 * 60 * 1000)
                    setCountdownTimer(1 * 60 * 1000);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_forget_paymentcode_code.setEnabled(false);
                tv_forget_paymentcode_code.setTextColor(Color.parseColor("#999999"));
                tv_forget_paymentcode_code.setText("获取验证码（" + millisUntilFinished / 1000 + "）" + "s");
            }
        };
    }

}
