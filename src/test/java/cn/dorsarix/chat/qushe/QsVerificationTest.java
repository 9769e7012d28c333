package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.qushe.ui.activity.AuthenticationCenterActivity;
import cn.dorsarix.chat.qushe.ui.activity.AvatarIdentificationActivity;
import cn.dorsarix.chat.qushe.ui.activity.QSRealIdCardVerifyActivity;

@RunWith(RobolectricTestRunner.class)
public class QsVerificationTest {

    /** Avatar verification goes to review and shows the verdict; real-name binding is stored. */
    @Test
    public void avatarReviewAndRealNameBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        QsTestKit.openSession(app, me);
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();

        Activity center = Robolectric.buildActivity(AuthenticationCenterActivity.class).setup().get();
        TextView avatarState = center.findViewById(R.id.tv_authentication_head_photo);
        QsTestKit.await(() -> "立即认证".contentEquals(avatarState.getText()));
        QsTestKit.click(avatarState);
        Intent next = shadowOf(center).getNextStartedActivity();
        Activity avatar = Robolectric.buildActivity(AvatarIdentificationActivity.class, next).setup().get();
        QsTestKit.click(avatar.findViewById(R.id.rl_add_head_photo));
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("portrait", ".png").getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", items));
        QsTestKit.click(avatar.findViewById(R.id.tv_commit));
        QsTestKit.await(avatar::isFinishing);
        StandIn.admin("/_admin/qs/review?mobile=" + me.get("mobile").getAsString() + "&kind=portrait&pass=true");
        Activity again = Robolectric.buildActivity(AuthenticationCenterActivity.class).setup().get();
        TextView verdict = again.findViewById(R.id.tv_authentication_head_photo);
        QsTestKit.await(() -> "审核通过".contentEquals(verdict.getText()));

        Activity realName = Robolectric.buildActivity(QSRealIdCardVerifyActivity.class).setup().get();
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("王小红");
        ((EditText) realName.findViewById(R.id.et_real_idcard)).setText("11010519491231002X");
        QsTestKit.click(realName.findViewById(R.id.bt_submit_verify));
        QsTestKit.await(() -> app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).getBoolean("is_verified_by_real_name", false));
        assertEquals("1", QsTestKit.love(me, "verifyCenter", new java.util.HashMap<String, Object>())
                .getAsJsonObject("data").get("identityVerify").getAsString());
    }
}
