package cn.dorsarix.chat.kit.conversationlist;

import cn.dorsarix.chat.kit.annotation.ConversationInfoType;
import cn.dorsarix.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.dorsarix.chat.kit.conversationlist.viewholder.GroupConversationViewHolder;
import cn.dorsarix.chat.kit.conversationlist.viewholder.SingleConversationViewHolder;
import cn.wildfirechat.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation row holders, each found by the type and line of its ConversationInfoType
 * annotation; the view type of a row is the holder's index here.
 */
public class ConversationViewHolderManager {
    private static ConversationViewHolderManager instance;
    private final List<Class<? extends ConversationViewHolder>> viewHolders = new ArrayList<>();

    private ConversationViewHolderManager() {
        registerConversationViewHolder(SingleConversationViewHolder.class);
        registerConversationViewHolder(GroupConversationViewHolder.class);
    }

    public static synchronized ConversationViewHolderManager getInstance() {
        if (instance == null) {
            instance = new ConversationViewHolderManager();
        }
        return instance;
    }

    /**
     * Holders are appended, so view types already handed out don't change. Registering the same
     * class twice adds a second entry that getViewType never picks, since the first match wins.
     */
    public void registerConversationViewHolder(Class<? extends ConversationViewHolder> clazz) {
        if (clazz.getAnnotation(ConversationInfoType.class) == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no ConversationInfoType annotation");
        }
        viewHolders.add(clazz);
    }

    /**
     * The view type for a conversation, or -1 when no holder shows its type and line.
     */
    public int getViewType(Conversation conversation) {
        for (int i = 0; i < viewHolders.size(); i++) {
            ConversationInfoType info = viewHolders.get(i).getAnnotation(ConversationInfoType.class);
            // Type and line must both match. With Single at 0 and Group at 1, a conversation on a
            // line neither declares gets -1.
            if (info.type() == conversation.type && info.line() == conversation.line) {
                return i;
            }
        }
        return -1;
    }

    public Class<? extends ConversationViewHolder> getViewHolder(int viewType) {
        // No range check: -1 throws, which is why the adapter drops unmatched conversations first.
        return viewHolders.get(viewType);
    }
}
