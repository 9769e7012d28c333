/*
 * Feeds a RecyclerView with one row per GroupInfo. It inflates the contact row layout and lets
 * GroupViewHolder fill it. GroupListFragment sets both the list and the click listener from
 * outside. A tap is resolved to its group through the holder at tap time, not by position.
 */
package cn.dorsarix.chat.kit.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.wildfirechat.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the group list; a tap hands the row's group to the listener.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupViewHolder> {
    private Fragment fragment;
    private List<GroupInfo> groupInfos = new ArrayList<>();
    private OnGroupItemClickListener onGroupItemClickListener;

    public interface OnGroupItemClickListener {
        void onGroupClick(GroupInfo groupInfo);
    }

    public GroupListAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The given list is kept as is, not copied, and the whole RecyclerView redraws. Later changes
     * to the caller's list show only after another notify.
     */
    public void setGroupInfos(List<GroupInfo> groupInfos) {
        this.groupInfos = groupInfos;
        notifyDataSetChanged();
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        this.onGroupItemClickListener = listener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_contact, parent, false);
        GroupViewHolder holder = new GroupViewHolder(fragment, this, view);
        // Each created view gets one listener, and it asks the holder when tapped, so a recycled
        // row reports the group it shows now. While no listener is set, taps do nothing.
        view.setOnClickListener(v -> {
            if (onGroupItemClickListener != null) {
                onGroupItemClickListener.onGroupClick(holder.getGroupInfo());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // The position always falls within 0..size-1, because getItemCount reports the size of
        // this same list.
        holder.onBind(groupInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return groupInfos.size();
    }
}
