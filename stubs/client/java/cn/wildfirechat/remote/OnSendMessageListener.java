// Part of the IM client SDK replacement: every message sent on this device, whoever sends it, when
// it is prepared (in the sender's thread), sent or failed (on the main thread); its status tells.
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnSendMessageListener {
    void onSendMessage(Message message);
}
