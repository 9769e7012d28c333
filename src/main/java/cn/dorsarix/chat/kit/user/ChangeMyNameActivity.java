/*
 * Nickname editor: it fills the field with the current user's display name and saves the trimmed
 * text through modifyMyInfo as a display-name change, while EditTextActivity reports the result.
 */
package cn.dorsarix.chat.kit.user;

import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * Changes the current user's nickname.
 */
public class ChangeMyNameActivity extends EditTextActivity {

    @Override
    protected String title() {
        return "修改昵称";
    }

    @Override
    protected String currentText() {
        return ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false).displayName;
    }

    @Override
    protected void save(String text, GeneralCallback callback) {
        ChatManager.Instance().modifyMyInfo(entry(ModifyMyInfoType.Modify_DisplayName, text), callback);
    }
}
