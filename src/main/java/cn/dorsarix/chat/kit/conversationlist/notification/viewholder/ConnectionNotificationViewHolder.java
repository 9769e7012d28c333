/*
 * Draws a connection notice by writing its text into the status text view of the layout named by
 * `LayoutRes`.
 */
package cn.dorsarix.chat.kit.conversationlist.notification.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.LayoutRes;
import cn.dorsarix.chat.kit.conversationlist.notification.ConnectionStatusNotification;
import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotification;

@LayoutRes(resId = R.layout.conversationlist_item_notification_connection_status)
public class ConnectionNotificationViewHolder extends StatusNotificationViewHolder {
    @Bind(R.id.statusTextView)
    TextView statusTextView;

    /**
     * Takes only the fragment; the view to draw into is passed to each `onBind`.
     */
    public ConnectionNotificationViewHolder(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onBind(View view, StatusNotification notification) {
        // The cast throws for any other notification type; the manager only maps
        // `ConnectionStatusNotification` to this holder.
        statusTextView.setText(((ConnectionStatusNotification) notification).getValue());
    }
}
