/*
 * Lets the user enter a recharge amount, pick a bound bank card and confirm with an SMS code
 * through BankCardDetailPresenter. On start the presenter fetches the user's cards; success fills
 * the shared adapter and marks the user as having a card, while failure can send them to add a
 * card or back to the splash screen. The amount typed in et_money is normalised, stored with a
 * trailing 元 and checked against 50 to 5000 before a bottom dialog opens. In that dialog a code
 * request returns an order id, which the confirm button sends back with the code and amount, and a
 * shared countdown gates repeat requests.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.dorsarix.chat.redpacketui.adapter.NewRechargeBankAdapter;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.model.QSBankCardBean;
import cn.dorsarix.chat.redpacketui.model.RechargeResult;
import cn.dorsarix.chat.redpacketui.presenter.BankCardDetailPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.BanKCardDetailView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class RpRechargeActivity extends RPBaseActivity implements BanKCardDetailView {

    /**
     * Holds the typed amount plus a trailing 元, or is empty when the box is empty. Every reader
     * cuts the text at the last 元 and parses the rest, so 12.5元 gives 12.5.
     */
    public String rechangeMoney = "";//充值金额
    public String rechangeBankName = "";//银行名称
    public String rechangeBankNumber = "";//银行卡号


    @Bind(R.id.title_bar)
    RPTitleBar titleBar;
    @Bind(R.id.tv_bind_bankcard_get_code)
    TextView tv_bind_bankcard_get_code;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.bt_lq_next)
    Button bt_lq_next;
    public BankCardDetailPresenter mPresenter;
    public NewRechargeBankAdapter mAdapter;
    public CountdownUtil countdownUtil;
    /**
     * Becomes true only when onBankCardSuccess delivers the card list, and is set false on the
     * add-card failure path. Every code request is refused while it is false.
     */
    private boolean isbindcanrd;//判断当前用户是否有绑定银行卡的标示符

    public Spinner spin_banks;




    private RechargeResult rechargeResult = new RechargeResult();
    /**
     * Filled by onRequstStringSuccess after a code request and sent with the confirm call, so
     * confirming before any code request sends an empty id.
     */
    private String orderId = "";//下单成功后获取到的订单号

    /**
     * 银行卡选择弹出框
     */
    private void showButtomDialog() {

        final ConsentRefuseDialog consentRefuseDialog = new ConsentRefuseDialog(this, R.layout.dialog_recharge_bottom_layout, new int[]{R.id.spin_banks,R.id.et_bind_bankcard_code, R.id.tv_bind_bankcard_get_code,   R.id.bt_sure}, Gravity.BOTTOM);
        consentRefuseDialog.setCancel(true);
        consentRefuseDialog.setMatchWidth(true);


        consentRefuseDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                int id = view.getId();
                if (id == R.id.tv_bind_bankcard_get_code) {//获取信息验证码

                    if (isbindcanrd) {
                        // The dialog is opened only from onViewClicked after rechangeMoney has
                        // passed its amount checks, so the amount is parsed here without an empty
                        // test.
                        String substring = rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"));
                        double moneyNumber = Double.parseDouble(substring);
                        if (!rechangeBankName.equals("") && !rechangeBankNumber.equals("")) {
                            mPresenter.getRechargeCode(rechangeBankNumber, moneyNumber);
                            // Starts the countdown that initCountdownTimer built for the dialog's
                            // own label when the dialog opened.
                            countdownUtil.timerStart(true);
                        } else {
                            Toast.makeText(RpRechargeActivity.this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(RpRechargeActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
                    }
                } else if (id == R.id.bt_sure) {//确定
                    // The dialog closes before the checks run. A missing code or card therefore
                    // shows its toast with the dialog already gone, and the user must tap next
                    // again.
                    dialog.dismiss();
                    if(TextUtils.isEmpty(consentRefuseDialog.getEditText(R.id.et_bind_bankcard_code))){
                        Toast.makeText(RpRechargeActivity.this, "请先输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(rechangeBankName.equals("")||rechangeBankNumber.equals("")){
                        Toast.makeText(RpRechargeActivity.this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String substring = rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"));
                    double moneyNumber = Double.parseDouble(substring);
                    // Sends the amount, the typed code and the order id saved by
                    // onRequstStringSuccess from the earlier code request.
                    mPresenter.getRechargeMoney(moneyNumber,consentRefuseDialog.getEditText(R.id.et_bind_bankcard_code),orderId);
                }
            }
        });

        consentRefuseDialog.setOnBottomMenuItemSelectedListener(new ConsentRefuseDialog.OnBottomMenuItemSelectedListener() {
            @Override
            public void onBottomMenuItemSelected(int position) {
                // The position indexes the same adapter list the page spinner uses, so either
                // spinner updates the same two selection fields.
                rechangeBankName = mAdapter.mList.get(position).getBankName();
                rechangeBankNumber= mAdapter.mList.get(position).getAccount();

            }
        });
        consentRefuseDialog.show();
        // 添加倒计时的工具类
        TextView textView = (TextView) consentRefuseDialog.findViewById(R.id.tv_bind_bankcard_get_code);
        // Replaces the shared countdownUtil with one bound to the dialog label each time the
        // dialog opens.
        initCountdownTimer(textView);

        //设置Spinner适配器
        consentRefuseDialog.setSpinnerAdapter(mAdapter);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_fragment_new_recharge;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @OnClick(R.id.tv_bind_bankcard_get_code)
    void getcode() {
        // Checks run in order: bound card, entered amount, chosen card. The first that fails shows
        // its toast and nothing is requested.
        if (isbindcanrd) {
            if (!rechangeMoney.equals("")) {
                String substring = rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"));
                double moneyNumber = Double.parseDouble(substring);
                if(!rechangeBankName.equals("")&&!rechangeBankNumber.equals("")) {
                    mPresenter.getRechargeCode(rechangeBankNumber, moneyNumber);
                    // Built lazily for the page label with a full 60 seconds. After the dialog has
                    // been shown, the field already holds the dialog's timer, and that is the one
                    // started here.
                    if (countdownUtil == null) {
                        setCountdownTimer(60 * 1000, tv_bind_bankcard_get_code);
                    }
                    countdownUtil.timerStart(true);
                    return;
                }else {
                    Toast.makeText(RpRechargeActivity.this, "请先选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(RpRechargeActivity.this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(RpRechargeActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        spin_banks = findViewById(R.id.spin_banks);
        // The adapter exists before the card request so onBankCardSuccess can fill it; the page
        // spinner and the dialog share it. attachView precedes getBankCardDetail so the results
        // reach this activity.
        mAdapter = new NewRechargeBankAdapter(this, true);

        mPresenter = new BankCardDetailPresenter();
        mPresenter.attachView(this);
        mPresenter.getBankCardDetail();

        // Next stays disabled until afterTextChanged sees a non-empty amount.
        bt_lq_next.setEnabled(false);

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
        et_money.setInputType(0x2002);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot and cuts them to two. For 12.345 the dot is
                    // at index 2, and 6 - 1 - 2 = 3 exceeds 2, so the text becomes 12.34 with the
                    // cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                //以“.”开头时在前面补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }
                //如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    rechangeMoney = "";
                    bt_lq_next.setEnabled(false);
                } else {
                    // For 12.34 this stores 12.34元; the suffix is what the parsers cut off later.
                    rechangeMoney = s.toString().trim() + "元";
                    bt_lq_next.setEnabled(true);
                }
            }
        });

        spin_banks.setAdapter(mAdapter);
        spin_banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rechangeBankName = mAdapter.mList.get(position).getBankName();
                rechangeBankNumber= mAdapter.mList.get(position).getAccount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200. 200 is the result that WebReChargeActivity's page bridge sets on
        // payment success.
        if (requestCode == 200 && resultCode == 200) {
            finish();
            Toast.makeText(RpRechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBankCardFailure(int resultCode, String msg) {
        Intent intent = null;
        // Code 66 sends the user to AddBankCardActivity and closes this page. Code 401 drops the
        // chat connection and restarts at SplashActivity in a cleared task. Other codes are
        // ignored.
        if (resultCode == 66) {
            Toast.makeText(RpRechargeActivity.this, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
            isbindcanrd = false;
            intent = new Intent(RpRechargeActivity.this, AddBankCardActivity.class);
            startActivity(intent);
            finish();
        } else if (resultCode == 401) {
            ChatManager.Instance().disconnect(true, true);
            intent = new Intent(RpRechargeActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBankCardSuccess(BankCardInfo result) {
        // Fills the adapter that both spinners read from and unlocks code requests.
        mAdapter.addAll(result);
        isbindcanrd = true;
    }

    @Override
    public void onRechangeSuccess(StatusResult result) {
        Toast.makeText(RpRechargeActivity.this, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onRequestFailure(int resultCode, String msg) {
        Intent intent = null;
        if (resultCode == 401) {
            ChatManager.Instance().disconnect(true, true);
            intent = new Intent(RpRechargeActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestSuccess(StatusResult result) {
    }

    @Override
    public void onRequstStringSuccess(String string) {
        Toast.makeText(RpRechargeActivity.this, "验证码已发送到预留手机号", Toast.LENGTH_SHORT).show();
        bt_lq_next.setEnabled(true);
        // The returned string is kept as the order id for the confirm call. Next is enabled here,
        // and the countdown's onFinish disables it again.
        orderId = string;

    }

    @Override
    public void onBankCardSuccessQS(List<QSBankCardBean> result) {

    }

    @Override
    public void onRechangeSuccessQS(FriendsCircleStatusResult result) {

    }

    @Override
    public void onRequestSuccessQS(FriendsCircleStatusResult result) {

    }


    /**
     * 初始化验证码倒计时
     */
    public void initCountdownTimer(TextView textView) {
        // Resumes an earlier countdown: when FLAG_FIRST_IN is false and CUR_MILLIS plus 60 seconds
        // is still ahead, only the remainder runs. For example, a CUR_MILLIS 20 000 ms ago leaves
        // 40 000 ms. Otherwise a fresh 60 second timer is built but not started.
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS + 60 * 1000 > System.currentTimeMillis()) {
            long cur_millis = CountdownUtil.CUR_MILLIS + 60 * 1000 - System.currentTimeMillis();
            setCountdownTimer(cur_millis, textView);
            countdownUtil.timerStart(false);
        } else {
            setCountdownTimer(60 * 1000, textView);
        }
    }

    public void setCountdownTimer(long countdownTimer, TextView textView) {
        // Each call replaces countdownUtil, so the label passed most recently is the one the
        // shared timer drives.
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("获取验证码");
                textView.setTextColor(getResources().getColor(R.color.green));
                bt_lq_next.setEnabled(false);
                // A resumed, shorter timer replaces itself with a full 60 second one when it
                // finishes, so the next code request counts a whole minute.
                if (countdownTimer != 60 * 1000) {
                    setCountdownTimer(60 * 1000, textView);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setTextColor(Color.parseColor("#999999"));
                // The label shows whole seconds left; for example, 42 999 ms shows 42.
                textView.setText("获取验证码（" + (millisUntilFinished / 1000) + "）s");
            }
        };
    }

    @OnClick(R.id.bt_lq_next)
    public void onViewClicked(View view) {
        if (!rechangeMoney.equals("")) {
            String substring = rechangeMoney.substring(0, rechangeMoney.lastIndexOf("元"));
            double moneyNumber = Double.parseDouble(substring);
            // Accepts 50 to 5000 inclusive: 30 and 6000 each get a toast, while 100 opens the
            // dialog.
            if (moneyNumber <= 5000) {
                if (moneyNumber >= 50) {
                    showButtomDialog();
                } else {
                    Toast.makeText(RpRechargeActivity.this, "充值金额不能小于50", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(RpRechargeActivity.this, "充值金额不能大于5000", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(RpRechargeActivity.this, "请先选择充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
