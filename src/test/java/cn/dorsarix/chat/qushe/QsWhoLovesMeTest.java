package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.ui.activity.LoveHistoryActivity;
import cn.dorsarix.chat.qushe.ui.activity.WhoLoveMeActivity;

@RunWith(RobolectricTestRunner.class)
public class QsWhoLovesMeTest {

    /** New admirers show as cards once; the like history keeps every like. */
    @Test
    public void newAdmirersThenHistory() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        JsonObject other = QsTestKit.newAccount();
        int myId = QsTestKit.register(me, "小红", 0, "1998-05-01");
        QsTestKit.register(other, "小刚", 1, "1996-03-02");
        QsTestKit.love(other, "like", Collections.<String, Object>singletonMap("userId", myId));
        QsTestKit.openSession(app, me);
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();

        Activity cards = Robolectric.buildActivity(WhoLoveMeActivity.class).setup().get();
        RecyclerView recycler = cards.findViewById(R.id.recycler);
        QsTestKit.await(() -> recycler.getAdapter().getItemCount() == 1);
        JsonObject mine = QsTestKit.love(me, "my", new HashMap<String, Object>()).getAsJsonObject("data");
        assertEquals(0, mine.get("newLikeNum").getAsInt());
        assertEquals(1, mine.get("likeNum").getAsInt());
        assertEquals(View.GONE, cards.findViewById(R.id.tv_not_data).getVisibility());

        QsTestKit.click(cards.findViewById(R.id.tv_show_history));
        Activity history = Robolectric.buildActivity(LoveHistoryActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView rows = history.findViewById(R.id.lv_list);
        QsTestKit.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("小刚", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
