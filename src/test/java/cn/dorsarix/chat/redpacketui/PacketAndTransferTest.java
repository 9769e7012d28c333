package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.kit.common.LoadingCallback;
import cn.dorsarix.chat.redpacketui.ui.activity.PaymentCodeActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPDetailActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketRecordActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.RedPacketDialogFragment;
import cn.dorsarix.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetMessageCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red packets and transfers as the chat's "红包" / "转账" entries start them (extras CHAT_TYPE,
 * red_packet_info, is_create_transfer) and as the bubbles open them.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketAndTransferTest {

    /** What the chat entries put in red_packet_info for a single chat with the other user. */
    static RedPacketMessageContent content(WalletSession other) {
        RedPacketMessageContent c = new RedPacketMessageContent();
        c.sender = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        c.receiver = ChatManager.Instance().getUserInfo(other.userId(), false);
        return c;
    }

    /** The newest message of this session's single chat with the other user. */
    static Message lastMessage(WalletSession other) {
        List<Message> got = new ArrayList<>();
        ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, other.userId()), 0, 1, new GetMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMore) {
                got.addAll(messages);
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
        StandIn.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    static void pay(Activity screen, String pin) {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(asked, PaymentCodeActivity.RETURN_PAY_PWD_CODE, new Intent().putExtra("password", pin));
    }

    @Test
    public void packetIsSentShownToBothOpenedOnceAndListed() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("121212").recharge(100);
        RPRedPacketActivity send = Robolectric.buildActivity(RPRedPacketActivity.class, new Intent()
                .putExtra("CHAT_TYPE", 1).putExtra("red_packet_info", content(b))).setup().get();
        ((EditText) send.findViewById(R.id.et_money)).setText("10");
        send.findViewById(R.id.bt_send).performClick();
        pay(send, "121212");
        StandIn.waitFor(send::isFinishing);
        assertEquals(90.0, a.balance(), 0);
        String id = ((RedPacketMessageContent) lastMessage(b).content).redpacketID;

        b.relogin();
        Message bubble = lastMessage(a);
        assertEquals(id, ((RedPacketMessageContent) bubble.content).redpacketID);
        FragmentActivity chat = Robolectric.setupActivity(FragmentActivity.class);
        boolean[] loading = new boolean[1];
        RPRedPacketUtil.getInstance().openRedPacket(bubble, chat, new LoadingCallback() {
            public void showLoading() { loading[0] = true; }
            public void hideLoading() { loading[0] = false; }
            public boolean isShowLoading() { return loading[0]; }
        });
        StandIn.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag") != null);
        RedPacketDialogFragment dialog = (RedPacketDialogFragment) chat.getSupportFragmentManager().findFragmentByTag("rp_packet_dialog_tag");
        dialog.getView().findViewById(R.id.btn_open_money).performClick();
        RPDetailActivity detail = PaymentPinTest.started(chat, RPDetailActivity.class);
        assertEquals(10.0, b.balance(), 0);
        Map<String, Object> again = b.call("/api/fakeLottery", "lotteryId", id, "uid", 0, "messageUid", bubble.messageUid, "conversationType", 0);
        assertEquals(400.0, again.get("code"));

        StandIn.waitFor(() -> detail.findViewById(R.id.rv_details) != null
                && ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_details)).getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.tv_record).performClick();
        Activity records = PaymentPinTest.started(detail, RPRedPacketRecordActivity.class);
        StandIn.waitFor(() -> ((TextView) records.findViewById(R.id.tv_record_money)).getText().toString().equals("10.0"));
    }

    @Test
    public void groupPacketWithSkipPinOpensOnceForMembersOnly() {
        WalletSession b = new WalletSession();
        WalletSession outsider = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("565656").recharge(100);
        String group = StandIn.admin("/_admin/im/group?name=g&owner=" + a.mobile + "&members=" + b.mobile)
                .replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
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
        assertEquals(70.0, a.balance(), 0);
        String id = (String) ((Map<?, ?>) a.call("/api/user/myLottery", "pageNo", 1, "pageSize", 1, "year", "").get("body"))
                .get("body").toString().replaceAll(".*lotteryId=(\\w+).*", "$1");

        b.relogin();
        Map<String, Object> got = b.call("/api/fakeLottery", "lotteryId", id);
        assertEquals(200.0, got.get("code"));
        assertEquals(400.0, b.call("/api/fakeLottery", "lotteryId", id).get("code"));
        outsider.relogin();
        assertEquals("4", ((Map<?, ?>) outsider.call("/api/lotteryStatus", "lotteryId", id).get("body")).get("status"));
        assertEquals(400.0, outsider.call("/api/fakeLottery", "lotteryId", id).get("code"));
        a.relogin();
        double rest = (Double) a.call("/api/fakeLottery", "lotteryId", id).get("body");
        assertEquals(30.0, (Double) got.get("body") + rest, 0.001);
        assertEquals(70.0 + rest, a.balance(), 0.001);
        outsider.relogin();
        assertEquals("1", ((Map<?, ?>) outsider.call("/api/lotteryStatus", "lotteryId", id).get("body")).get("status"));
    }

    @Test
    public void transferIsAcceptedOrTakenBack() {
        WalletSession b = new WalletSession();
        WalletSession a = new WalletSession().withCardAndPin("343434").recharge(100);
        for (int i = 0; i < 2; i++) {
            RPTransAccountActivity send = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                    .putExtra("is_create_transfer", true).putExtra("red_packet_info", content(b))).setup().get();
            ((EditText) send.findViewById(R.id.et_money)).setText("20");
            send.findViewById(R.id.bt_transfer).performClick();
            pay(send, "343434");
            StandIn.waitFor(() -> send.findViewById(R.id.btn_trans_complete) != null);
        }
        assertEquals(60.0, a.balance(), 0);
        Message taken = lastMessage(b);
        RPTransAccountActivity back = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) taken.content).redpacketID).putExtra("is_message", taken)).setup().get();
        StandIn.waitFor(() -> back.findViewById(R.id.bt_refund).isShown());
        back.findViewById(R.id.bt_refund).performClick();
        StandIn.waitFor(() -> back.findViewById(R.id.tv_refunded).isShown());
        assertEquals(80.0, a.balance(), 0);

        b.relogin();
        List<Message> got = new ArrayList<>();
        ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, a.userId()), 0, 2, new GetMessageCallback() {
            public void onSuccess(List<Message> messages, boolean hasMore) { got.addAll(messages); }
            public void onFail(int errorCode) { }
        });
        StandIn.waitFor(() -> got.size() == 2);
        Message first = got.get(0);
        RPTransAccountActivity receive = Robolectric.buildActivity(RPTransAccountActivity.class, new Intent()
                .putExtra("lottery_id", ((RedPacketMessageContent) first.content).redpacketID).putExtra("is_message", first)).setup().get();
        StandIn.waitFor(() -> receive.findViewById(R.id.bt_receive).isShown());
        receive.findViewById(R.id.bt_receive).performClick();
        StandIn.waitFor(() -> receive.findViewById(R.id.tv_check_balances) != null);
        assertEquals(20.0, b.balance(), 0);
    }
}
