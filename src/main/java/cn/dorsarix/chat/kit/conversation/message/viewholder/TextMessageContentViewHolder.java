/*
 * Draws text messages, and also any content that `MessageViewHolderManager` has no cell for. Every
 * content is shown through its `digest()`, so a fallback content still shows a one-line summary
 * rather than nothing.
 */
package cn.dorsarix.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.annotation.EnableContextMenu;
import cn.dorsarix.chat.kit.annotation.MessageContentType;
import cn.dorsarix.chat.kit.annotation.ReceiveLayoutRes;
import cn.dorsarix.chat.kit.annotation.SendLayoutRes;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.TextMessageContent;

/**
 * Text messages, and every content that has no cell of its own, shown by its text.
 */
@EnableContextMenu
@MessageContentType(TextMessageContent.class)
@SendLayoutRes(resId = R.layout.conversation_item_text_send)
@ReceiveLayoutRes(resId = R.layout.conversation_item_text_receive)
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {
    /**
     * Bound by the generated binder from the send or receive text layout; both layouts must define
     * this id.
     */
    @Bind(R.id.contentTextView)
    TextView contentTextView;

    public TextMessageContentViewHolder(FragmentActivity activity, RecyclerView.Adapter adapter, View itemView) {
        super(activity, adapter, itemView);
    }

    /**
     * Calls `digest()` on whatever content arrived, not only `TextMessageContent`, because this
     * cell is also the fallback for unregistered contents.
     */
    @Override
    public void onBind(UiMessage message) {
        contentTextView.setText(message.message.content.digest());
    }
}
