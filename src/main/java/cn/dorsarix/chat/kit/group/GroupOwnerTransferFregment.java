/*
 * Lets the group owner pick another member as the new owner. onCreate reads the GroupInfo and
 * turns off checkboxes. onCreateContactAdapter builds the member list from the group and contact
 * ViewModels and leaves out the owner. A tap opens a confirmation dialog, and confirming calls
 * transferGroup. On success the activity gets GROUP_OWNER_TRANSFER_OK_CODE and finishes.
 */
package cn.dorsarix.chat.kit.group;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.contact.ContactViewModel;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.pick.CheckableUserListAdapter;
import cn.dorsarix.chat.kit.contact.pick.PickContactFragment;
import cn.dorsarix.chat.kit.contact.pick.PickContactViewModel;
import cn.dorsarix.chat.kit.third.utils.UIUtils;
import cn.dorsarix.chat.kit.widget.ConsentRefuseDialog;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupOwnerTransferFregment extends PickContactFragment {
    private GroupInfo groupInfo;

    public GroupOwnerTransferFregment() {
    }

    public static GroupOwnerTransferFregment newInstance(GroupInfo groupInfo) {
        Bundle b = new Bundle();
        b.putParcelable("groupInfo", groupInfo);
        GroupOwnerTransferFregment fregment = new GroupOwnerTransferFregment();
        fregment.setArguments(b);
        return fregment;
    }


    /**
     * Left empty, so the list shows no header rows above the members.
     */
    @Override
    public void initHeaderViewHolders() {
    }

    /**
     * Tapping a member only asks for confirmation. Nothing is selected or checked.
     */
    @Override
    public void onContactClick(UIUserInfo userInfo) {
        showItemDialog(userInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // groupInfo is needed by onCreateContactAdapter (groupInfo.target and groupInfo.owner), so
        // it must be set before the adapter is created.
        groupInfo = getArguments().getParcelable("groupInfo");

        // With checkboxes off, a tap acts as a direct choice rather than a toggle.
        ischeckbox = false;
        showQuickIndexBar(true);
    }

    @Override
    public UserListAdapter onCreateContactAdapter() {
        CheckableUserListAdapter adapter = new CheckableUserListAdapter(this);
        PickContactViewModel pickUserViewModel = ViewModelProviders.of(getActivity()).get(PickContactViewModel.class);

        // Reads the members synchronously, then collects their ids to look up matching user
        // records for this group.
        List<GroupMember> groupMembers = ViewModelProviders.of(getActivity()).get(GroupViewModel.class).getGroupMembers(groupInfo.target, false);
        List<String> memberIds = new ArrayList<>(groupMembers.size());
        for (GroupMember groupMember : groupMembers) {
            memberIds.add(groupMember.memberId);
        }
        //去除群主
        List<UIUserInfo> groupNotMeInfos = UIUserInfo.fromUserInfos(ViewModelProviders.of(getActivity()).get(ContactViewModel.class).getContacts(memberIds, groupInfo.target));
        List<UIUserInfo> userInfos = new ArrayList<UIUserInfo>();
        for (UIUserInfo info : groupNotMeInfos) {
            // Drops the current owner by userId. With members A, B and owner O, the list becomes
            // A, B.
            if (!info.getUserInfo().userId.equals(groupInfo.owner)) {
                userInfos.add(info);
            }
        }
        // The same filtered list goes to the shared PickContactViewModel and to the adapter, so
        // both hold the same members.
        adapter.hideCheck();
        pickUserViewModel.setContacts(userInfos);
        adapter.setContacts(userInfos);
        return adapter;
    }

    private void showItemDialog(UIUserInfo userInfo) {
        // Reuses the group-name dialog layout. Only the content text and the cancel and confirm
        // buttons stay visible.
        ConsentRefuseDialog consentRefusedDialog = new ConsentRefuseDialog(getActivity(),
                R.layout.group_name_dialog, new int[]{R.id.tv_title, R.id.tv_content, R.id.et_name, R.id.tv_cancel, R.id.tv_sure}, Gravity.CENTER);
        consentRefusedDialog.showItemView(R.id.tv_content);
        consentRefusedDialog.hideItemView(R.id.tv_title);
        consentRefusedDialog.hideItemView(R.id.et_name);
        consentRefusedDialog.setContentText("确定选择" + userInfo.getUserInfo().displayName + "为新的群主\n你将放弃群主身份");
        consentRefusedDialog.setOnCenterItemClickListener(new ConsentRefuseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ConsentRefuseDialog dialog, View view) {
                int id = view.getId();

                // Dispatches on the clicked view id. Other ids in the layout do nothing.
                switch (id) {
                    case R.id.tv_cancel:
                        dialog.dismiss();

                        break;

                    case R.id.tv_sure:
                        dialog.dismiss();
                        // The dialog closes before the transfer starts, and setOwnerTransfer then
                        // shows its own progress dialog.
                        setOwnerTransfer(userInfo.getUserInfo().userId);
                        Log.e("tag", "tv_sure");
                        break;
                }
            }
        });
        consentRefusedDialog.show();
    }
    /**
     * Only shows the list content.
     */
    @Override
    protected void setupPickTargetUsers() {

        showContent();
    }


    private void setOwnerTransfer(String userId){
        // This ViewModel is scoped to the fragment, unlike the activity-scoped ones in
        // onCreateContactAdapter.
        GroupViewModel groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);

        MaterialDialog dlg =  new MaterialDialog.Builder(getActivity())
                .content("设置中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dlg.show();

        // transferGroup reports a Boolean. On true the host receives the OK code and closes. On
        // false the user stays on the list and can pick again.
        groupViewModel.transferGroup(groupInfo, userId).observe(this, aBoolean -> {
            dlg.dismiss();
            if (aBoolean) {
                UIUtils.showToast(UIUtils.getString(R.string.transfer_groupowner_success));
                getActivity().setResult(GroupOwnerTransferActivity.GROUP_OWNER_TRANSFER_OK_CODE);
                getActivity().finish();
            } else {
                UIUtils.showToast(UIUtils.getString(R.string.transfer_groupowner_fail));
            }
        });
    }
}
