// Part of the IM client SDK replacement: the stages of sending one message, on the main thread.
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;

public interface SendMessageCallback {
    /** The message as it will be shown, status Sending, before it reaches the server. */
    void onPrepare(Message message);

    /** Stored by the server: messageId, messageUid and serverTime are set, status Sent. */
    void onSuccess(Message message);

    /** The message's status is Send_Failure. */
    void onFail(Message message, int errorCode);
}
