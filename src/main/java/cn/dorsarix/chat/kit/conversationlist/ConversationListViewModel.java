/*
 * Keeps the conversation list and connection status as `LiveData` for the fragment. Reloads and
 * removals run on the IM client's work handler, and results come back via `postValue`. It
 * registers with `ChatManager` in the constructor and unregisters in `onCleared`, so both steps
 * must stay paired.
 */
package cn.dorsarix.chat.kit.conversationlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnConversationListUpdateListener;

import java.util.List;

/**
 * The current user's conversations, reloaded off the main thread whenever the IM client reports a
 * change, and the IM connection status.
 */
public class ConversationListViewModel extends ViewModel implements OnConversationListUpdateListener, OnConnectionStatusChangeListener {
    private final MutableLiveData<List<ConversationInfo>> conversationListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> connectionStatusLiveData = new MutableLiveData<>();

    /**
     * Without the matching removal in `onCleared`, `ChatManager` would keep calling a cleared view
     * model.
     */
    public ConversationListViewModel() {
        ChatManager.Instance().addOnConversationListUpdateListener(this);
        ChatManager.Instance().addOnConnectionStatusChangeListener(this);
    }

    public LiveData<List<ConversationInfo>> conversationListLiveData() {
        return conversationListLiveData;
    }

    public LiveData<Integer> connectionStatusLiveData() {
        return connectionStatusLiveData;
    }

    public void reloadConversationList() {
        // Runs off the main thread, so it uses `postValue`. If several reloads finish before the
        // main thread runs, observers get only the last list.
        ChatManager.Instance().getWorkHandler().post(() -> conversationListLiveData.postValue(ChatManager.Instance().getConversationList()));
    }

    public void removeConversation(ConversationInfo conversationInfo) {
        // Only asks the client to remove the conversation; the shown list changes only when a
        // reload follows.
        ChatManager.Instance().getWorkHandler().post(() -> ChatManager.Instance().removeConversation(conversationInfo.conversation, true));
    }

    @Override
    public void onConversationListUpdate() {
        reloadConversationList();
    }

    @Override
    public void onConnectionStatusChange(int status) {
        // `setValue` must be called on the main thread and throws otherwise, so this callback has
        // to arrive there.
        connectionStatusLiveData.setValue(status);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnConversationListUpdateListener(this);
        ChatManager.Instance().removeOnConnectionStatusChangeListener(this);
    }
}
