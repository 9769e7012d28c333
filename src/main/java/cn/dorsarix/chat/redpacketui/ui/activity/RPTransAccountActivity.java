/*
 * Drives both halves of a transfer through TransAccountPresenter, which answers through the
 * TransAccountView callbacks below. In create mode the amount and remark are written into
 * redPacketInfo, and PaymentCodeActivity collects the PIN. onActivityResult hands the PIN to
 * transferToUser, and onTransSuccess then sends redPacketInfo as a message to the receiver and
 * swaps in the sent page. In view mode transferStatus feeds onTransferStatus, which picks the page
 * and the buttons; accepting or taking back the transfer ends in another status query, so the
 * screen redraws from the server's answer. A 401 reported through onTransFailed signs the user out
 * and restarts at SplashActivity.
 */
package cn.dorsarix.chat.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.app.main.SplashActivity;
import cn.dorsarix.chat.redpacketui.model.LotteryStatusResult;
import cn.dorsarix.chat.redpacketui.presenter.TransAccountPresenter;
import cn.dorsarix.chat.redpacketui.presenter.view.TransAccountView;
import cn.dorsarix.chat.redpacketui.ui.base.RPBaseActivity;
import cn.dorsarix.chat.redpacketui.ui.fragment.TransReceiptDoneFragment;
import cn.dorsarix.chat.redpacketui.ui.fragment.TransWaitReceiptFragment;
import cn.dorsarix.chat.redpacketui.ui.fragment.TransferSuccessFragment;
import cn.dorsarix.chat.redpacketui.utils.MoneyUtil;
import cn.dorsarix.chat.redpacketui.widget.RPTitleBar;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * Transfers. With is_create_transfer and red_packet_info (from the chat's "转账" entry): amount and
 * remark, the payment PIN (type 8), then the transfer is posted into the conversation and shown as
 * sent. With lottery_id (and is_message, the bubble's message): the transfer's state; the receiver
 * can accept a pending one, the sender can take it back.
 */
public class RPTransAccountActivity extends RPBaseActivity implements TransAccountView {
    /**
     * True only in create mode; the base passes an empty Bundle when the intent has no extras, so
     * this defaults to false and the screen opens in view mode.
     */
    private boolean create;
    /**
     * Create mode's payload: money and greeting are written into it before the PIN step, and the
     * same object is later sent as the chat message, so the caller must have set its receiver.
     */
    private RedPacketMessageContent redPacketInfo;
    private String lotteryId;
    /**
     * The bubble's message; null when the screen is opened without one, which changes who is named
     * and makes a receipt send uid 0.
     */
    private Message message;
    private TransAccountPresenter mPresenter;
    /**
     * Bound only in create mode; in view mode both stay null.
     */
    private EditText etMoney, etGreeting;

    @Override
    protected void getBundleExtras(Bundle extras) {
        create = extras.getBoolean("is_create_transfer", false);
        redPacketInfo = extras.getParcelable("red_packet_info");
        lotteryId = extras.getString("lottery_id");
        message = extras.getParcelable("is_message");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rp_activity_trans_account;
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
        titleBar.setTitle("转账");
        titleBar.setLeftLayoutClickListener(v -> finish());
        // The presenter is created and attached before either branch, since both the click
        // handlers and the status query below use it.
        mPresenter = new TransAccountPresenter();
        mPresenter.attachView(this);
        if (create) {
            findViewById(R.id.ll_create).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_trans_to)).setText("转账给" + ChatManager.Instance().getUserDisplayName(redPacketInfo.receiver));
            etMoney = findViewById(R.id.et_money);
            etGreeting = findViewById(R.id.et_greeting);
            findViewById(R.id.bt_transfer).setOnClickListener(v -> {
                String money = etMoney.getText().toString().trim();
                // Rejects an empty field and any text for which MoneyUtil.parseAmount returns zero
                // or less.
                if (TextUtils.isEmpty(money) || MoneyUtil.parseAmount(money) <= 0) {
                    showToastMsg("请输入转账金额");
                    return;
                }
                // The amount is kept as the trimmed text, not as the parsed number; both fields
                // are filled before the PIN screen opens, so onActivityResult finds them ready.
                redPacketInfo.money = money;
                redPacketInfo.greeting = etGreeting.getText().toString().trim();
                Intent intent = new Intent(this, PaymentCodeActivity.class);
                intent.putExtra("type", PaymentCodeActivity.TRANSFER_ACCOUNTS_PAY_PWD);
                // The answer is recognised by its result code, RETURN_PAY_PWD_CODE, with a
                // non-null intent carrying "password".
                startActivityForResult(intent, 1);
            });
        } else {
            findViewById(R.id.bt_receive).setOnClickListener(v ->
                    mPresenter.receipt(this, message == null ? 0 : message.messageUid, lotteryId));
            findViewById(R.id.bt_refund).setOnClickListener(v -> mPresenter.transferExpired(this, lotteryId));
            // View mode draws no page until this status query answers through onTransferStatus.
            mPresenter.transferStatus(message, this, lotteryId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a missing intent, leaves the form as it is so the user can try
        // again.
        if (resultCode == PaymentCodeActivity.RETURN_PAY_PWD_CODE && data != null) {
            mPresenter.transferToUser(redPacketInfo, data.getStringExtra("password"), redPacketInfo.receiver.userId);
        }
    }

    /**
     * The state of the transfer for this user: 0 waiting (the receiver may accept, the sender may
     * take it back), 1 received, 2 refunded or expired. The pages name users by their IM ids; the
     * server's result names the sender by his wallet id, so the bubble's message tells who is who
     * (opened from the ledger, there is none: the receiver stays unnamed).
     */
    public void onTransferStatus(LotteryStatusResult result) {
        // The role comes from comparing the signed-in wallet id with the result's sender id: equal
        // means this user sent the transfer.
        boolean sender = ChatManager.Instance().getAccessuid().equals(result.getSender());
        // The status arrives as text and must be a decimal number, or parseInt throws.
        int status = Integer.parseInt(result.getStatus());
        RedPacketMessageContent content = message == null ? null : (RedPacketMessageContent) message.content;
        // Sender IM id, taken from the message first; without a message, the user's own IM id when
        // they are the sender, else the result's sender id as given.
        String senderUid = content != null ? content.sender.userId : sender ? ChatManager.Instance().getUserId() : result.getSender();
        String receiverName = content != null ? ChatManager.Instance().getUserDisplayName(content.receiver.userId) : "对方";
        Fragment page = null;
        if (status == 0) {
            // Waiting page: the first argument is true for the receiver or when there is no
            // message; the sender sees the receiver named, the receiver sees "你".
            page = TransWaitReceiptFragment.newInstance(!sender || message == null, sender ? receiverName : "你", result.getMoney(), result.getCreateDate());
        } else if (status == 1) {
            page = TransReceiptDoneFragment.newInstance(senderUid, receiverName, result.getRecieveTime(), result.getMoney(), result.getCreateDate(), result.getRedpacketID());
        }
        // Each control shows in one case only: accept for the receiver while waiting, take back
        // for the sender while waiting, and the refunded label at status 2; any other status hides
        // all three.
        findViewById(R.id.bt_receive).setVisibility(status == 0 && !sender ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_refund).setVisibility(status == 0 && sender ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_refunded).setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        // Looked up before the commit, so that a status with no page can remove what an earlier
        // call put in.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.trans_fragment_container);
        if (page != null) {
            // commitAllowingStateLoss lets the page change even when the answer arrives after the
            // activity has saved its state, where commit would throw.
            getSupportFragmentManager().beginTransaction().replace(R.id.trans_fragment_container, page).commitAllowingStateLoss();
        } else if (shown != null) {
            // refunded: the waiting page and its reminder go
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTransSuccess() {
        // Runs once the presenter reports the transfer done: redPacketInfo, already holding amount
        // and remark, goes as a message into the single chat with the receiver.
        ChatManager.Instance().sendMessage(new Conversation(Conversation.ConversationType.Single, redPacketInfo.receiver.userId),
                redPacketInfo, new SendMessageCallback() {
                    @Override
                    public void onPrepare(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        showSent();
                    }

                    @Override
                    public void onFail(Message message, int errorCode) {
                        showToastMsg("转账消息发送失败");
                        // The transfer went through even though the message failed, so the sent
                        // page still follows the toast.
                        showSent();
                    }
                });
    }

    private void showSent() {
        // Hides the form so it cannot be submitted a second time; the sent page takes the
        // container.
        findViewById(R.id.ll_create).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.trans_fragment_container,
                TransferSuccessFragment.newInstance(ChatManager.Instance().getUserDisplayName(redPacketInfo.receiver), redPacketInfo))
                .commitAllowingStateLoss();
    }

    @Override
    public void onReceiptSuccess() {
        // Reloads the status instead of editing the page locally, so the page and buttons follow
        // the server.
        mPresenter.transferStatus(message, this, lotteryId);
    }

    @Override
    public void onTransRefundSuccess() {
        // The same reload after a take-back; status 2 then removes the waiting page and shows the
        // refunded label.
        mPresenter.transferStatus(message, this, lotteryId);
    }

    @Override
    public void onTransFailed(int code, String errMsg) {
        showToastMsg(errMsg);
        // 401 ends the session: the chat connection is dropped, SplashActivity starts in a cleared
        // task, and this screen finishes.
        if (code == 401) {
            ChatManager.Instance().disconnect(true, true);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
