/*
 * Runs the meet fragment in a bare FragmentActivity against server calls made through QsTestKit.
 * Each test registers dating profiles for two fresh accounts, opens the session as the first, and
 * seeds preferences and location permissions before adding the fragment. Replies arrive off the
 * main thread, so list and toast checks go through await, and rows exist only after layOut.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.qushe.fragment.MeetFragment;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;

@RunWith(RobolectricTestRunner.class)
public class QsMeetTest {

    /** Nearby cards from other profiles; the filter reloads them; a double tap likes, and a mutual like is a match. */
    @Test
    public void cardsFilterDoubleTapMatch() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        // Picks a latitude from -50 to -11 (nextInt(40) of 7 gives "-43"), shared by both profiles
        // and apart from the 25.00 and 39.90 used by the other tests here.
        String lat = String.valueOf(-50 + new java.util.Random().nextInt(40));
        int myId = QsTestKit.register(me, "小红", 0, "1998-05-01", lat);
        QsTestKit.register(other, "小刚", 1, "1996-03-02", lat);
        // The other profile likes me first, so my double tap later completes a mutual like.
        QsTestKit.love(other, "like", Collections.<String, Object>singletonMap("userId", myId));
        QsTestKit.openSession(app, me);
        // The tokenId and latitude written here match this account and the position that register
        // set on the server.
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit()
                .putString("tokenId", me.get("qsToken").getAsString()).putBoolean("infoExist", true).apply();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("locationLat", lat).putString("locationLng", "116.40").putString("location", "北京").apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeetFragment()).commitNow();
        RecyclerView cards = host.findViewById(R.id.recycler);
        // Lets the first load finish before any filter is applied.
        QsTestKit.await(() -> cards.getAdapter().getItemCount() > 0);
        filter(host, R.id.tv_sex_woman);
        // The other profile, registered with gender 1, is not shown under the woman filter, so the
        // empty view appears.
        QsTestKit.await(() -> host.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);
        filter(host, R.id.tv_sex_man);
        QsTestKit.await(() -> cards.getAdapter().getItemCount() == 1);
        QsTestKit.layOut(cards);
        assertEquals("小刚", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Two taps at (200, 300), inside the first card of the 480 x 800 layout: down at 0 ms, up
        // at 50, down at 150, up at 200, so the second down comes 100 ms after the first up,
        // within the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        for (long[] step : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + step[0], (int) step[1], 200, 300, 0));
        }
        QsTestKit.await(() -> "匹配成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A match also adds the other account as a chat friend.
        assertTrue(ChatManagerHolder.gChatManager.isMyFriend(other.get("userId").getAsString()));
    }

    /** 遇见 → reward: the amount leaves the giver's wallet and reaches the receiver's. */
    @Test
    public void rewardMovesTheAmountBetweenWallets() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01", "25.00");
        QsTestKit.register(other, "小强", 1, "1996-03-02", "25.00");
        // Ten yuan in my wallet covers the 5.20 reward, and the other wallet is never funded, so
        // it starts at zero.
        QsTestKit.fund(me, 10);
        QsTestKit.openSession(app, me);
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit()
                .putString("tokenId", me.get("qsToken").getAsString()).putBoolean("infoExist", true).apply();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("locationLat", "25.00").putString("locationLng", "116.40").putString("location", "北京").apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeetFragment()).commitNow();
        RecyclerView cards = host.findViewById(R.id.recycler);
        // Both profiles sit at 25.00, and exactly one card is expected: the other one.
        QsTestKit.await(() -> cards.getAdapter().getItemCount() == 1);
        QsTestKit.layOut(cards);
        // The reward button on the card opens the amount dialog that payReward then confirms.
        QsTestKit.click(cards.getChildAt(0).findViewById(R.id.iv_collect));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_money)).setText("5.20");
        // Backing out of the payment screen, by its title bar or by the back key, sends nothing.
        QsTestKit.payReward(host, 1, new Intent().putExtra("password", ""));
        QsTestKit.payReward(host, Activity.RESULT_CANCELED, null);
        // Only this answer, with the payment screen's result code and a PIN, sends the reward.
        QsTestKit.payReward(host, PaymentCodeActivity.REWARD_PAY_PWD, new Intent().putExtra("password", "123456"));
        QsTestKit.await(() -> "打赏成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 10 − 5.20 leaves 4.80 for me, and the other wallet goes from 0 to 5.20; the 0.001 delta
        // absorbs double rounding.
        assertEquals(4.8, QsTestKit.balance(me), 0.001);
        assertEquals(5.2, QsTestKit.balance(other), 0.001);
    }

    /**
     * Opens the filter dialog, picks one sex and closes it; each step reads the newest dialog, so
     * the steps must run in this order.
     */
    private static void filter(FragmentActivity host, int sex) {
        QsTestKit.click(host.findViewById(R.id.iv_select));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(sex));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
    }
}
