// Part of the IM client SDK replacement: messages others sent to the current user (typing notices
// included), on the main thread.
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.message.Message;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages);
}
