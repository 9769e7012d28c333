/*
 * Holds one row of a group list. It binds its views in the constructor and fills them from a
 * GroupInfo in onBind. The row keeps that GroupInfo so getGroupInfo can return the group for the
 * current row.
 */
package cn.dorsarix.chat.kit.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.GroupInfo;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected GroupInfo groupInfo;

    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.nameTextView)
    TextView nameTextView;
    @Bind(R.id.categoryTextView)
    TextView categoryTextView;

    private GroupListAdapter adapter;

    public GroupViewHolder(Fragment fragment, GroupListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        // Binding here fills portraitImageView, nameTextView and categoryTextView before onBind
        // uses them.
        ButterKnife.bind(this, itemView);
    }

    public GroupInfo getGroupInfo() {
        // Returns null until onBind has been called.
        return groupInfo;
    }

    public void onBind(GroupInfo groupInfo) {

        this.groupInfo = groupInfo;
        // The category label is always hidden on group rows.
        categoryTextView.setVisibility(View.GONE);
        nameTextView.setText(this.groupInfo.name);
        // Loads the group portrait as a round avatar. The ic_group_contact_default mipmap is also
        // passed in and the fragment's context is used for loading.
        GlideUtils.loadRoundAvatar(fragment.getContext(),R.mipmap.ic_group_contact_default,this.groupInfo.portrait,portraitImageView);
    }
}
