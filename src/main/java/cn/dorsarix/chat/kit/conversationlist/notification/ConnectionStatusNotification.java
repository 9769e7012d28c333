package cn.dorsarix.chat.kit.conversationlist.notification;

/**
 * The IM connection is not up; value says how it stands.
 */
public class ConnectionStatusNotification extends StatusNotification {
    /**
     * The text shown as-is in the status row.
     */
    private final String value;

    public ConnectionStatusNotification(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
