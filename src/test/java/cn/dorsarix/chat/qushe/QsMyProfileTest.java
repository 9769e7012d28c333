/*
 * Drives the profile screens end to end against the server that QsTestKit posts to. A registered
 * account's profile screen is opened, and its edit button leads to the modify screen, which in
 * turn leads to the signature screen. Robolectric does not pass results between activities built
 * separately. So each hop takes the started intent from the shadow and builds the next activity
 * from it, and the signature result is handed back by hand. The last check reads the signature
 * back through a direct QS info call.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.qushe.ui.activity.MineInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.ModifyInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.SignatureActivity;

@RunWith(RobolectricTestRunner.class)
public class QsMyProfileTest {

    /** My profile shows the stored fields; editing the signature is saved on the server. */
    @Test
    public void showAndEditSignature() {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        // The profile must exist on the server before any screen asks for it, so registering comes
        // before the session is opened.
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        QsTestKit.openSession(app, me);
        // The tokenId is written into the qs_config preferences before any activity is built.
        // openSession only stores qsToken under Config.SP_NAME.
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();

        Activity mine = Robolectric.buildActivity(MineInformationActivity.class).setup().get();
        TextView nickname = mine.findViewById(R.id.tv_nickname);
        // The nickname shows up asynchronously, so the test waits for it before reading the
        // address row.
        QsTestKit.await(() -> "小红".contentEquals(nickname.getText()));
        assertEquals("北京市 北京市 朝阳区", ((TextView) mine.findViewById(R.id.tv_address_now)).getText().toString());
        QsTestKit.click(mine.findViewById(R.id.iv_change_information));
        // getNextStartedActivityForResult consumes the request the edit button made, so the modify
        // screen is built with that exact intent.
        Activity modify = Robolectric.buildActivity(ModifyInformationActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(2, ((GridView) modify.findViewById(R.id.gridView)).getAdapter().getCount());

        QsTestKit.click(modify.findViewById(R.id.ll_sign_change));
        ShadowActivity.IntentForResult signRequest = shadowOf(modify).getNextStartedActivityForResult();
        Activity sign = Robolectric.buildActivity(SignatureActivity.class, signRequest.intent).setup().get();
        ((EditText) sign.findViewById(R.id.et_sign)).setText("你好，世界");
        QsTestKit.click(sign.findViewById(R.id.tv_finish));
        // Delivers the signature screen's result code and intent to the modify screen as its
        // activity result, keyed by the original request intent.
        shadowOf(modify).receiveResult(signRequest.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        QsTestKit.click(modify.findViewById(R.id.tv_finish));
        // The server is queried only after the modify screen is finishing.
        QsTestKit.await(modify::isFinishing);
        assertEquals("你好，世界", QsTestKit.love(me, "info", new HashMap<String, Object>())
                .getAsJsonObject("data").get("signature").getAsString());
    }
}
