/*
 * Shows a conversation's messages in a RecyclerView, asking MessageViewHolderManager for each
 * message's view type and holder. setMessages swaps in a whole new list and redraws every cell.
 * Holders whose view type allows a menu get a long-press listener that builds a dialog from
 * MENU_ITEMS, keeping only the items the holder's filter lets through, and passes the picked tag
 * and message to the activity.
 */
package cn.dorsarix.chat.kit.conversation;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.kit.conversation.message.viewholder.MessageContentViewHolder;
import cn.dorsarix.chat.kit.conversation.message.viewholder.MessageViewHolderManager;

/**
 * The message list of the conversation screen. A long press on a cell whose class allows a menu
 * offers the items that the cell does not filter out.
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<MessageContentViewHolder> {
    /**
     * Title and tag of each long-press item.
     */
    static final String[][] MENU_ITEMS = {{"删除", "delete"}, {"转发", "forward"}, {"撤回", "recall"}};

    private final ConversationActivity activity;
    private List<UiMessage> messages = new ArrayList<>();

    public ConversationMessageAdapter(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every cell instead of animating
     * single changes.
     */
    public void setMessages(List<UiMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return MessageViewHolderManager.getInstance().getViewType(messages.get(position).message);
    }

    @NonNull
    @Override
    public MessageContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageViewHolderManager manager = MessageViewHolderManager.getInstance();
        MessageContentViewHolder holder = manager.createViewHolder(activity, this, parent, viewType);
        if (manager.isContextMenuEnabled(viewType)) {
            View.OnLongClickListener listener = v -> {
                showContextMenu(holder);
                return true;
            };
            holder.itemView.setOnLongClickListener(listener);
            // The content view inside contentFrameLayout gets the same listener because a
            // clickable child takes the touch, and the cell would then never see the long press.
            // The layout must have at least one child there.
            FrameLayout contentFrameLayout = holder.itemView.findViewById(R.id.contentFrameLayout);
            contentFrameLayout.getChildAt(0).setOnLongClickListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageContentViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private void showContextMenu(MessageContentViewHolder holder) {
        // The position is read when the press happens, since a recycled holder shows a different
        // message than when it was created.
        UiMessage uiMessage = messages.get(holder.getAdapterPosition());
        List<String> titles = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (String[] item : MENU_ITEMS) {
            // When contextMenuItemFilter returns true, that item is hidden. For example, if it
            // hides only recall, the dialog lists delete and forward, and picking entry 1 sends
            // the tag forward.
            if (!holder.contextMenuItemFilter(uiMessage, item[1])) {
                titles.add(item[0]);
                tags.add(item[1]);
            }
        }
        if (titles.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> activity.onMessageMenuItem(tags.get(which), uiMessage))
                .show();
    }
}
