/*
 * Lets the user pick from the members of one group rather than from all contacts. The group
 * arrives as a parcelable argument. When the base picker asks for its target users, the fragment
 * observes that group's member list and pushes each update into both the shared picker view model
 * and the list adapter.
 */
package cn.dorsarix.chat.kit.group;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.kit.contact.pick.PickContactFragment;
import cn.dorsarix.chat.kit.contact.pick.PickContactViewModel;
import cn.wildfirechat.model.GroupInfo;

public class PickGroupMemberFragment extends PickContactFragment{

    private GroupInfo groupInfo;

    /**
     * The key used here must match the one read back in onCreate.
     */
    public static PickGroupMemberFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        PickGroupMemberFragment fragment = new PickGroupMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets, holding the group under this key.
        groupInfo = getArguments()
                .getParcelable("groupInfo");

        showQuickIndexBar(true);
    }

    @Override
    protected void setupPickTargetUsers() {
        // Both view models are scoped to the host activity, so picker state set here is shared
        // with the activity's other fragments.
        PickContactViewModel pickContactViewModel = ViewModelProviders.of(getActivity()).get(PickContactViewModel.class);

        GroupViewModel groupViewModel = ViewModelProviders.of(getActivity()).get(GroupViewModel.class);
        groupViewModel.getGroupMemberUIUserInfosLiveData(groupInfo.target, false)
                .observe(this, memberUserInfos -> {
                    // Each emission swaps out the loading view and replaces the whole candidate
                    // list.
                    showContent();
                    pickContactViewModel.setContacts(memberUserInfos);
                    userListAdapter.setContacts(memberUserInfos);
                });
    }
}
