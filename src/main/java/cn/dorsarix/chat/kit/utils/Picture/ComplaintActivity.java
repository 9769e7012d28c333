/*
 * Reads the reason from the form and checks both the reason and the stored complaints id. It then
 * sends one plain-text message in a single chat to that id, naming the reported id, the
 * conversation type number and the reason. A loading indicator covers the send. Success closes the
 * screen; failure leaves the form filled in for another try.
 */
package cn.dorsarix.chat.kit.utils.Picture;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * Reports a user (extra "mid", with "conversationType") to the complaints account the login named
 * ("userComplaintId" in the config preferences), as a message to it.
 */
public class ComplaintActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void afterViews() {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("投诉");
        findViewById(R.id.submitButton).setOnClickListener(v -> submit());
    }

    private void submit() {
        String reason = ((EditText) findViewById(R.id.contentEditText)).getText().toString().trim();
        // An absent key gives null, which TextUtils.isEmpty treats the same as an empty string.
        String complaintId = getSharedPreferences("config", MODE_PRIVATE).getString("userComplaintId", null);
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请填写投诉原因", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(complaintId)) {
            Toast.makeText(this, "投诉失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing "conversationType" defaults to 1. A missing "mid" appears as the text null
        // through string concatenation.
        String text = "投诉用户：" + getIntent().getStringExtra("mid") + "\n类型：" + getIntent().getIntExtra("conversationType", 1) + "\n原因：" + reason;
        showLoading();
        // onPrepare is left empty because only the final outcome changes the UI.
        ChatManager.Instance().sendMessage(new Conversation(Conversation.ConversationType.Single, complaintId, 0), new TextMessageContent(text), new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                hideLoading();
                Toast.makeText(ComplaintActivity.this, "投诉已提交", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(Message message, int errorCode) {
                hideLoading();
                Toast.makeText(ComplaintActivity.this, "投诉失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
