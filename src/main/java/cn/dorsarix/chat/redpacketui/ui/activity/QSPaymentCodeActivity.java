package cn.dorsarix.chat.redpacketui.ui.activity;

import android.os.Bundle;

import cn.dorsarix.chat.kit.net.base.FriendsCircleStatusResult;
import cn.dorsarix.chat.redpacketui.presenter.PaymentCodePresenter;
import cn.wildfirechat.remote.ChatManager;

/**
 * QS twin of the payment-password screen: the same keypad and results (666 + "password", 10 +
 * "password" for adding a card), but a new password is set on the QS service with the tokenId.
 */
public class QSPaymentCodeActivity extends PaymentCodeActivity {
    private PaymentCodePresenter qsPresenter;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        qsPresenter = new PaymentCodePresenter();
        qsPresenter.attachView(this);
    }

    @Override
    public void passwordFull(String password) {
        // Only setting a new password goes to the QS service. Every other mode falls through to
        // the parent's keypad handling and its results.
        if (pay_pwd_type == SET_PAY_PWD) {
            this.password = password;
            // The tokenId comes from "qs_config" and is sent as an empty string when it is absent.
            qsPresenter.getAddMoneyCodeQS(password, getSharedPreferences("qs_config", MODE_PRIVATE).getString("tokenId", ""));
        } else {
            super.passwordFull(password);
        }
    }

    @Override
    public void addMoneyCodeRequestSuccess(FriendsCircleStatusResult result) {
        // Sets both flags, the prefs copy and ChatManager's, before closing.
        getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("haveMoneyCode", true).apply();
        ChatManager.Instance().setHaveMoneyCode(true);
        showToastMsg("设置支付密码成功");
        finish();
    }

    @Override
    public void showErrorMessage(String message) {
        showToastMsg(message);
    }
}
