package cn.dorsarix.chat.kit.conversationlist.notification;

/**
 * A state shown on top of the conversation list; StatusNotificationManager names the holder that
 * draws each kind.
 */
public abstract class StatusNotification {
}
