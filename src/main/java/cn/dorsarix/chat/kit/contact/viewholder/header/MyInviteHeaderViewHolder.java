package cn.dorsarix.chat.kit.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.MyInViteValue;

public class MyInviteHeaderViewHolder extends HeaderViewHolder<MyInViteValue> {
    private final TextView countTextView;

    public MyInviteHeaderViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        ((TextView) itemView.findViewById(R.id.nameTextView)).setText("群邀请");
        countTextView = itemView.findViewById(R.id.unreadFriendRequestCountTextView);
    }

    @Override
    public void onBind(MyInViteValue value) {
        countTextView.setVisibility(value.getCount() > 0 ? View.VISIBLE : View.GONE);
        countTextView.setText(String.valueOf(value.getCount()));
    }
}
