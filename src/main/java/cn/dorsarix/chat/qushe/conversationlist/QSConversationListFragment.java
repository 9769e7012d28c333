package cn.dorsarix.chat.qushe.conversationlist;

import cn.dorsarix.chat.kit.conversationlist.ConversationListFragment;

/**
 * The conversation list inside the dating ("QS") messages tab.
 */
public class QSConversationListFragment extends ConversationListFragment {
}
