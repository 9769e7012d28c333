package cn.dorsarix.chat.kit.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.remote.ChatManager;

/**
 * A contact row (layout contact_item_contact): its letter heading, portrait and name.
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected UserListAdapter adapter;
    protected ImageView portraitImageView;
    protected TextView nameTextView;
    protected TextView categoryTextView;
    protected UIUserInfo userInfo;

    public ContactViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        portraitImageView = itemView.findViewById(R.id.portraitImageView);
        nameTextView = itemView.findViewById(R.id.nameTextView);
        categoryTextView = itemView.findViewById(R.id.categoryTextView);
    }

    public void onBind(UIUserInfo userInfo) {
        this.userInfo = userInfo;
        categoryTextView.setVisibility(userInfo.isShowCategory() ? View.VISIBLE : View.GONE);
        categoryTextView.setText(userInfo.getCategory());
        nameTextView.setText(ChatManager.Instance().getUserDisplayName(userInfo.getUserInfo()));
        GlideUtils.loadRoundAvatar(fragment.getContext(), R.mipmap.ic_portrait, userInfo.getUserInfo().portrait, portraitImageView);
    }

    public UIUserInfo getBindContact() {
        return userInfo;
    }
}
