/*
 * A RecyclerView adapter that shows one row per group invitation or join request, built from an
 * InviteStatus list, with the group and user names looked up from ChatManager each time a row is
 * bound. The list passed to the constructor is kept by reference, and setData and addData change
 * it in place before calling notifyDataSetChanged. The accept and refuse buttons turn the entry's
 * Initial value into a state code and pass it with the row position to the callBack. The entry's
 * State then decides whether the row offers live buttons or a grey final label.
 */
package cn.dorsarix.chat.kit.contact.newfriend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.group.GroupInviteSureBean;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class MyInviteListAdapter extends RecyclerView.Adapter<MyInviteListAdapter.MyInviteSureHolder> {
    /**
     * Shared with the caller, so the caller sees every change made here. If setData is given this
     * same list, clear() empties it first and the row count drops to zero.
     */
    private List<GroupInviteSureBean.InviteStatus>inviteStatusList;
    private Context mContext;
    private callBack mListener;
    private LayoutInflater mInflater;

    /**
     * Appends without checking for duplicates and redraws every row rather than only the new
     * range.
     */
    public void addData(List<GroupInviteSureBean.InviteStatus> inviteStatusList) {
        this.inviteStatusList.addAll(inviteStatusList);
        notifyDataSetChanged();
    }

    /**
     * rightClick gets the state code chosen in onBindViewHolder and the row position at bind time.
     * onPortraitsClick gets only the position.
     */
    public interface callBack {
        void onPortraitsClick(int pos);
        void rightClick(int state,int pos);
    }

    @Override
    public int getItemCount() {
        return inviteStatusList.size();
    }
/**
 * mDatas must be non-null and mutable, because getItemCount, clear and addAll run on it directly.
 */
public MyInviteListAdapter(Context mContext,List<GroupInviteSureBean.InviteStatus> mDatas,callBack listener){
    this.mListener=listener;
    this.inviteStatusList=mDatas;
    this.mContext=mContext;
    mInflater = LayoutInflater.from(mContext);
}
    @NonNull
    @Override
    public MyInviteSureHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(R.layout.group_invite_sure_item, viewGroup, false);
        return new MyInviteSureHolder(view);
    }

    public void setData(List<GroupInviteSureBean.InviteStatus> users) {
        this.inviteStatusList.clear();
        this.inviteStatusList.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyInviteSureHolder holder, final int position) {
        // The result may be null, and every later use of groupInfo checks for that before reading
        // name or portrait.
        final GroupInfo groupInfo= ChatManager.Instance().getGroupInfo(inviteStatusList.get(position).getGid(),true);
        holder.sure_members_invite_name.setText(ChatManager.Instance().getUserDisplayName(inviteStatusList.get(position).getOperator())+" 邀你进群");
        // With no group portrait, an empty string is passed, and R.mipmap.ic_portrait is handed
        // over as the default image.
        GlideUtils.loadRoundAvatar(mContext, R.mipmap.ic_portrait, groupInfo != null && !TextUtils.isEmpty(groupInfo.portrait) ? groupInfo.portrait : "", holder.sure_members_image);
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept sends state 2 when Initial is 1 and state 0 otherwise. For example,
                // Initial 2 gives 0, which the code below shows as "已同意".
                mListener.rightClick(inviteStatusList.get(position).getInitial()==1?2:0,position);
            }
        });
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse sends state 4 when Initial is 2 and 3 otherwise. Both codes match the
                // grey labels below: 4 is "已忽略" and 3 is "已拒绝".
                mListener.rightClick(inviteStatusList.get(position).getInitial()==2?4:3,position);
            }
        });
        // States 0, 3 and 4 are final. They hide the accept button and turn the refuse view into a
        // disabled grey label.
        if (inviteStatusList.get(position).getState()==0){
            holder.tv_refuse.setText("已同意");
            holder.tv_refuse.setTextColor(Color.parseColor("#999999"));
            holder.tv_refuse.setEnabled(false);
            holder.acceptButton.setVisibility(View.GONE);
        }else if(inviteStatusList.get(position).getState()==3){
            holder.acceptButton.setVisibility(View.GONE);
            holder.tv_refuse.setText("已拒绝");
            holder.tv_refuse.setTextColor(Color.parseColor("#999999"));
            holder.tv_refuse.setEnabled(false);
        }else if(inviteStatusList.get(position).getState()==4){
            holder.acceptButton.setVisibility(View.GONE);
            holder.tv_refuse.setText("已忽略");
            holder.tv_refuse.setEnabled(false);
            holder.tv_refuse.setTextColor(Color.parseColor("#999999"));
        }else {
            // Every view property changed in the final branches is reset here, because a recycled
            // holder may still carry a hidden button or disabled label from an earlier row.
            holder.acceptButton.setVisibility(View.VISIBLE);
            holder.tv_refuse.setText("拒绝");
            holder.tv_refuse.setEnabled(true);
            holder.tv_refuse.setTextColor(Color.parseColor("#EE4949"));
        }
        // Initial 2 means the user was invited. Any other value means someone applied to join and
        // the operator is the inviter. Both branches fall back to an empty group name while
        // groupInfo is null.
        if (inviteStatusList.get(position).getInitial()==2){
            holder.sure_members_name.setText(groupInfo != null ? groupInfo.name : "");
            holder.sure_members_invite_name.setText(ChatManager.Instance().getUserDisplayName(inviteStatusList.get(position).getOperator())+" 邀你进群");
        }else {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(inviteStatusList.get(position).getMid(), false);
            holder.sure_members_name.setText(userInfo.displayName + " 申请加入群 " + (groupInfo != null ? groupInfo.name : ""));
            holder.sure_members_invite_name.setText("邀请人："+ChatManager.Instance().getUserDisplayName(inviteStatusList.get(position).getOperator()));
        }
        // Like the buttons above, this listener captures the position at bind time, not at click
        // time.
        holder.sure_members_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPortraitsClick(position);
            }
        });
    }

    /**
     * Looks up the row's views once per holder and stores the holder as the item view's tag.
     */
    public class MyInviteSureHolder extends RecyclerView.ViewHolder {
        Button acceptButton;
        TextView tv_refuse;
        TextView sure_members_name;
        TextView sure_members_invite_name;
        ImageView sure_members_image;
        public MyInviteSureHolder(@NonNull View itemView) {
            super(itemView);
            acceptButton = itemView.findViewById(R.id.acceptButton);
            sure_members_name =itemView.findViewById(R.id.nameTextView);
            sure_members_invite_name =itemView.findViewById(R.id.introTextView);
            sure_members_image=itemView.findViewById(R.id.portraitImageView);
            tv_refuse=itemView.findViewById(R.id.tv_refuse);
            itemView.setTag(this);
        }
    }
}
