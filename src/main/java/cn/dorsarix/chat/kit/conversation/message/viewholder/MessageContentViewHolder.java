package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.message.MessageStatus;
import cn.wildfirechat.message.RecallMessageContent;

/**
 * A message cell of the conversation screen.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    protected FragmentActivity context;
    protected RecyclerView.Adapter adapter;
    protected UiMessage message;

    public MessageContentViewHolder(FragmentActivity context, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Called by the adapter: keeps the message for the cell's handlers, then binds it.
     */
    public void bind(UiMessage message) {
        // The message is stored before onBind so click and menu handlers set up there read the
        // message now shown, not the one from the cell's last use.
        this.message = message;
        onBind(message);
    }

    /**
     * Called on every bind of a recycled cell, so it has to set every view it uses.
     */
    public abstract void onBind(UiMessage message);

    /**
     * True hides the long-press menu item with this tag for the message: only one's own sent
     * messages can be recalled, and a recall notice is neither recalled nor forwarded.
     */
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        if (uiMessage.message.content instanceof RecallMessageContent) {
            return "recall".equals(tag) || "forward".equals(tag);
        }
        // Own messages that are still Sending or have failed also keep recall hidden; any other
        // tag is never hidden here.
        return "recall".equals(tag) && (uiMessage.message.direction != MessageDirection.Send || uiMessage.message.status != MessageStatus.Sent);
    }
}
