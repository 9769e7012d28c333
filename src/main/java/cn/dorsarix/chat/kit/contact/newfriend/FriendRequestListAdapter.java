package cn.dorsarix.chat.kit.contact.newfriend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.dorsarix.chat.R;
import cn.wildfirechat.model.FriendRequest;

/**
 * The friend requests the current user received, one MyInviteViewHolder row each.
 */
public class FriendRequestListAdapter extends RecyclerView.Adapter<MyInviteViewHolder> {
    private final Context context;
    private List<FriendRequest> friendRequests = new ArrayList<>();

    public FriendRequestListAdapter(Context context) {
        this.context = context;
    }

    public void setFriendRequests(List<FriendRequest> friendRequests) {
        this.friendRequests = friendRequests;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyInviteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friend_request_item, parent, false);
        MyInviteViewHolder holder = new MyInviteViewHolder(context, null, view);
        view.setOnClickListener(holder::onClick);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyInviteViewHolder holder, int position) {
        holder.onBind(friendRequests.get(position));
    }

    @Override
    public int getItemCount() {
        return friendRequests.size();
    }
}
