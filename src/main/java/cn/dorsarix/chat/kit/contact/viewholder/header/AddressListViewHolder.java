package cn.dorsarix.chat.kit.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.AddressListValue;

public class AddressListViewHolder extends HeaderViewHolder<AddressListValue> {

    public AddressListViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        ((TextView) itemView.findViewById(R.id.nameTextView)).setText("手机通讯录");
    }

    @Override
    public void onBind(AddressListValue value) {
    }
}
