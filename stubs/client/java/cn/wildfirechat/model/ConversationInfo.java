// Part of the IM client SDK replacement: one entry of the conversation list.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

public class ConversationInfo {
    public Conversation conversation;
    /** The newest message, or null when the conversation holds none. */
    public Message lastMessage;
    /** Time of the newest message (ms), for ordering. */
    public long timestamp;
    /** Received messages not read yet. */
    public int unreadCount;
}
