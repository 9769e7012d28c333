/*
 * Chooses which profile screen to host by comparing the passed user's id with the logged-in user's
 * id. It then puts either the own-profile fragment or the other-user fragment into the container
 * frame, passing both the optional conversation.
 */
package cn.dorsarix.chat.kit.user;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A user's profile (extra "userInfo"; "conversation" when opened from a group): one's own editable
 * profile, or another user's.
 */
public class UserInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void afterViews() {
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        // With no user there is nothing to show, so the screen closes at once.
        if (userInfo == null) {
            finish();
            return;
        }
        // This is null when the screen is not opened from a group, and both fragments are handed
        // it as it is.
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        // userInfo.userId must be non-null, since equals is called on it.
        boolean self = userInfo.userId.equals(ChatManager.Instance().getUserId());
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(self ? "个人信息" : "详细资料");
        Fragment fragment = self ? MyInfoFragment.newInstance(conversation, userInfo) : UserInfoFragment.newInstance(conversation, userInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, fragment).commit();
    }
}
