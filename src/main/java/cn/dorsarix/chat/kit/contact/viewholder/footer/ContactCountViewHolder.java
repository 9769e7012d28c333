package cn.dorsarix.chat.kit.contact.viewholder.footer;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.ContactCountFooterValue;

public class ContactCountViewHolder extends FooterViewHolder<ContactCountFooterValue> {

    public ContactCountViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(ContactCountFooterValue value) {
        ((TextView) itemView).setText(adapter.getContactCount() + "位联系人");
    }
}
