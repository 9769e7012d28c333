/*
 * Starts a transfer through RPTransAccountActivity and reacts to its result. pickRedPacket
 * prefills a RedPacketMessageContent with the current user as sender and the conversation target
 * as receiver, and marks the request as a new transfer. onActivityResult reads the returned
 * content on RESULT_OK and, for the waiting-for-receipt result code, sends a fixed text notice
 * into the conversation.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.TransWaitReceiptFragment;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

public class TransAccountExt extends ConversationExt {
    private static final int REQUEST_CODE_SEND_TRANSFER = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_transfer_accounts;
    }

    // “转账”标题
    @Override
    public String title(Context context) {
        return "转账";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "转账")
    public void pickRedPacket(View containerView, Conversation conversation) {

        Intent intent = new Intent(context, RPTransAccountActivity.class);

        RedPacketMessageContent transMessageContent = new RedPacketMessageContent();
        transMessageContent.sender = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        // The receiver is always taken from conversation.target, with no branch on conversation
        // type as in the red packet entry.
        transMessageContent.receiver = ChatManager.Instance().getUserInfo(conversation.target, false);
        // 'is_create_transfer' set to true and 'red_packet_info' with the prefilled content are
        // the two extras the activity receives.
        intent.putExtra("is_create_transfer", true);
        intent.putExtra("red_packet_info", transMessageContent);

        startActivityForResult(intent, REQUEST_CODE_SEND_TRANSFER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            RedPacketMessageContent redPacketMessageContent = data.getParcelableExtra("red_packet_info");
        } else if (resultCode == TransWaitReceiptFragment.TRANSFER_ACCOUNTS_REMIND) {
            // 转账待接收时发送文字提示
            TextMessageContent contentNotice = new TextMessageContent("你有一笔待接收的转账");
            // TRANSFER_ACCOUNTS_REMIND is neither RESULT_OK nor RESULT_CANCELED. Only this code posts
            // the fixed notice text, and any other code is ignored.
            conversationViewModel.sendTextMsg(contentNotice);
        }
    }
}
