/*
 * Shows the groups the user belongs to and opens a group chat on tap. The view and adapter are
 * built once in onCreateView. onResume runs after it each time the screen comes back: it reloads
 * the groups from GroupViewModel and toggles an empty-state text.
 */
package cn.dorsarix.chat.kit.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;

import java.util.List;

/**
 * Lists the current user's groups; a tap opens the group's conversation.
 */
public class GroupListFragment extends Fragment {
    private GroupListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GroupListAdapter(this);
        adapter.setOnGroupItemClickListener(groupInfo -> {
            Intent intent = new Intent(getActivity(), ConversationActivity.class);
            // The extra is a Group conversation keyed by the group's target id, and
            // ConversationActivity reads it back under "conversation".
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupInfo.target, 0));
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so groups joined or left on other screens appear when the user
        // returns here.
        List<GroupInfo> groups = ViewModelProviders.of(this).get(GroupViewModel.class).getMyGroups();
        adapter.setGroupInfos(groups);
        // getView() is the view returned by onCreateView, so it is present here. The no-group text
        // shows only for an empty list.
        getView().findViewById(R.id.tv_no_group).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
