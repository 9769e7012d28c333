/*
 * Shows PickGroupMemberFragment for the group under "groupInfo". When the add-manager menu entry
 * is tapped, it turns the checked contacts into user ids and asks GroupViewModel to make them
 * managers. The checked contacts come from the activity-scoped PickContactViewModel. Success sets
 * RESULT_OK and finishes; failure shows a toast and stays open.
 */
package cn.dorsarix.chat.kit.group;

import android.view.MenuItem;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.dorsarix.chat.kit.contact.pick.PickContactViewModel;
import cn.dorsarix.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks members of the group given under "groupInfo" (PickGroupMemberFragment) and makes them
 * managers; RESULT_OK once the server has done it.
 */
public class AddGroupManagerActivity extends WfcBaseActivity {
    private GroupInfo groupInfo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("添加管理员");
        // Not checked for null; the fragment receives whatever was passed.
        groupInfo = getIntent().getParcelableExtra("groupInfo");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, PickGroupMemberFragment.newInstance(groupInfo))
                .commit();
    }

    @Override
    protected int menu() {
        return R.menu.group_add_administrator;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_administrator) {
            List<String> memberIds = new ArrayList<>();
            // Reads the checked contacts from the activity-scoped PickContactViewModel, so a pick
            // counts here only if it was recorded in that same instance.
            for (UIUserInfo info : ViewModelProviders.of(this).get(PickContactViewModel.class).getCheckedContacts()) {
                memberIds.add(info.getUserInfo().userId);
            }
            // With nothing checked, no request is sent; returning true still marks the menu tap as
            // handled.
            if (memberIds.isEmpty()) {
                UIUtils.showToast("请选择群成员");
                return true;
            }
            // true asks for the members to be set as managers. The result comes back as LiveData
            // observed with this activity as owner.
            ViewModelProviders.of(this).get(GroupViewModel.class).setGroupManager(groupInfo, true, memberIds).observe(this, ok -> {
                if (ok) {
                    UIUtils.showToast("设置管理员成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    UIUtils.showToast("设置管理员失败");
                }
            });
            return true;
        }
        // Other menu items, for example the toolbar's home item, go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
