package cn.dorsarix.chat.kit.user;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;

/**
 * First-login profile: a user without a nickname sets one before the main screen.
 */
public class NewUserFillInofActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_new_user_fill_info;
    }
}
