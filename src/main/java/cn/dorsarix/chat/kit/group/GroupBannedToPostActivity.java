/*
 * Screen for muting group members. afterViews reads the group from the intent, fills the list with
 * contact entries for the group's members, and gives each row a callback that opens a bottom
 * dialog to mute or unmute that member. The options menu switches whole-group muting through
 * modifyGroupInfo, and its item label follows groupInfo.mute. Both kinds of change report their
 * outcome in a toast when the returned observable emits.
 */
package cn.dorsarix.chat.kit.group;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupBannedToPostActivity extends WfcBaseActivity {
    private GroupInfo groupInfo;

    private GroupViewModel groupViewModel;

    private GroupManagerAdapter groupManagerAdapter;

    private List<GroupMember> groupmanagerlist;

    private MenuItem menuItem;
    /**
     * View ids handed to BottomDialog as its items; the click listener below treats the set button
     * as the mute toggle and any other id as a dismiss.
     */
    private int[] deletid = {R.id.bt_set_banned_to_post, R.id.bt_cancel_delet};

    @Bind(R.id.lv_banned_to_post)
    ListView lv_banned_to_post;

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_banned_to_post;
    }

    @Override
    protected int menu() {
        return R.menu.group_banned_to_post;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menuItem = menu.findItem(R.id.all_the_silence);
        // Only mute values 0 and 1 change the label; any other value keeps the title from the menu
        // resource.
        if (groupInfo.mute == 0) {
            menuItem.setTitle("全员禁言");
        } else if (groupInfo.mute == 1) {
            menuItem.setTitle("全员解禁");
        }
    }

    @Override
    protected void afterViews() {
        groupInfo = (GroupInfo) getIntent().getParcelableExtra("groupInfo");
        // With no group extra there is nothing to show, so the activity closes before the view
        // model, adapter or list are set up.
        if (groupInfo == null) {
            finish();
            return;
        }
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        groupManagerAdapter = new GroupManagerAdapter(this);
        groupManagerAdapter.setCallBackListener(new GroupManagerAdapter.callBack() {
            @Override
            public void rightClick(int position) {
                String memberId = groupManagerAdapter.getItem(position).userId;
                GroupMember member = groupViewModel.getGroupMember(groupInfo.target, memberId);
                // A member that cannot be found counts as not muted, so the dialog offers to mute.
                boolean muted = member != null && member.muted;
                BottomDialog bottomDialog = new BottomDialog(GroupBannedToPostActivity.this, R.layout.dialog_set_banned_to_post, deletid);
                bottomDialog.show();
                ((Button) bottomDialog.findViewById(R.id.bt_set_banned_to_post)).setText(muted ? "解除禁言" : "禁言");
                bottomDialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(BottomDialog menuDialog, View itemView) {
                        if (itemView.getId() == R.id.bt_set_banned_to_post) {
                            // Asks for the opposite of the state captured when the dialog opened;
                            // for example, muted true sends mute false.
                            setMemberBannedToPost(memberId, !muted);
                        } else {
                            menuDialog.dismiss();
                        }
                    }
                });
            }
        });
        lv_banned_to_post.setAdapter(groupManagerAdapter);
        // If this returns null, the adapter stays empty.
        groupmanagerlist = groupViewModel.getGroupMembers(groupInfo.target, false);
        if (groupmanagerlist != null) {
            ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
            // Sized to the member count. The member ids are gathered in list order and turned into
            // contact entries, whose userId the row callback reads later.
            List<String> ids = new ArrayList<>(groupmanagerlist.size());
            for (GroupMember menberinfo : groupmanagerlist) {
                ids.add(menberinfo.memberId);
            }
            groupManagerAdapter.addAll(contactViewModel.getContacts(ids, groupInfo.target));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.all_the_silence) {
            // Asks for the opposite of the current state: 0 sends "1" and 1 sends "0". Any other
            // value sends nothing, but the click still counts as handled.
            if (groupInfo.mute == 0) {
                setAllBannedToPost("1");
            } else if (groupInfo.mute == 1) {
                setAllBannedToPost("0");
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setAllBannedToPost(String s) {
        // The progress dialog cannot be cancelled, so the screen stays blocked until the request
        // answers and the observer dismisses it.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("设置中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Mute, s, null)
                .observe(this, new Observer<OperateResult<Boolean>>() {
                    @Override
                    public void onChanged(@Nullable OperateResult result) {
                        // The dialog is dismissed before success or failure is checked, so it
                        // closes in both cases.
                        dialog.dismiss();
                        if (result.isSuccess()) {
                            groupInfo.mute = 1;
                            Toast.makeText(GroupBannedToPostActivity.this, "设置全员禁言成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // On failure the activity stays open and the toast shows the error
                            // code.
                            Toast.makeText(GroupBannedToPostActivity.this, "设置全员禁言失败: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /** Bans the member from posting (mute) or lifts the ban, and tells the result. */
    private void setMemberBannedToPost(String memberId, boolean mute) {
        String action = mute ? "禁言" : "解除禁言";
        // The action word chosen above is used in both the success and the failure toast, so the
        // message names the change that was asked for.
        groupViewModel.muteGroupMember(groupInfo, memberId, mute).observe(this, result -> {
            if (result.isSuccess()) {
                Toast.makeText(this, action + "成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, action + "失败: " + result.getErrorCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
