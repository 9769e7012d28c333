/*
 * Feeds the conversation list from two sources: the status notifications and the conversations,
 * each replaced wholesale by the fragment's observers. Positions are shifted by `headerCount()`,
 * which is 0 or 1. View types are either the negative status constant or a conversation holder
 * index from `ConversationViewHolderManager`. Conversation holders are built by reflection, and
 * their click and long-press handlers read the adapter position at event time.
 */
package cn.dorsarix.chat.kit.conversationlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.conversationlist.notification.StatusNotification;
import cn.dorsarix.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.dorsarix.chat.kit.conversationlist.viewholder.StatusNotificationContainerViewHolder;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation list: the status notifications in one row on top while there are any,
 * then the conversations whose type and line a registered holder shows. A tap opens the
 * conversation; a long press on a holder with EnableContextMenu offers to remove it.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative so it can never equal a conversation view type, which is a holder index of 0 or
     * more.
     */
    private static final int TYPE_STATUS_NOTIFICATION = -100;

    private final ConversationListFragment fragment;
    /**
     * Holds only conversations a registered holder can show, so `getItemViewType` never returns -1
     * for a conversation row.
     */
    private List<ConversationInfo> conversationInfos = new ArrayList<>();
    private List<StatusNotification> statusNotifications = new ArrayList<>();

    public ConversationListAdapter(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a fresh filtered list, leaving the caller's list unchanged, and drops conversations
     * whose type and line match no holder.
     */
    public void setConversationInfos(List<ConversationInfo> infos) {
        conversationInfos = new ArrayList<>();
        for (ConversationInfo info : infos) {
            if (ConversationViewHolderManager.getInstance().getViewType(info.conversation) >= 0) {
                conversationInfos.add(info);
            }
        }
        notifyDataSetChanged();
    }

    public void setStatusNotifications(List<StatusNotification> notifications) {
        // Keeps the caller's list itself, not a copy.
        statusNotifications = notifications;
        notifyDataSetChanged();
    }

    private int headerCount() {
        // All notifications share one row, so any non-empty list gives exactly one header.
        return statusNotifications.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + conversationInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with notifications present, position 0 is the header and position 3 shows
        // `conversationInfos[2]`.
        if (position < headerCount()) {
            return TYPE_STATUS_NOTIFICATION;
        }
        return ConversationViewHolderManager.getInstance().getViewType(conversationInfos.get(position - headerCount()).conversation);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_STATUS_NOTIFICATION) {
            return new StatusNotificationContainerViewHolder(inflater.inflate(R.layout.conversationlist_item_notification_container, parent, false));
        }
        // `viewType` here is a holder index of 0 or more, because filtered conversations are the
        // only other rows.
        Class<? extends ConversationViewHolder> clazz = ConversationViewHolderManager.getInstance().getViewHolder(viewType);
        View itemView = inflater.inflate(R.layout.conversationlist_item_conversation, parent, false);
        ConversationViewHolder holder;
        try {
            // Holders need a public (`Fragment`, `RecyclerView.Adapter`, `View`) constructor;
            // reflective failures are rethrown unchecked.
            holder = clazz.getConstructor(Fragment.class, RecyclerView.Adapter.class, View.class)
                    .newInstance(fragment, this, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
        // The listener is set once per holder, and holders are reused across positions, so the
        // position is read at click time. `NO_POSITION` means the row is being removed or not yet
        // laid out.
        itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Header rows never get this listener, so subtracting `headerCount()` always lands on
            // a conversation.
            Conversation conversation = conversationInfos.get(position - headerCount()).conversation;
            fragment.startActivity(ConversationActivity.buildConversationIntent(fragment.getActivity(), conversation.type, conversation.target, conversation.line));
        });
        // A long press is only hooked when the holder class carries `EnableContextMenu`.
        if (clazz.isAnnotationPresent(EnableContextMenu.class)) {
            itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The conversation is captured when the press happens, so the dialog removes that
                // one even if the list changes while the dialog is open.
                ConversationInfo info = conversationInfos.get(position - headerCount());
                new AlertDialog.Builder(fragment.getActivity())
                        .setItems(new String[]{"删除会话"}, (dialog, which) -> fragment.removeConversation(info))
                        .show();
                // Returning true consumes the press, so no click follows it.
                return true;
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header is recognised by its holder class, not by position.
        if (holder instanceof StatusNotificationContainerViewHolder) {
            ((StatusNotificationContainerViewHolder) holder).onBind(fragment, holder.itemView, statusNotifications);
        } else {
            ((ConversationViewHolder) holder).onBind(conversationInfos.get(position - headerCount()));
        }
    }
}
