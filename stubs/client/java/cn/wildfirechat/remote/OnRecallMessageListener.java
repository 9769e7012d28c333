// Part of the IM client SDK replacement: a message recalled by its sender (here or on another
// device), with its content now a RecallMessageContent; on the main thread.
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface OnRecallMessageListener {
    void onRecallMessage(Message message);
}
