// Part of the IM client SDK replacement: the notice a recalled message turns into (the stand-in
// IM server writes it into every member's copy).
package cn.wildfirechat.message;

import cn.wildfirechat.remote.ChatManager;

public class RecallMessageContent extends MessageContent {
    /** The user who recalled the message. */
    public String operatorId;
    public long messageUid;

    @Override
    public int getType() {
        return MessageContentType.ContentType_Recall;
    }

    @Override
    public String digest() {
        if (operatorId != null && operatorId.equals(ChatManager.Instance().getUserId())) {
            return "你撤回了一条消息";
        }
        return ChatManager.Instance().getUserDisplayName(operatorId) + "撤回了一条消息";
    }
}
