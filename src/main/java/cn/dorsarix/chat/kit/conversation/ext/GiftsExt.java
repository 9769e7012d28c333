/*
 * Adds a gift entry to the conversation extension panel; clicking it only shows a toast and sends
 * a TypingMessageContent built with 2 through the conversation view model, with no picker, layout
 * or result handling.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

public class GiftsExt extends ConversationExt {

    @Override
    public int iconResId() {
        return R.mipmap.bg_me;
    }

    // “赠送礼物”标题，随意
    @Override
    public String title(Context context) {
        return "赠送礼物";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "赠送礼物")
    public void pickImage(View containerView, Conversation conversation) {
        Toast.makeText(context, "赠送礼物", Toast.LENGTH_SHORT).show();
        // This typing message is the only thing sent; no gift content reaches the conversation.
        TypingMessageContent typingMessageContent = new TypingMessageContent(2);
        conversationViewModel.sendMessage(typingMessageContent);
    }

}
