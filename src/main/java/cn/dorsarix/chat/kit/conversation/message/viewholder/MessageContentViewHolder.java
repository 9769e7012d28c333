package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A message cell of the conversation screen.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    protected FragmentActivity context;
    protected RecyclerView.Adapter adapter;

    public MessageContentViewHolder(FragmentActivity context, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.context = context;
        this.adapter = adapter;
    }
}
