package cn.dorsarix.chat.kit.contact.newfriend;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * Sends a friend request, with a reason, to the user in extra "userInfo".
 */
public class InviteFriendActivity extends WfcBaseActivity {
    private UserInfo userInfo;
    private EditText reasonEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_edit_text_save;
    }

    @Override
    protected void afterViews() {
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("申请添加朋友");
        reasonEditText = findViewById(R.id.editText);
        UserInfo me = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        reasonEditText.setText("我是" + me.displayName);
        Button send = findViewById(R.id.saveButton);
        send.setText("发送");
        send.setOnClickListener(v -> invite());
    }

    private void invite() {
        showLoading();
        ChatManager.Instance().sendFriendRequest(userInfo.userId, reasonEditText.getText().toString().trim(), new GeneralCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                Toast.makeText(InviteFriendActivity.this, "好友邀请已发送", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                hideLoading();
                Toast.makeText(InviteFriendActivity.this, "发送失败 " + errorCode, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
