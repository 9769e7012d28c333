/*
 * Drives the QR-code screen under Robolectric with native graphics, so a drawn code can be saved
 * to a real image file and then read back by QRCodeScanner. showAndSave opens the screen, waits
 * for its image, presses save and returns the single file that the save added to the storage
 * folder. Each test then scans that file as another account. A user code is expected to open the
 * owner's profile. After a group code is reset, the earlier image is expected to be refused and
 * the new one, built with the next qrCodeNo, to join the group.
 */
package cn.dorsarix.chat.kit.qrcode;

import static cn.dorsarix.chat.kit.user.UserProfileTest.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

    /**
     * Runs once for the class, before any test, because every test below creates accounts or calls
     * StandIn.admin.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @After
    public void idle() {
        // Drains work still posted to the main looper, so it does not spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the code screen, waits for the code and saves it; returns the saved image. */
    static File showAndSave(Intent intent) {
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        ImageView code = activity.findViewById(R.id.qrCodeImageView);
        // The image is not assumed to be set right after setup; waiting for its drawable keeps
        // save from being pressed before there is a code to save.
        StandIn.waitFor(() -> code.getDrawable() != null);
        File dir = new File(Environment.getExternalStorageDirectory(), "beiwoqrcode");
        // Lists the folder before saving, because earlier tests or runs may have left images
        // there; when the folder does not exist yet, the list is empty.
        List<File> before = dir.exists() ? Arrays.asList(dir.listFiles()) : new ArrayList<>();
        activity.findViewById(R.id.bt_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Arrays.asList gives a fixed-size list that would throw on removeAll, so it is copied
        // into an ArrayList first.
        List<File> saved = new ArrayList<>(Arrays.asList(dir.listFiles()));
        saved.removeAll(before);
        // The difference between now and before must be exactly one file; zero means nothing was
        // written, and more means the new image cannot be identified.
        assertEquals(1, saved.size());
        shadowOf(Looper.getMainLooper()).idle();
        return saved.get(0);
    }

    @Test
    public void myCodeIsSavedAndScanOpensMyProfile() {
        Map<String, Object> alice = account("Alice");
        UserInfo me = ChatManager.Instance().getUserInfo((String) alice.get("userId"), false);
        // The value follows the user format type:user,id:<id>,qrCodeNo:0,userId:-1, which is the
        // same string the profile screen is shown to pass for one's own code.
        File saved = showAndSave(QRCodeActivity.buildQRCodeIntent(RuntimeEnvironment.getApplication(), "", "我的二维码", me, null,
            "type:user,id:" + me.userId + ",qrCodeNo:0,userId:-1", false));

        // Logs in as a second account, so the scan does not come from the code's owner.
        account("Bob");
        // This screen serves only as the Activity that the scan starts its result from; its "x"
        // value is never scanned.
        QRCodeActivity host = Robolectric.buildActivity(QRCodeActivity.class, QRCodeActivity.buildQRCodeIntent(
            RuntimeEnvironment.getApplication(), "", "", me, null, "x", false)).setup().get();
        QRCodeScanner.scanImageFile(host, saved.getAbsolutePath());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(me.userId, ((UserInfo) opened.getParcelableExtra("userInfo")).userId);
    }

    @Test
    public void resetGroupCodeRefusesTheOldOneAndTheNewOneJoins() {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        // The admin reply is JSON text, and the regex keeps only the groupId value:
        // {"groupId":"g7","name":"Hikers"} becomes g7.
        String groupId = StandIn.admin("/_admin/im/group?owner=" + alice.get("userId") + "&members=&name=Hikers").replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
        Intent intent = QRCodeActivity.buildQRCodeIntent(RuntimeEnvironment.getApplication(), "Hikers", "群二维码", null,
            ChatManager.Instance().getGroupInfo(groupId, false), "type:group,id:" + groupId + ",qrCodeNo:0,userId:" + alice.get("userId"), true);
        File old = showAndSave(intent);
        // A new screen is built on the same intent to reach the reset button, because showAndSave
        // does not return the activity it opened.
        QRCodeActivity codeScreen = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        codeScreen.findViewById(R.id.bt_reset).performClick();
        StandIn.waitFor(() -> "重置二维码成功".equals(ShadowToast.getTextOfLatestToast()));
        // After one reset, the code is rebuilt with qrCodeNo 1 instead of 0.
        File fresh = showAndSave(QRCodeActivity.buildQRCodeIntent(RuntimeEnvironment.getApplication(), "Hikers", "群二维码", null,
            ChatManager.Instance().getGroupInfo(groupId, false), "type:group,id:" + groupId + ",qrCodeNo:1,userId:" + alice.get("userId"), true));

        // Bob is not a group member, so the next two scans test refusing and joining.
        StandIn.loginAs(RuntimeEnvironment.getApplication(), (String) bob.get("mobile"), "secret1");
        QRCodeScanner.scanImageFile(codeScreen, old.getAbsolutePath());
        assertEquals("该二维码已失效", ShadowToast.getTextOfLatestToast());
        QRCodeScanner.scanImageFile(codeScreen, fresh.getAbsolutePath());
        StandIn.waitFor(() -> "已加入群聊".equals(ShadowToast.getTextOfLatestToast()));
        // A successful join is expected both to open the group conversation and to add Bob as a
        // member.
        assertEquals(ConversationActivity.class.getName(), shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ChatManager.Instance().getGroupMember(groupId, (String) bob.get("userId")));
    }
}
