/*
 * Shows the members of one group in a contact list and returns the picked member's userId to the
 * host activity. newInstance stores the GroupInfo in the arguments, and onCreate reads it back.
 * afterViews then observes the member list through a GroupViewModel scoped to the activity. A tap
 * sets RESULT_OK with the "userId" extra and finishes the activity.
 */
package cn.dorsarix.chat.kit.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.kit.contact.BaseContactFragment;
import cn.dorsarix.chat.kit.contact.UserListAdapter;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.GroupInfo;

public class GroupMemberListFragment extends BaseContactFragment {
  private GroupInfo groupInfo;

  /**
   * The key "groupInfo" must match the one read in onCreate, or groupInfo stays null and
   * afterViews fails on groupInfo.target.
   */
  public static GroupMemberListFragment newInstance(GroupInfo groupInfo) {
    Bundle b = new Bundle();
    b.putParcelable("groupInfo", groupInfo);
    GroupMemberListFragment fragment = new GroupMemberListFragment();
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  protected void afterViews(View view) {
    super.afterViews(view);
    // The ViewModel is taken from the activity, not the fragment, so the host activity and this
    // fragment share one instance.
    GroupViewModel groupViewModel = ViewModelProviders.of(getActivity()).get(GroupViewModel.class);
    groupViewModel.getGroupMemberUIUserInfosLiveData(groupInfo.target, false)
        .observe(this, uiUserInfos -> {
          showContent();
          userListAdapter.setContacts(uiUserInfos);
        });
  }

  @Override
  public void onHeaderViewClick(int index) {

  }

  @Override
  public void onContactClick(UIUserInfo contactInfo) {
    Intent intent = new Intent();
    intent.putExtra("userId", contactInfo.getUserInfo().userId);
    // The caller reads the chosen member from the "userId" extra of this result.
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    groupInfo = getArguments().getParcelable("groupInfo");
  }

  @Override
  public UserListAdapter onCreateContactAdapter() {
    return new UserListAdapter(this);
  }
}
