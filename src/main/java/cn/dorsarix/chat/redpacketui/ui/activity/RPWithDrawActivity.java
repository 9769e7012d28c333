/*
 * Runs the withdrawal screen, taking the balance passed in the start extras. At start it asks the
 * presenter for the bound bank card and the fee text. The card callback fills the spinner and sets
 * isbindcanrd. Picking a spinner entry stores its account. Next checks for a bound card and a
 * non-empty amount, then opens PaymentCodeActivity. A six-character password returned from that
 * screen sends account, code and amount to the presenter's withdrawal call. Success closes the
 * screen, and a 401 from any request disconnects and restarts at SplashActivity. The account,
 * money and isbindcanrd fields are written by callbacks and read later by the click and result
 * handlers.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.adapter.RPWithDrawMoneyAdapter;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

/*
 * 提现界面
 */

public class RPWithDrawActivity extends RPBaseActivity implements BanKCardDetailView {

    public Spinner spin_banks;

    public EditText et_money;

    public Button   bt_tx_next;

    public RPWithDrawMoneyAdapter mAdapter;

    public RPTitleBar titleBar;

    public BankCardDetailPresenter mPresenter;

    public TextView tv_balance;

    public String account = "";

    public String money = "";

    public String paymentcode = "";

    private SharedPreferences sp;

    public TextView tv_service_charge;

    public TextView tv_allamount;

    public String balance = "";

    /**
     * Starts false and becomes true only when onBankCardSuccess runs, so a tap on Next before the
     * card response arrives gets the bind-card toast.
     */
    private boolean isbindcanrd;//是否绑定了银行卡

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The "money" extra becomes both the displayed balance and the amount that the all-amount
        // link copies into the input.
        balance = extras.getString("money");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_withdraw_money_layout;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        initview();

    }

    public void initview() {

        mPresenter = new BankCardDetailPresenter();
        mPresenter.attachView(this);
        // Both requests answer asynchronously through the view callbacks below: cards through
        // onBankCardSuccess or onBankCardFailure, and the fee through onRequstStringSuccess.
        mPresenter.getBankCardDetail();//获取绑定的银行卡
        mPresenter.getWithdrawFeeText();//获取手续费
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_service_charge = (TextView) findViewById(R.id.tv_service_charge);
        tv_allamount = (TextView) findViewById(R.id.tv_allamount);

        tv_balance.setText(balance);
        spin_banks = (Spinner) findViewById(R.id.spin_banks);
        et_money = (EditText) findViewById(R.id.et_money);
        et_money.setFocusable(true);
        et_money.requestFocus();
        bt_tx_next = (Button) findViewById(R.id.bt_tx_next);

        mAdapter = new RPWithDrawMoneyAdapter(RPWithDrawActivity.this, true);
        titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSoftKeyboard();
                finish();
            }
        });

        spin_banks.setAdapter(mAdapter);
        spin_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The account comes from the adapter's list at the chosen position, so it stays ""
                // until a selection event fires.
                account = mAdapter.mList.get(position).getAccount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bt_tx_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is captured here, at click time, and onActivityResult later submits
                // this stored value, so edits made while the password screen is open are not sent.
                money = et_money.getText().toString().trim();
                if (isbindcanrd) {//绑定了银行卡
                    // Only emptiness is checked; a value such as "0" or "abc" passes and is sent
                    // to the presenter unchanged.
                    if (!money.equals("")) {
                        Intent mIntent = new Intent(RPWithDrawActivity.this, PaymentCodeActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("type", PaymentCodeActivity.WITHDRAW_DRAW_PAY_PWD);
                        mIntent.putExtras(mBundle);
                        // Request code 1 with this type asks for the payment code; the result is
                        // matched by RETURN_PAY_PWD_CODE, not by this request code.
                        startActivityForResult(mIntent, 1);
                    } else{
                        Toast.makeText(RPWithDrawActivity.this, "请输入提现金额...", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(RPWithDrawActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        //全部
        tv_allamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only fills the input with the full balance; the user still has to press Next to
                // start the withdrawal.
                et_money.setText(balance);
            }
        });
        //刷新好友列表的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");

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
    public void onBankCardSuccess(BankCardInfo info) {//获取绑定的银行卡成功
        // The whole BankCardInfo goes to the adapter, and only after that is the card marked as
        // bound.
        mAdapter.addAll(info);
        isbindcanrd = true;
    }

    @Override
    public void onBankCardSuccessQS(List<QSBankCardBean> beanList){}

    @Override
    public void onBankCardFailure(int errorCode, String message) {//获取绑定的银行卡失败
        // Any other error code besides 66 and 401 leaves the screen open with no feedback from
        // this method.
        if (errorCode == 66) {//66即没有绑定银行卡
            Toast.makeText(RPWithDrawActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            isbindcanrd =false;
            // The user is sent to AddBankCardActivity and this screen closes, so returning to it
            // means opening it again and reloading the card.
            startActivity(new Intent(RPWithDrawActivity.this, AddBankCardActivity.class));
            finish();
        }else if(errorCode == 401){
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(RPWithDrawActivity.this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back
            // navigation cannot return to this screen after the logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccessQS(FriendsCircleStatusResult statusResult){}
    @Override
    public void onRequestSuccess(StatusResult statusResult) {//提现成功
        Toast.makeText(this,"提现成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Failures other than 401 are shown by the presenter, which toasts their message.
     */
    @Override
    public void onRequestFailure(int errorCode, String message) {
        if(errorCode == 401){
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(RPWithDrawActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so any child screen returning 666
        // triggers this branch; data must carry a password extra or this fails.
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE) {
            paymentcode = data.getStringExtra("password");
            // Only an exactly six-character code continues; any other length returns silently with
            // nothing submitted.
            if (paymentcode.length() == 6) {
                // Uses the account chosen in the spinner and the amount captured when Next was
                // pressed.
                mPresenter.getWithDrawMoney(account, paymentcode, money);
            }
        } else if (requestCode == 121) {
            // The screen finishes first and the toast is shown after, and the toast still appears
            // because it is not tied to this activity's window.
            if (resultCode == Config.NO_AGREE_WITH_THE_PROTOCOL) {
                finish();
                Toast.makeText(RPWithDrawActivity.this, "需要同意协议才能提现", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRechangeSuccess(StatusResult statusResult) {

    }

    @Override
    public void onRechangeSuccessQS(FriendsCircleStatusResult statusResult) {

    }

    @Override
    public void onRequstStringSuccess(String fee) {//获取提现手续费文本
        // The fee text from the server is shown as is, with no formatting applied here.
        tv_service_charge.setText(fee);
    }
}
