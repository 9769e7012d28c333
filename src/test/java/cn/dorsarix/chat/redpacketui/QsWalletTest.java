/*
 * Drives the QS wallet screens end to end under Robolectric, with WalletSession registering a
 * fresh account and calling the wallet endpoints directly to set up or check state. Screens opened
 * for a result, such as the PIN pad and the bank chooser, are not shown as such: the test takes
 * the pending intent with getNextStartedActivityForResult and answers it with receiveResult. The
 * one exception is the forgotten-PIN test, which builds the real PIN pad from that intent. Server
 * replies arrive asynchronously, so each step waits with StandIn.waitFor for a visible sign before
 * going on, such as a shown view, an issued SMS code or a finishing activity.
 */
package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSBankCardDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRPChangeDetailActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRpRechargeActivity;
import cn.dorsarix.chat.qushe.ui.activity.verified.QSRPChangeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.ChooseBankActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.QSAddBankCardActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.QSForgetPaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.QSPaymentCodeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QS wallet reached from QS Mine → wallet (QSRPChangeActivity, no extras): real name, card
 * binding behind the PIN, recharge by SMS code, the change log and unbinding.
 */
@RunWith(RobolectricTestRunner.class)
public class QsWalletTest {

    @Test
    public void realNameBindRechargeLogAndUnbind() {
        // Each test needs its own account, so the bank card, PIN and balance checks below start
        // from nothing the other test left.
        WalletSession s = new WalletSession();
        QSRPChangeActivity wallet = Robolectric.setupActivity(QSRPChangeActivity.class);
        // The verify entry appears only after the wallet has loaded the account, so the test waits
        // for it to be shown before clicking it.
        StandIn.waitFor(() -> wallet.findViewById(R.id.tv_verify) != null && wallet.findViewById(R.id.tv_verify).isShown());
        assertEquals("零钱", ((TextView) wallet.findViewById(R.id.change_title_bar).findViewById(R.id.title)).getText().toString());
        wallet.findViewById(R.id.tv_verify).performClick();
        PaymentPinTest.started(wallet, QSRealIdCardVerifyActivity.class);
        // The QS real-name check itself runs on the dating service; the app keeps its outcome.
        s.context.getSharedPreferences("qs_config", 0).edit().putBoolean("is_verified_by_real_name", true).apply();

        // The payment PIN is set on the server, so the password handed back from the PIN pad below
        // is one the server accepts.
        s.call("/api/user/addMoneyCode", "moneyCode", "777777");
        QSBankCardDetailActivity cards = Robolectric.setupActivity(QSBankCardDetailActivity.class);
        // The no-card panel is the proof that the fresh account starts without a bound card.
        StandIn.waitFor(() -> cards.findViewById(R.id.ll_no_bank_card) != null && cards.findViewById(R.id.ll_no_bank_card).isShown());
        cards.findViewById(R.id.rl_add_bank_card).performClick();
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        // Adding a card must first ask for the PIN, with type 10 in the request.
        assertEquals(10, asked.getIntExtra("type", 0));
        // This answers that request with result code 10 and the PIN set above, as the PIN pad
        // would.
        shadowOf(cards).receiveResult(asked, 10, new Intent().putExtra("password", "777777"));
        QSAddBankCardActivity add = PaymentPinTest.started(cards, QSAddBankCardActivity.class);
        add.et_name.setText("王五");
        add.et_cardnumber.setText(WalletSession.CARD);
        add.tv_banks.performClick();
        ChooseBankActivity banks = PaymentPinTest.started(add, ChooseBankActivity.class);
        shadowOf((ListView) banks.findViewById(R.id.lv_banks)).performItemClick(0);
        // The chooser's own result code and intent are fed back to the add screen, so the bank
        // comes from the first list row as the app picked it.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        add.et_phone_number.setText(s.mobile);
        add.tv_get_code.performClick();
        // The SMS code is issued asynchronously after the tap, so reading it at once could give
        // null.
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        add.et_code.setText(StandIn.smsCode(s.mobile));
        ((Spanned) add.tv_agreement.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(add.tv_agreement);
        int[] code = new int[2];
        int[] submit = new int[2];
        // Idling the main looper runs any pending layout, so the window positions read below are
        // current.
        ShadowLooper.idleMainLooper();
        add.et_code.getLocationInWindow(code);
        add.bt_bind_bankcard.getLocationInWindow(submit);
        // Index 1 is the y coordinate, so the bind button must sit below the code field.
        assertTrue(submit[1] > code[1]);
        add.bt_bind_bankcard.performClick();
        // The add screen finishes only once the bind succeeds, so a finishing screen is the
        // success signal.
        StandIn.waitFor(add::isFinishing);

        QSRpRechargeActivity recharge = Robolectric.setupActivity(QSRpRechargeActivity.class);
        // The recharge screen loads the bound cards asynchronously, and the account should have
        // exactly the one card bound above.
        StandIn.waitFor(() -> recharge.mAdapter.getCount() == 1);
        // The card is selected by calling the spinner's listener directly with position 0.
        recharge.spin_banks.getOnItemSelectedListener().onItemSelected(recharge.spin_banks, null, 0, 0);
        recharge.findViewById(R.id.tx_yuan100).performClick();
        // The 100 yuan preset is applied through the main looper before the code is requested.
        ShadowLooper.idleMainLooper();
        recharge.findViewById(R.id.tv_bind_bankcard_get_code).performClick();
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        ((EditText) recharge.findViewById(R.id.et_bind_bankcard_code)).setText(StandIn.smsCode(s.mobile));
        recharge.findViewById(R.id.bt_lq_next).performClick();
        StandIn.waitFor(recharge::isFinishing);
        // The balance comes straight from the server, so the recharge is checked beyond what the
        // screen shows.
        assertEquals(100.0, s.balance(), 0);

        QSRPChangeDetailActivity log = Robolectric.setupActivity(QSRPChangeDetailActivity.class);
        // The change log should hold exactly one row, the recharge.
        StandIn.waitFor(() -> ClassicWalletTest.rows(log) == 1);
        assertEquals("充值", ((TextView) log.findViewById(R.id.tv_type)).getText().toString());

        QSBankCardDetailActivity again = Robolectric.setupActivity(QSBankCardDetailActivity.class);
        StandIn.waitFor(() -> ClassicWalletTest.cardRows(again) == 1);
        again.findViewById(R.id.crad_delet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delet_backcard).performClick();
        Intent unbind = shadowOf(again).getNextStartedActivityForResult().intent;
        // Unbinding asks for the PIN with type 6.
        assertEquals(6, unbind.getIntExtra("type", 0));
        shadowOf(again).receiveResult(unbind, 666, new Intent().putExtra("password", "777777"));
        StandIn.waitFor(again::isFinishing);
        // The split counts how often "account" occurs in the card list text: a body such as
        // [{account=…}] splits into 2 parts, giving 1. Zero means no card is left.
        assertEquals(0, s.call("/api/findBankCard").get("body").toString().split("account").length - 1);
    }

    @Test
    public void forgottenPinIsResetFromTheQsWallet() throws Exception {
        // The account starts with a real name, a card and PIN 111111. relogin makes it the app's
        // session before the app is launched.
        WalletSession s = new WalletSession().withCardAndPin("111111").relogin();
        Activity main = AppLauncher.launchApp();
        main.findViewById(R.id.tv_switch_mode).performClick();
        // The mode switch takes effect asynchronously, and MainActivity.INQS shows that the QS
        // mode is active.
        StandIn.waitFor(() -> MainActivity.INQS);
        main.findViewById(R.id.tab_mine).performClick();
        main.findViewById(R.id.ll_my_money).performClick();
        QSRPChangeActivity wallet = PaymentPinTest.started(main, QSRPChangeActivity.class);
        StandIn.waitFor(() -> wallet.findViewById(R.id.tv_forget_pay_pwd) != null);
        wallet.findViewById(R.id.tv_forget_pay_pwd).performClick();
        QSForgetPaymentCodeActivity forget = PaymentPinTest.started(wallet, QSForgetPaymentCodeActivity.class);
        // The code can be requested only after the screen has loaded the account's mobile number.
        StandIn.waitFor(() -> !forget.mobile.isEmpty());
        forget.tv_forget_paymentcode_code.performClick();
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        forget.et_forget_paymentcode_code.setText(StandIn.smsCode(s.mobile));
        forget.bt_bind_bankcard.performClick();
        // Submitting the SMS code opens the PIN pad for a result, where the new PIN is entered.
        Intent asked = shadowOf(forget).getNextStartedActivityForResult().intent;
        // the hardware back on the PIN pad gives no data, and nothing is sent
        shadowOf(forget).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // The cancelled PIN pad must leave the reset screen open.
        assertFalse(forget.isFinishing());
        // The real PIN pad is built from the same request intent, so the result it returns is
        // exactly what the app produces.
        Activity pad = Robolectric.buildActivity(QSPaymentCodeActivity.class, asked).setup().get();
        PaymentPinTest.typePin(pad, "222222");
        shadowOf(forget).receiveResult(asked, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        StandIn.waitFor(forget::isFinishing);
        assertTrue(PaymentPinTest.pinIs(s, "222222"));
    }
}
