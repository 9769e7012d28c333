/*
 * Covers the user profile screen as seen by a friend, by a stranger, and by the signed-in user.
 * account is the shared helper that other test classes import: it registers a fresh mobile number
 * with a fixed password, logs in, and returns the login reply with the mobile added. profile opens
 * UserInfoActivity for the UserInfo that ChatManager returns for an id, and text reads a TextView.
 * Each edit is made in the next screen, taken with next(...), and then checked back on the
 * profile, which stays open across steps.
 */
package cn.dorsarix.chat.kit.user;

import static cn.dorsarix.chat.kit.contact.FriendRequestTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.wildfirechat.remote.ChatManager;
import com.lqr.imagepicker.bean.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test.
        StandIn.start();
    }

    /** ButterKnife takes clicks again only once the main looper has run. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers and logs in a new account; returns its login reply. */
    public static Map<String, Object> account(String name) {
        // A new number on every call, so the same display name can be registered many times across
        // tests without clashing.
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "secret1", name);
        Map<String, Object> body = StandIn.loginAs(RuntimeEnvironment.getApplication(), mobile, "secret1");
        // The login reply map is changed in place to carry the mobile, so callers can log in again
        // or search by number later.
        body.put("mobile", mobile);
        return body;
    }

    static Activity profile(String userId) {
        Context context = RuntimeEnvironment.getApplication();
        // The user info is looked up under whichever account logged in last.
        Intent intent = new Intent(context, UserInfoActivity.class).putExtra("userInfo", ChatManager.Instance().getUserInfo(userId, false));
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void friendsProfileChatAliasAndAccountId() {
        Map<String, Object> bob = account("Bob");
        Map<String, Object> alice = account("Alice");
        // Making the two accounts friends gives the friend view of the profile, with alias and
        // chat.
        StandIn.admin("/_admin/im/friends?a=" + alice.get("userId") + "&b=" + bob.get("userId"));
        Map<String, Object> post = new HashMap<>();
        post.put("tokenId", bob.get("token"));
        post.put("customerNo", bob.get("userId"));
        post.put("post", "周末爬山");
        // A single image in the post, so the profile is expected to fill the first picture slot
        // and leave the second empty.
        post.put("postImages", "http://api.circle.example/files/image/hill.png");
        StandIn.post("http://api.circle.example/social/circle/postAdd", post);
        Activity profile = profile((String) bob.get("userId"));
        // The ID label must become the "id：" prefix followed by the zlid from Bob's login reply.
        StandIn.waitFor(() -> text(profile, R.id.zlidTextView).equals("id：" + bob.get("zlid")));
        StandIn.waitFor(() -> ((ImageView) profile.findViewById(R.id.iv_one)).getDrawable() != null);
        assertNull(((ImageView) profile.findViewById(R.id.iv_two)).getDrawable());

        profile.findViewById(R.id.aliasOptionItemView).performClick();
        Activity alias = next(profile, SetAliasActivity.class);
        ((EditText) alias.findViewById(R.id.editText)).setText("老B");
        alias.findViewById(R.id.saveButton).performClick();
        // Once saved, the alias replaces the displayed name, while the nickname line keeps the
        // registered name.
        StandIn.waitFor(() -> text(profile, R.id.nameTextView).equals("老B"));
        assertEquals("昵称：Bob", text(profile, R.id.nickyName));

        profile.findViewById(R.id.chatButton).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Starting the chat is also expected to finish the profile.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void strangersProfileComplaintAndBlacklist() {
        Map<String, Object> carol = account("Carol");
        Map<String, Object> alice = account("Alice");
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
            .putString("userComplaintId", (String) alice.get("userComplaintId")).apply();
        Activity profile = profile((String) carol.get("userId"));
        // A stranger's profile shows the bottom bar that holds the complaint and blacklist
        // entries.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_bottom).getVisibility());

        profile.findViewById(R.id.tv_complaint).performClick();
        Activity complaint = next(profile, ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.contentEditText)).setText("发广告");
        complaint.findViewById(R.id.submitButton).performClick();
        // The complaint screen finishes after submitting; the admin lookup then has to contain the
        // complaint text.
        StandIn.waitFor(complaint::isFinishing);
        assertTrue(StandIn.admin("/_admin/im/user?id=" + alice.get("userComplaintId")).contains("发广告"));

        profile.findViewById(R.id.tv_black_list).performClick();
        // Blacklisting first asks for confirmation in a dialog, and tv_sure confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        StandIn.waitFor(() -> ChatManager.Instance().isBlackListed((String) carol.get("userId")));
    }

    @Test
    public void myProfilePortraitNameSignatureGenderAccountIdAndQrCode() {
        Map<String, Object> me = account("Dave");
        String myId = (String) me.get("userId");
        Activity profile = profile(myId);
        assertEquals(me.get("mobile"), text(profile, R.id.mobileTextView));
        assertEquals("个人信息", text(profile, R.id.tv_toolbar_title));
        // The heading is shown in tv_toolbar_title, and the Toolbar's own title is expected to be
        // empty.
        assertEquals("", ((Toolbar) profile.findViewById(R.id.toolbar)).getTitle().toString());

        profile.findViewById(R.id.rl_portrait).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = new File("src/main/res/mipmap-xhdpi/ic_man.png").getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        // Simulates the image picker by returning its intent with RESULT_OK and one ImageItem
        // under "extra_result_items". The upload counts as done once the toast shows and the
        // stored portrait is an http URL.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_result_items", items));
        StandIn.waitFor(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ChatManager.Instance().getUserInfo(myId, false).portrait.startsWith("http"));

        profile.findViewById(R.id.rl_change_nickname).performClick();
        Activity name = next(profile, ChangeMyNameActivity.class);
        ((EditText) name.findViewById(R.id.editText)).setText("Davy");
        name.findViewById(R.id.saveButton).performClick();
        StandIn.waitFor(() -> text(profile, R.id.nickyName).equals("Davy"));

        profile.findViewById(R.id.rl_change_signature).performClick();
        Activity signature = next(profile, ChangeSignatureActivity.class);
        ((EditText) signature.findViewById(R.id.editText)).setText("今天也要开心");
        signature.findViewById(R.id.saveButton).performClick();
        StandIn.waitFor(() -> text(profile, R.id.signatureTextView).equals("今天也要开心"));

        profile.findViewById(R.id.rl_change_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        StandIn.waitFor(() -> text(profile, R.id.sexTextView).equals("女"));
        // Picking the woman option is expected to store gender 2.
        assertEquals(2, ChatManager.Instance().getUserInfo(myId, false).gender);

        profile.findViewById(R.id.rl_zlid).performClick();
        // peek keeps the intent queued for next(...) while holding on to it for the receiveResult
        // call below.
        Intent zlidIntent = shadowOf(profile).peekNextStartedActivity();
        Activity zlid = next(profile, ChangeZlidActivity.class);
        ((EditText) zlid.findViewById(R.id.et_zlid)).setText("dave2026");
        zlid.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(zlid::isFinishing);
        // A cancelled result is delivered, and the label is then checked, so the new ID must show
        // without a RESULT_OK.
        shadowOf(profile).receiveResult(zlidIntent, Activity.RESULT_CANCELED, null);
        assertEquals("dave2026", text(profile, R.id.zlidTextView));
        profile.findViewById(R.id.rl_zlid).performClick();
        // A second tap is expected to be refused with a toast instead of opening the change
        // screen.
        assertEquals("被窝ID只能更改一次", ShadowToast.getTextOfLatestToast());
        // Idles before the next click, for the reason in the comment on idle.
        shadowOf(Looper.getMainLooper()).idle();

        profile.findViewById(R.id.qrCodeOptionItemView).performClick();
        Intent qr = shadowOf(profile).getNextStartedActivity();
        // One's own code uses the same user format as the QR test: qrCodeNo 0 and userId -1.
        assertEquals("type:user,id:" + myId + ",qrCodeNo:0,userId:-1", qr.getStringExtra("qrCodeValue"));
    }
}
