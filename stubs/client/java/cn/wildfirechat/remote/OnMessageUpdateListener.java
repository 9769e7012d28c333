// Part of the IM client SDK replacement: a message whose content was changed on this device
// (updateMessage), as it now stands, on the main thread.
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnMessageUpdateListener {
    void onMessageUpdate(Message message);
}
