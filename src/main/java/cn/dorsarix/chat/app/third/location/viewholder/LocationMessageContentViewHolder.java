package cn.dorsarix.chat.app.third.location.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.kit.conversation.message.viewholder.MessageContentViewHolder;

/**
 * The location message cell.
 */
public class LocationMessageContentViewHolder extends MessageContentViewHolder {

    public LocationMessageContentViewHolder(FragmentActivity context, RecyclerView.Adapter adapter, View itemView) {
        super(context, adapter, itemView);
    }
}
