/*
 * Drives the classic wallet screens under Robolectric against a live WalletSession, checking each
 * flow's effect both on screen and through the session's own calls. Each test builds its session
 * first, then sets up the activity it starts from. Screens that one activity opens are picked up
 * with PaymentPinTest.started or ShadowActivity, and any result is handed back by hand with
 * receiveResult. rows and cardRows count adapter items and return -1 while the list view is not
 * yet inflated, so waits on them stay false until the data arrives.
 */
package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.redpacketui.ui.activity.AddBankCardActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.BankCardDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.ChooseBankActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.MoreActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPWithDrawActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RealIdCardVerifyActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RpRechargeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.WebReChargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classic wallet reached from Me → wallet (RPChangeActivity, no extras) and its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassicWalletTest {

    /** Rows of the change log, or -1 while the loading overlay stands in for the list. */
    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_change_detail);
        // Once the RecyclerView exists it must already hold an adapter, since getItemCount is
        // called on it without a null check.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void balanceAndPagedChangeLog() {
        // Eleven recharges of 50 give 550, which the wallet must format with two decimals as
        // "550.00".
        WalletSession s = new WalletSession().withCardAndPin("135790");
        for (int i = 0; i < 11; i++) {
            s.recharge(50);
        }
        // The wallet is opened only after the session has its balance, so its first load already
        // sees 550.
        RPChangeActivity wallet = Robolectric.setupActivity(RPChangeActivity.class);
        StandIn.waitFor(() -> {
            TextView money = wallet.findViewById(R.id.tv_change_money);
            return money != null && money.getText().toString().equals("550.00");
        });

        RPChangeDetailActivity log = Robolectric.setupActivity(RPChangeDetailActivity.class);
        // The first page shows exactly 10 of the 11 entries; tv_load_more must bring in the
        // eleventh, so the page size this test relies on is 10.
        StandIn.waitFor(() -> rows(log) == 10);
        log.findViewById(R.id.tv_load_more).performClick();
        StandIn.waitFor(() -> rows(log) == 11);
    }

    @Test
    public void realNameCheckComesBeforeBindingThenCardIsBoundAndUnbound() {
        // A fresh session with no real-name check, so tv_verify must be visible on the wallet.
        WalletSession s = new WalletSession();
        RPChangeActivity wallet = Robolectric.setupActivity(RPChangeActivity.class);
        StandIn.waitFor(() -> wallet.findViewById(R.id.tv_verify) != null && wallet.findViewById(R.id.tv_verify).isShown());
        wallet.findViewById(R.id.right_more_layout).performClick();
        MoreActivity more = PaymentPinTest.started(wallet, MoreActivity.class);
        more.findViewById(R.id.rl_verify_reality_name).performClick();
        PaymentPinTest.started(more, RealIdCardVerifyActivity.class);
        // Opening card binding without a verified name shows a dialog; its bt_sure must lead to
        // RealIdCardVerifyActivity instead of the binding form.
        AddBankCardActivity add = Robolectric.setupActivity(AddBankCardActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        RealIdCardVerifyActivity verify = PaymentPinTest.started(add, RealIdCardVerifyActivity.class);
        StandIn.waitFor(() -> verify.bt_submit_verify.isShown());
        verify.et_real_name.setText("李四");
        verify.et_real_idcard.setText("110101199001011234");
        verify.bt_submit_verify.performClick();
        StandIn.waitFor(() -> "姓名或身份证号不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The second ID number differs from the rejected one only in its last digit, and it must
        // be accepted.
        verify.et_real_idcard.setText("110101199001011237");
        verify.bt_submit_verify.performClick();
        StandIn.waitFor(verify::isFinishing);
        // Verification finishes with result code 666, which callers are expected to check.
        assertEquals(666, shadowOf(verify).getResultCode());

        // Binding needs a payment PIN, so one is set directly through the API before the form
        // opens.
        s.call("/api/user/addMoneyCode", "moneyCode", "555555");
        AddBankCardActivity bind = Robolectric.setupActivity(AddBankCardActivity.class);
        // The verified name from the step above must already be in the name field.
        assertEquals("李四", bind.et_name.getText().toString());
        bind.tv_banks.performClick();
        ChooseBankActivity banks = PaymentPinTest.started(bind, ChooseBankActivity.class);
        shadowOf((android.widget.ListView) banks.findViewById(R.id.lv_banks)).performItemClick(5);
        // Robolectric does not pass results between activities, so the bank list's result is
        // handed back to the binding form by hand.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        bind.et_cardnumber.setText(WalletSession.CARD);
        // bt_bind_bankcard moves on to the phone and SMS-code step; the code is read from StandIn
        // once it exists for this mobile.
        bind.bt_bind_bankcard.performClick();
        bind.et_phone_number.setText(s.mobile);
        bind.tv_get_code.performClick();
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        bind.et_code.setText(StandIn.smsCode(s.mobile));
        bind.bt_finish.performClick();
        // Finishing without agreeing to the terms is refused with a toast and leaves the form
        // open.
        assertEquals("请先同意用户协议...", ShadowToast.getTextOfLatestToast());
        ((Spanned) bind.tv_agreement.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(bind.tv_agreement);
        bind.bt_finish.performClick();
        StandIn.waitFor(bind::isFinishing);

        BankCardDetailActivity cards = Robolectric.setupActivity(BankCardDetailActivity.class);
        StandIn.waitFor(() -> cardRows(cards) == 1);
        TextView bank = cards.findViewById(R.id.back_name);
        // The single bound card row must show the bank's name.
        assertEquals("招商银行", bank.getText().toString());
        cards.findViewById(R.id.crad_delet).performClick();
        // Confirming removal asks for the PIN through PaymentCodeActivity with the unbind type,
        // and the list empties only after the PIN reply.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delet_backcard).performClick();
        Intent asked = shadowOf(cards).getNextStartedActivityForResult().intent;
        assertEquals(PaymentCodeActivity.UNBIND_BANKCARD_PAY_PWD, asked.getIntExtra("type", 0));
        shadowOf(cards).receiveResult(asked, PaymentCodeActivity.RETURN_PAY_PWD_CODE, new Intent().putExtra("password", "555555"));
        StandIn.waitFor(() -> cardRows(cards) == 0);
    }

    /**
     * Same counting as rows, for the bound-card list.
     */
    static int cardRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.bank_card_list);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void rechargeFromCardWithSmsCodeThenWithdrawWithFeeAndPin() {
        WalletSession s = new WalletSession().withCardAndPin("666666");
        RpRechargeActivity recharge = Robolectric.setupActivity(RpRechargeActivity.class);
        // Waits until the bank spinner's adapter holds the one card that withCardAndPin bound.
        StandIn.waitFor(() -> recharge.mAdapter.getCount() == 1);
        recharge.spin_banks.setSelection(0);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
        recharge.findViewById(R.id.bt_lq_next).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner cards = dialog.findViewById(R.id.spin_banks);
        // The listener is called directly because setSelection on a spinner inside a dialog does
        // not reliably fire it under Robolectric.
        cards.getOnItemSelectedListener().onItemSelected(cards, null, 0, 0);
        dialog.findViewById(R.id.tv_bind_bankcard_get_code).performClick();
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        ((EditText) dialog.findViewById(R.id.et_bind_bankcard_code)).setText(StandIn.smsCode(s.mobile));
        dialog.findViewById(R.id.bt_sure).performClick();
        StandIn.waitFor(recharge::isFinishing);
        // The balance changes only after the SMS code is confirmed in the dialog.
        assertEquals(100.0, s.balance(), 0);

        // The withdraw screen reads the current balance from the "money" extra rather than loading
        // it.
        RPWithDrawActivity withdraw = Robolectric.buildActivity(RPWithDrawActivity.class,
                new Intent().putExtra("money", "100.00")).setup().get();
        StandIn.waitFor(() -> withdraw.tv_service_charge.getText().toString().contains("手续费") && withdraw.mAdapter.getCount() == 1);
        withdraw.spin_banks.setSelection(0);
        // The account of the chosen card is filled in asynchronously, so the wait keeps the next
        // step from running with an empty account.
        StandIn.waitFor(() -> !withdraw.account.isEmpty());
        withdraw.et_money.setText("50");
        withdraw.findViewById(R.id.bt_tx_next).performClick();
        Intent asked = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        // A wrong PIN is answered first; the screen must stay open and accept the correct one that
        // follows.
        shadowOf(withdraw).receiveResult(asked, 666, new Intent().putExtra("password", "000000"));
        shadowOf(withdraw).receiveResult(asked, 666, new Intent().putExtra("password", "666666"));
        StandIn.waitFor(withdraw::isFinishing);
        // 100 minus 50 withdrawn would leave 50, so the expected 49.9 means a fee of 0.1 is taken
        // from the balance as well.
        assertEquals(49.9, s.balance(), 0.001);
    }

    @Test
    public void webRechargePageAnswersUnpaid() {
        WalletSession s = new WalletSession();
        RPChangeActivity wallet = Robolectric.setupActivity(RPChangeActivity.class);
        StandIn.waitFor(() -> wallet.findViewById(R.id.bt_web_recharge) != null);
        wallet.findViewById(R.id.bt_web_recharge).performClick();
        WebReChargeActivity web = PaymentPinTest.started(wallet, WebReChargeActivity.class);
        // The page's order is checked through the admin endpoint using the path of the loaded URL,
        // and it must report "未支付" (unpaid) with the balance still at 0.
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(StandIn.admin(url.replace("https://m.payment-service.example", "")).contains("未支付"));
        assertEquals(0.0, s.balance(), 0);
    }
}
