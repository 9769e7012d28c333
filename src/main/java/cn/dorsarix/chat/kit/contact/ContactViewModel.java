/*
 * Wraps the IM client for the contact screens: friends as UI rows, the unread friend-request
 * count, accepting requests and deleting friends. The friend list is loaded lazily and reloaded
 * when the client reports friend or user-info changes. It registers as a listener in the
 * constructor and unregisters in onCleared. Loads run on the client's work handler and reach
 * observers through postValue.
 */
package cn.dorsarix.chat.kit.contact;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnFriendUpdateListener;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

/**
 * The current user's friends and incoming friend requests through the IM client.
 */
public class ContactViewModel extends ViewModel implements OnFriendUpdateListener, OnUserInfoUpdateListener {
    /**
     * Created on first request or first reload; until then user-info updates cause no reload.
     */
    private MutableLiveData<List<UIUserInfo>> contactListLiveData;
    private final MutableLiveData<Integer> friendRequestUpdatedLiveData = new MutableLiveData<>();
    /**
     * Set by every reload, including those caused by listener callbacks, and only read by
     * reloadContactOnce.
     */
    private boolean loaded;

    public ContactViewModel() {
        // Paired with the removals in onCleared; without them the client would keep calling this
        // view model after its screen is gone.
        ChatManager.Instance().addOnFriendUpdateListener(this);
        ChatManager.Instance().addOnUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnFriendUpdateListener(this);
        ChatManager.Instance().removeOnUserInfoUpdateListener(this);
    }

    @Override
    public void onFriendListUpdate(List<String> friendIds) {
        // Reloads even if nobody has asked for the list yet, which creates the LiveData as a side
        // effect.
        reloadContact();
    }

    @Override
    public void onFriendRequestUpdate() {
        // Uses setValue, LiveData's main-thread setter, and sends the unread count read from the
        // client at this moment.
        friendRequestUpdatedLiveData.setValue(getUnreadFriendRequestCount());
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        // User-info changes matter only once the list exists, since names and portraits in it may
        // have changed.
        if (contactListLiveData != null) {
            reloadContact();
        }
    }

    /**
     * The first call creates the LiveData and starts a load, so observers get the list once it
     * arrives; later calls return the same object.
     */
    public LiveData<List<UIUserInfo>> contactListLiveData() {
        if (contactListLiveData == null) {
            contactListLiveData = new MutableLiveData<>();
            reloadContact();
        }
        return contactListLiveData;
    }

    public LiveData<Integer> friendRequestUpdatedLiveData() {
        return friendRequestUpdatedLiveData;
    }

    /**
     * The friend query runs on the client's work handler, off the calling thread; postValue hands
     * the result to the main thread for observers.
     */
    public void reloadContact() {
        loaded = true;
        if (contactListLiveData == null) {
            contactListLiveData = new MutableLiveData<>();
        }
        ChatManager.Instance().getWorkHandler().post(() ->
            contactListLiveData.postValue(UIUserInfo.fromUserInfos(ChatManager.Instance().getMyFriendListInfo(true))));
    }

    /**
     * Loads only when no reload has happened yet in this view model, whatever caused it.
     */
    public void reloadContactOnce() {
        if (!loaded) {
            reloadContact();
        }
    }

    public int getUnreadFriendRequestCount() {
        return ChatManager.Instance().getUnreadFriendRequestStatus();
    }

    public void clearUnreadFriendRequestStatus() {
        ChatManager.Instance().clearUnreadFriendRequestStatus();
    }

    /**
     * Passing true accepts the request from friendId; the callback reports the outcome.
     */
    public void acceptFriendRequest(String friendId, GeneralCallback callback) {
        ChatManager.Instance().handleFriendRequest(friendId, true, callback);
    }

    public boolean isFriend(String userId) {
        return ChatManager.Instance().isMyFriend(userId);
    }

    /**
     * The users in the order given; groupId names the group the list is for (not used for names).
     */
    public List<UserInfo> getContacts(List<String> ids, String groupId) {
        return ChatManager.Instance().getUserInfos(ids);
    }

    /**
     * Each call returns a new LiveData that gets one value: (true, 0) on success, or (false,
     * errorCode) on failure, so isSuccess follows the code.
     */
    public MutableLiveData<OperateResult<Boolean>> deleteFriend(String userId) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().deleteFriend(userId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        });
        return result;
    }
}
