/*
 * send validates the form, writes amount, count, greeting and type into the passed-in message
 * content in place, then creates the packet. With the "jumpPassword" preference set it calls
 * lotteryCreate at once with an empty password; otherwise the password comes back through
 * onActivityResult before the same call. Only after creation succeeds is the same content object
 * sent into the single or group conversation.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.presenter.SendRedPacketPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.SendRedPacketView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.utils.MoneyUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * Send-packet form, started by the chat's "红包" entry with CHAT_TYPE (1 single, 2 group) and
 * red_packet_info (sender, and the receiver or the group). Amount, count and greeting, then the
 * payment PIN (type 7) unless skip-PIN is on; the created packet is posted into the conversation
 * and handed back as RESULT_OK + red_packet_info.
 */
public class RPRedPacketActivity extends RPBaseActivity implements SendRedPacketView {
    /**
     * The values stored in redpacketType: a single chat gets SINGLE_TYPE, a group gets RANDOM_TYPE
     * when the checkbox is ticked, else GROUP_TYPE.
     */
    public static final int SINGLE_TYPE = 2001, GROUP_TYPE = 2002, RANDOM_TYPE = 2003;
    private int chatType;
    private RedPacketMessageContent redPacketInfo;
    private SendRedPacketPresenter mPresenter;
    private EditText etMoney, etCount, etGreeting;
    private CheckBox cbRandom;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to 1, so a missing extra behaves as a single chat.
        chatType = extras.getInt("CHAT_TYPE", 1);
        // This object is filled in and sent as is, and is also the one returned to the caller.
        redPacketInfo = extras.getParcelable("red_packet_info");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_send_packet;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.target_layout);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        RPTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("发红包");
        titleBar.setLeftLayoutClickListener(v -> finish());
        etMoney = findViewById(R.id.et_money);
        etCount = findViewById(R.id.et_count);
        etGreeting = findViewById(R.id.et_greeting);
        cbRandom = findViewById(R.id.cb_random);
        // Only 2 means group; every other value takes the single-chat path throughout.
        boolean group = chatType == 2;
        // Count and random choice appear only for groups; a single chat always sends one packet.
        etCount.setVisibility(group ? View.VISIBLE : View.GONE);
        cbRandom.setVisibility(group ? View.VISIBLE : View.GONE);
        mPresenter = new SendRedPacketPresenter();
        mPresenter.attachView(this);
        findViewById(R.id.bt_send).setOnClickListener(v -> send());
    }

    private void send() {
        String money = etMoney.getText().toString().trim();
        // The fixed "1" lets single chats pass the same count check as groups.
        String count = chatType == 2 ? etCount.getText().toString().trim() : "1";
        // An amount that parses to 0 or less is rejected just like an empty field.
        if (TextUtils.isEmpty(money) || MoneyUtil.parseAmount(money) <= 0) {
            showToastMsg("请输入红包金额");
            return;
        }
        // parseCount turns non-numeric text into 0, so "abc" fails here and the parseInt below
        // cannot throw.
        if (TextUtils.isEmpty(count) || parseCount(count) < 1) {
            showToastMsg("请输入红包个数");
            return;
        }
        // Stored as the trimmed text the user typed, not as a parsed number.
        redPacketInfo.money = money;
        redPacketInfo.count = Integer.parseInt(count);
        // An empty greeting sends the field's hint text instead.
        redPacketInfo.greeting = TextUtils.isEmpty(etGreeting.getText()) ? etGreeting.getHint().toString() : etGreeting.getText().toString();
        redPacketInfo.redpacketType = chatType == 2 ? (cbRandom.isChecked() ? RANDOM_TYPE : GROUP_TYPE) : SINGLE_TYPE;
        if (chatType != 2) {
            // The bubble and the open dialog tell a one-to-one packet by an empty group id.
            redPacketInfo.groupID = "";
        }
        // With skip-password on no PIN screen appears; the final argument is 1 on this path and 0
        // on the password path.
        if (getSharedPreferences("config", MODE_PRIVATE).getBoolean("jumpPassword", false)) {
            mPresenter.lotteryCreate(redPacketInfo, "", target(), chatType == 2 ? 1 : 0, 1);
        } else {
            Intent intent = new Intent(this, PaymentCodeActivity.class);
            intent.putExtra("type", PaymentCodeActivity.SEND_PACKET_PAY_PWD);
            startActivityForResult(intent, 1);
        }
    }

    private String target() {
        // Group chats address the group id; single chats address the receiver's user id.
        return chatType == 2 ? redPacketInfo.groupID : redPacketInfo.receiver.userId;
    }

    private static int parseCount(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as backing out of the PIN screen, creates nothing.
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE && data != null) {
            mPresenter.lotteryCreate(redPacketInfo, data.getStringExtra("password"), target(), chatType == 2 ? 1 : 0, 0);
        }
    }

    @Override
    public void onLotteryCreateSuccess() {
        // Built from the same chatType test as send, so the message goes where the packet was
        // created for.
        Conversation conversation = new Conversation(chatType == 2 ? Conversation.ConversationType.Group
                : Conversation.ConversationType.Single, target());
        ChatManager.Instance().sendMessage(conversation, redPacketInfo, new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // The message send gets no retry; on success the filled content goes back to the
                // caller.
                setResult(RESULT_OK, new Intent().putExtra("red_packet_info", redPacketInfo));
                finish();
            }

            @Override
            public void onFail(Message message, int errorCode) {
                showToastMsg("红包消息发送失败");
                // Still RESULT_OK, since the packet was created even though its message was not
                // sent; the caller gets the content either way.
                setResult(RESULT_OK, new Intent().putExtra("red_packet_info", redPacketInfo));
                finish();
            }
        });
    }

    @Override
    public void onLotteryCreateFailed(int code, String errMsg) {
        // Every failure shows the server message first; only 401 also logs out.
        showToastMsg(errMsg);
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
