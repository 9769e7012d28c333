/*
 * Signature editor over the profile's extra JSON. currentText parses that JSON into extra; save
 * writes the edited signature into the same object and sends the whole object re-serialized, so
 * the other values parsed from extra go back unchanged. save depends on currentText having run,
 * which EditTextActivity's afterViews ensures.
 */
package cn.dorsarix.chat.kit.user;

import com.google.gson.Gson;

import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.model.UserInfoExtra;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * Changes the current user's signature, kept in the profile's extra JSON beside the QR code number.
 */
public class ChangeSignatureActivity extends EditTextActivity {
    /**
     * Set by currentText and reused by save, which expects it to be non-null.
     */
    private UserInfoExtra extra;

    @Override
    protected String title() {
        return "个性签名";
    }

    @Override
    protected String currentText() {
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        // Gson returns null for null or empty input and throws a RuntimeException subclass for
        // malformed JSON; both cases end in a fresh object below.
        try {
            extra = new Gson().fromJson(me.extra, UserInfoExtra.class);
        } catch (RuntimeException e) {
            extra = null;
        }
        if (extra == null) {
            extra = new UserInfoExtra();
            // Starts empty, so the editor shows a blank field rather than null.
            extra.setSignature("");
        }
        return extra.getSignature();
    }

    @Override
    protected void save(String text, GeneralCallback callback) {
        extra.setSignature(text);
        // Sent as a single Modify_Extra entry holding the full JSON of extra.
        ChatManager.Instance().modifyMyInfo(entry(ModifyMyInfoType.Modify_Extra, new Gson().toJson(extra)), callback);
    }
}
