/*
 * Holds the shown messages of one conversation and keeps them in step with the chat client. It
 * registers itself for received, sent, updated and recalled messages on creation and unregisters
 * in onCleared. Every change is made to the messages list under a lock on that list and is then
 * posted as a fresh copy through messagesLiveData, so callbacks may run on any thread and
 * observers never hold the list being edited. A send passes through updateMessage at prepare,
 * success and failure, so the pending message appears at once and is later replaced in place.
 */
package cn.dorsarix.chat.kit.conversation;

import android.graphics.BitmapFactory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.dorsarix.chat.app.third.location.data.LocationData;
import cn.dorsarix.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.FileMessageContent;
import cn.wildfirechat.message.ImageMessageContent;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.PokeAStampMessageContent;
import cn.wildfirechat.message.ShareCardMessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.message.VideoMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GetMessageCallback;
import cn.wildfirechat.remote.OnMessageUpdateListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.OnRecallMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * The messages of one conversation, oldest first, and the sending of new ones. Sends may come from
 * any thread.
 */
public class ConversationViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener, OnMessageUpdateListener, OnRecallMessageListener {
    /**
     * How many of the newest messages the screen loads.
     */
    private static final int MESSAGE_COUNT = 100;
    private final Conversation conversation;
    /**
     * Guarded by synchronizing on itself; every method here that reads or writes it takes that
     * lock.
     */
    private final List<UiMessage> messages = new ArrayList<>();
    private final MutableLiveData<List<UiMessage>> messagesLiveData = new MutableLiveData<>();

    public ConversationViewModel(Conversation conversation) {
        this.conversation = conversation;
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addOnSendMessageListener(this);
        ChatManager.Instance().addOnMessageUpdateListener(this);
        ChatManager.Instance().addOnRecallMessageListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeOnSendMessageListener(this);
        ChatManager.Instance().removeOnMessageUpdateListener(this);
        ChatManager.Instance().removeOnRecallMessageListener(this);
    }

    public LiveData<List<UiMessage>> messagesLiveData() {
        return messagesLiveData;
    }

    public void loadMessages() {
        // The callback can arrive after messages were already sent or received into the list, so
        // onSuccess merges the two instead of replacing the list.
        ChatManager.Instance().getMessages(conversation, 0, MESSAGE_COUNT, new GetMessageCallback() {
            @Override
            public void onSuccess(List<Message> list, boolean hasMore) {
                synchronized (messages) {
                    // what was sent or received while they loaded stays, after them
                    List<UiMessage> since = new ArrayList<>(messages);
                    // Holds the ids of the loaded messages, so that a message collected meanwhile
                    // is kept only when the load does not already include it. For example, if ids
                    // 5 and 6 were loaded and 6 and 7 arrived meanwhile, the list ends as 5, 6, 7.
                    Set<Long> loaded = new HashSet<>();
                    messages.clear();
                    for (Message message : list) {
                        if (shows(message)) {
                            messages.add(new UiMessage(message));
                            loaded.add(message.messageId);
                        }
                    }
                    for (UiMessage uiMessage : since) {
                        if (!loaded.contains(uiMessage.message.messageId)) {
                            messages.add(uiMessage);
                        }
                    }
                }
                // Called outside the block; publish takes the lock again itself.
                publish();
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    @Override
    public void onReceiveMessage(List<Message> list) {
        // Nothing is posted when every message in the batch belongs to another conversation or is
        // a typing notice.
        boolean changed = false;
        synchronized (messages) {
            for (Message message : list) {
                if (shows(message)) {
                    messages.add(new UiMessage(message));
                    changed = true;
                }
            }
        }
        if (changed) {
            publish();
        }
    }

    /**
     * Messages sent on this device by other screens (red packets, transfers) show as ours do.
     */
    @Override
    public void onSendMessage(Message message) {
        updateMessage(message);
    }

    /**
     * A message changed on this device (a packet or transfer's status) shows its new content.
     */
    @Override
    public void onMessageUpdate(Message message) {
        // Matches by messageId only and, unlike updateMessage, never adds a message the list does
        // not already hold.
        synchronized (messages) {
            for (UiMessage uiMessage : messages) {
                if (uiMessage.message.messageId == message.messageId) {
                    uiMessage.message = message;
                    publish();
                    return;
                }
            }
        }
    }

    /**
     * A message of this conversation that stays in it; typing notices only pass by.
     */
    private boolean shows(Message message) {
        return conversation.equals(message.conversation) && !(message.content instanceof TypingMessageContent);
    }

    private void publish() {
        synchronized (messages) {
            // postValue allows calls from any thread, and when several values are posted before
            // the main thread runs, observers get only the last one. A copy is posted so the
            // adapter's list is never the one edited here.
            messagesLiveData.postValue(new ArrayList<>(messages));
        }
    }

    private void updateMessage(Message message) {
        synchronized (messages) {
            for (UiMessage uiMessage : messages) {
                // Identity finds the pending message before the client has given it an id. The id
                // test is skipped for id 0, so two unsaved messages that both have id 0 never
                // match each other.
                if (uiMessage.message == message || message.messageId != 0 && uiMessage.message.messageId == message.messageId) {
                    uiMessage.message = message;
                    publish();
                    return;
                }
            }
            // When no cell matches, the message is appended only if it belongs here, so a forward
            // to another conversation leaves this list unchanged, though the list is still posted.
            if (shows(message)) {
                messages.add(new UiMessage(message));
            }
        }
        publish();
    }

    public void sendMessage(MessageContent content) {
        sendMessage(conversation, content);
    }

    /**
     * The target differs from this conversation only when forwarding. The callbacks still go
     * through updateMessage, whose shows check keeps those messages out of this list.
     */
    private void sendMessage(Conversation target, MessageContent content) {
        ChatManager.Instance().sendMessage(target, content, new SendMessageCallback() {
            @Override
            public void onPrepare(Message message) {
                updateMessage(message);
            }

            @Override
            public void onSuccess(Message message) {
                updateMessage(message);
            }

            @Override
            public void onFail(Message message, int errorCode) {
                updateMessage(message);
            }
        });
    }

    public void sendTextMsg(TextMessageContent content) {
        sendMessage(content);
    }

    public void sendImgMsg(File thumbFile, File imageFile) {
        ImageMessageContent content = new ImageMessageContent(imageFile.getAbsolutePath());
        // decodeFile gives null when the thumbnail file cannot be decoded; the image cell then
        // loads the picture itself.
        content.setThumbnail(BitmapFactory.decodeFile(thumbFile.getAbsolutePath()));
        sendMessage(content);
    }

    public void sendVideoMsg(File videoFile) {
        sendMessage(new VideoMessageContent(videoFile.getAbsolutePath()));
    }

    public void sendFileMsg(File file) {
        sendMessage(new FileMessageContent(file.getAbsolutePath()));
    }

    public void sendLocationMessage(LocationData locationData) {
        sendMessage(new LocationMessageContent(locationData.getPoi(), locationData.getLat(), locationData.getLng(), null));
    }

    public void sendPokeAStampMsg(PokeAStampMessageContent content) {
        sendMessage(content);
    }

    public void sendShareCardMsg(ShareCardMessageContent content) {
        sendMessage(content);
    }

    /**
     * Sends the message's content again, to another conversation.
     */
    public void forwardMessage(Message message, Conversation target) {
        // The original content object is sent as it is.
        sendMessage(target, message.content);
    }

    public void deleteMessage(Message message) {
        // The message is deleted in the client first, then removed from the list by messageId,
        // first match only.
        ChatManager.Instance().deleteMessage(message);
        removeMessage(message);
    }

    private void removeMessage(Message message) {
        synchronized (messages) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).message.messageId == message.messageId) {
                    messages.remove(i);
                    break;
                }
            }
        }
        publish();
    }

    /**
     * Recalls one's own message; the cell turns into the recall notice when the client tells of it.
     */
    public void recallMessage(Message message) {
        ChatManager.Instance().recallMessage(message, new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
            }
        });
    }

    @Override
    public void onRecallMessage(Message message) {
        synchronized (messages) {
            for (UiMessage uiMessage : messages) {
                // Recall notices are matched by messageUid, and every matching cell of this
                // conversation is replaced. The list is posted even when no cell matched.
                if (uiMessage.message.messageUid == message.messageUid && conversation.equals(message.conversation)) {
                    uiMessage.message = message;
                }
            }
        }
        publish();
    }

    public void clearConversationMessage(Conversation conversation) {
        // The parameter, not the field, decides what the client clears; the shown list is emptied
        // either way.
        ChatManager.Instance().clearMessages(conversation);
        synchronized (messages) {
            messages.clear();
        }
        publish();
    }
}
