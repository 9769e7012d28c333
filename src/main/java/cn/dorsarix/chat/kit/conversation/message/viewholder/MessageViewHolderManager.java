package cn.dorsarix.chat.kit.conversation.message.viewholder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the message cells.
 */
public class MessageViewHolderManager {
    private static final MessageViewHolderManager instance = new MessageViewHolderManager();
    private final List<Class<? extends MessageContentViewHolder>> holders = new ArrayList<>();

    public static MessageViewHolderManager getInstance() {
        return instance;
    }

    public synchronized void registerMessageViewHolder(Class<? extends MessageContentViewHolder> holderClass) {
        if (!holders.contains(holderClass)) {
            holders.add(holderClass);
        }
    }
}
