package cn.dorsarix.chat.kit.conversation.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.dorsarix.chat.kit.conversation.ConversationViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * An item of the conversation's "+" panel. A tap runs the subclass's method marked
 * {@link cn.dorsarix.chat.kit.annotation.ExtContextMenuItem}; a result of an activity it starts
 * through {@link #startActivityForResult(Intent, int)} comes back to this extension alone.
 */
public abstract class ConversationExt {
    protected FragmentActivity context;
    protected ConversationExtension extension;
    protected ConversationViewModel conversationViewModel;
    protected Conversation conversation;
    private int index;

    /**
     * ConversationExtension.bind sets these before the item is shown. index is the position in the
     * sorted list, by which results find their way back.
     */
    final void onBind(FragmentActivity context, ConversationExtension extension, ConversationViewModel conversationViewModel, Conversation conversation, int index) {
        this.context = context;
        this.extension = extension;
        this.conversationViewModel = conversationViewModel;
        this.conversation = conversation;
        this.index = index;
    }

    public abstract int iconResId();

    public abstract String title(Context context);

    /**
     * The panel shows higher values first.
     */
    public abstract int priority();

    /**
     * requestCode must be below {@link ConversationExtension#REQUEST_CODE_RANGE}.
     */
    protected final void startActivityForResult(Intent intent, int requestCode) {
        // For example, index 2 and code 5 go out as 3 * 1024 + 5 = 3077.
        context.startActivityForResult(intent, ConversationExtension.encodeRequestCode(index, requestCode));
    }

    /**
     * requestCode arrives with the offset removed, as passed to startActivityForResult.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
