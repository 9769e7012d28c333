/*
 * Renders a red packet or money transfer message as a chat bubble and opens the matching screen
 * when the bubble is tapped. onBind reads the content's status type and redpacket type and sets
 * the greeting, label, amount, icon and bubble background for each combination, with the
 * background depending on whether the current user sent the message. Redpacket type 2008 is
 * treated as a transfer, and every other type is drawn as a red packet whose amount stays hidden.
 * onViewClicked reads the bound message again to choose between the transfer screen and the red
 * packet opener. The annotations tie the holder to RedPacketMessageContent and give it separate
 * sent and received layouts.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.dorsarix.chat.kit.common.LoadingCallback;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.redpacketui.presenter.TransAccountPresenter;
import cn.dorsarix.chat.redpacketui.ui.activity.RPRedPacketActivity;
import cn.dorsarix.chat.redpacketui.ui.activity.RPTransAccountActivity;
import cn.dorsarix.chat.redpacketui.utils.MoneyUtil;
import cn.dorsarix.chat.redpacketui.utils.RPRedPacketUtil;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.RedPacketMessageContent;
import cn.wildfirechat.remote.ChatManager;

import java.text.SimpleDateFormat;

@EnableContextMenu
@MessageContentType(RedPacketMessageContent.class)
@ReceiveLayoutRes(resId = R.layout.im_row_received_red_packet)
@SendLayoutRes(resId = R.layout.im_row_sent_red_packet)
public class RedPacketMessageContentViewHolder extends NormalMessageContentViewHolder {

    @Bind(R.id.tv_amount)
    TextView tv_amount;
    /**
     * Content of the row most recently bound; each onBind overwrites it.
     */
    private RedPacketMessageContent imageMessage;
    /**
     * True when the content's sender name equals the current access uid. It picks the sent or
     * received bubble art, and for transfers it also picks the status text.
     */
    private boolean isSelf;
    private TransAccountPresenter mTransAccountPresenter;
    @Bind(R.id.bubble)
    RelativeLayout bubble;
    @Bind(R.id.tv_sponsor_name)
    TextView tv_sponsor_name;
    @Bind(R.id.tv_greeting)
    TextView tv_greeting;
    @Bind(R.id.iv_money_icon)
    ImageView ivMoneyIcon;

    public RedPacketMessageContentViewHolder(FragmentActivity fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    /**
     * Answers true for the forward and recall tags without asking the superclass; every other tag
     * is decided by the superclass.
     */
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        if ("forward".equals(tag)) {
            return true;
        } else if ("recall".equals(tag)) {
            return true;
        }
        return super.contextMenuItemFilter(uiMessage, tag);
    }

    @Override
    public void onBind(UiMessage message) {
        imageMessage = (RedPacketMessageContent) message.message.content;
        isSelf = imageMessage.sender.name.equals(ChatManager.Instance().getAccessuid());
        // Only the values 0 to 4 have a case. Any other value matches none, so the row keeps
        // whatever text and images a previous bind left, except that the amount becomes visible
        // again.
        int redType = Integer.valueOf(imageMessage.statusType);
        // a recycled row may come from a red packet, which hides the amount
        tv_amount.setVisibility(View.VISIBLE);
        switch (redType) {
            case 0:
                // Type 2008 is a transfer and shows the amount. Every other type is a red packet,
                // and RANDOM_TYPE only changes the icon.
                if (imageMessage.redpacketType == 2008) {
                    tv_greeting.setText(imageMessage.greeting);
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_transfer_accounts);
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(imageMessage.money)));
                    if (!isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send);
                    }

                } else {
                    // Red packets show no amount.
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(imageMessage.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    if (imageMessage.redpacketType == RPRedPacketActivity.RANDOM_TYPE) {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_psqred_packed);
                    } else {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_ptred_packed);
                    }
                    if (!isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send);
                    }
                }
                break;
            // Status 1 switches to the done backgrounds. For a transfer, the greeting is replaced
            // by a fixed text chosen by who sent it, and the receipt icon is shown; red packets
            // get the open icons.
            case 1:
                if (imageMessage.redpacketType == 2008) {
                    if (isSelf) {
                        tv_greeting.setText("已被领取");
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        tv_greeting.setText("已收钱");
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(imageMessage.money)));
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_trans_receipt);
                } else {
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(imageMessage.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    if (imageMessage.redpacketType == RPRedPacketActivity.RANDOM_TYPE) {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_open_psqredpacket);
                    } else {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_open_ptredpacket);
                    }
                    if (!isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    }
                }
                break;
            // Status 2 shows the refund icon for transfers and the past-due icons for red packets,
            // both on the done backgrounds.
            case 2:
                if (imageMessage.redpacketType == 2008) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Both times start at 0. If either parse throws, the difference is 0 or
                    // negative and the refunded text is shown. Example: a creation at 10:00:00 and
                    // a receipt at 10:00:00 the next day differ by exactly 86400000 ms (24 × 60 ×
                    // 60 × 1000), which counts as expired.
                    long receiveTime = 0L;
                    long createTime = 0L;
                    try {
                        // Both strings must match the pattern above. A parse failure on creTime
                        // also skips parsing the receive time, because the two calls share one try
                        // block.
                        createTime = format.parse(imageMessage.creatTime).getTime();
                        receiveTime = format.parse(imageMessage.recieveTime).getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // a return one day or more after creation is shown as expired, otherwise as refunded
                    if (receiveTime - createTime >= 86400000L) {
                        tv_greeting.setText("已过期");
                    } else {
                        tv_greeting.setText("已退款");
                    }
                    if (isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    }
                    tv_amount.setText(String.format(context.getString(R.string.format_money), MoneyUtil.stringNumberFormat(imageMessage.money)));
                    tv_sponsor_name.setText(R.string.im_transfer);
                    ivMoneyIcon.setImageResource(R.mipmap.ic_trans_refund);

                } else {
                    tv_amount.setVisibility(View.GONE);
                    tv_greeting.setText(imageMessage.greeting);
                    tv_sponsor_name.setText(R.string.im_red_packet);
                    if (imageMessage.redpacketType == RPRedPacketActivity.RANDOM_TYPE) {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_past_due_psqredpacket);
                    } else {
                        ivMoneyIcon.setImageResource(R.mipmap.ic_past_due_ptredpacket);
                    }
                    if (!isSelf) {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                    } else {
                        bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                    }
                }
                break;
            // Status 3 draws the same opened red packet look as status 1 but has no transfer
            // branch, so a transfer with this status is also labelled as a red packet with its
            // amount hidden.
            case 3:
                tv_amount.setVisibility(View.GONE);
                tv_greeting.setText(imageMessage.greeting);
                tv_sponsor_name.setText(R.string.im_red_packet);
                if (imageMessage.redpacketType == RPRedPacketActivity.RANDOM_TYPE) {
                    ivMoneyIcon.setImageResource(R.mipmap.ic_open_psqredpacket);
                } else {
                    ivMoneyIcon.setImageResource(R.mipmap.ic_open_ptredpacket);
                }
                if (!isSelf) {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                } else {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                }
                break;
            // Status 4 pairs the unopened icons from status 0 with the done backgrounds, again
            // without a separate transfer branch.
            case 4:
                tv_amount.setVisibility(View.GONE);
                tv_greeting.setText(imageMessage.greeting);
                tv_sponsor_name.setText(R.string.im_red_packet);
                if (imageMessage.redpacketType == RPRedPacketActivity.RANDOM_TYPE) {
                    ivMoneyIcon.setImageResource(R.mipmap.ic_psqred_packed);
                } else {
                    ivMoneyIcon.setImageResource(R.mipmap.ic_ptred_packed);
                }
                if (!isSelf) {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_received_done);
                } else {
                    bubble.setBackgroundResource(R.mipmap.bg_rp_send_done);
                }
                break;
        }
    }

    /**
     * Tapping the bubble routes on redpacket type: 2008 opens the transfer detail screen, and any
     * other type goes to the red packet opener.
     */
    @OnClick(R.id.bubble)
    public void onViewClicked() {
        // The content is read from the holder's bound message field rather than from imageMessage,
        // so the tap always acts on the message currently shown in the row.
        RedPacketMessageContent re = (RedPacketMessageContent) message.message.content;
        if (re.redpacketType == 2008) {
            Intent intent = new Intent(context, RPTransAccountActivity.class);
            // The transfer screen receives the packet id and the whole message, with
            // is_create_transfer false so that it shows an existing transfer instead of creating
            // one.
            intent.putExtra("is_create_transfer", false);
            intent.putExtra("lottery_id", re.redpacketID);
            intent.putExtra("is_message", message.message);
            // The host activity can recognise results from this screen in onActivityResult by the
            // request code 668.
            context.startActivityForResult(intent, 668);
        } else {
            // The host activity must implement LoadingCallback; if it does not, this cast throws
            // ClassCastException.
            RPRedPacketUtil.getInstance().openRedPacket(message.message, context, (LoadingCallback) context);
        }
    }

    @Override
    protected void setSendStatus(Message msg) {
        super.setSendStatus(msg);
        MessageContent content = msg.content;
    }
}
