package cn.dorsarix.chat.kit.contact.pick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.viewholder.ContactViewHolder;

/**
 * A contact list whose rows show a check box with the contact's state in the screen's
 * PickContactViewModel, unless hideCheck() was called.
 */
public class CheckableUserListAdapter extends UserListAdapter {
    private boolean showCheck = true;

    public CheckableUserListAdapter(Fragment fragment) {
        super(fragment);
    }

    public void hideCheck() {
        showCheck = false;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContactViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_checkable, parent, false);
        ContactViewHolder holder = new ContactViewHolder(fragment, this, view);
        view.setOnClickListener(v -> {
            if (onContactClickListener != null && holder.getBindContact() != null) {
                onContactClickListener.onContactClick(holder.getBindContact());
            }
        });
        return holder;
    }

    @Override
    protected void onBindContactViewHolder(RecyclerView.ViewHolder holder, UIUserInfo userInfo) {
        super.onBindContactViewHolder(holder, userInfo);
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        checkBox.setChecked(ViewModelProviders.of(fragment.getActivity()).get(PickContactViewModel.class).isChecked(userInfo));
    }
}
