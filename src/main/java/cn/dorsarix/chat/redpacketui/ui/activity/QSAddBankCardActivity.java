/*
 * Collects a cardholder's name, card number, bank, mobile number and SMS code, and submits them
 * through BindBankCardPresenter to bind a bank card, once the user ticks an agreement checkbox
 * drawn inside the agreement text. On start it sends users without real-name verification to the
 * verification screen, then builds the views, the agreement spans and the SMS resend countdown.
 * The presenter answers through the AddBankCardView callbacks: showcodemsg after a code request,
 * applyBankCardSuccess with card details, bindBankCardSuccess when binding is done, and
 * onRequestFailure, where a 401 logs the user out. initCountdownTimer resumes from CountdownUtil's
 * static FLAG_FIRST_IN and CUR_MILLIS rather than from state in this instance.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.presenter.BindBankCardPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.AddBankCardView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

public class QSAddBankCardActivity extends RPBaseActivity implements AddBankCardView {


    public EditText et_cardnumber;
    public EditText et_name;
    public EditText et_phone_number;
    public EditText et_code;
    public Button bt_bind_bankcard;
    public TextView tv_agreement;
    public TextView tv_get_code;
    public TextView tv_banks;
    public LinearLayout ll_bank_name;
    /**
     * Whether the agreement box is ticked. Only the span over the first two characters of
     * tv_agreement toggles it, and the bind button submits only while it is true.
     */
    public Boolean ischeck = false;
    public String name = "";
    public String idCard = "";
    public String cardnumber = "";
    public String bankname = "";
    public String mobile = "";
    public String code = "";
    /**
     * tranceNum and cardType are filled by applyBankCardSuccess and passed unchanged to
     * bindBankCardRequestQS. Until then they stay empty strings.
     */
    public String tranceNum = "";
    public String cardType = "";
    /**
     * setCountdownTimer replaces this object, so code must always go through the field and not
     * keep its own reference.
     */
    public CountdownUtil countdownUtil;
    public BindBankCardPresenter mPresenter;
    public RPTitleBar titleBar;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bank_card_detail_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    private SharedPreferences sp;
    /**
     * Session token read from the "qs_config" preferences at start. Both the code request and the
     * bind request send it.
     */
    private String qs_tokenId;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        sp = getSharedPreferences("qs_config", MODE_PRIVATE);
        qs_tokenId =  sp.getString("tokenId", "");
        Log.e("tag","IS_VERIFIED_BY_REAL_NAME  :"+ sp.getBoolean("is_verified_by_real_name", false));
        //判断用户是否完善身份信息，如果没有完善，则需要先完善信息
        if (!sp.getBoolean("is_verified_by_real_name", false)) {
            Toast.makeText(this,"请先完善身份信息",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, QSRealIdCardVerifyActivity.class));
            finish();
        }
        //初始化控件
        initview();
        //初始化用户协议
        inituseragreement();

        //初始化倒计时工具
        initCountdownTimer();

        titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                finish();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    //初始化用户协议点击内容
    public void inituseragreement() {

        // The text is 10 characters long: indices 0-1 are the first two characters of the lead-in,
        // and 4-9 are the bracketed agreement title. Every span below uses these fixed indices, so
        // changing the wording means changing the ranges.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("用户同意" + "《用户协议》");
        // An ImageSpan over 0-2 draws the checkbox in place of those two characters. It starts
        // unticked to match ischeck = false.
        ImageSpan imgspan = new ImageSpan(this, R.mipmap.no_check);
        spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the checkbox flips ischeck, draws the matching image over the same range and
        // swaps the bind button's background. It then sets the text again so the view redraws.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ischeck) {
                    ImageSpan noimgspan = new ImageSpan(QSAddBankCardActivity.this, R.mipmap.no_check);
                    spannableString.setSpan(noimgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_agreement.setText(spannableString);
                    bt_bind_bankcard.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_circle_green2_shape,null));
                    ischeck = false;
                } else {
                    ImageSpan imgspan = new ImageSpan(QSAddBankCardActivity.this, R.mipmap.check);
                    spannableString.setSpan(imgspan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_agreement.setText(spannableString);
                    bt_bind_bankcard.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button2_circle_green5_shape,null));
                    ischeck = true;
                }
            }
        };

        spannableString.setSpan(clickableSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickspan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(QSAddBankCardActivity.this, WebReChargeActivity.class);
                intent.putExtra("dataStr", "http://agreement.example/agreement/agreement.html");
                intent.putExtra("flag", "AboutActivity");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        };
        // The end index 10 is exclusive, so the range covers the whole bracketed title. Tapping it
        // opens the agreement page in WebReChargeActivity.
        spannableString.setSpan(clickspan1, 4, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#6FA1FB"));

        spannableString.setSpan(colorSpan1, 4, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_agreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // neither the checkbox nor the link would respond.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());


    }


    //控件初始化
    public void initview() {
        // The presenter is attached before any listener that calls it is set.
        mPresenter = new BindBankCardPresenter();
        mPresenter.attachView(this);
        ll_bank_name = (LinearLayout) findViewById(R.id.ll_bank_name);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_get_code = (TextView) findViewById(R.id.tv_bind_bankcard_get_code);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_name = (EditText) findViewById(R.id.et_bind_bankcard_name);
        // name still holds its empty initial value here, so the field starts blank.
        et_name.setText(name);
        et_cardnumber = (EditText) findViewById(R.id.et_bind_bankcard_cardnumber);
        et_code = (EditText) findViewById(R.id.et_bind_bankcard_code);
        bt_bind_bankcard = (Button) findViewById(R.id.bt_bind_bankcard);
        tv_banks = (TextView) findViewById(R.id.tv_banks);
        // This screen binds in one step, so the layout's SMS part shows beside the card fields
        // with this screen's own code button.
        findViewById(R.id.ll_view2).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_get_code).setVisibility(View.GONE);
        findViewById(R.id.bt_finish).setVisibility(View.GONE);
        // The submit button follows the mobile and code fields it submits.
        ((ViewGroup) bt_bind_bankcard.getParent()).removeView(bt_bind_bankcard);
        ((ViewGroup) findViewById(R.id.ll_view2)).addView(bt_bind_bankcard);
        tv_get_code.setVisibility(View.VISIBLE);
        tv_banks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QSAddBankCardActivity.this, ChooseBankActivity.class);
                // Request code 2 is not checked on return. onActivityResult keys on the result
                // code alone.
                startActivityForResult(intent, 2);

            }
        });
        bt_bind_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a ticked agreement lets the form be validated and sent.
                if (ischeck) {
                    checkEdit(true);
                } else {
                    Toast.makeText(QSAddBankCardActivity.this, "请先同意用户协议...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so any 11-character entry passes. The card number is
                // sent as typed.
                if (et_phone_number.length() == 11) {
                    Toast.makeText(QSAddBankCardActivity.this, "请求验证码...", Toast.LENGTH_SHORT).show();
                    // The cooldown is started before the request is made, so it runs whether or
                    // not sending succeeds. The outcome is shown by showcodemsg.
                    countdownUtil.timerStart(true);
                    mPresenter.requestPhongCodeQS(et_cardnumber.getText().toString().trim(),et_phone_number.getText().toString().trim(), qs_tokenId);
                } else {
                    Toast.makeText(QSAddBankCardActivity.this, "请输入正确的手机号码...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code RESULT_BANK is expected to come from ChooseBankActivity. data is read
        // without a null check.
        if (resultCode == ChooseBankActivity.RESULT_BANK) {
            bankname = data.getStringExtra("bank");
            tv_banks.setText(bankname);
        }
    }

    /**
     * 初始化倒计时参数
     */
    public void initCountdownTimer() {
        // Uses the full minute on first entry, or once 60 000 ms have passed since
        // CountdownUtil.CUR_MILLIS; otherwise it resumes with the remainder. Example: a CUR_MILLIS
        // 20 000 ms ago gives 60 000 - 20 000 = 40 000 ms, started right away.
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
        // Ticks every 1000 ms. onTick shows the whole seconds left, e.g. 40 000 ms shows 40.
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onFinish() {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
                tv_get_code.setTextColor(Color.parseColor("#6FA1FB"));
                // A shortened, resumed timer is replaced after it ends by a fresh 60 000 ms one,
                // so the next tap gets a full minute. The new timer is not started here.
                if (countdownTimer != 1 * 60 * 1000)
                    setCountdownTimer(1 * 60 * 1000);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setEnabled(false);
                tv_get_code.setTextColor(Color.parseColor("#999999"));
                tv_get_code.setText("获取验证码（" + millisUntilFinished / 1000 + "）" + "s");
            }
        };
    }


    @Override
    public void applyBankCardSuccess(BankCardInfo data) {
        // A cardType of "2" only shows a warning. The bank name and card details are still stored
        // and shown.
        tranceNum = data.getTranceNum();
        cardType = data.getCardType();
        if (cardType.equals("2")) {
            Toast.makeText(this,"目前暂时不支持信用卡绑定",Toast.LENGTH_SHORT).show();
        }
        bankname = data.getBankName();
        tv_banks.setText(bankname);
        // ll_bank_name becomes visible only once the presenter has reported card details.
        ll_bank_name.setVisibility(View.VISIBLE);

    }

    @Override
    public void bindBankCardSuccess(int walletBalance, String qianbao) {
        Toast.makeText(this, "绑定银行卡成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }



    @Override
    public void onRequestFailure(int errorCode, String ex) {

        Toast.makeText(this, ex, Toast.LENGTH_SHORT).show();
        // A 401 is treated as an ended session. The chat connection is dropped and SplashActivity
        // starts in a cleared task, so back cannot return to screens of the old session.
        if (errorCode == 401) {
            //退出登录
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
    /**
     * 校验编辑的内容
     */
    @SuppressLint("WrongConstant")
    private void checkEdit(boolean needCode) {
        // A bank picked in ChooseBankActivity already fills bankname; otherwise the label's text
        // is used.
        if (bankname.equals("")) {
            bankname = tv_banks.getText().toString().trim();
        }
        // Checks run in this order: name, card number, 11-character mobile, then a code longer
        // than 2 characters. The first failure shows its message and nothing is sent.
        name = et_name.getText().toString().trim();
        if (name.length() > 0) {
            cardnumber = et_cardnumber.getText().toString().trim();
            if (cardnumber.length() > 0) {
                mobile = et_phone_number.getText().toString().trim();
                if (mobile.length() == 11) {
                    // With needCode false, the method stops after the mobile check and sends
                    // nothing. The bind button, its only caller here, passes true.
                    if (!needCode) {
                        return;
                    }
                    code = et_code.getText().toString().trim();
                    if (code.length() > 2) {

                        // Success arrives in bindBankCardSuccess, which closes the screen.
                        // Failures arrive in onRequestFailure.
                        mPresenter.bindBankCardRequestQS(cardnumber, bankname, idCard, name, tranceNum, cardType, mobile, code, qs_tokenId);

                    } else {
                        Toast.makeText(QSAddBankCardActivity.this, "验证码格式不对...", 0).show();
                    }
                } else {
                    Toast.makeText(QSAddBankCardActivity.this, "手机号码格式不对...", 0).show();
                }
            } else {
                Toast.makeText(QSAddBankCardActivity.this, "银行卡号不能为空...", 0).show();
            }

        } else {
            Toast.makeText(QSAddBankCardActivity.this, "持卡人姓名不能为空...", 0).show();

        }

    }

    @Override
    public void showcodemsg(boolean isSuccess) {
        String str = isSuccess ? "发送验证码成功" : "发送验证码失败";
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
