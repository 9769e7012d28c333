package cn.dorsarix.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.remote.ChatManager;

/**
 * "New friends": the friend requests received, each with its accept button or state.
 */
public class FriendRequestListActivity extends WfcBaseActivity {
    private FriendRequestListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView noNewFriendTextView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_friend_request_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("新的朋友");
        recyclerView = findViewById(R.id.friendRequestListRecyclerView);
        noNewFriendTextView = findViewById(R.id.noNewFriendTextView);
        adapter = new FriendRequestListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ViewModelProviders.of(this).get(ContactViewModel.class).friendRequestUpdatedLiveData().observe(this, count -> loadFriendRequests());
        loadFriendRequests();
    }

    private void loadFriendRequests() {
        ChatManager.Instance().getWorkHandler().post(() -> {
            List<FriendRequest> requests = ChatManager.Instance().getFriendRequest(true);
            runOnUiThread(() -> {
                adapter.setFriendRequests(requests);
                noNewFriendTextView.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }
}
