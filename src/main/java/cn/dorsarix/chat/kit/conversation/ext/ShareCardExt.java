/*
 * Sends a contact card: pickCard opens ShareCardPickContactActivity for result, and on RESULT_OK
 * onActivityResult reads the chosen id from the 'checkedId' extra, wraps it in a
 * ShareCardMessageContent and sends it through the conversation view model. Unlike the other
 * entries that send one, it sends no typing message when the picker opens.
 */
package cn.dorsarix.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.ExtContextMenuItem;
import cn.dorsarix.chat.kit.contact.pick.ShareCardPickContactActivity;
import cn.dorsarix.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.message.ShareCardMessageContent;
import cn.wildfirechat.model.Conversation;

public class ShareCardExt extends ConversationExt {

    private static final int REQUEST_CODE_PICK_CONTACT = 100;

    @Override
    public int iconResId() {
        return R.mipmap.bg_me;
    }

    // “名片”标题，随意
    @Override
    public String title(Context context) {
        return "名片";
    }

    // 控制扩展面板的排序，倒序，数字越大，排列越靠前
    @Override
    public int priority() {
        return 100;
    }

    // 点击扩展项时调用本方法
    @ExtContextMenuItem(title = "名片")
    public void pickCard(View containerView, Conversation conversation) {
        Intent intent = new Intent(context, ShareCardPickContactActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
    }

    // startActivityForResult 的结果会回调本方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any result code other than RESULT_OK, such as a cancel, sends nothing; the id is
            // passed on exactly as the picker returned it.
            String checkedId = data.getStringExtra("checkedId");
            ShareCardMessageContent shareCardMessageContent = new ShareCardMessageContent(checkedId);
            conversationViewModel.sendShareCardMsg(shareCardMessageContent);
        }
    }

}
