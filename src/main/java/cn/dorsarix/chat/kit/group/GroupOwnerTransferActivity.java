/*
 * Hosts the owner-transfer screen. It sets the title, passes the intent's GroupInfo to a
 * GroupOwnerTransferFregment and puts that fragment in containerFrameLayout. The fragment sets
 * GROUP_OWNER_TRANSFER_OK_CODE as the result when the transfer succeeds.
 */
package cn.dorsarix.chat.kit.group;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

public class GroupOwnerTransferActivity extends WfcBaseActivity {

    /**
     * Result code set by GroupOwnerTransferFregment after a successful transfer.
     */
    public static final int GROUP_OWNER_TRANSFER_OK_CODE = 100;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private GroupInfo groupInfo;

    @Override
    protected void afterViews() {
        mTvToolbarTitle.setText("群主权限转让");
        groupInfo = getIntent().getParcelableExtra("groupInfo");

        // replace, rather than add, leaves only one transfer fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, GroupOwnerTransferFregment.newInstance(groupInfo))
                .commit();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_manager_transfer;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clears the Toolbar title so it does not show next to mTvToolbarTitle.
        toolbar.setTitle("");
    }
}
