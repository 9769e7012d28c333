/*
 * Checks the QS part of the app: the Mine tab's share entry, the messages tab with its switch to
 * the circle and its matches list, and the more menu on a matched friend's profile. match() builds
 * the shared state: two new QS accounts, each registered with a name, a number and a date; each
 * likes the other; the other sends a hello message; my session is opened; and my QS token is
 * stored under tokenId in the qs_config preferences. host places a fragment into a bare
 * FragmentActivity. QsTestKit's await, click and tapText drive and poll the screens, and more
 * opens the profile's more dialog and taps one of its items.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.ChatManagerHolder;
import cn.dorsarix.chat.kit.friendscircle.SoloFriendsCircleActivity;
import cn.dorsarix.chat.kit.user.SetAliasActivity;
import cn.dorsarix.chat.kit.utils.Picture.ComplaintActivity;
import cn.dorsarix.chat.qushe.fragment.MessageFragment;
import cn.dorsarix.chat.qushe.fragment.MineFragment;
import cn.dorsarix.chat.qushe.ui.activity.FriendInformationActivity;
import cn.dorsarix.chat.qushe.ui.activity.MatchActivity;
import cn.wildfirechat.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class QsMatchesTest {
    /**
     * Started activities are read from the application's shadow, because launches from fragments
     * in a bare host are checked there too.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not reset between tests; each test assigns it, directly or through match(), before use.
     */
    private JsonObject me;
    private JsonObject other;

    /** Two profiles that like each other (a match); the other says hello; my QS session is open. */
    private void match() {
        me = QsTestKit.newAccount();
        other = QsTestKit.newAccount();
        int myId = QsTestKit.register(me, "小红", 0, "1998-05-01");
        int otherId = QsTestKit.register(other, "小刚", 1, "1996-03-02");
        QsTestKit.love(other, "like", Collections.<String, Object>singletonMap("userId", myId));
        QsTestKit.love(me, "like", Collections.<String, Object>singletonMap("userId", otherId));
        // The hello message ensures the messages tab has a conversation to list.
        StandIn.admin("/_admin/im/message?from=" + other.get("userId").getAsString() + "&to=" + me.get("userId").getAsString() + "&text=hello");
        QsTestKit.openSession(app, me);
        // friendProfileActions also passes this same token as the "tokenId" extra.
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as host
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The Mine tab shows my profile; its share entry hands the share to the system share sheet. */
    @Test
    public void minePageShares() {
        me = QsTestKit.newAccount();
        QsTestKit.register(me, "小红", 0, "1998-05-01");
        QsTestKit.openSession(app, me);
        app.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", me.get("qsToken").getAsString()).apply();
        FragmentActivity host = host(new MineFragment());
        TextView nickname = host.findViewById(R.id.tv_nickname);
        QsTestKit.await(() -> "小红".contentEquals(nickname.getText()));

        // Clears earlier launches, so the next started activity read is the chooser.
        shadowOf(app).clearNextStartedActivities();
        QsTestKit.click(host.findViewById(R.id.ll_share));
        QsTestKit.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share-site.example/"));
    }

    /** The QS messages tab lists the match's conversation, switches to the QS circle, and opens the matches list. */
    @Test
    public void messagesTabThenMatches() {
        match();
        FragmentActivity host = host(new MessageFragment());
        QsTestKit.await(() -> {
            // The list is looked up inside the condition, because it may not exist when waiting
            // starts.
            RecyclerView conversations = host.findViewById(R.id.recyclerView);
            return conversations != null && conversations.getAdapter() != null && conversations.getAdapter().getItemCount() > 0;
        });
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_mail_list).getVisibility());
        QsTestKit.tapText(host.findViewById(R.id.tablayout), "朋友圈");
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_send_friend_circle).getVisibility());
        // The circle tab shows the post button and hides the mail-list icon; switching back to
        // messages restores the icon before it is clicked.
        assertEquals(View.GONE, host.findViewById(R.id.iv_mail_list).getVisibility());
        QsTestKit.tapText(host.findViewById(R.id.tablayout), "消息");

        shadowOf(app).clearNextStartedActivities();
        QsTestKit.click(host.findViewById(R.id.iv_mail_list));
        Activity matches = Robolectric.buildActivity(MatchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = matches.findViewById(R.id.lv_contacts);
        // Exactly one match is expected: the other account.
        QsTestKit.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build a new row to inspect and click.
        View row = list.getAdapter().getView(0, null, list);
        String otherUid = other.get("userId").getAsString();
        // The row's name is compared with ChatManager's display name for the user, not with the
        // registered name.
        assertEquals(ChatManagerHolder.gChatManager.getUserDisplayName(otherUid), ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent friend = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendInformationActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(otherUid, ((Conversation) friend.getParcelableExtra("conversation")).target);
        // The profile receives my QS token along with the conversation.
        assertEquals(me.get("qsToken").getAsString(), friend.getStringExtra("tokenId"));
    }

    /** A matched friend's profile: alias, circle, report, clear chat, blacklist, cancel match. */
    @Test
    public void friendProfileActions() {
        match();
        String otherUid = other.get("userId").getAsString();
        Intent intent = new Intent(app, FriendInformationActivity.class)
                .putExtra("conversation", new Conversation(Conversation.ConversationType.Single, otherUid))
                .putExtra("tokenId", me.get("qsToken").getAsString());
        // The match is expected to make us friends; the profile opens only once that holds.
        QsTestKit.await(() -> ChatManagerHolder.gChatManager.isMyFriend(otherUid));
        Activity profile = Robolectric.buildActivity(FriendInformationActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.tv_user_name);
        QsTestKit.await(() -> "小刚".contentEquals(name.getText()));

        QsTestKit.click(profile.findViewById(R.id.ll_set_remarks));
        Intent alias = shadowOf(profile).getNextStartedActivity();
        assertEquals(SetAliasActivity.class.getName(), alias.getComponent().getClassName());
        assertEquals(otherUid, alias.getStringExtra("userId"));
        QsTestKit.click(profile.findViewById(R.id.ll_friendcircle));
        assertEquals(SoloFriendsCircleActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        more(profile, R.id.bt_report);
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(otherUid, report.getStringExtra("mid"));

        more(profile, R.id.bt_clear_record);
        // Clearing the chat asks for confirmation, and tv_sure confirms it.
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        QsTestKit.await(() -> "清理成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        more(profile, R.id.bt_pull_black);
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        QsTestKit.await(() -> "添加黑名单成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(ChatManagerHolder.gChatManager.isBlackListed(otherUid));

        more(profile, R.id.bt_cancel_match);
        QsTestKit.await(profile::isFinishing);
        // Cancelling the match is expected to finish the profile and end the friendship.
        assertTrue(!ChatManagerHolder.gChatManager.isMyFriend(otherUid));
    }

    private static void more(Activity profile, int item) {
        // Each action sits in the more dialog, so it is reopened for every item.
        QsTestKit.click(profile.findViewById(R.id.iv_more));
        QsTestKit.click(ShadowDialog.getLatestDialog().findViewById(item));
    }
}
