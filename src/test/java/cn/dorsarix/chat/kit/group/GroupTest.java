/*
 * Exercises the group screens against a group that StandIn creates for three fresh accounts,
 * switching the logged-in user with login so the owner's and members' views can be compared.
 * Screens are started by class name through AppLauncher. Any activity they start is read from the
 * Robolectric shadow and launched in turn by follow or launch. Results are checked in the views,
 * in toasts, in result codes and through ChatManager reads of the group and its members, with
 * StandIn.waitFor polling until asynchronous replies land. The fields hold mobile numbers, and
 * userId converts them to IM ids.
 */
package cn.dorsarix.chat.kit.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.AppLauncher;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.contact.newfriend.MyInviteListActivity;
import cn.dorsarix.chat.kit.conversationlist.ConversationListFragment;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group jobs, each on a group that the stand-in IM server creates for an owner (Owen) and two
 * members (Alice, Bob), all registered accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static final String PASSWORD = "password123";
    private static final String GROUP = "cn.dorsarix.chat.kit.group.";
    /**
     * Mobile numbers of the three accounts, set anew in every setUp; userId(mobile) turns one into
     * the IM id.
     */
    private String owner;
    private String alice;
    private String bob;
    /**
     * Id of the group that the admin call returned.
     */
    private String groupId;

    private static String register(String name) {
        String mobile = StandIn.newMobile();
        StandIn.registerAccount(mobile, PASSWORD, name);
        return mobile;
    }

    @Before
    public void setUp() {
        StandIn.start();
        owner = register("Owen");
        alice = register("Alice");
        bob = register("Bob");
        // The admin call names the group Hikers and passes mobiles for the owner and the members;
        // the groupId in its JSON reply is kept.
        Map<?, ?> reply = new Gson().fromJson(StandIn.admin("/_admin/im/group?name=Hikers&owner=" + owner + "&members=" + alice + "," + bob), Map.class);
        groupId = (String) reply.get("groupId");
    }

    private static String login(String mobile) {
        // Switches the session to this account and returns its user id, so later ChatManager reads
        // see the group as this user.
        return (String) StandIn.loginAs(RuntimeEnvironment.getApplication(), mobile, PASSWORD).get("userId");
    }

    private static String userId(String mobile) {
        // Looks up the id by mobile through the admin route, which needs no login.
        return (String) new Gson().fromJson(StandIn.admin("/_admin/account?mobile=" + mobile), Map.class).get("userId");
    }

    private GroupInfo group() {
        // Not kept in a field: the tests call this after each change to read mute, owner and
        // extra, and launchWithGroup passes the result as the screen's extra.
        return ChatManager.Instance().getGroupInfo(groupId, true);
    }

    /** Launches the activity the intent names, as the app starts it. */
    private static Activity launch(Intent intent) {
        try {
            // A class name that cannot be found turns into an AssertionError, so the test fails
            // with the cause.
            return AppLauncher.start(intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches one of the group screens (by simple name) with the group under "groupInfo". */
    private Activity launchWithGroup(String screen) {
        // GROUP plus the simple name gives the full class name, e.g. GROUP + "GroupInfoActivity".
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), GROUP + screen);
        return launch(intent.putExtra("groupInfo", group()));
    }

    /** Starts the activity the given one started last, after checking which one it is. */
    private static Activity follow(Activity from, String className) {
        // Consumes the next started activity, so each call pairs with one start made by the
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(className, next.getComponent().getClassName());
        return launch(next);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Without a measure and layout pass the list has no view holders, and the lookup returns
        // null; 1080 by 1920 gives room for every row here. Idling the main looper then runs
        // whatever the click posted.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Polls the latest toast, since the expected toasts come after a server reply.
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private GroupMember.GroupMemberType role(String mobile) {
        // The role as ChatManager sees it for the current login, looked up by the account's IM id.
        return ChatManager.Instance().getGroupMember(groupId, userId(mobile)).type;
    }

    @Test
    public void memberSeesGroupInListAndOpensItsConversation() {
        login(alice);
        Activity list = launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), GROUP + "GroupListActivity"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Alice belongs only to Hikers, so there is exactly one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        assertEquals("Hikers", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTextView)).getText().toString());
        // The row click starts the conversation screen with a Parcelable conversation of type
        // Group whose target is the group id.
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals("cn.dorsarix.chat.kit.conversation.ConversationActivity", chat.getComponent().getClassName());
        Conversation conversation = chat.getParcelableExtra("conversation");
        assertEquals(Conversation.ConversationType.Group, conversation.type);
        assertEquals(groupId, conversation.target);

        Activity conversationScreen = launch(chat);
        // The group_info menu item of the conversation opens the info screen carrying the same
        // group.
        shadowOf(conversationScreen).clickMenuItem(R.id.group_info);
        Intent info = shadowOf(conversationScreen).getNextStartedActivity();
        assertEquals(GROUP + "GroupInfoActivity", info.getComponent().getClassName());
        assertEquals(groupId, ((GroupInfo) info.getParcelableExtra("groupInfo")).target);
    }

    @Test
    public void ownerEditsNoticeAndMembersSeeIt() {
        login(owner);
        Activity info = launchWithGroup("GroupInfoActivity");
        // The owner opens the notice editor from its entry; saving finishes the editor with
        // RESULT_SET_GROUP_NOTICE_SUCCESS.
        info.findViewById(R.id.tv_group_notice_entry).performClick();
        Activity notice = follow(info, GROUP + "GroupNoticeActivity");
        ((EditText) notice.findViewById(R.id.et_notice)).setText("周六早上八点出发");
        notice.findViewById(R.id.bt_save).performClick();
        StandIn.waitFor(notice::isFinishing);
        assertEquals(GroupNoticeActivity.RESULT_SET_GROUP_NOTICE_SUCCESS, shadowOf(notice).getResultCode());

        login(bob);
        // For Bob, a plain member, the notice text shows, the edit entry is disabled and the
        // banned-to-post entry is hidden.
        Activity seen = launchWithGroup("GroupInfoActivity");
        assertEquals("周六早上八点出发", ((TextView) seen.findViewById(R.id.tv_group_notice)).getText().toString());
        assertFalse(seen.findViewById(R.id.tv_group_notice_entry).isEnabled());
        assertEquals(View.GONE, seen.findViewById(R.id.tv_group_banned).getVisibility());
    }

    @Test
    public void ownerMutesAllAndLiftsIt() {
        login(owner);
        Activity banned = launchWithGroup("GroupBannedToPostActivity");
        // The banned list has 3 rows: the owner and both members.
        assertEquals(3, ((ListView) banned.findViewById(R.id.lv_banned_to_post)).getAdapter().getCount());
        // The all_the_silence menu toggles muting for everyone and closes the screen. A second
        // launch toggles it back, so mute goes 1 then 0.
        shadowOf(banned).clickMenuItem(R.id.all_the_silence);
        StandIn.waitFor(banned::isFinishing);
        assertEquals(1, group().mute);

        Activity again = launchWithGroup("GroupBannedToPostActivity");
        shadowOf(again).clickMenuItem(R.id.all_the_silence);
        StandIn.waitFor(again::isFinishing);
        assertEquals(0, group().mute);
    }

    /** Sends a text into the group as the one logged in: 0 when it went through, else the error code. */
    private int sendToGroup(String text) {
        // -1 marks no answer yet. onSuccess stores 0 and onFail stores the error code, and the
        // wait ends once either has run; the array lets the callback write to a local.
        int[] code = {-1};
        ChatManager.Instance().sendMessage(new Conversation(Conversation.ConversationType.Group, groupId), new TextMessageContent(text), new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                code[0] = 0;
            }

            @Override
            public void onFail(Message message, int errorCode) {
                code[0] = errorCode;
            }
        });
        StandIn.waitFor(() -> code[0] != -1);
        return code[0];
    }

    /** As the owner, opens the ban dialog of Alice's row (the second) and clicks its ban button. */
    private void toggleAliceBan(String buttonText, String toast) {
        login(owner);
        Activity banned = launchWithGroup("GroupBannedToPostActivity");
        ListView list = banned.findViewById(R.id.lv_banned_to_post);
        // getView builds the row straight from the adapter, so no layout pass is needed before
        // clicking its tv_right.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_right).performClick();
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.bt_set_banned_to_post);
        // The dialog's button reads 禁言 while Alice may speak and 解除禁言 while she is banned, so
        // checking it fixes the direction of the toggle.
        assertEquals(buttonText, button.getText().toString());
        button.performClick();
        waitForToast(toast);
    }

    @Test
    public void ownerBansAndUnbansOneMember() {
        toggleAliceBan("禁言", "禁言成功");
        login(alice);
        // While banned, Alice's send fails with error code 246 but the group's mute stays 0, so
        // the ban is hers alone; after the unban her send returns 0.
        assertEquals(246, sendToGroup("hello"));
        assertEquals(0, group().mute);

        toggleAliceBan("解除禁言", "解除禁言成功");
        login(alice);
        assertEquals(0, sendToGroup("hello again"));
    }

    @Test
    public void ownerAddsAndRemovesManager() {
        login(owner);
        Activity managers = launchWithGroup("SetGroupManagerActivity");
        // The add_administrator menu opens the picker. Row 0 there is Alice, and the same menu id
        // on the picker confirms and finishes it with RESULT_OK.
        shadowOf(managers).clickMenuItem(R.id.add_administrator);
        Activity add = follow(managers, GROUP + "AddGroupManagerActivity");
        clickRow(add.findViewById(R.id.contactRecyclerView), 0);
        shadowOf(add).clickMenuItem(R.id.add_administrator);
        StandIn.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(GroupMember.GroupMemberType.Manager, role(alice));

        // The manager list refreshes asynchronously; once it shows Alice, her row's tv_right opens
        // the dialog that removes her, and her role returns to Normal.
        ListView list = managers.findViewById(R.id.group_manage);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_delet_group_manager).performClick();
        waitForToast("删除管理员成功");
        assertEquals(GroupMember.GroupMemberType.Normal, role(alice));
    }

    @Test
    public void ownerTransfersGroupAndLosesOwnerEntries() {
        login(owner);
        Activity info = launchWithGroup("GroupInfoActivity");
        // Only the owner sees the transfer entry.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_group_transfer).getVisibility());
        info.findViewById(R.id.tv_group_transfer).performClick();
        Activity transfer = follow(info, GROUP + "GroupOwnerTransferActivity");
        RecyclerView candidates = transfer.findViewById(R.id.contactRecyclerView);
        // The two candidates are the members. Row 1 is Bob, chosen and then confirmed through
        // tv_sure.
        assertEquals(2, candidates.getAdapter().getItemCount());
        clickRow(candidates, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        StandIn.waitFor(transfer::isFinishing);
        assertEquals(GroupOwnerTransferActivity.GROUP_OWNER_TRANSFER_OK_CODE, shadowOf(transfer).getResultCode());
        assertEquals(userId(bob), group().owner);

        // Owen is still logged in but no longer owner, so a freshly launched info screen hides the
        // transfer and manager entries.
        Activity back = launchWithGroup("GroupInfoActivity");
        assertEquals(View.GONE, back.findViewById(R.id.tv_group_transfer).getVisibility());
        assertEquals(View.GONE, back.findViewById(R.id.tv_group_manager).getVisibility());
    }

    /**
     * Real native graphics are used, so the QR code is drawn into an actual bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownerShowsAndResetsGroupQrCode() {
        login(owner);
        Activity info = launchWithGroup("GroupInfoActivity");
        info.findViewById(R.id.tv_group_qrcode).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        // Opened by the owner, the QR screen gets showReset true along with the group.
        assertTrue(intent.getBooleanExtra("showReset", false));
        assertEquals(groupId, ((GroupInfo) intent.getParcelableExtra("groupInfo")).target);
        Activity qr = launch(intent);
        qr.findViewById(R.id.bt_reset).performClick();
        waitForToast("重置二维码成功");
        // Reset shows a toast and sets qrCodeNo in the group's extra JSON to 1; the save toast is
        // checked at once, without a wait.
        assertTrue(group().extra.contains("\"qrCodeNo\":1"));
        qr.findViewById(R.id.bt_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedMemberOpensTheirProfileInGroupContext() {
        login(bob);
        Activity info = launchWithGroup("GroupInfoActivity");
        info.findViewById(R.id.tv_group_members).performClick();
        // The member list is started for a result. Clicking row 0, Alice, finishes it at once, and
        // its result is forwarded to the info screen by hand.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity members = launch(pick);
        clickRow(members.findViewById(R.id.contactRecyclerView), 0);
        assertTrue(members.isFinishing());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // The info screen then opens Alice's profile with both her user info and the group
        // conversation.
        Intent profile = shadowOf(info).getNextStartedActivity();
        assertEquals("cn.dorsarix.chat.kit.user.UserInfoActivity", profile.getComponent().getClassName());
        assertEquals(userId(alice), ((cn.wildfirechat.model.UserInfo) profile.getParcelableExtra("userInfo")).userId);
        assertEquals(groupId, ((Conversation) profile.getParcelableExtra("conversation")).target);
    }

    @Test
    public void memberAcceptsGroupInvitation() {
        String carol = register("Carol");
        // Creates an invitation for Carol with Owen as operator, before Carol logs in.
        StandIn.admin("/_admin/groupInvitation?gid=" + groupId + "&mid=" + userId(carol) + "&operator=" + userId(owner) + "&initial=2");
        login(carol);
        Activity invites = launch(new Intent(RuntimeEnvironment.getApplication(), MyInviteListActivity.class));
        RecyclerView rows = invites.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Layout creates the view holders; the row shows the group name and the inviter's name in
        // its intro line.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hikers", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("Owen 邀你进群", ((TextView) row.findViewById(R.id.introTextView)).getText().toString());
        row.findViewById(R.id.acceptButton).performClick();
        StandIn.waitFor(() -> ChatManager.Instance().getGroupMember(groupId, userId(carol)) != null);
        // Accepting makes Carol a member; laying out again rebinds the row, so its tv_refuse is
        // expected to read 已同意.
        rows.layout(0, 0, 1080, 1920);
        StandIn.waitFor(() -> "已同意".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse)).getText().toString()));
    }

    @Test
    public void refusedInvitationIsIgnoredAndShownOnlyToTheInvitee() {
        String carol = register("Carol");
        StandIn.admin("/_admin/groupInvitation?gid=" + groupId + "&mid=" + userId(carol) + "&operator=" + userId(owner) + "&initial=2");
        // Bob opens his invitation list before Carol logs in; it stays empty, since the invitation
        // is Carol's alone.
        login(bob);
        Activity others = launch(new Intent(RuntimeEnvironment.getApplication(), MyInviteListActivity.class));
        login(carol);
        Activity invites = launch(new Intent(RuntimeEnvironment.getApplication(), MyInviteListActivity.class));
        RecyclerView rows = invites.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(0, ((RecyclerView) others.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse).performClick();
        // The layout is redone inside the poll, so each check sees the row rebound after the
        // refusal; afterwards Carol must not be a member.
        StandIn.waitFor(() -> {
            rows.layout(0, 0, 1080, 1920);
            return "已忽略".equals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_refuse)).getText().toString());
        });
        assertNull(ChatManager.Instance().getGroupMember(groupId, userId(carol)));
    }

    @Test
    public void groupRowInConversationListShowsNamePortraitAndBurnFlag() {
        login(owner);
        // As owner, writes burnAfterReading 0 into the group extra and waits for the callback. An
        // admin message from Owen then gives the group a conversation.
        StandIn.await(cb -> ChatManager.Instance().modifyGroupInfo(groupId, ModifyGroupInfoType.Modify_Group_Extra, "{\"burnAfterReading\":0}", cb));
        StandIn.admin("/_admin/im/message?from=" + owner + "&groupId=" + groupId + "&text=hello");

        login(alice);
        // Alice's list is hosted in a bare AppCompatActivity. The group row is taken as the last
        // child after a measure and layout inside each poll, until its name text and burn icon
        // match.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(list.getChildCount() - 1);
            return row != null && "图标Hikers".equals(((TextView) row.findViewById(R.id.nameTextView)).getText().toString())
                    && row.findViewById(R.id.iv_burn).getVisibility() == View.VISIBLE;
        });
        // The portrait ImageView must hold a drawable once the row is bound.
        assertNotNull(((android.widget.ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.portraitImageView)).getDrawable());
    }
}
