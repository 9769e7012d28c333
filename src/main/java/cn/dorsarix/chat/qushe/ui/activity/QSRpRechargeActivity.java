/*
 * Runs a top-up screen: the user picks a preset amount or types one, picks a bound bank card from
 * a spinner, requests a verification code and then submits the recharge through
 * BankCardDetailPresenter. The chosen amount lives in rechangeMoney as text ending in 元, written
 * by the preset toggles and the input watcher and parsed back on submit; the card comes from the
 * spinner into rechangeBankName and rechangeBankNumber. The presenter answers through the
 * BanKCardDetailView callbacks: a card list marks the user as bound, success toasts and finishes,
 * and 401 disconnects and restarts at the splash screen.
 */
package cn.dorsarix.chat.qushe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.kit.net.base.StatusResult;
import cn.dorsarix.chat.redpacketui.adapter.QSRPWithDrawMoneyAdapter;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.model.RechargeResult;
import cn.dorsarix.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.activity.QSAddBankCardActivity;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值界面
 */

public class QSRpRechargeActivity extends RPBaseActivity implements BanKCardDetailView {

    @Bind(R.id.title_bar)
    public RPTitleBar titleBar;

    @Bind(R.id.et_bind_bankcard_code)
    public EditText et_bind_bankcard_code;    // 验证码

    @Bind(R.id.tv_bind_bankcard_get_code)
    public TextView tv_bind_bankcard_get_code;    // 获取验证码

    @Bind(R.id.tx_yuan10)
    public TextView tx_yuan10;

    @Bind(R.id.tx_yuan30)
    public TextView tx_yuan30;

    @Bind(R.id.tx_yuan50)
    public TextView tx_yuan50;

    @Bind(R.id.tx_yuan100)
    public TextView tx_yuan100;

    @Bind(R.id.tx_yuan200)
    public TextView tx_yuan200;

    @Bind(R.id.tx_yuan500)
    public TextView tx_yuan500;

    @Bind(R.id.tx_yuan1000)
    public TextView tx_yuan1000;

    @Bind(R.id.et_money)
    public EditText et_money;

    /**
     * Rebuilt by setCountdownTimer; getcode starts it, and its ticks keep the get-code view
     * disabled until it finishes.
     */
    public CountdownUtil countdownUtil;

    public String rechangeMoney = "";         // 充值金额
    public String rechangeBankName = "";      // 银行名
    public String rechangeBankNumber = "";    // 卡号

    public BankCardDetailPresenter mPresenter;
    public QSRPWithDrawMoneyAdapter mAdapter;
    public Spinner spin_banks;

    /**
     * Set true once the presenter returns the card list and false on error 66; getcode refuses to
     * request a code until it is true.
     */
    private boolean isbindcanrd;

    private RechargeResult rechargeResult = new RechargeResult();

    /**
     * The seven preset amount views in one list so selection and enabling change together; filled
     * in initViewsAndEvents, so the helpers that loop over it need that to have run.
     */
    private ArrayList<TextView> czYuanList = null;  // 充值金额的集合
    /**
     * Read from the qs_config preferences, empty when absent, and passed to every presenter
     * request.
     */
    private String qs_tokenId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_recharge;
    }

    @Nullable
    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        SharedPreferences qs_config=getSharedPreferences("qs_config",Context.MODE_PRIVATE);
        qs_tokenId = qs_config.getString("tokenId","");
        spin_banks = (Spinner) findViewById(R.id.spin_banks);
        mAdapter = new QSRPWithDrawMoneyAdapter(this, true);
        mPresenter = new BankCardDetailPresenter();
        // The view is attached before the card-list request so the presenter's callbacks reach
        // this activity.
        mPresenter.attachView(this);
        mPresenter.getQSBankCardDetail(qs_tokenId);

        initCountdownTimer();

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });

        // Number input with a decimal point; the watcher below still caps decimals and fixes
        // leading zeros, which this input type allows.
        et_money.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);    // 设置输入的类型
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field re-enables the preset buttons; returning before setAllBtUnSelect
                // leaves any preset selection untouched.
                if (s.toString().isEmpty()) {
                    setBtEnabled(true);
                    return;
                }
                // 输入了金额时取消预设金额的选中，并限制最多两位小数
                setAllBtUnSelect();
                if (s.toString().contains(".")) {
                    // Counts digits after the point: for 12.345 the length is 6 and the point is
                    // at 2, so 6 - 1 - 2 = 3 > 2 and the text is cut to 12.34. setText runs this
                    // watcher again with the shorter text, and the cursor goes to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone point becomes 0. with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }

                // A leading zero may only be followed by a point: typing 05 resets the field to 0
                // and returns; the nested setText has already passed 0 through this watcher, which
                // disabled the presets.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                        return;
                    }
                }
                // Any typed amount disables the presets so the amount comes from one source only.
                setBtEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, whose setAllBtUnSelect cleared
                // rechangeMoney, so the typed value with 元 appended becomes the amount, e.g. 12.5
                // gives 12.5元.
                String text = s.toString().trim();
                rechangeMoney = text.isEmpty() ? "" : text + "元";
            }
        });
        czYuanList = new ArrayList<>();
        czYuanList.add(tx_yuan10);
        czYuanList.add(tx_yuan30);
        czYuanList.add(tx_yuan50);
        czYuanList.add(tx_yuan100);
        czYuanList.add(tx_yuan200);
        czYuanList.add(tx_yuan500);
        czYuanList.add(tx_yuan1000);

        spin_banks.setAdapter(mAdapter);
        spin_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the adapter's mList directly, so the rows must
                // follow mList's order.
                rechangeBankName = mAdapter.mList.get(position).getBankName();
                rechangeBankNumber = mAdapter.mList.get(position).getAccount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // 初始化计时器
    public void initCountdownTimer() {

        // When FLAG_FIRST_IN is false and less than 60000 ms have passed since CUR_MILLIS, the
        // timer gets only the rest: if CUR_MILLIS is 20000 ms before now, it is built for 40000 ms
        // and started with false; otherwise a full 60000 ms timer waits for getcode.
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS + 60000 > System.currentTimeMillis()) {
            setCountdownTimer(CountdownUtil.CUR_MILLIS + 60000 - System.currentTimeMillis());
            countdownUtil.timerStart(false);
        } else {
            setCountdownTimer(60000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 200/200 counts as a finished recharge; any other result leaves the screen
        // open.
        if (requestCode == 200 && resultCode == 200) {
            finish();
            Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        }
    }

    // 切换充值金额的选中状态（10,30,50,100,200,500,1000）
    public void switchChongzhiSelected(View view) {
        // Acts like a radio group that can be emptied: clicking the selected amount clears it and
        // rechangeMoney, clicking another selects it, takes its label as the amount and deselects
        // the rest. A view not in the list, such as the next button, only deselects all and leaves
        // rechangeMoney as it was.
        for (TextView textView : czYuanList) {
            if (textView.getId() == view.getId()) {
                if (textView.isSelected()) {
                    textView.setSelected(false);
                    rechangeMoney = "";
                } else {
                    textView.setSelected(true);
                    // The label text is used as the amount, so it must end in 元 for onViewClicked
                    // to strip the unit.
                    rechangeMoney = textView.getText().toString().trim();
                }
            } else {
                textView.setSelected(false);
            }
        }
    }

    // 遍历检查是否有选中哪个充值金额值，有则返回true，没有则返回false
    private boolean checkAllBtSelected() {
        for (TextView textView : czYuanList) {
            if (textView.isSelected()) {
                return true;
            }
        }
        return false;
    }

    // 输入框为空时充值金额按钮可用，否则不可用
    private void setBtEnabled(boolean isTextEmpty) {
        if (isTextEmpty) {
            for (TextView textView : czYuanList) {
                textView.setEnabled(true);
            }
        } else {
            for (TextView textView : czYuanList) {
                textView.setEnabled(false);
            }
        }
    }

    // 清空充值金额并取消所有充值金额按钮的选中状态
    public void setAllBtUnSelect() {
        rechangeMoney = "";
        for (TextView textView : czYuanList) {
            textView.setSelected(false);
        }
    }

    // 设置倒计时,每隔1秒执行一次
    public void setCountdownTimer(final long countdownTimer) {
        // Ticks every 1000 ms; the label shows whole seconds left by integer division, e.g. 59500
        // ms shows 59.
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bind_bankcard_get_code.setEnabled(false);
                tv_bind_bankcard_get_code.setTextColor(Color.parseColor("#999999"));
                tv_bind_bankcard_get_code.setText("获取验证码（" + millisUntilFinished / 1000 + "）s");
            }

            @Override
            public void onFinish() {
                tv_bind_bankcard_get_code.setEnabled(true);
                tv_bind_bankcard_get_code.setText("获取验证码");
                tv_bind_bankcard_get_code.setTextColor(Color.parseColor("#6FA1FB"));
                // A shortened timer is replaced by a full 60000 ms one once it ends, so the next
                // request waits the whole minute.
                if (countdownTimer != 60000) {
                    setCountdownTimer(60000);
                }
            }
        };
    }

    @OnClick(R.id.tv_bind_bankcard_get_code)
    void getcode() {
        String msg;
        // Checks run in order: a bound card, then an amount, then a selected card; the first that
        // fails picks the toast, and only when all pass is the code requested and the countdown
        // started.
        if (isbindcanrd){
            if(!rechangeMoney.equals("")){
                if(!rechangeBankName.equals("")&&!rechangeBankNumber.equals("")){
                    mPresenter.getQSRechargeCode(rechangeBankNumber,qs_tokenId);
                    countdownUtil.timerStart(true);
                    return;
                }else {
                    msg="请先选择银行卡";
                }
            }else {
                msg="请先选择充值金额";
            }
        }else {
            msg="请先绑定银行卡";
        }
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tx_yuan10, R.id.tx_yuan50, R.id.tx_yuan100, R.id.tx_yuan30, R.id.tx_yuan200, R.id.tx_yuan1000, R.id.tx_yuan500,
            R.id.bt_lq_next})
    public void onViewClicked(View view) {
        // Runs for the next button too, where it deselects every preset but keeps rechangeMoney,
        // so the amount chosen before still counts.
        switchChongzhiSelected(view);
        if (view.getId() == R.id.bt_lq_next) {
            // 从输入框和金额中获取rechageMoney
            String substring;
            if (!rechangeMoney.equals("")) {
                // Strips the unit: 100元 gives 100, parsed to 100.0 below; Double.parseDouble needs
                // the part before 元 to be a number.
                substring = rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"));
            } else {
                Toast.makeText(this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            double rechageMoneyDouble = Double.parseDouble(substring);
            if(TextUtils.isEmpty(et_bind_bankcard_code.getText().toString().trim())){
                Toast.makeText(this, "请先输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Amounts up to and including 5000 are submitted with the card number, typed code and
            // token; larger ones only get a toast.
            if (rechageMoneyDouble <= 5000) {
                mPresenter.getQSRechargeMoney(Double.parseDouble(rechangeMoney.substring(0,rechangeMoney.lastIndexOf("元"))),rechangeBankNumber,et_bind_bankcard_code.getText().toString().trim(),qs_tokenId);
            } else {
                Toast.makeText(this, "充值金额不能大于5000", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo bankCardInfo) {

    }

    /**
     * Both recharge success callbacks, plain and QS, end the screen after a toast.
     */
    @Override
    public void onRechangeSuccess(StatusResult statusResult) {
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRechangeSuccessQS(FriendsCircleStatusResult statusResult) {
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestSuccess(StatusResult statusResult) {
        // Only confirms the code was sent; the countdown already started in getcode.
        Toast.makeText(this, "验证码已发送到预留手机号", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestSuccessQS(FriendsCircleStatusResult statusResult) {

    }

    @Override
    public void onBankCardSuccessQS(List<QSBankCardBean> qsBankCardBeens) {
        // The returned cards fill the spinner's adapter and mark the user as bound, which getcode
        // checks.
        mAdapter.addAll(qsBankCardBeens);
        isbindcanrd=true;
    }

    @Override
    public void onRequestFailure(int errorCode, String message) {
        // 401 ends the chat session and restarts from the splash screen in a new task, clearing
        // the back stack. Other error codes are shown by the presenter.
        if(errorCode == 401){
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequstStringSuccess(String statusResult) {

    }

    @Override
    public void onBankCardFailure(int errorCode, String message) {
        Intent intent;
        // Error 66 sends the user to QSAddBankCardActivity and closes this screen; 401 disconnects
        // and restarts at the splash screen as onRequestFailure does; other codes do nothing here.
        if (errorCode == 66) {
            Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            isbindcanrd=false;
            intent = new Intent(QSRpRechargeActivity.this, QSAddBankCardActivity.class);
            startActivity(intent);
            finish();
        } else if (errorCode == 401) {
            ChatManager.Instance().disconnect(true, true);
            intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
