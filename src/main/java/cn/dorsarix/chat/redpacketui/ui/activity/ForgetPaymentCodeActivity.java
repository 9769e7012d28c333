/*
 * Screen for resetting the payment password. It loads the bound mobile number through
 * PaymentCodePresenter and lets the user request a verification code, with a countdown on the
 * request button. It then opens PaymentCodeActivity to enter the new password. When that screen
 * returns a password, the code typed here, the mobile number and the password go to the presenter
 * together. Presenter results come back through the PaymentCodeView callbacks: success closes the
 * screen, and a failure code of 401 disconnects the chat client and restarts at SplashActivity.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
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

public class ForgetPaymentCodeActivity extends RPBaseActivity implements PaymentCodeView {

    @Bind(R.id.tv_hint)
    public TextView tv_hint;
    @Bind(R.id.et_forget_paymentcode_code)
    public EditText et_forget_paymentcode_code;
    @Bind(R.id.tv_forget_paymentcode_code)
    public TextView tv_forget_paymentcode_code;
    @Bind(R.id.bt_bind_bankcard)
    public TextView bt_bind_bankcard;
    RPTitleBar titleBar;
    private String qs_tokenId;
    public PaymentCodePresenter mpresenter;
    public String paymentcode = "";
    public CountdownUtil countdownUtil;
    /**
     * Holds the code read from the input when the confirm button is tapped; it must be kept
     * because it is sent only later, once the password screen returns.
     */
    public String code = "";
    /**
     * Holds the bound number from onUserInfoSuccess; it stays empty until that callback runs, and
     * both requestPhongCode and getForgetPaymentCode send it.
     */
    public String mobile = "";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_paymentcode;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The view is attached before getUserInfo, so the user-info callback can reach this
        // activity.
        mpresenter = new PaymentCodePresenter();
        mpresenter.attachView(this);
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



    /**
     * 初始化验证码倒计时
     */
    public void initCountdownTimer() {
        // 如果缓存验证码的倒计时存在，则恢复倒计时（不重新创建长度为60000ms的倒计时对象）
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS + 60000 > System.currentTimeMillis()) {
            // 根据当前毫秒数与上次倒计时结束的值之差算出距离倒计时结束剩余的时间
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 60000 - System.currentTimeMillis());
            // Starts the shortened timer right away. Example: a code requested 20 s ago gives
            // CUR_MILLIS + 60000 − now ≈ 40000 ms, so the button stays disabled for about 40 more
            // seconds after re-entering the screen.
            countdownUtil.timerStart(false);
        } else {
            // 创建长度为60000ms的倒计时对象
            setCountdownTimer(60000);
        }
    }
    /**
     * 创建验证码倒计时
     *
     */
    public void setCountdownTimer(final long countdownTimer) {
        // Replaces countdownUtil with a new timer of the given length that ticks every 1000 ms;
        // callers start it through timerStart.
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {

            @Override
            public void onFinish() {
                tv_forget_paymentcode_code.setEnabled(true);
                tv_forget_paymentcode_code.setText("获取验证码");
                tv_forget_paymentcode_code.setTextColor(getResources().getColor(R.color.green));
                // A shortened, resumed timer is swapped for a full 60000 ms one when it ends, so
                // the next request gets the whole minute again; a full timer is kept and reused.
                if (countdownTimer != 60000) {
                    setCountdownTimer(60000);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_forget_paymentcode_code.setEnabled(false);
                tv_forget_paymentcode_code.setTextColor(Color.parseColor("#999999"));
                // Integer division shows whole seconds, so 59400 ms left displays 59.
                tv_forget_paymentcode_code.setText("获取验证码" + "（" + millisUntilFinished / 1000 + "）s");

            }
        };
    }
    @OnClick({R.id.tv_forget_paymentcode_code, R.id.bt_bind_bankcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_paymentcode_code:
                Toast.makeText(ForgetPaymentCodeActivity.this, "请求验证码", Toast.LENGTH_SHORT).show();
                // mobile may still be empty if the user-info callback has not arrived yet. The
                // countdown starts at once, without waiting for the send result that showcodemsg
                // reports.
                mpresenter.requestPhongCode(mobile);
                countdownUtil.timerStart(true);
                break;
            case R.id.bt_bind_bankcard:
                // The code is captured before the password screen opens, because onActivityResult
                // sends it together with the returned password.
                code = et_forget_paymentcode_code.getText().toString().trim();
                Intent intent = new Intent(ForgetPaymentCodeActivity.this, PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", PaymentCodeActivity.FORGET_PAY_PWD);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a password entered in full (result 666) is sent; backing out returns result 1.
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE && data != null) {
            paymentcode = data.getStringExtra("password");
            mpresenter.getForgetPaymentCode(code, mobile, paymentcode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void RequestSuccess(StatusResult statusResult) {
        Toast.makeText(ForgetPaymentCodeActivity.this, "重置支付密码成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void addMoneyCodeRequestSuccess(FriendsCircleStatusResult statusResult) {

    }

    @Override
    public void updatePaymentCodeRequestSuccess(FriendsCircleStatusResult statusResult) {

    }

    @Override
    public void showErrorMessage(String meg) {

    }
    @Override
    public void showcodemsg(boolean isSucess) {
        Toast.makeText(ForgetPaymentCodeActivity.this, isSucess ? "发送验证码成功" : "发送验证码失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        // Only a failure code of 401 is handled: the chat connection is dropped and SplashActivity
        // starts in a cleared new task, so the user cannot navigate back here. Other failures show
        // nothing.
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onUserInfoSuccess(String mobileNumber) {
        // The number is stored even when empty, so a later code request sends an empty mobile.
        mobile = mobileNumber;
        if (TextUtils.isEmpty(mobileNumber)) {
            Toast.makeText(ForgetPaymentCodeActivity.this, "暂时无法获取绑定手机号，请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            // Masks the middle digits by keeping the first three characters and the characters at
            // indices 7 to 10; for example, 12345678901 becomes 123****8901. This expects an
            // 11-character number.
            tv_hint.setText("重置支付密码需要验证码确认，验证码将发送至手机" + mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7, 11) + "，请按提示操作");
        }
    }
}
