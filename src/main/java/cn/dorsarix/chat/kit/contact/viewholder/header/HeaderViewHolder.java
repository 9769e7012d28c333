package cn.dorsarix.chat.kit.contact.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.HeaderValue;

/**
 * A header row of a contact list (layout contact_header); built by UserListAdapter through this
 * constructor.
 */
public abstract class HeaderViewHolder<T extends HeaderValue> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected UserListAdapter adapter;

    public HeaderViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    public abstract void onBind(T value);
}
