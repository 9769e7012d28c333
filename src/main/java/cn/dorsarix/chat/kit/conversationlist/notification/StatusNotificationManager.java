/*
 * A lookup from notification class to the holder class that draws it. It is filled in the
 * constructor and read by exact runtime class.
 */
package cn.dorsarix.chat.kit.conversationlist.notification;

import cn.dorsarix.chat.kit.conversationlist.notification.viewholder.ConnectionNotificationViewHolder;
import cn.dorsarix.chat.kit.conversationlist.notification.viewholder.StatusNotificationViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Which holder draws each kind of status notification.
 */
public class StatusNotificationManager {
    private static StatusNotificationManager instance;
    /**
     * Keyed by the exact class, so a subclass of a registered notification is not found.
     */
    private final Map<Class<? extends StatusNotification>, Class<? extends StatusNotificationViewHolder>> viewHolders = new HashMap<>();

    private StatusNotificationManager() {
        // Only the connection notification is registered by default.
        registerNotificationViewHolder(ConnectionStatusNotification.class, ConnectionNotificationViewHolder.class);
    }

    public static synchronized StatusNotificationManager getInstance() {
        if (instance == null) {
            instance = new StatusNotificationManager();
        }
        return instance;
    }

    public void registerNotificationViewHolder(Class<? extends StatusNotification> notification, Class<? extends StatusNotificationViewHolder> viewHolder) {
        // Registering the same notification class again replaces its holder.
        viewHolders.put(notification, viewHolder);
    }

    public Class<? extends StatusNotificationViewHolder> getNotificationViewHolder(StatusNotification notification) {
        // Returns null for a notification with no registered holder.
        return viewHolders.get(notification.getClass());
    }
}
