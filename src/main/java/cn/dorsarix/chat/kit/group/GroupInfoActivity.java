/*
 * Shows the group's page for the group under "groupInfo" and finishes at once if none is given. On
 * every onResume it fetches the group again through GroupViewModel and redraws it in showGroup.
 * showGroup parses the group's extra JSON for the notice and QR code number, counts the members,
 * and shows or enables entries by the current user's role. onClick sends each entry to its screen.
 * The member list is started for a result, and a member picked there opens that member's profile.
 */
package cn.dorsarix.chat.kit.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.qrcode.QRCodeActivity;
import cn.dorsarix.chat.kit.user.UserInfoActivity;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ExtraGroupInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

import com.google.gson.Gson;

/**
 * The group's page, opened from its conversation with extra "groupInfo": name, portrait, notice,
 * and the entries to the group screens that the current member's role allows. Each screen gets
 * the group under "groupInfo"; the page reloads the group whenever it comes back to the front.
 */
public class GroupInfoActivity extends WfcBaseActivity implements View.OnClickListener {
    /**
     * Request code that marks the member-list result in onActivityResult.
     */
    private static final int REQUEST_PICK_MEMBER = 1;
    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    private ExtraGroupInfo extraGroupInfo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("群聊信息");
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Without a group there is nothing to show, so the rest of the setup is skipped.
        if (groupInfo == null) {
            finish();
            return;
        }
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // All six entries share one listener; onClick tells them apart by view id.
        for (int id : new int[]{R.id.tv_group_members, R.id.tv_group_notice_entry, R.id.tv_group_qrcode,
                R.id.tv_group_banned, R.id.tv_group_manager, R.id.tv_group_transfer}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the front, so changes made in the opened screens appear. A null
        // reply keeps the group already held.
        GroupInfo fresh = groupViewModel.getGroupInfo(groupInfo.target, true);
        if (fresh != null) {
            groupInfo = fresh;
        }
        showGroup();
    }

    private void showGroup() {
        // A missing or malformed extra either throws or yields null. Both fall back to an empty
        // ExtraGroupInfo, so later code never dereferences a null extraGroupInfo.
        try {
            extraGroupInfo = new Gson().fromJson(groupInfo.extra, ExtraGroupInfo.class);
        } catch (Exception e) {
            extraGroupInfo = null;
        }
        if (extraGroupInfo == null) {
            extraGroupInfo = new ExtraGroupInfo();
        }
        ((TextView) findViewById(R.id.tv_group_name)).setText(groupInfo.name);
        GlideUtils.loadRoundAvatar(this, R.mipmap.ic_group_contact_default, groupInfo.portrait, (ImageView) findViewById(R.id.iv_group_portrait));
        ((TextView) findViewById(R.id.tv_group_members)).setText("群成员(" + groupViewModel.getGroupMembers(groupInfo.target, false).size() + ")");
        ((TextView) findViewById(R.id.tv_group_notice)).setText(extraGroupInfo.getNotice() == null ? "" : extraGroupInfo.getNotice());

        // Null when the current user is not in the member list, in which case they count as
        // neither owner nor manager.
        GroupMember me = groupViewModel.getGroupMember(groupInfo.target, ChatManager.Instance().getUserId());
        boolean owner = me != null && me.type == GroupMember.GroupMemberType.Owner;
        // The owner counts as a manager. The notice entry and the banned entry follow manager; the
        // manager and transfer entries follow owner only.
        boolean manager = owner || (me != null && me.type == GroupMember.GroupMemberType.Manager);
        findViewById(R.id.tv_group_notice_entry).setEnabled(manager);
        findViewById(R.id.tv_group_banned).setVisibility(manager ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_group_manager).setVisibility(owner ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_group_transfer).setVisibility(owner ? View.VISIBLE : View.GONE);
    }

    /**
     * A member picked from the member list opens that member's profile, in this group's context.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads "userId" from the returned intent and shows that member's profile in the group's
        // conversation.
        if (requestCode == REQUEST_PICK_MEMBER && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("userInfo", ChatManager.Instance().getUserInfo(data.getStringExtra("userId"), false));
            intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupInfo.target, 0));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.tv_group_qrcode) {
            // For example, group "g1" with QR code number 5 and current user "u1" gives
            // "type:group,id:g1,qrCodeNo:5,userId:u1".
            String value = "type:group,id:" + groupInfo.target + ",qrCodeNo:" + extraGroupInfo.getQrCodeNo()
                    + ",userId:" + ChatManager.Instance().getUserId();
            // Manager status is read from the banned entry's visibility set in showGroup, not
            // recomputed here.
            boolean manager = findViewById(R.id.tv_group_banned).getVisibility() == View.VISIBLE;
            startActivity(QRCodeActivity.buildQRCodeIntent(this, groupInfo.name, "群二维码", null, groupInfo, value, manager));
            return;
        } else if (id == R.id.tv_group_members) {
            intent = new Intent(this, GroupMemberListActivity.class);
            intent.putExtra("groupInfo", groupInfo);
            startActivityForResult(intent, REQUEST_PICK_MEMBER);
            return;
        } else if (id == R.id.tv_group_notice_entry) {
            intent = new Intent(this, GroupNoticeActivity.class);
        } else if (id == R.id.tv_group_banned) {
            intent = new Intent(this, GroupBannedToPostActivity.class);
        } else if (id == R.id.tv_group_manager) {
            intent = new Intent(this, SetGroupManagerActivity.class);
        } else {
            intent = new Intent(this, GroupOwnerTransferActivity.class);
        }
        // The notice, banned, manager and transfer screens all receive the group under the same
        // extra.
        intent.putExtra("groupInfo", groupInfo);
        startActivity(intent);
    }
}
