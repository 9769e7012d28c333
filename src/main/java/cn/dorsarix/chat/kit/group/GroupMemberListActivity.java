package cn.dorsarix.chat.kit.group;

import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

/**
 * Picks one member of the group given under "groupInfo" (GroupMemberListFragment); the picked
 * member's id comes back under "userId".
 */
public class GroupMemberListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("群成员");
        // Null when the starter gave no "groupInfo" extra; the fragment receives it unchanged.
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Replace, not add: when the activity is recreated, the restored fragment is swapped out
        // rather than a second one stacked over it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, GroupMemberListFragment.newInstance(groupInfo))
                .commit();
    }
}
