package cn.dorsarix.chat.kit.user;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * Sets the current user's alias for the friend in extra "userId" (empty clears it).
 */
public class SetAliasActivity extends EditTextActivity {

    @Override
    protected String title() {
        return "设置备注";
    }

    @Override
    protected String currentText() {
        // The field starts from the alias already set for this friend.
        return ChatManager.Instance().getFriendAlias(getIntent().getStringExtra("userId"));
    }

    @Override
    protected void save(String text, GeneralCallback callback) {
        // Both methods read the friend's id from the same extra, so the alias shown and the alias
        // saved belong to one user.
        ChatManager.Instance().setFriendAlias(getIntent().getStringExtra("userId"), text, callback);
    }
}
