/*
 * Finds messages for the search screen, either across all conversations or within one. With no
 * conversation, every keyword goes to the SDK's message search. With one conversation, four fixed
 * keywords select messages by content type instead; links are found by URL prefix in text
 * messages. Those reads go through a blocking wrapper around the asynchronous getMessages call.
 * Any other keyword goes to the SDK search scoped to that conversation. Rows show the sender and
 * the message digest, and a tap opens the message's own conversation.
 */
package cn.dorsarix.chat.kit.search.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.kit.conversation.ConversationActivity;
import cn.dorsarix.chat.kit.search.SearchableModule;
import cn.dorsarix.chat.kit.search.viewHolder.TextResultViewHolder;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContentType;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetMessageCallback;

/**
 * Messages of one conversation (or, with none, of all) that contain a keyword. In a conversation
 * the record categories are keywords of their own: "文件", "红包/转账", "图片/视频", "链接".
 */
public class ConversationMessageSearchModule extends SearchableModule<Message, TextResultViewHolder> {
    /**
     * Upper bound on the messages read for a category keyword; messages beyond it are not
     * examined.
     */
    private static final int MAX_MESSAGES = 10000;
    /**
     * Null means search across all conversations.
     */
    private final Conversation conversation;

    public ConversationMessageSearchModule(Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String category() {
        return "聊天记录";
    }

    @Override
    public int priority() {
        return 50;
    }

    @Override
    public List<Message> search(String keyword) {
        if (conversation == null) {
            // The category keywords apply only inside a conversation, so here "文件" is searched as
            // plain text.
            return ChatManager.Instance().searchMessage(null, keyword);
        }
        // Only exact matches select a category; for example "文件 " with a trailing space falls to
        // the default text search.
        switch (keyword) {
            case "文件":
                return ofTypes(MessageContentType.ContentType_File);
            case "红包/转账":
                return ofTypes(MessageContentType.ContentType_RedPacket);
            case "图片/视频":
                // Image and video together; ofTypes keeps a message that matches any listed type,
                // and since the types differ, each message is added at most once.
                return ofTypes(MessageContentType.ContentType_Image, MessageContentType.ContentType_Video);
            case "链接":
                List<Message> links = new ArrayList<>();
                for (Message m : ofTypes(MessageContentType.ContentType_Text)) {
                    // The cast holds because this ofTypes call returned only ContentType_Text
                    // messages.
                    String text = ((TextMessageContent) m.content).getContent();
                    if (text != null && (text.contains("http://") || text.contains("https://"))) {
                        links.add(m);
                    }
                }
                return links;
            default:
                return ChatManager.Instance().searchMessage(conversation, keyword);
        }
    }

    /**
     * The conversation's messages of these content types, oldest first (blocks until read).
     */
    private List<Message> ofTypes(int... types) {
        // Filled inside the SDK callback and read after await; the latch's countDown and await
        // order these, so the additions are visible when the list is returned.
        List<Message> found = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        ChatManager.Instance().getMessages(conversation, 0, MAX_MESSAGES, new GetMessageCallback() {
            @Override
            public void onSuccess(List<Message> messages, boolean hasMore) {
                for (Message m : messages) {
                    for (int type : types) {
                        if (m.content.getType() == type) {
                            found.add(m);
                        }
                    }
                }
                // Counted down in both callbacks, so await returns on success and on failure;
                // after a failure the list stays empty.
                latch.countDown();
            }

            @Override
            public void onFail(int errorCode) {
                latch.countDown();
            }
        });
        try {
            // Blocks the calling thread; search is run on SearchViewModel's background executor,
            // so the wait does not hold up the UI there.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns whatever was collected, possibly nothing.
            Thread.currentThread().interrupt();
        }
        return found;
    }

    @Override
    public boolean expandable() {
        return false;
    }

    @Override
    public int getViewType(Message message) {
        return R.layout.search_item_text;
    }

    @Override
    public TextResultViewHolder onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType) {
        return new TextResultViewHolder(fragment, LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_text, parent, false));
    }

    @Override
    public void onBind(Fragment fragment, TextResultViewHolder holder, Message message) {
        // Title is the sender's display name and content is the digest; TextResultViewHolder does
        // not use the keyword argument.
        holder.onBind(null, new String[]{ChatManager.Instance().getUserDisplayName(message.sender), message.content.digest()});
    }

    @Override
    public void onClick(Fragment fragment, TextResultViewHolder holder, View itemView, Message message) {
        // The conversation comes from the message itself, so a tap works the same way in a global
        // search and in a single-conversation search.
        fragment.startActivity(ConversationActivity.buildConversationIntent(fragment.getActivity(),
            message.conversation.type, message.conversation.target, message.conversation.line));
    }
}
