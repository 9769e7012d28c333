/*
 * Sends a poke message from the conversation extension panel. In a group, the current user's own
 * membership entry is looked up through GroupViewModel; only a non-Normal member type sends the
 * message, while a Normal member sees a toast. Every other conversation type sends directly.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.dorsarix.chat.kit.group.GroupViewModel;
import cn.wildfirechat.message.PokeAStampMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

public class PokeAStampExt extends ConversationExt {

    @Override
    public int iconResId() {
        return R.mipmap.bg_pokeastamp;
    }

    // “戳一戳”标题，随意
    @Override
    public String title(Context context) {
        return "戳一戳";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法；群聊中只有管理员和群主可以使用
    @ExtContextMenuItem(title = "戳一戳")
    public void PokeAStamp(View containerView, Conversation conversation) {
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupViewModel groupViewModel = ViewModelProviders.of(context).get(GroupViewModel.class);
            // The loop sends or warns once per entry whose memberId equals the current user id; if
            // the user has no entry in the returned list, the click does nothing.
            List<GroupMember> members = groupViewModel.getGroupMembers(conversation.target, true);
            for (GroupMember m : members) {
                if (m.memberId.equals(ChatManager.Instance().getUserId())) {
                    if (m.type == GroupMember.GroupMemberType.Normal) {
                        Toast.makeText(context, "只有管理员和群主可以使用戳一戳功能", Toast.LENGTH_SHORT).show();
                    } else {
                        PokeAStampMessageContent content = new PokeAStampMessageContent();
                        conversationViewModel.sendPokeAStampMsg(content);
                    }
                }
            }
        } else {
            // Single chats and any other non-group type skip the role check entirely.
            PokeAStampMessageContent content = new PokeAStampMessageContent();
            conversationViewModel.sendPokeAStampMsg(content);
        }
    }

}
