/*
 * Search module over getMyGroups. It keeps groups whose name contains the keyword and shows each
 * as a two-line text row with the name and member count. A tap opens that group's conversation. By
 * priority it sorts between contacts and messages, under the 群组 heading.
 */
package cn.dorsarix.chat.kit.search.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.search.SearchableModule;
import cn.dorsarix.chat.kit.search.viewHolder.TextResultViewHolder;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * The current user's groups whose name contains the keyword; a tap opens the group chat.
 */
public class GroupSearchModule extends SearchableModule<GroupInfo, TextResultViewHolder> {

    @Override
    public String category() {
        return "群组";
    }

    @Override
    public int priority() {
        // Between contacts (100) and conversation messages (50).
        return 90;
    }

    @Override
    public List<GroupInfo> search(String keyword) {
        List<GroupInfo> found = new ArrayList<>();
        for (GroupInfo g : ChatManager.Instance().getMyGroups()) {
            // Groups without a name never match. Matching is a case-sensitive substring test, so
            // an empty keyword matches every named group.
            if (g.name != null && g.name.contains(keyword)) {
                found.add(g);
            }
        }
        return found;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public int getViewType(GroupInfo groupInfo) {
        return R.layout.search_item_text;
    }

    @Override
    public TextResultViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        return new TextResultViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_text, parent, false));
    }

    @Override
    public void onBind(Fragment fragment, TextResultViewHolder holder, GroupInfo groupInfo) {
        // Example: a group named "Team" with memberCount 12 shows "Team" above "12人".
        holder.onBind(null, new String[]{groupInfo.name, groupInfo.memberCount + "人"});
    }

    @Override
    public void onClick(Fragment fragment, TextResultViewHolder holder, View itemView, GroupInfo groupInfo) {
        fragment.startActivity(ConversationActivity.buildConversationIntent(fragment.getActivity(), Conversation.ConversationType.Group, groupInfo.target, 0));
    }
}
