/*
 * Opens RPRedPacketActivity prefilled with a chat type and a RedPacketMessageContent describing
 * sender and target, so that screen can create a red packet for the current conversation.
 * pickRedPacket fills the sender from the current user's info and sets either a receiver or a
 * group ID, depending on the conversation type, before starting the activity for result.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

public class RedPacketExt extends ConversationExt {
    private static final int REQUEST_CODE_SEND_RED_PACKET = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_red_packet;
    }

    // “红包”标题
    @Override
    public String title(Context context) {
        return "红包";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "红包")
    public void pickRedPacket(View containerView, Conversation conversation) {

        Intent intent = new Intent(context, RPRedPacketActivity.class);

        // 红包类型：1 单聊，2 群聊
        RedPacketMessageContent redPacketMessageContent = new RedPacketMessageContent();
        redPacketMessageContent.sender = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        // The type defaults to 1: a single chat gives 1 with the peer's UserInfo as receiver, a
        // group gives 2 with its target as groupID, and any other conversation type keeps 1 with
        // neither field set.
        int redPacketType = 1;
        if (conversation.type == Conversation.ConversationType.Single) {
            redPacketType = 1;
            redPacketMessageContent.receiver = ChatManager.Instance().getUserInfo(conversation.target, false);
        } else if (conversation.type == Conversation.ConversationType.Group) {
            redPacketType = 2;
            redPacketMessageContent.groupID = conversation.target;
        }
        // Both extras travel together: 'CHAT_TYPE' carries the number and 'red_packet_info' the
        // prefilled content.
        intent.putExtra("CHAT_TYPE", redPacketType);
        intent.putExtra("red_packet_info", redPacketMessageContent);

        startActivityForResult(intent, REQUEST_CODE_SEND_RED_PACKET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            RedPacketMessageContent redPacketMessageContent = data.getParcelableExtra("red_packet_info");
        }
    }
}
