/*
 * Runs red packets and transfers end to end between several WalletSessions: one session sends,
 * then relogin switches to the other side, which opens or receives. Messages are read back from
 * the chat SDK with lastMessages, which waits on an asynchronous getMessages callback. pay answers
 * the PIN screen that a send or unbind starts, and openChat, shown, cell and tapBubble work
 * together to open a conversation, read its ViewModel's messages and click the bubble in a
 * laid-out list. Each test asserts balances after every move, so the amounts traced in the
 * comments must add up.
 */
package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.common.LoadingCallback;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.conversation.ConversationViewModel;
import cn.dorsarix.chat.kit.conversation.ConversationViewModelFactory;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.redpacketui.model.LotteryDetailResult;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketRecordActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.RedPacketDialogFragment;
import cn.dorsarix.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageStatus;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetMessageCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red packets and transfers as the chat's "红包" / "转账" entries start them (extras CHAT_TYPE,
 * red_packet_info, is_create_transfer) and as the bubbles open them.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketAndTransferTest {

    /** What the chat entries put in red_packet_info for a single chat with the other user. */
    static RedPacketMessageContent content(WalletSession other) {
        // Only sender and receiver are set; CHAT_TYPE 1 marks the content as a single chat.
        RedPacketMessageContent c = new RedPacketMessageContent();
        c.sender = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        c.receiver = ChatManager.Instance().getUserInfo(other.userId(), false);
        return c;
    }

    /** The newest message of this session's single chat with the other user. */
    static Message lastMessage(WalletSession other) {
        return lastMessages(other, 1).get(0);
    }

    /** The newest messages of this session's single chat with the other user, oldest first. */
    static List<Message> lastMessages(WalletSession other, int count) {
        List<Message> got = new ArrayList<>();
        // Reads from index 0 with the requested count; onFail adds nothing, so a failure leaves
        // the wait below unmet rather than returning a short list.
        ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, other.userId()), 0, count, new GetMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMore) {
                got.addAll(messages);
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        // The callback may arrive on another thread, so the list is returned only once it holds
        // exactly count messages.
        StandIn.waitFor(() -> got.size() == count);
        return got;
    }

    static void pay(Activity screen, String pin) {
        // Takes the next activity the screen started for a result, which must be the PIN screen,
        // and answers it with RETURN_PAY_PWD_CODE and the given PIN.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, PaymentCodeActivity.RETURN_PAY_PWD_CODE, new Intent().putExtra("password", pin));
    }

    @Test
    public void packetIsSentShownToBothOpenedOnceAndListed() {
        WalletSession b = new WalletSession();
        // Sessions are created before the screens open; a is created last, so its screens run as
        // a.
        WalletSession a = new WalletSession().withCardAndPin("121212").recharge(100);
        RPRedPacketActivity send = Robolectric.buildActivity(RPRedPacketActivity.class, new Intent()
                .putExtra("CHAT_TYPE", 1).putExtra("red_packet_info", content(b))).setup().get();
        ((EditText) send.findViewById(R.id.et_money)).setText(".");
        send.findViewById(R.id.bt_send).performClick();
        // A lone "." is not a valid amount and is refused before any PIN is asked.
        assertEquals("请输入红包金额", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_money)).setText("10");
        send.findViewById(R.id.bt_send).performClick();
        pay(send, "121212");
        StandIn.waitFor(send::isFinishing);
        // Paying 10 from a balance of 100 leaves 90.
        assertEquals(90.0, a.balance(), 0);
        // The packet id is read from the message that a's session holds for the chat with b.
        String id = ((RedPacketMessageContent) lastMessage(b).content).redpacketID;

        b.relogin();
        // After relogin, b's copy of the chat with a must carry the same packet id.
        Message bubble = lastMessage(a);
        assertEquals(id, ((RedPacketMessageContent) bubble.content).redpacketID);
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        boolean[] loading = new boolean[1];
        // The callback keeps its state in a one-element array so the anonymous class can change
        // it.
        RPRedPacketUtil.getInstance().openRedPacket(bubble, chat, new LoadingCallback() {
            public void showLoading() { loading[0] = true; }
            public void hideLoading() { loading[0] = false; }
            public boolean isShowLoading() { return loading[0]; }
        });
        // The open-packet dialog is shown asynchronously and found by its fragment tag.
        StandIn.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag") != null);
        RedPacketDialogFragment dialog = (RedPacketDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag");
        dialog.getView().findViewById(R.id.btn_open_money).performClick();
        RPDetailActivity detail = PaymentPinTest.started(chat, RPDetailActivity.class);
        // b's balance is checked right after the open, before the detail screen loads.
        assertEquals(10.0, b.balance(), 0);
        Map<String, Object> again = b.call("/api/fakeLottery", "lotteryId", id, "uid", 0, "messageUid", bubble.messageUid, "conversationType", 0);
        // A second open of the same packet must fail with code 400; codes compare as doubles, so
        // the call's map must hold them as Double.
        assertEquals(400.0, again.get("code"));

        StandIn.waitFor(() -> detail.findViewById(R.id.rv_details) != null
                && ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_details)).getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.tv_record).performClick();
        Activity records = PaymentPinTest.started(detail, RPRedPacketRecordActivity.class);
        // The record screen must show the 10 b received, formatted as "10.0".
        StandIn.waitFor(() -> ((TextView) records.findViewById(R.id.tv_record_money)).getText().toString().equals("10.0"));
    }

    @Test
    public void groupPacketWithSkipPinOpensOnceForMembersOnly() {
        WalletSession b = new WalletSession();
        WalletSession outsider = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("565656").recharge(100);
        // The admin call returns JSON; the regex keeps only the groupId value.
        String group = StandIn.admin("/_admin/im/group?name=g&owner=" + a.mobile + "&members=" + b.mobile)
                .replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
        // Skip-PIN is turned on both on the server and in the local "config" preferences, so the
        // send below finishes without a PIN screen.
        a.call("/api/user/updateJumpPassword", "id", Long.valueOf(ChatManager.Instance().getAccessuid()), "jumpPassword", true);
        a.context.getSharedPreferences("config", 0).edit().putBoolean("jumpPassword", true).apply();
        RedPacketMessageContent c = new RedPacketMessageContent();
        c.sender = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        c.groupID = group;
        RPRedPacketActivity send = Robolectric.buildActivity(RPRedPacketActivity.class, new Intent()
                .putExtra("CHAT_TYPE", 2).putExtra("red_packet_info", c)).setup().get();
        ((EditText) send.findViewById(R.id.et_money)).setText("30");
        ((EditText) send.findViewById(R.id.et_count)).setText("2");
        ((CheckBox) send.findViewById(R.id.cb_random)).setChecked(true);
        send.findViewById(R.id.bt_send).performClick();
        StandIn.waitFor(send::isFinishing);
        // 100 minus the whole 30 leaves 70, taken at send time.
        assertEquals(70.0, a.balance(), 0);
        // The lottery id is cut out of the string form of the newest record's body with a regex.
        String id = (String) ((Map<?, ?>) a.call("/api/user/myLottery", "pageNo", 1, "pageSize", 1, "year", "").get("body"))
                .get("body").toString().replaceAll(".*lotteryId=(\\w+).*", "$1");

        b.relogin();
        Map<String, Object> got = b.call("/api/fakeLottery", "lotteryId", id);
        // b, a member, gets part of the packet; a second try by b is refused with 400.
        assertEquals(200.0, got.get("code"));
        assertEquals(400.0, b.call("/api/fakeLottery", "lotteryId", id).get("code"));
        outsider.relogin();
        // The outsider can read the status, "4" while shares remain, but opening is refused.
        assertEquals("4", ((Map<?, ?>) outsider.call("/api/lotteryStatus", "lotteryId", id).get("body")).get("status"));
        assertEquals(400.0, outsider.call("/api/fakeLottery", "lotteryId", id).get("code"));
        a.relogin();
        // a takes the remaining share; b's share plus rest must be 30, and a's balance rises from
        // 70 by rest.
        double rest = (Double) a.call("/api/fakeLottery", "lotteryId", id).get("body");
        assertEquals(30.0, (Double) got.get("body") + rest, 0.001);
        assertEquals(70.0 + rest, a.balance(), 0.001);
        outsider.relogin();
        // With both shares taken, the outsider now reads status "1".
        assertEquals("1", ((Map<?, ?>) outsider.call("/api/lotteryStatus", "lotteryId", id).get("body")).get("status"));
    }

    @Test
    public void transferIsAcceptedOrTakenBack() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("343434").recharge(100);
        // Two transfers of 20 each take a from 100 to 60.
        for (int i = 0; i < 2; i++) {
            RPTransAccountActivity send = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                    .putExtra("is_create_transfer", true).putExtra("red_packet_info", content(b))).setup().get();
            ((EditText) send.findViewById(R.id.et_money)).setText("20");
            send.findViewById(R.id.bt_transfer).performClick();
            pay(send, "343434");
            StandIn.waitFor(() -> send.findViewById(R.id.btn_trans_complete) != null);
        }
        assertEquals(60.0, a.balance(), 0);
        // The newest of the two is the one taken back.
        Message taken = lastMessage(b);
        RPTransAccountActivity back = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) taken.content).redpacketID).putExtra("is_message", taken)).setup().get();
        StandIn.waitFor(() -> back.findViewById(R.id.bt_refund).isShown());
        back.findViewById(R.id.bt_refund).performClick();
        StandIn.waitFor(() -> back.findViewById(R.id.tv_refunded).isShown());
        // The refund returns 20, so a goes from 60 to 80.
        assertEquals(80.0, a.balance(), 0);

        b.relogin();
        // The older of the last two messages is the transfer still waiting, so b can receive it.
        Message first = lastMessages(a, 2).get(0);
        RPTransAccountActivity receive = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) first.content).redpacketID).putExtra("is_message", first)).setup().get();
        StandIn.waitFor(() -> receive.findViewById(R.id.bt_receive).isShown());
        receive.findViewById(R.id.bt_receive).performClick();
        StandIn.waitFor(() -> receive.findViewById(R.id.tv_check_balances) != null);
        // b starts at 0 and ends with exactly the 20 received.
        assertEquals(20.0, b.balance(), 0);
    }

    /** A transfer of 20 from this session to the other user, from the chat's transfer screen. */
    static void sendTransfer(WalletSession to, String pin) {
        RPTransAccountActivity send = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("is_create_transfer", true).putExtra("red_packet_info", content(to))).setup().get();
        ((EditText) send.findViewById(R.id.et_money)).setText("20");
        send.findViewById(R.id.bt_transfer).performClick();
        pay(send, pin);
        StandIn.waitFor(() -> send.findViewById(R.id.btn_trans_complete) != null);
    }

    /** This session's chat with a friend, opened as the profile screen opens it, once loaded. */
    static ConversationActivity openChat(WalletSession me, WalletSession friend) {
        // The two sessions are made friends before the chat opens.
        StandIn.admin("/_admin/im/friends?a=" + me.mobile + "&b=" + friend.mobile);
        Intent intent = new Intent(me.context, ConversationActivity.class)
                .putExtra("conversation", new Conversation(Conversation.ConversationType.Single, friend.userId(), 0));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Waits until the ViewModel has published a message list, empty or not.
        StandIn.waitFor(() -> shown(chat) != null);
        return chat;
    }

    static List<UiMessage> shown(ConversationActivity chat) {
        // A ViewModelProvider on the same activity returns the activity's existing
        // ConversationViewModel; the null factory argument is what this test passes.
        return new ViewModelProvider(chat, new ConversationViewModelFactory(null)).get(ConversationViewModel.class).messagesLiveData().getValue();
    }

    static View cell(ConversationActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null; the tall height lays out many cells
        // at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the transfer bubble of the chat's first cell; returns what it started. */
    static Intent tapBubble(ConversationActivity chat) {
        cell(chat, 0).findViewById(R.id.bubble).performClick();
        // The bubble starts the transfer screen for a result, and the intent is returned so a test
        // can build that screen from it.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    @Test
    public void ownTransferShowsInTheOpenChatAndItsRefundChangesTheCell() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("454545").recharge(100);
        // The chat is opened before sending, so the transfer must reach the already open list.
        ConversationActivity chat = openChat(a, b);
        sendTransfer(b, "454545");
        StandIn.waitFor(() -> shown(chat).size() == 1 && shown(chat).get(0).message.status == MessageStatus.Sent);
        RPTransAccountActivity screen = Robolectric.buildActivity(RPTransAccountActivity.class, tapBubble(chat)).setup().get();
        StandIn.waitFor(() -> screen.findViewById(R.id.bt_refund).isShown());
        screen.findViewById(R.id.bt_refund).performClick();
        // The refund updates the message in the open chat to statusType 2, and the cell's greeting
        // must read "已退款" (refunded).
        StandIn.waitFor(() -> ((RedPacketMessageContent) shown(chat).get(0).message.content).statusType == 2);
        assertEquals("已退款", ((TextView) cell(chat, 0).findViewById(R.id.tv_greeting)).getText().toString());
    }

    @Test
    public void reminderFromATransferBubbleIsSentIntoTheChat() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("565656").recharge(100);
        // Here the transfer is sent before the chat opens, so it comes from stored history.
        sendTransfer(b, "565656");
        ConversationActivity chat = openChat(a, b);
        StandIn.waitFor(() -> shown(chat).size() == 1);
        Intent opened = tapBubble(chat);
        RPTransAccountActivity screen = Robolectric.buildActivity(RPTransAccountActivity.class, opened).setup().get();
        StandIn.waitFor(() -> screen.findViewById(R.id.tv_immediate_refund) != null);
        screen.findViewById(R.id.tv_immediate_refund).performClick();
        // The screen's result is handed to the chat with no data; the chat must then send a text
        // reminder as a second message.
        shadowOf(chat).receiveResult(opened, shadowOf(screen).getResultCode(), null);
        StandIn.waitFor(() -> shown(chat).size() == 2 && shown(chat).get(1).message.status == MessageStatus.Sent);
        assertEquals("你有一笔待接收的转账", ((TextMessageContent) shown(chat).get(1).message.content).getContent());
    }

    @Test
    public void transferPagesNameTheOtherSideAndARefundShowsOnlyItsState() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("676767").recharge(100);
        // The displayed names are built from "钱包" and the part of each mobile from index 7 on.
        String aName = "钱包" + a.mobile.substring(7), bName = "钱包" + b.mobile.substring(7);
        sendTransfer(b, "676767");
        Message refunded = lastMessage(b);
        RPTransAccountActivity waiting = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) refunded.content).redpacketID).putExtra("is_message", refunded)).setup().get();
        StandIn.waitFor(() -> waiting.findViewById(R.id.tv_receipt_info) != null);
        // Before any answer, the sender's page names the receiver in the waiting line.
        assertEquals("待" + bName + "确认收款", ((TextView) waiting.findViewById(R.id.tv_receipt_info)).getText().toString());
        waiting.findViewById(R.id.bt_refund).performClick();
        StandIn.waitFor(() -> waiting.findViewById(R.id.tv_refunded).isShown());
        // After the refund only the refunded state remains, and the immediate-refund link is gone
        // from the layout.
        assertNull(waiting.findViewById(R.id.tv_immediate_refund));

        sendTransfer(b, "676767");
        b.relogin();
        Message got = lastMessage(a);
        RPTransAccountActivity receive = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) got.content).redpacketID).putExtra("is_message", got)).setup().get();
        StandIn.waitFor(() -> receive.findViewById(R.id.bt_receive).isShown());
        receive.findViewById(R.id.bt_receive).performClick();
        StandIn.waitFor(() -> receive.findViewById(R.id.tv_name) != null);
        // The receiver's page names the sender after receiving.
        assertEquals(aName + "的转账 已收款", ((TextView) receive.findViewById(R.id.tv_name)).getText().toString());
        a.relogin();
        Message sent = lastMessage(b);
        RPTransAccountActivity done = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) sent.content).redpacketID).putExtra("is_message", sent)).setup().get();
        StandIn.waitFor(() -> done.findViewById(R.id.tv_name) != null);
        // The sender's page, after relogin as a, names the receiver as having received.
        assertEquals(bName + "已收款", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void packetDetailsKeepTheirStatusThroughAParcel() {
        LotteryDetailResult result = new LotteryDetailResult();
        result.setStatus("4");
        result.setDescription("恭喜发财");
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before it is read back.
        parcel.setDataPosition(0);
        LotteryDetailResult back = LotteryDetailResult.CREATOR.createFromParcel(parcel);
        assertEquals("4", back.getStatus());
        assertEquals("恭喜发财", back.getDescription());
    }
}
