/*
 * Shows and edits the managers of one group passed in the launching intent. afterViews wires the
 * list adapter, whose row action opens a bottom dialog to confirm removal. It then subscribes to
 * member updates and loads the list. loadAndShowGroupMembers keeps only members of manager type
 * and refills the adapter with their contact entries. Removal goes through the group view model
 * behind a progress dialog, and the toolbar menu launches AddGroupManagerActivity with the same
 * group.
 */
package cn.dorsarix.chat.kit.group;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.third.utils.UIUtils;
import cn.dorsarix.chat.redpacketui.widget.BottomDialog;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class SetGroupManagerActivity extends WfcBaseActivity {
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.group_manage)
    ListView lv_group_manage;

    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    private GroupManagerAdapter groupManagerAdapter;
    /**
     * Rebuilt on every load and holds only members whose type is Manager.
     */
    private List<GroupMember> managerMembers = new ArrayList<>();
    /**
     * User id of the row most recently confirmed for removal.
     */
    private String deleteuid;
    /**
     * Ids of the two buttons in the removal dialog layout, passed to BottomDialog along with that
     * layout.
     */
    private int deletid [] = {R.id.bt_delet_group_manager, R.id.bt_cancel_delet};

    private void observerGroupMemberUpdate() {
        groupViewModel.groupMembersUpdateLiveData().observe(this, members -> {
            // Updates can belong to any group, so the first member's group id decides whether this
            // screen reloads. The reload passes false, where the first load in afterViews passes
            // true.
            if (groupInfo.target.equals(members.get(0).groupId)) {
                loadAndShowGroupMembers(false);
            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_group_manager;
    }

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText("设置管理员");
        // Without a group there is nothing to manage, so the screen closes before any view model
        // or adapter is created.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        if (groupInfo == null) {
            finish();
            return;
        }
        groupViewModel = ViewModelProviders
                .of(this)
                .get(GroupViewModel.class);
        groupManagerAdapter = new GroupManagerAdapter(this);
        groupManagerAdapter.setCallBackListener(new GroupManagerAdapter.callBack() {
            @Override
            public void rightClick(final int position) {
                final BottomDialog bottomDialog = new BottomDialog(SetGroupManagerActivity.this, R.layout
                        .dialog_delet_group_manager, deletid);
                bottomDialog.show();

                bottomDialog.setOnBottomMenuItemClickListener(new BottomDialog.OnBottomMenuItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(BottomDialog dialog, View view) {
                        // The dialog closes on either button; only the delete button goes on to
                        // remove anyone.
                        bottomDialog.dismiss();
                        if (view.getId() == R.id.bt_delet_group_manager) {
                            // Reads the adapter's list at the tapped row's position when the
                            // button is pressed.
                            deleteuid = groupManagerAdapter.mList.get(position).userId;
                            Log.e("tag", "deleteuid :"+deleteuid);
                            ArrayList<String> deleteuids = new ArrayList<>();
                            deleteuids.add(deleteuid);
                            Log.e("tag", "deleteuids :"+deleteuids.toString());
                            // Sent as a one-element list because the view model call takes a batch
                            // of user ids.
                            deleteGroupManager(deleteuids);
                        }
                    }
                });
            }
        });
        lv_group_manage.setAdapter(groupManagerAdapter);
        // Subscribing before the first load means later member changes also refresh the list.
        observerGroupMemberUpdate();
        loadAndShowGroupMembers(true);
    }


    void deleteGroupManager(List<String> userIds){
        MaterialDialog dialog = new MaterialDialog.Builder(SetGroupManagerActivity.this)
                .content("删除中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();

        // Passing false asks the view model to remove manager status from the given ids; the
        // outcome comes back as a LiveData boolean.
        LiveData<Boolean> delelteManagerLiveData = groupViewModel.setGroupManager(groupInfo, false, userIds);
        delelteManagerLiveData.observe(this, aBoolean -> {
            dialog.dismiss();
            if (aBoolean) {
                UIUtils.showToast(UIUtils.getString(R.string.delete_groupmanager_success));
                // On success the adapter is only told to redraw the rows it already holds.
                groupManagerAdapter.notifyDataSetChanged();
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.delete_groupmanager_fail));
            }
        });
    }
    public void loadAndShowGroupMembers(boolean disVisible) {

        // Cleared first so repeated loads do not pile up duplicate managers.
        managerMembers.clear();
        List<GroupMember> members = groupViewModel.getGroupMembers(groupInfo.target, disVisible);
        for (int i = 0 ; i< members.size() ; i++){
            // Compares the enum's numeric values. For example, a group of one owner, two managers
            // and one normal member leaves two entries here.
            if (members.get(i).type.value() == GroupMember.GroupMemberType.Manager.value()) {
                managerMembers.add(members.get(i));
            }
        }
        // Both branches empty the adapter, so a group with no managers shows an empty list.
        if (managerMembers.size() > 0) {
            ContactViewModel contactViewModel = ViewModelProviders.of(this).get(ContactViewModel.class);
            List<String> userIds = new ArrayList<>(managerMembers.size());
            for (GroupMember member : managerMembers) {
                userIds.add(member.memberId);
            }
            groupManagerAdapter.removeAll();
            // Contact entries are resolved per user id within this group, in manager order.
            groupManagerAdapter.addAll(contactViewModel.getContacts(userIds, groupInfo.target));
        } else {
            groupManagerAdapter.removeAll();
        }

    }


    @Override
    protected int menu() {
        return R.menu.group_add_administrator;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_administrator) {
            Intent intent = new Intent(this, AddGroupManagerActivity.class);
            intent.putExtra("groupInfo", groupInfo);
            // Opens the add screen for the same group with request code 1.
            startActivityForResult(intent, 1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Cleared after creation so only the custom title view set in afterViews shows text.
        toolbar.setTitle("");
    }
}
