/*
 * Search module over the current user's friend list. It keeps friends whose name matches the
 * keyword as a substring, shows each in the contact row layout, and opens that user's profile
 * screen on tap. It has the highest priority of the modules here, and its results sit under the
 * 联系人 heading.
 */
package cn.dorsarix.chat.kit.search.module;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.viewholder.ContactViewHolder;
import cn.dorsarix.chat.kit.search.SearchableModule;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Friends whose alias or nickname contains the keyword.
 */
public class ContactSearchModule extends SearchableModule<UserInfo, ContactViewHolder> {

    @Override
    public String category() {
        return "联系人";
    }

    @Override
    public int priority() {
        // Higher than groups (90) and conversation messages (50), so SearchViewModel delivers
        // contacts first.
        return 100;
    }

    @Override
    public List<UserInfo> search(String keyword) {
        List<UserInfo> found = new ArrayList<>();
        // Scans the whole friend list on every call. Matching uses case-sensitive String.contains,
        // so an empty keyword matches every friend.
        for (UserInfo u : ChatManager.Instance().getMyFriendListInfo(false)) {
            // A friend matches if either the name getUserDisplayName returns or the raw
            // displayName field contains the keyword; the null check guards only the second.
            // Example: the keyword "Li" matches a friend shown as "Li Lei".
            if (ChatManager.Instance().getUserDisplayName(u).contains(keyword) || (u.displayName != null && u.displayName.contains(keyword))) {
                found.add(u);
            }
        }
        return found;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public int getViewType(UserInfo userInfo) {
        // The layout id doubles as the view type; this module has one row kind, and
        // SearchResultAdapter pairs that kind with this module instance.
        return R.layout.contact_item_contact;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        // Inflates the same layout that getViewType names; the viewType argument is not consulted.
        return new ContactViewHolder(fragment, null, LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false));
    }

    @Override
    public void onBind(Fragment fragment, ContactViewHolder holder, UserInfo userInfo) {
        holder.onBind(new UIUserInfo(userInfo));
    }

    @Override
    public void onClick(Fragment fragment, ContactViewHolder holder, View itemView, UserInfo userInfo) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
        // The profile screen receives the UserInfo under the "userInfo" extra.
        intent.putExtra("userInfo", userInfo);
        fragment.startActivity(intent);
    }
}
