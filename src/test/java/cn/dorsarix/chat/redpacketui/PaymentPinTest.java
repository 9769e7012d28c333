/*
 * Exercises the payment PIN: setting, changing, resetting by SMS, the skip-PIN switch, and the PIN
 * screen in reward mode. typePin finds keypad keys by their label and clicks them, so each test
 * enters digits the way a user would. started drains the activities another activity has started
 * and builds the last one of the wanted class, which lets a test follow a click into the next
 * screen. pinIs checks a PIN through the session's checkMoneyCode call.
 */
package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.redpacketui.ui.activity.ForgetPaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.MoreActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment PIN from the wallet's "more" screen: set, change, forget (SMS), skip-PIN, and the
 * PIN screen as the dating rewards use it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPinTest {

    /** Types digits on the PIN screen's own keypad. */
    static void typePin(Activity pinScreen, String pin) {
        for (char c : pin.toCharArray()) {
            // Each digit is looked up on the keypad separately, so PIN length sets the number of
            // key presses.
            click(pinScreen.findViewById(R.id.keyboard), String.valueOf(c));
        }
    }

    private static void click(View view, String text) {
        // Walks the whole view tree and clicks every TextView whose text equals the digit, not
        // just the first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        }
    }

    /** Opens the screen of the given class that the app started last, with the intent it passed. */
    static <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent[] found = new Intent[1];
        StandIn.waitFor(() -> {
            // Every started intent is drained on each try, so an earlier match is replaced by a
            // later one and the last start of the class wins.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // The screen is built from the intent the app passed, so its extras match what the app
        // sent.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    static boolean pinIs(WalletSession s, String pin) {
        // The call's body map must carry a Boolean under "result".
        return (Boolean) ((Map<?, ?>) s.call("/api/user/checkMoneyCode", "moneyCode", pin).get("body")).get("result");
    }

    @Test
    public void setPinThenChangeIt() {
        WalletSession s = new WalletSession();
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        // With no PIN set yet, this row must open PaymentCodeActivity to set a new PIN.
        more.findViewById(R.id.rl_forget_pay_pwd).performClick();
        Activity set = started(more, PaymentCodeActivity.class);
        typePin(set, "246810");
        StandIn.waitFor(set::isFinishing);
        assertTrue(ChatManager.Instance().isHaveMoneyCode() && pinIs(s, "246810"));

        more.findViewById(R.id.rl_alter_pay_pwd).performClick();
        Activity alter = started(more, PaymentCodeActivity.class);
        // Changing takes the old PIN first and then the new one on the same screen.
        typePin(alter, "246810");
        typePin(alter, "135790");
        StandIn.waitFor(alter::isFinishing);
        assertTrue(pinIs(s, "135790"));
    }

    @Test
    public void forgottenPinIsResetWithSmsCode() {
        WalletSession s = new WalletSession().withCardAndPin("111111");
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        more.findViewById(R.id.rl_forget_pay_pwd).performClick();
        ForgetPaymentCodeActivity forget = started(more, ForgetPaymentCodeActivity.class);
        // The mobile is loaded asynchronously, and the SMS code is requested only once it is
        // known.
        StandIn.waitFor(() -> forget.mobile != null && !forget.mobile.isEmpty());
        forget.findViewById(R.id.tv_forget_paymentcode_code).performClick();
        StandIn.waitFor(() -> StandIn.smsCode(s.mobile) != null);
        forget.et_forget_paymentcode_code.setText(StandIn.smsCode(s.mobile));
        forget.bt_bind_bankcard.performClick();
        Intent asked = shadowOf(forget).getNextStartedActivityForResult().intent;
        assertEquals(PaymentCodeActivity.FORGET_PAY_PWD, asked.getIntExtra("type", 0));
        // The reset PIN is the one returned from PaymentCodeActivity with the FORGET type.
        shadowOf(forget).receiveResult(asked, PaymentCodeActivity.RETURN_PAY_PWD_CODE, new Intent().putExtra("password", "222222"));
        StandIn.waitFor(forget::isFinishing);
        assertTrue(pinIs(s, "222222"));
    }

    @Test
    public void skipPinNeedsTheRightPin() {
        WalletSession s = new WalletSession().withCardAndPin("333333");
        MoreActivity more = Robolectric.setupActivity(MoreActivity.class);
        SwitchButton sb = more.findViewById(R.id.sb_open_jump_password);
        sb.setChecked(true);
        Intent asked = shadowOf(more).getNextStartedActivityForResult().intent;
        // Turning the switch on asks for the PIN with type 3, and the reply uses result code 3.
        assertEquals(3, asked.getIntExtra("type", 0));
        shadowOf(more).receiveResult(asked, 3, new Intent().putExtra("password", "999999"));
        // A wrong PIN must turn the switch back off.
        StandIn.waitFor(() -> !sb.isChecked());

        sb.setChecked(true);
        shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, 3, new Intent().putExtra("password", "333333"));
        // With the right PIN the flag must be set on the server and in the "config" preferences.
        StandIn.waitFor(() -> StandIn.admin("/_admin/account?mobile=" + s.mobile).contains("\"jumpPassword\":true"));
        StandIn.waitFor(() -> more.getSharedPreferences("config", 0).getBoolean("jumpPassword", false));
        // The wrong PIN tried above must not have become the PIN.
        assertFalse(pinIs(s, "999999"));
    }

    @Test
    public void rewardGetsThePinBack() {
        new WalletSession().withCardAndPin("444444");
        Intent intent = new Intent().putExtra("type", PaymentCodeActivity.REWARD_PAY_PWD);
        PaymentCodeActivity pin = Robolectric.buildActivity(PaymentCodeActivity.class, intent).setup().get();
        typePin(pin, "444444");
        // In reward mode the screen returns the entered PIN itself under "password", with
        // REWARD_PAY_PWD as the result code.
        assertEquals(PaymentCodeActivity.REWARD_PAY_PWD, shadowOf(pin).getResultCode());
        assertEquals("444444", shadowOf(pin).getResultIntent().getStringExtra("password"));
    }
}
