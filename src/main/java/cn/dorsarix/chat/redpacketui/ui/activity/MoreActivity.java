/*
 * Payment settings screen: its rows open the change-detail list, the payment-password screens and
 * real-name verification, and a switch turns the jump-password option on or off. Turning the
 * switch on first sends the user to PaymentCodeActivity to confirm the password. A result code of
 * 3 passes that password to checkMoneyCode; onRequestSuccess calls SetJumpPassword only when it
 * gets code 66, and SetJumpPasswordSuccess then stores the choice in the "config" preferences
 * under "jumpPassword". Turning the switch off calls SetJumpPassword directly.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.presenter.SetJumpPasswordPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.SetJumpPasswordView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import com.kyleduo.switchbutton.SwitchButton;

public class MoreActivity extends RPBaseActivity implements SetJumpPasswordView {

    @Bind(R.id.rl_change_detail)
    public RelativeLayout rl_change_detail;
    @Bind(R.id.tv_realname)
    public TextView tv_realname;
    @Bind(R.id.rl_alter_pay_pwd)
    public RelativeLayout rl_alter_pay_pwd;
    @Bind(R.id.rl_forget_pay_pwd)
    public RelativeLayout rl_forget_pay_pwd;
    @Bind(R.id.rl_verify_reality_name)
    public RelativeLayout rl_verify_reality_name;
    RPTitleBar titleBar;
    @Bind(R.id.sb_open_jump_password)
    SwitchButton sb_open_jump_password;
    private SetJumpPasswordPresenter setJumpPasswordPresenter;
    /**
     * Holds the last state the user set on the switch; it is what gets persisted on success and
     * what a rejected check reverts from.
     */
    private boolean isChecked;
    private SharedPreferences sp;
    private String paymentcode="";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setJumpPasswordPresenter=new SetJumpPasswordPresenter();
        setJumpPasswordPresenter.attachView(this);
        titleBar = (RPTitleBar) findViewById(R.id.title_bar);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The saved state is applied before the listener is attached, so restoring it does not
        // open the password screen.
        sb_open_jump_password.setChecked(sp.getBoolean("jumpPassword", false));
        sb_open_jump_password.setOnCheckedChangeListener((buttonView, isChecked) -> {
             this.isChecked=isChecked;
            if (isChecked) {
                Intent intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", PaymentCodeActivity.EXAMINE_PAY_PWD);
                intent.putExtras(bundle);
                // Request code 1 is shared with the password rows; onActivityResult uses the
                // switch and the saved preference to spot an abandoned confirmation.
                startActivityForResult(intent, 1);
            } else {
                // Switching off needs no password check.
                setJumpPasswordPresenter.SetJumpPassword(isChecked);
            }


        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick({R.id.rl_change_detail, R.id.rl_alter_pay_pwd, R.id.rl_forget_pay_pwd, R.id.rl_verify_reality_name})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_change_detail:
                intent = new Intent(this, RPChangeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_alter_pay_pwd:
                intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                bundle = new Bundle();
                bundle.putInt("type", PaymentCodeActivity.ALTER_PAY_PWD);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_forget_pay_pwd:
                // Without an existing payment password, the user is sent to set one instead of
                // opening the reset screen.
                if (ChatManager.Instance().isHaveMoneyCode()){
                    intent = new Intent(MoreActivity.this, ForgetPaymentCodeActivity.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(MoreActivity.this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
                    intent = new Intent(MoreActivity.this, PaymentCodeActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("type", PaymentCodeActivity.SET_PAY_PWD);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);

                }
                break;
            case R.id.rl_verify_reality_name:
                // onActivityResult tests the result code before the request code, so this screen's
                // result also falls under the result-code-3 check.
                startActivityForResult(new Intent(this, RealIdCardVerifyActivity.class), 666);
                break;
        }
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
    public void SetJumpPasswordSuccess(StatusResult statusResult) {
        // Persists only after the presenter reports success, so the stored flag follows the last
        // accepted state rather than the switch itself.
        sp.edit().putBoolean("jumpPassword",isChecked).apply();
    }

    @Override
    public void SetJumpPasswordFailure(int code, String msg) {
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 carries the confirmed password for any request code; it goes to
        // checkMoneyCode, whose answer is handled in onRequestSuccess.
        if (resultCode==3){
            paymentcode = data.getStringExtra("password");
            setJumpPasswordPresenter.checkMoneyCode(paymentcode);
        } else if (requestCode == 1 && sb_open_jump_password.isChecked() && !sp.getBoolean("jumpPassword", false)) {
            sb_open_jump_password.setChecked(false);
        }
    }

    @Override
    public void onRequestFailure(int code, String msg) {
        // Same 401 handling as SetJumpPasswordFailure: drop the chat connection and restart at
        // SplashActivity in a cleared task.
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(StatusResult statusResult) {
        // Code 66 lets the new switch state go to SetJumpPassword; any other code puts the switch
        // back to its previous position.
        if (statusResult.getCode()==66){
            setJumpPasswordPresenter.SetJumpPassword(isChecked);
        }else{
            sb_open_jump_password.setChecked(!isChecked);
        }
    }
}
