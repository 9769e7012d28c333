/*
 * Adds the parts shared by sender-facing cells: the sender's portrait and, for outgoing messages,
 * the sending state. Views are bound once, at construction. Each `bind` stores the message, loads
 * the avatar, sets the status views, then calls the subclass's `onBind` for the content, in that
 * order.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.dorsarix.chat.redpacketui.utils.GlideUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageStatus;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A message cell with the sender's portrait and, for sent messages, the sending state.
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {
    @Bind(R.id.portraitImageView)
    ImageView portraitImageView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.errorImageView)
    ImageView errorImageView;

    public NormalMessageContentViewHolder(FragmentActivity activity, RecyclerView.Adapter adapter, View itemView) {
        super(activity, adapter, itemView);
        // Binding here means the fields are filled before the adapter's first `bind`. The ids come
        // from the container layout that `createViewHolder` inflates around the content.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(UiMessage message) {
        // `super.bind` is not called, so the message is stored here to keep the base class's
        // handlers working.
        this.message = message;
        // When no user info comes back, a null portrait is passed and the `ic_portrait` resource
        // is shown instead.
        UserInfo sender = ChatManager.Instance().getUserInfo(message.message.sender, false);
        GlideUtils.loadRoundAvatar(context, R.mipmap.ic_portrait, sender == null ? null : sender.portrait, portraitImageView);
        setSendStatus(message.message);
        onBind(message);
    }

    /**
     * Both views are set on every bind because holders are recycled. Sending shows only the
     * progress bar, `Send_Failure` shows only the error icon, and every other status hides both.
     */
    protected void setSendStatus(Message msg) {
        progressBar.setVisibility(msg.status == MessageStatus.Sending ? View.VISIBLE : View.GONE);
        errorImageView.setVisibility(msg.status == MessageStatus.Send_Failure ? View.VISIBLE : View.GONE);
    }
}
