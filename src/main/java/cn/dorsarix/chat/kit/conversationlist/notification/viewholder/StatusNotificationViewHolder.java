package cn.dorsarix.chat.kit.conversationlist.notification.viewholder;

import android.view.View;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotification;

/**
 * Draws one status notification in the view inflated from its LayoutRes annotation.
 */
public abstract class StatusNotificationViewHolder {
    protected Fragment fragment;

    public StatusNotificationViewHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The notification arrives as the base type, so each subclass casts it to the kind it draws.
     */
    public abstract void onBind(View view, StatusNotification notification);
}
