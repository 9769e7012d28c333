package cn.dorsarix.chat.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.RedPacketDialogFragment;
import cn.dorsarix.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetMessageCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        StandIn.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(10.0, b.balance(), 0);
        Map<String, Object> again = b.call("/api/fakeLottery", "lotteryId", id, "uid", 0, "messageUid", bubble.messageUid, "conversationType", 0);
        assertEquals(400.0, again.get("code"));

        RPDetailActivity detail = (RPDetailActivity) PaymentPinTest.next(chat);
        StandIn.waitFor(() -> detail.findViewById(R.id.rv_details) != null
                && ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.rv_details)).getAdapter().getItemCount() == 2);
        assertTrue(b.call("/api/user/myBonus", "pageNo", 1, "pageSize", 10, "year", "").toString().contains("countMoney=10.0"));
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
