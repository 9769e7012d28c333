// Part of the IM client SDK replacement: a message's state on this client.
package cn.wildfirechat.message;

public enum MessageStatus {
    Sending,
    Sent,
    Send_Failure,
    Unread,
    Readed
}
