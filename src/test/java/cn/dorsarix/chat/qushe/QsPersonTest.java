/*
 * Opens another user's profile screen as the first account and checks its actions against the
 * server. Likes are counted on the other account, report starts the complaint screen, blacklisting
 * reaches the chat manager, and a reward goes out only on the PIN result. openProfile connects the
 * session and waits for the name, so each test starts from a filled-in screen.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.dorsarix.chat.qushe.ui.activity.PersonInformationActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class QsPersonTest {

    /** Another user's profile as a meet card opens it: like, report and blacklist. */
    @Test
    public void profileLikeReportBlacklist() {
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        // register returns the QS user id, which is what the profile screen is opened with.
        Activity profile = openProfile(me, QsTestKit.register(other, "小刚", 1, "1996-03-02"));
        // The school comes from the university that register sends.
        assertEquals("北京大学", ((TextView) profile.findViewById(R.id.tv_school)).getText().toString());

        QsTestKit.click(profile.findViewById(R.id.iv_like));
        // The like is sent asynchronously, so this polls the other account's own love data until
        // its like count reaches 1.
        QsTestKit.await(() -> QsTestKit.love(other, "my", new HashMap<String, Object>())
                .getAsJsonObject("data").get("likeNum").getAsInt() == 1);

        QsTestKit.click(profile.findViewById(R.id.iv_more));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_report));
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        // The complaint screen gets the other account's chat user id as mid, not its QS id.
        assertEquals(other.get("userId").getAsString(), report.getStringExtra("mid"));

        QsTestKit.click(profile.findViewById(R.id.iv_more));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_pull_black));
        // Blacklisting needs a second confirmation in a follow-up dialog.
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        QsTestKit.await(() -> "添加黑名单成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(ChatManagerHolder.gChatManager.isBlackListed(other.get("userId").getAsString()));
    }

    /** A reward from the profile goes out once the PIN is entered, and not when the PIN screen is left. */
    @Test
    public void rewardGoesOutOnlyWithThePin() throws InterruptedException {
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        int otherId = QsTestKit.register(other, "小刚", 1, "1996-03-02");
        QsTestKit.fund(me, 10);
        Activity profile = openProfile(me, otherId);
        QsTestKit.click(profile.findViewById(R.id.iv_very_like));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_money)).setText("3");
        QsTestKit.payReward(profile, 1, new Intent().putExtra("password", ""));
        // Nothing should happen here, so there is nothing to await; the fixed pause gives a
        // wrongly sent reward time to land before the balance is read.
        Thread.sleep(500);
        // The other wallet was never funded, so any amount above zero would mean the reward went
        // out.
        assertEquals(0, QsTestKit.balance(other), 0.001);
        QsTestKit.payReward(profile, PaymentCodeActivity.REWARD_PAY_PWD, new Intent().putExtra("password", "123456"));
        QsTestKit.await(() -> "打赏成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The 3 yuan typed in the dialog reaches the receiver; the giver's 10 yuan covered it.
        assertEquals(3, QsTestKit.balance(other), 0.001);
    }

    /** Opens the profile of the QS user otherId (named 小刚) as me, once its name has loaded. */
    private static Activity openProfile(JsonObject me, int otherId) {
        Application app = RuntimeEnvironment.getApplication();
        QsTestKit.openSession(app, me);
        // tokenId is the QS token from the login reply, and userId is the QS user id, not the chat
        // user id.
        Intent intent = new Intent(app, PersonInformationActivity.class)
                .putExtra("tokenId", me.get("qsToken").getAsString()).putExtra("userId", otherId);
        Activity profile = Robolectric.buildActivity(PersonInformationActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.tv_user_name);
        // The profile loads off the main thread; returning before the name shows would let callers
        // tap a half-filled screen.
        QsTestKit.await(() -> "小刚".contentEquals(name.getText()));
        return profile;
    }
}
