// Part of the IM client SDK replacement: the conversation list changed (a message was sent,
// received, updated or read, a conversation was cleared or removed), on the main thread.
package cn.wildfirechat.remote;

public interface OnConversationListUpdateListener {
    void onConversationListUpdate();
}
