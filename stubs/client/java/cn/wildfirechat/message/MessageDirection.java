// Part of the IM client SDK replacement: whether the current user sent or received a message.
package cn.wildfirechat.message;

public enum MessageDirection {
    Send,
    Receive
}
