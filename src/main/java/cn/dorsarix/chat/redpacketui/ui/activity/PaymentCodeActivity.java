/*
 * Collects a payment password from an on-screen keypad and either returns it to the calling
 * activity or sends it to the presenter to set or change the stored password. The caller's "type"
 * extra chooses the title, the hint visibility and what happens when the PasswordEditText reports
 * a full entry through passwordFull. Keypad keys feed that widget through listeners attached in
 * setItemClickListener. Presenter outcomes arrive through the PaymentCodeView callbacks:
 * RequestSuccess records that a password exists and finishes, and a 401 failure logs out to
 * SplashActivity.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.PaymentCodeView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.PasswordEditText;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

/*
 * 支付密码
 */
public class PaymentCodeActivity extends RPBaseActivity implements PasswordEditText.PasswordFullListener, PaymentCodeView {

    /**
     * Values of the "type" extra; EXAMINE, ADD_BANKCARD and REWARD also serve as result codes,
     * while other types leave through RETURN_PAY_PWD_CODE.
     */
    public static final int ALTER_PAY_PWD = 1;//修改原密码
    public static final int FORGET_PAY_PWD = 2;//忘记密码
    public static final int EXAMINE_PAY_PWD = 3;
    public static final int WITHDRAW_DRAW_PAY_PWD = 4;//提现
    public static final int SET_PAY_PWD = 5;//设置支付密码
    public static final int UNBIND_BANKCARD_PAY_PWD = 6;//解绑银行卡
    public static final int SEND_PACKET_PAY_PWD = 7;//发红包
    public static final int TRANSFER_ACCOUNTS_PAY_PWD = 8;//转账
    public static final int RECHARGE_PAY_PWD = 9;//充值
    public static final int ADD_BANKCARD_PAY_PWD = 10;//新增银行卡
    public static final int SHOP_PAY_PWD = 11;//购物支付
    public static final int REWARD_PAY_PWD = 13;
    private PasswordEditText mPasswordEditText;
    @Bind(R.id.tv_pay_pwd_title)
    public TextView tv_pay_pwd_title;
    @Bind(R.id.tv_pay_pwd_hint)
    public TextView tv_pay_pwd_hint;
    RPTitleBar titleBar;
    private LinearLayout mKeyBoardView;
    private PaymentCodePresenter mPresenter;
    /**
     * Empty until the first entry of the change-password flow; a length of 6 marks that the old
     * password was captured, both in passwordFull and in RequestSuccess.
     */
    private String oldMoneyCode = "";
    private String moneyCode = "";
    public String password;
    public int pay_pwd_type;
    /**
     * Keeps the requested type even after pay_pwd_type is forced to SET_PAY_PWD, so RequestSuccess
     * can still answer a reward caller.
     */
    public int pay_pwd_type_two;
    /**
     * Result code for every type handled by the default branch of passwordFull, e.g.
     * SEND_PACKET_PAY_PWD or TRANSFER_ACCOUNTS_PAY_PWD.
     */
    public static final int RETURN_PAY_PWD_CODE = 666;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pay_password_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both fields start equal and only pay_pwd_type may be rewritten later. A missing extra
        // gives 0, which matches no title case and falls to the default branch in passwordFull.
        pay_pwd_type = extras.getInt("type");
        pay_pwd_type_two = extras.getInt("type");
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPresenter = new PaymentCodePresenter();
        // The presenter must be attached before any key can be pressed, since a full entry may
        // call it.
        mPresenter.attachView(this);
        mKeyBoardView = (LinearLayout) findViewById(R.id.keyboard);
        mPasswordEditText = (PasswordEditText) findViewById(R.id.passwordEdt);
        mPasswordEditText.setPasswordFullListener(this);
        // Walks the keyboard layout recursively so every leaf key gets a listener.
        setItemClickListener(mKeyBoardView);
        titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(Color.parseColor("#F8F9FB"));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                Intent intent = new Intent();
                intent.putExtra("password", "");
                // Back returns result code 1 with an empty password string.
                setResult(1, intent);
                finish();
            }
        });


        // Without a stored password any other type is switched to setting one first; e.g. a caller
        // opening with type 13 sees the set-password title and its full entry goes to
        // getAddMoneyCode.
        if (!ChatManager.Instance().isHaveMoneyCode() && pay_pwd_type != SET_PAY_PWD) {
            Toast.makeText(this, "请先设置支付密码", Toast.LENGTH_SHORT).show();
            pay_pwd_type = SET_PAY_PWD;
        }
        /**
         * 设置标题
         */
        switch (pay_pwd_type) {
            // Types outside these cases keep the layout's own title text and hint visibility.
            case ALTER_PAY_PWD:
                tv_pay_pwd_title.setText("修改密码");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case FORGET_PAY_PWD:
                tv_pay_pwd_title.setText("输入新密码");
                tv_pay_pwd_hint.setVisibility(View.GONE);
                break;
            case EXAMINE_PAY_PWD:
                tv_pay_pwd_title.setText("验证支付密码");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case WITHDRAW_DRAW_PAY_PWD:
                tv_pay_pwd_title.setText("提现");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case SET_PAY_PWD:
                tv_pay_pwd_title.setText("设置支付密码");
                tv_pay_pwd_hint.setVisibility(View.GONE);
                break;
            case UNBIND_BANKCARD_PAY_PWD:
                tv_pay_pwd_title.setText("解绑银行卡");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case SEND_PACKET_PAY_PWD:
                tv_pay_pwd_title.setText("发红包");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case TRANSFER_ACCOUNTS_PAY_PWD:
                tv_pay_pwd_title.setText("转账");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case RECHARGE_PAY_PWD:
                tv_pay_pwd_title.setText("充值");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case ADD_BANKCARD_PAY_PWD:
                tv_pay_pwd_title.setText("新增银行卡");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case SHOP_PAY_PWD:
                tv_pay_pwd_title.setText("支付");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
            case REWARD_PAY_PWD:
                tv_pay_pwd_title.setText("打赏支付");
                tv_pay_pwd_hint.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void passwordFull(String password) {
        // Kept so RequestSuccess can hand the new password back to a reward caller.
        this.password = password;
        switch (pay_pwd_type) {
            case EXAMINE_PAY_PWD:
                Intent intent1 = new Intent();
                intent1.putExtra("password", password);
                setResult(EXAMINE_PAY_PWD, intent1);
                finish();
                break;
            case ALTER_PAY_PWD:
                // Two-step change: oldMoneyCode starts empty (length 0), so a first entry of
                // 123456 is stored and the field cleared; the next entry is sent as the new code
                // with 123456 as the old one.
                if (oldMoneyCode.length() == 6) {
                    moneyCode = password;
                    mPresenter.updatePaymentCode(moneyCode, oldMoneyCode);
                } else {
                    oldMoneyCode = password;
                    mPasswordEditText.deleteAllPassword();
                    tv_pay_pwd_title.setText("输入新密码");
                    Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
                }
                break;
            case SET_PAY_PWD:
                // The screen does not finish here; it stays open until a presenter callback closes
                // it.
                mPresenter.getAddMoneyCode(password);
                break;
            case ADD_BANKCARD_PAY_PWD:
                Intent intent11 = new Intent();
                intent11.putExtra("password", password);
                setResult(ADD_BANKCARD_PAY_PWD, intent11);
                finish();
                break;
            case REWARD_PAY_PWD:
                Intent intent12 = new Intent();
                intent12.putExtra("password", password);
                setResult(REWARD_PAY_PWD, intent12);
                finish();
                break;
            // FORGET, WITHDRAW, UNBIND, SEND_PACKET, TRANSFER, RECHARGE, SHOP and unknown types
            // all return the password with RETURN_PAY_PWD_CODE.
            default:
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(RETURN_PAY_PWD_CODE, intent);
                finish();
        }
    }

    @Override
    public void showErrorMessage(String message) {

    }

    /**
     * Recurses through ViewGroups and attaches one listener to each non-group view; a TextView
     * key, Buttons included since they extend TextView, appends its trimmed label, an ImageView
     * key calls deletePassword, and any other view does nothing when clicked.
     */
    private void setItemClickListener(View view) {
        //判断是否是ViewGroup
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View item = viewGroup.getChildAt(i);
                setItemClickListener(item);
            }
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //添加密码
                    if (v instanceof TextView) {
                        String text = ((TextView) v).getText().toString().trim();
                        mPasswordEditText.addPassword(text);
                    }
                    //删除密码
                    if (v instanceof ImageView) {
                        mPasswordEditText.deletePassword();
                    }
                }
            });
        }
    }


    @Override
    public void RequestSuccess(StatusResult result) {
        // The same length check as in passwordFull tells a completed change from a newly set
        // password; every other path reaching here is treated as a set.
        if (oldMoneyCode.length() == 6) {
            Toast.makeText(this, "修改支付密码成功", Toast.LENGTH_SHORT).show();
        } else {
            try {
                SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                // Marks in the "config" preferences and in ChatManager that a payment password now
                // exists.
                sp.edit().putBoolean("haveMoneyCode", true).apply();
                ChatManager.Instance().setHaveMoneyCode(true);
                // A reward caller that was redirected to set a password gets the new password back
                // with REWARD_PAY_PWD, as if it had been entered for the reward.
                if (pay_pwd_type_two == REWARD_PAY_PWD) {
                    Intent intent12 = new Intent();
                    intent12.putExtra("password", password);
                    setResult(REWARD_PAY_PWD, intent12);
                } else {
                    Toast.makeText(this, "设置支付密码成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Exceptions are only printed; finish below still runs.
                e.printStackTrace();
            }

        }
        // Runs in every branch, so a successful change or set always closes the screen.
        finish();
    }

    @Override
    public void addMoneyCodeRequestSuccess(FriendsCircleStatusResult result) {

    }

    @Override
    public void updatePaymentCodeRequestSuccess(FriendsCircleStatusResult result) {
    }

    @Override
    public void onUserInfoSuccess(String mobileNumber) {

    }

    @Override
    public void onRequestFailure(int code, String msg) {
        // A 401 disconnects and restarts at SplashActivity in a fresh task, clearing the existing
        // one; other codes leave the screen open without a message.
        if (code == 401) {
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showcodemsg(boolean showcode) {

    }
}
