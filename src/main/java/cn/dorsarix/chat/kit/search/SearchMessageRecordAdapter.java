/*
 * Shows a list of chat messages as two-line rows: the sender's display name with the server time,
 * then the content digest. Callers append messages through addAll, which refreshes the whole list,
 * and every row shares one layout and one view type.
 */
package cn.dorsarix.chat.kit.search;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;

/**
 * Message records: who sent each, when, and what.
 */
public class SearchMessageRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Only grows: addAll appends and nothing here removes entries, so repeated calls add to the
     * rows already shown.
     */
    private final List<Message> messages = new ArrayList<>();

    public SearchMessageRecordAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<Message> list) {
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_item_text, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it stores
        // no view references, so the bind step looks up both text views on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The title is the display name, two spaces, then serverTime formatted as epoch
        // milliseconds with the pattern yyyy-MM-dd HH:mm.
        Message message = messages.get(position);
        ((TextView) holder.itemView.findViewById(R.id.titleTextView)).setText(ChatManager.Instance().getUserDisplayName(message.sender)
            + "  " + DateFormat.format("yyyy-MM-dd HH:mm", message.serverTime));
        ((TextView) holder.itemView.findViewById(R.id.contentTextView)).setText(message.content.digest());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
