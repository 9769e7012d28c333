/*
 * Two-step screen for binding a bank card: the cardholder name comes from the stored real-name
 * verification, and the form collects bank, card number, phone number and an SMS code. The
 * activity creates a BindBankCardPresenter, attaches itself as the AddBankCardView and receives
 * results through the callbacks at the bottom. bt_bind_bankcard only swaps the visible panel from
 * ll_view1 to ll_view2, and bt_finish validates and submits once the agreement is ticked. Fields
 * such as name, idCard, bankname, tranceNum and cardType are filled from preferences, the bank
 * picker and presenter callbacks, then read together by checkEdit. A CountdownUtil disables the
 * code button for a minute after each code request.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Context;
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
import android.view.View;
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
import cn.dorsarix.chat.redpacketui.model.BankCardInfo;
import cn.dorsarix.chat.redpacketui.presenter.BindBankCardPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.AddBankCardView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.CountdownUtil;
import cn.dorsarix.chat.redpacketui.widget.CentreDialog;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.remote.ChatManager;

public class AddBankCardActivity extends RPBaseActivity implements AddBankCardView {

    public LinearLayout ll_bank_name;
    public TextView tv_agreement,tv_get_code,tv_banks;
    public EditText et_name,et_cardnumber,et_code;
    public EditText et_phone_number;
    public Button bt_bind_bankcard,bt_finish;
    public BindBankCardPresenter mPresenter;
    public CountdownUtil countdownUtil;
    public RPTitleBar titleBar;
    /**
     *  用来获取sharepreferences中存储的数据
     */
    private SharedPreferences sp;
    /**
     * The two steps of the form; the code shows one and hides the other whenever it switches,
     * through bt_bind_bankcard forward and the title-bar back button backward.
     */
    public LinearLayout ll_view1,ll_view2;
    /**
     * Matches the unchecked icon; the agreement counts as accepted only after a tap on the
     * checkbox span.
     */
    public Boolean ischeck =  false;
    /**
     * Form values gathered by checkEdit just before the bind request; name and idCard come from
     * preferences, bankname from the bank picker or a card lookup.
     */
    public String name = "", idCard = "" , cardnumber = "" , bankname = "" , mobile = "" , code = "";
    /**
     * Set only by applyBankCardSuccess and passed unchanged to bindBankCardRequest; they stay
     * empty strings if no lookup result has arrived.
     */
    public  String tranceNum = "", cardType = "";

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bank_card_detail_layout;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        //使用ShareReferences存储再本地的验证实名认证的姓名
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // A stored name of "no_Verify" means real-name verification is missing, so the dialog
        // sends the user to verify; a missing key yields "" and takes the else branch with an
        // empty name and idCard.
        if(sp.getString("RealId_Card_Verify_Name","").equals("no_Verify")){

            showDialog();
        }else{
            name = sp.getString("RealId_Card_Verify_Name","");
            //使用ShareReferences存储再本地的验证实名认证的身份证号
            idCard = sp.getString("RealId_Card_Verify_IdCard","");
        }
        // initview must run after name is read, since it copies name into the disabled et_name
        // field; it also creates the presenter that every click handler uses.
        initview();
        inituseragreement();
        // Runs after initview because a resumed countdown starts ticking at once and its callbacks
        // update tv_get_code.
        initCountdownTimer();
        titleBar = (RPTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSoftKeyboard();
                // Back from the code step returns to the form step instead of leaving; only from
                // the form step does it finish the activity.
                if(ll_view2.getVisibility() == View.VISIBLE){
                    ll_view2.setVisibility(View.GONE);
                    ll_view1.setVisibility(View.VISIBLE);
                }else{
                    finish();
                }

            }
        });
    }
    private void showDialog(){
        //提示完善实名认证的弹窗
        final CentreDialog centreDialog = new CentreDialog(this, R.layout.dialog_goto_real_id_card_layout, new int[]{R.id.bt_sure, R.id.tv_cancel});

        centreDialog.show();
        centreDialog.setOnCentreMenuItemClickListener(new CentreDialog.OnCentreMenuItemClickListener() {
            @Override
            public void OnCentreMenuItemClickListener(CentreDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.bt_sure:

                        Toast.makeText(AddBankCardActivity.this,"请先完善身份信息",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddBankCardActivity.this, RealIdCardVerifyActivity.class);
                        startActivity(intent);


                        break;
                    case R.id.tv_cancel:
                        centreDialog.dismiss();
                        break;
                    default:
                        // Any other clicked id skips the finish below and keeps the screen open.
                        return;
                }
                // Reached from both button cases, so the screen closes whether the user goes to
                // verify or cancels.
                finish();

            }
        });
    }
    /**
     * Builds the agreement line: span 0..2 covers the first two characters, drawn as a checkbox
     * icon that toggles acceptance, and span 4..10 covers 《用户协议》, which opens the agreement page
     * in WebReChargeActivity.
     */
    public void inituseragreement() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("用户同意《用户协议》");
        spannableString.setSpan(new ImageSpan(this,  R.mipmap.no_check) , 0, 2, Spanned. SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each tap covers 0..2 with the other icon, pushes the builder into tv_agreement
                // again and swaps the bind button background to match the new state.
                if (ischeck) {
                    spannableString.setSpan(new ImageSpan(AddBankCardActivity.this,  R.mipmap.no_check) , 0, 2, Spanned. SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_agreement.setText(spannableString);
                    bt_bind_bankcard.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.button_circle_green2_shape,null));
                    ischeck = false;
                } else {
                    spannableString.setSpan(new ImageSpan(AddBankCardActivity.this,  R.mipmap.check) , 0, 2, Spanned. SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_agreement.setText(spannableString);
                    bt_bind_bankcard.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.button2_circle_green5_shape,null));
                    ischeck = true;
                }
            }},0, 2, Spanned. SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AddBankCardActivity.this, WebReChargeActivity.class);
                intent.putExtra("dataStr",  "http://m.chatapp.example/agreement/agreement.html");
                intent.putExtra("flag", "AboutActivity");
                intent.putExtra("title" , "用户协议");
                startActivity(intent);
            }},4, 10, Spanned. SPAN_EXCLUSIVE_INCLUSIVE );
        spannableString .setSpan(new ForegroundColorSpan(Color.parseColor("#6FA1FB")), 4, 10, Spanned. SPAN_EXCLUSIVE_INCLUSIVE);
        tv_agreement.setText(spannableString);
        // LinkMovementMethod routes taps on tv_agreement to the ClickableSpans; without it neither
        // span reacts.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * If this is not the first entry and CUR_MILLIS plus one minute is still ahead, the remaining
     * time is resumed, e.g. CUR_MILLIS 20 s ago gives 60000 - 20000 = 40000 ms, started with
     * timerStart(false); otherwise a full 60 s timer is prepared but not started.
     */
    public void initCountdownTimer() {
        if (!CountdownUtil.FLAG_FIRST_IN && CountdownUtil.CUR_MILLIS+(1*60*1000) > System.currentTimeMillis()) {
            setCountdownTimer(CountdownUtil.CUR_MILLIS+(1*60*1000) - System.currentTimeMillis());
            countdownUtil.timerStart(false);
        } else {
            setCountdownTimer(60*1000);
        }
    }
    public void initview(){
        mPresenter = new BindBankCardPresenter();
        mPresenter.attachView(this);
        ll_bank_name = findViewById(R.id.ll_bank_name);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_get_code = findViewById(R.id.tv_get_code);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_name = findViewById(R.id.et_bind_bankcard_name);
        et_name.setText(name);
        // The name comes only from the real-name record and cannot be edited here.
        et_name.setEnabled(false);
        et_cardnumber = findViewById(R.id.et_bind_bankcard_cardnumber);
        et_code = findViewById(R.id.et_bind_bankcard_code);
        bt_bind_bankcard = findViewById(R.id.bt_bind_bankcard);
        tv_banks = findViewById(R.id.tv_banks);
        bt_finish = findViewById(R.id.bt_finish);
        ll_view1 = findViewById(R.id.ll_view1);
        ll_view2 = findViewById(R.id.ll_view2);
        tv_banks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择银行的Activity
                Intent intent = new Intent(AddBankCardActivity.this, ChooseBankActivity.class);
                startActivityForResult(intent,2);
            }
        });
        bt_bind_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示短信验证码的样式
                ll_view1.setVisibility(View.GONE);
                ll_view2.setVisibility(View.VISIBLE);
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求验证码

                //判断输入的手机号是不是正确的格式
                if (et_phone_number.length()==11){
                    Toast.makeText(AddBankCardActivity.this, "请求验证码...", Toast.LENGTH_SHORT).show();
                    countdownUtil.timerStart(true);
                    mPresenter.requestPhongCode(et_cardnumber.getText().toString().trim(),et_phone_number.getText().toString().trim());
                }else{
                    Toast.makeText(AddBankCardActivity.this,"请输入正确的手机号码...",Toast.LENGTH_SHORT).show();
                }

            }
        });
        bt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ischeck gates the bind: until the agreement is ticked, checkEdit is never
                // reached.
                if (ischeck){
                    checkEdit(true);
                }else{
                    Toast.makeText(AddBankCardActivity.this,"请先同意用户协议...",Toast.LENGTH_SHORT).show();

                }

            }
        });

    }
    /**
     * 检测输入的内容格式
     * @param isBind 是否在检测通过后提交绑定请求
     */
    private void checkEdit(boolean isBind) {
        // bankname falls back to the bank label text only while it is still empty.
        if (bankname.equals("")){
            bankname = tv_banks.getText().toString().trim();
        }
        name = et_name.getText().toString().trim();
        // Checks run in order: name, card number, an 11-character phone, then a code longer than
        // two characters; the first failure toasts and stops, e.g. a 10-digit phone shows the
        // phone error without reading the code.
        if (name.length() > 0) {
                cardnumber = et_cardnumber.getText().toString().trim();
                if (cardnumber.length() > 0) {
                    mobile = et_phone_number.getText().toString().trim();
                    if (mobile.length() == 11) {
                        // With isBind false only the checks run and nothing is sent.
                        if (isBind) {
                            code = et_code.getText().toString().trim();
                            if (code.length() > 2) {
                                // tranceNum and cardType come from applyBankCardSuccess and idCard
                                // from preferences, so any of them may still be an empty string
                                // here.
                                mPresenter.bindBankCardRequest(cardnumber,bankname,
                                        idCard,name,tranceNum,cardType,mobile,code);
                            } else {
                                Toast.makeText(this,
                                        "验证码格式不对...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(this,
                                "手机号码格式不对...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this,
                            "银行卡号不能为空...", Toast.LENGTH_SHORT).show();
                }
        } else {
            Toast.makeText(this,
                    "持卡人姓名不能为空...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This ignores requestCode, so any result code of RESULT_BANK sets the bank name; data is
        // assumed to be non-null.
        if (resultCode== ChooseBankActivity.RESULT_BANK) {
            bankname = data.getStringExtra("bank");
            tv_banks.setText(bankname);
        }
    }

    /**
     * Replaces countdownUtil with a new timer of the given length that ticks each second; it runs
     * only after timerStart, which initCountdownTimer and the code button call.
     */
    public void setCountdownTimer(long countdownTimer) {
        countdownUtil = new CountdownUtil(countdownTimer, 1000) {
            @Override
            public void onFinish() {
                tv_get_code.setEnabled(true);
                tv_get_code.setText("获取验证码");
                tv_get_code.setTextColor(getResources().getColor(R.color.green)) ;
                // A shortened, resumed timer is replaced by a fresh 60 s one when it ends, so the
                // next request waits a full minute; a 60 s timer is kept and reused.
                if (countdownTimer != 60*1000) {
                    setCountdownTimer(60*1000);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setEnabled(false);
                tv_get_code.setTextColor(Color.parseColor("#999999") );
                // Whole seconds come from integer division, e.g. 59500 ms shows 59.
                tv_get_code.setText("获取验证码（" +
                        millisUntilFinished / 1000+"）s");

            }
        };
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    public void applyBankCardSuccess(BankCardInfo bankCardInfo) {
        // tranceNum and cardType are kept for the later bind request.
        tranceNum = bankCardInfo.getTranceNum();
        cardType = bankCardInfo.getCardType();
        // Card type "2" only triggers a toast; the bank name is still stored and the bank row is
        // still shown.
        if(cardType.equals("2")){
            Toast.makeText(this,"目前暂时不支持信用卡绑定",Toast.LENGTH_SHORT).show();
        }
        bankname = bankCardInfo.getBankName();
        tv_banks.setText(bankname);
        ll_bank_name.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindBankCardSuccess(int code, String msg) {
        // code and msg are ignored; any success shows the same toast and closes the screen.
        Toast.makeText(this,"绑定银行卡成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showcodemsg(boolean ischeck) {
        if (ischeck) {
            Toast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发送验证码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailure(int code, String errMsg) {
        Toast.makeText(AddBankCardActivity.this,errMsg,Toast.LENGTH_SHORT).show();
        // A 401 drops the chat connection and restarts at SplashActivity with CLEAR_TASK and
        // NEW_TASK, which empties the back stack; other codes only show the message.
        if (code == 401) {
            ChatManager.Instance().disconnect(true,true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
