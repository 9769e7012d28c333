/*
 * Covers the admirer screens. Another account likes this one on the server, and the card list
 * shows that like. A QS "my" call then confirms the new-like count is zero while the total stays
 * at one. From the cards the test shares through a chooser, opens the like history and rewards the
 * admirer, then checks both wallets.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.HashMap;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.ui.activity.LoveHistoryActivity;
import cn.dorsarix.chat.qushe.ui.activity.WhoLoveMeActivity;

@RunWith(RobolectricTestRunner.class)
public class QsWhoLovesMeTest {

    /** New admirers show as cards once and can be shared and rewarded; the like history keeps every like. */
    @Test
    public void newAdmirersThenHistory() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        int myId = QsTestKit.register(me, "小红", 0, "1998-05-01");
        QsTestKit.register(other, "小刚", 1, "1996-03-02");
        // The like goes straight to the server from the other account, aimed at the id that
        // register returned for this one.
        QsTestKit.love(other, "like", Collections.<String, Object>singletonMap("userId", myId));
        QsTestKit.openSession(app, me);
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();

        Activity cards = Robolectric.buildActivity(WhoLoveMeActivity.class).setup().get();
        RecyclerView recycler = cards.findViewById(R.id.recycler);
        // Cards load asynchronously; the test waits for exactly one.
        QsTestKit.await(() -> recycler.getAdapter().getItemCount() == 1);
        JsonObject mine = QsTestKit.love(me, "my", new HashMap<String, Object>()).getAsJsonObject("data");
        assertEquals(0, mine.get("newLikeNum").getAsInt());
        assertEquals(1, mine.get("likeNum").getAsInt());
        assertEquals(View.GONE, cards.findViewById(R.id.tv_not_data).getVisibility());

        QsTestKit.click(cards.findViewById(R.id.tv_share));
        QsTestKit.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        // Sharing starts a chooser on the application context. The wrapped intent carries the
        // share link in EXTRA_TEXT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/"));

        QsTestKit.click(cards.findViewById(R.id.tv_show_history));
        Activity history = Robolectric.buildActivity(LoveHistoryActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.lv_list);
        QsTestKit.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // getView builds the first row straight from the adapter, with no need for the list to
        // have been laid out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("小刚", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        // Gives this account real-name binding, a card and 10 yuan, so it can pay the reward.
        QsTestKit.fund(me, 10);
        // A RecyclerView creates no child views until it is laid out, so without this
        // getChildAt(0) would be null.
        QsTestKit.layOut(recycler);
        QsTestKit.click(recycler.getChildAt(0).findViewById(R.id.iv_collect));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_money)).setText("5.20");
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        // String.valueOf turns a missing toast into "null", so the wait keeps going instead of
        // throwing.
        QsTestKit.await(() -> "打赏成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 10 minus the 5.20 reward leaves 4.8 here. The admirer's wallet, never funded in this
        // test, holds exactly 5.2.
        assertEquals(4.8, QsTestKit.balance(me), 0.001);
        assertEquals(5.2, QsTestKit.balance(other), 0.001);
    }
}
