/*
 * Runs both profile registration screens with a fresh account that has no profile, answering every
 * dialog and picker, then checks what the server stored. Step one fills nickname, sex, birthday,
 * height, emotion and an avatar. Its next button starts step two, and the test reuses that intent
 * to build the second activity. Pickers are confirmed by tapping the view with the confirm text,
 * so each keeps its default; for height that shows as 165 CM on screen and comes back as 165 from
 * the server. The test waits for the infoExist preference, then reads the profile back through
 * QSPresenter.QSInfor.
 */
package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lqr.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.net.SimpleCallback;
import cn.dorsarix.chat.qushe.presenter.QSInforResult;
import cn.dorsarix.chat.qushe.presenter.QSPresenter;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.FillPersonInformationTwoActivity;

@RunWith(RobolectricTestRunner.class)
public class QsRegistrationTest {

    /** Both registration steps through their pickers and dialogs; the server keeps the profile. */
    @Test
    public void twoStepsRegisterTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject login = QsTestKit.newAccount();
        QsTestKit.openSession(app, login);
        String tokenId = login.get("qsToken").getAsString();
        // The tokenId is written to qs_config before the first screen is built.
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", tokenId).apply();

        Activity one = Robolectric.buildActivity(FillPersonInformationActivity.class).setup().get();
        QsTestKit.click(one.findViewById(R.id.ll_input_nickname));
        // ShadowDialog.getLatestDialog returns the dialog shown most recently, so each lookup must
        // come right after the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_nickname)).setText("小明");
        QsTestKit.click(dialog.findViewById(R.id.tv_commit));
        QsTestKit.click(one.findViewById(R.id.ll_input_sex));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_man));
        QsTestKit.click(one.findViewById(R.id.ll_input_birthday));
        QsTestKit.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        QsTestKit.click(one.findViewById(R.id.ll_input_high));
        QsTestKit.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        QsTestKit.click(one.findViewById(R.id.ll_input_emotion));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_single));
        QsTestKit.click(one.findViewById(R.id.iv_upload_head_photo));
        // A temp file holding the first four PNG signature bytes serves as the picked avatar. The
        // image picker itself is skipped by answering its result request directly.
        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picked image list goes back under extra_result_items with RESULT_OK, answering the
        // request the avatar click just started.
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", items));
        QsTestKit.click(one.findViewById(R.id.bt_next));
        // getNextStartedActivity returns the intent the next button started, or null if nothing
        // was started.
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals("165 CM", ((android.widget.TextView) one.findViewById(R.id.tv_high)).getText().toString());

        Activity two = Robolectric.buildActivity(FillPersonInformationTwoActivity.class, next).setup().get();
        // These five selectors open pickers that are confirmed at their defaults; hometown and
        // current address come back as the two area strings asserted at the end.
        for (int id : new int[]{R.id.ll_select_occupation, R.id.ll_select_salary, R.id.ll_select_education,
                R.id.ll_select_hometown, R.id.ll_select_address_now}) {
            QsTestKit.click(two.findViewById(id));
            QsTestKit.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        }
        // These three open text dialogs. Each gets the same prefix plus its resource id, so the
        // three entries differ.
        for (int id : new int[]{R.id.ll_select_school, R.id.ll_select_specialty, R.id.ll_select_hobby}) {
            QsTestKit.click(two.findViewById(id));
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.et_input_context)).setText("填写" + id);
            QsTestKit.click(form.findViewById(R.id.tv_commit));
        }
        QsTestKit.click(two.findViewById(R.id.bt_commit));
        // The commit is asynchronous. The test waits for infoExist in qs_config to turn true
        // before checking that both screens are finishing.
        QsTestKit.await(() -> app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).getBoolean("infoExist", false));
        assertTrue(one.isFinishing() && two.isFinishing());

        // A one-element array lets the anonymous callback hand its result out. onUiFailure is
        // empty, so a failed call leaves info[0] null and the wait below is not met.
        QSInforResult[] info = new QSInforResult[1];
        new QSPresenter().QSInfor(tokenId, new SimpleCallback<QSInforResult>() {
            @Override
            public void onUiSuccess(QSInforResult r) {
                info[0] = r;
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
        QsTestKit.await(() -> info[0] != null);
        // Each value matches a choice above: the typed nickname, the ll_man sex, the default
        // height, both area pickers, and the one uploaded photo.
        assertEquals("小明", info[0].getNickName());
        assertEquals("男", info[0].getGender());
        assertEquals(165, info[0].getHeight());
        assertEquals("北京市 北京市", info[0].getHometown());
        assertEquals("北京市 北京市 东城区", info[0].getHabitation());
        assertEquals(1, info[0].getPhotos().size());
    }
}
