package cn.dorsarix.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import cn.dorsarix.chat.app.main.MainActivity;
import cn.dorsarix.chat.kit.chatroom.ChatRoomListActivity;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.friendscircle.FriendsCircleActivity;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.setting.SettingActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.QuestionActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPChangeActivity;
import cn.wildfirechat.model.Conversation;
import com.lqr.imagepicker.ui.ImageGridActivity;
import cn.wildfirechat.remote.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Application app;
    private String mobile;
    private Map<String, Object> session;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void startLoggedIn() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, "password1", "小明");
        session = StandIn.loginAs(app, mobile, "password1");
    }

    private void launch() throws Exception {
        main = (MainActivity) AppLauncher.launchApp();
        pager = main.findViewById(R.id.viewPager);
    }

    /**
     * Idles first for the same ButterKnife click re-enable as in the other tests.
     */
    private String clickAndNext(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndQsModeLogsIn() throws Exception {
        launch();
        // Five tabs normally and three in QS mode; the me tab is index 4.
        assertEquals(5, pager.getAdapter().getCount());
        main.findViewById(R.id.tab_me).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        main.findViewById(R.id.tv_switch_mode).performClick();
        // Switching into QS mode waits on a login, so the flag is polled. That login also stores a
        // tokenId in qs_config.
        StandIn.waitFor(() -> MainActivity.INQS);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qs_tabs).getVisibility());
        assertFalse(app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).getString("tokenId", "").isEmpty());
        // Lets the first switch click re-enable clicks before switching back.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_switch_mode).performClick();
        // Switching back is checked at once, with no wait.
        assertFalse(MainActivity.INQS);
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void conversationListShowsSingleAndGroupRowsAndStatus() throws Exception {
        String friend = StandIn.newMobile();
        StandIn.registerAccount(friend, "password1", "小红");
        StandIn.admin("/_admin/im/message?from=" + friend + "&to=" + mobile + "&text=hello");
        // The group name is percent-encoded because it travels in a query string.
        String group = StandIn.admin("/_admin/im/group?owner=" + friend + "&name=%E9%A5%AD%E5%B1%80&members=" + mobile);
        // Pulls groupId out of the JSON reply with a regex.
        String groupId = group.replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
        StandIn.admin("/_admin/im/message?from=" + friend + "&groupId=" + groupId + "&text=hi");
        launch();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // One single and one group conversation are expected.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The group row is expected first and the single chat second. The check is polled because
        // names can fill in after the rows appear.
        StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() == 2
                    && ((TextView) list.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString().endsWith("饭局");
        });
        assertEquals("小红", ((TextView) list.getChildAt(1).findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("hello", ((TextView) list.getChildAt(1).findViewById(R.id.contentTextView)).getText().toString());
        list.getChildAt(1).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The opened conversation's target must be the friend's userId as the server records it.
        assertTrue(StandIn.admin("/_admin/account?mobile=" + friend).contains("\"userId\":\"" + ((Conversation) chat.getParcelableExtra("conversation")).target + "\""));

        // After disconnecting, the list is expected to grow to three rows, matching the "status"
        // in the test name.
        ChatManager.Instance().disconnect(false, false);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void meAndDiscoveryRowsLeadWhereTheirCodeSays() throws Exception {
        CountDownLatch slowReply = new CountDownLatch(1);
        // Holds ChatManager's work handler until countDown, so the friend-circle click happens
        // while its queued work is held back. The intent must still carry userInfo.
        ChatManager.Instance().getWorkHandler().post(() -> {
            try {
                slowReply.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        launch();
        main.findViewById(R.id.friendCircleOptionItemView).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity().getParcelableExtra("userInfo"));
        // Releasing the work handler lets the me header fill in with the name and ID.
        slowReply.countDown();
        View me = main.getWindow().getDecorView();
        View header = main.findViewById(R.id.cl_me_info);
        StandIn.waitFor(() -> "小明".equals(((TextView) header.findViewById(R.id.nameTextView)).getText().toString()));
        assertEquals("ID：" + session.get("zlid"), ((TextView) header.findViewById(R.id.accountTextView)).getText().toString());
        assertEquals(RPChangeActivity.class.getName(), clickAndNext(me, R.id.walletOptionItemView));
        assertEquals(FriendsCircleActivity.class.getName(), clickAndNext(me, R.id.friendCircleOptionItemView));
        assertEquals(SoloFriendsCircleActivity.class.getName(), clickAndNext(me, R.id.myFriendCircleOptionItemView));
        assertEquals(SettingActivity.class.getName(), clickAndNext(me, R.id.settintOptionItemView));
        assertEquals(QuestionActivity.class.getName(), clickAndNext(me, R.id.questionOptionItemView));
        assertEquals(ImageGridActivity.class.getName(), clickAndNext(me, R.id.scanOptionItemView));
        Activity help = AppLauncher.start(new Intent(app, QuestionActivity.class));
        assertTrue(((TextView) help.findViewById(R.id.tv_question)).getText().toString().contains("忘记密码"));

        assertEquals(ChatRoomListActivity.class.getName(), clickAndNext(me, R.id.chatRoomOptionItemView));
        // Lets the previous click re-enable clicks before the robot row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.robotOptionItemView).performClick();
        Intent robot = shadowOf(main).getNextStartedActivity();
        // The robot row opens a conversation with the target "FireRobot".
        assertEquals("FireRobot", ((Conversation) robot.getParcelableExtra("conversation")).target);
    }

    @Test
    public void robotAnswersWhatIsSentToIt() throws Exception {
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.robotOptionItemView).performClick();
        Activity chat = AppLauncher.start(shadowOf(main).getNextStartedActivity());
        ((EditText) chat.findViewById(R.id.editText)).setText("你好");
        chat.findViewById(R.id.sendButton).performClick();
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Exact 720x4000 specs make the list lay out both rows, so position 1 has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Row 1 is the robot's reply, which echoes the sent text after "你说：".
        View answer = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("你说：你好", ((TextView) answer.findViewById(R.id.contentTextView)).getText().toString());
        // The reply row starts with the portrait view.
        assertEquals(R.id.portraitImageView, ((ViewGroup) answer).getChildAt(0).getId());
    }

    @Test
    public void chatRoomsListedOneJoinedAndATextReachesTheOtherMember() throws Exception {
        String friend = StandIn.newMobile();
        StandIn.registerAccount(friend, "password1", "小红");
        String room = StandIn.admin("/_admin/im/chatroom?title=" + URLEncoder.encode("闲聊", "UTF-8"))
                .replaceAll(".*\"chatRoomId\":\"([^\"]+)\".*", "$1");
        StandIn.admin("/_admin/im/chatroom?title=" + URLEncoder.encode("读书", "UTF-8"));
        // The login switches ChatManager to the friend, so the join below is made as the friend.
        // The next login switches back.
        String friendId = (String) StandIn.loginAs(app, friend, "password1").get("userId");
        StandIn.await(cb -> ChatManager.Instance().joinChatRoom(room, cb));
        StandIn.loginAs(app, mobile, "password1");
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.chatRoomOptionItemView).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        Activity rooms = AppLauncher.start(listIntent);
        ListView list = rooms.findViewById(R.id.listView);
        // The member counts in the titles show the friend's join: one in 闲聊 and none in 读书.
        assertEquals(2, list.getCount());
        assertEquals("闲聊（1人）", list.getItemAtPosition(0));
        assertEquals("读书（0人）", list.getItemAtPosition(1));

        shadowOf(list).performItemClick(0);
        Intent[] chat = new Intent[1];
        StandIn.waitFor(() -> (chat[0] = shadowOf(rooms).getNextStartedActivity()) != null);
        // Built with a controller so it can later be paused, stopped and destroyed like a real
        // exit.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, chat[0]).setup();
        ConversationActivity conversation = controller.get();
        assertEquals("闲聊", conversation.getTitle().toString());
        ((EditText) conversation.findViewById(R.id.editText)).setText("大家好");
        conversation.findViewById(R.id.sendButton).performClick();
        // The server's record for the friend must contain the sent text.
        StandIn.waitFor(() -> StandIn.admin("/_admin/im/user?id=" + friendId).contains("大家好"));

        conversation.finish();
        controller.pause().stop().destroy();
        // After the conversation is destroyed, the member count falls back to the friend alone, so
        // leaving the screen left the room.
        StandIn.waitFor(() -> ChatManager.Instance().getChatRoomInfo(room).memberCount == 1);
    }

    @Test
    public void channelListedAndItsPostShown() throws Exception {
        String owner = StandIn.newMobile();
        StandIn.registerAccount(owner, "password1", "小编");
        String channel = StandIn.admin("/_admin/im/channel?owner=" + owner + "&name=" + URLEncoder.encode("新闻频道", "UTF-8"))
                .replaceAll(".*\"channelId\":\"([^\"]+)\".*", "$1");
        StandIn.admin("/_admin/im/channel/post?channelId=" + channel + "&text=" + URLEncoder.encode("今日要闻", "UTF-8"));
        launch();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.channelOptionItemView).performClick();
        Activity channels = AppLauncher.start(shadowOf(main).getNextStartedActivity());
        ListView list = channels.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        assertEquals("新闻频道", list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Activity conversation = AppLauncher.start(shadowOf(channels).getNextStartedActivity());
        assertEquals("新闻频道", conversation.getTitle().toString());
        RecyclerView messages = conversation.findViewById(R.id.msgRecyclerView);
        // Polled until exactly the one channel post has been loaded and laid out.
        StandIn.waitFor(() -> {
            messages.measure(0, 0);
            messages.layout(0, 0, 1000, 2000);
            return messages.getChildCount() == 1;
        });
        assertEquals("今日要闻", ((TextView) messages.getChildAt(0).findViewById(R.id.contentTextView)).getText().toString());
    }
}
