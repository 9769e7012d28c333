package cn.dorsarix.chat.kit.group;

import android.widget.TextView;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * The groups I am a member of (GroupListFragment); a tap opens the group's conversation.
 */
public class GroupListActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        // Shares its layout with AddGroupManagerActivity; the list goes into containerFrameLayout.
        return R.layout.activity_group_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("群聊");
        // replace, not add, so only one list fragment sits in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, new GroupListFragment())
                .commit();
    }
}
