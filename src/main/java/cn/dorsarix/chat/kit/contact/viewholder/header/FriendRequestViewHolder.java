package cn.dorsarix.chat.kit.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.FriendRequestValue;

public class FriendRequestViewHolder extends HeaderViewHolder<FriendRequestValue> {
    private final TextView unreadTextView;

    public FriendRequestViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        ((TextView) itemView.findViewById(R.id.nameTextView)).setText("新的朋友");
        unreadTextView = itemView.findViewById(R.id.unreadFriendRequestCountTextView);
    }

    @Override
    public void onBind(FriendRequestValue value) {
        int count = value.getUnreadRequestCount();
        unreadTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unreadTextView.setText(String.valueOf(count));
    }
}
