/*
 * Wraps the IM client's user calls for the UI and turns its callbacks into LiveData. The view
 * model registers itself as a user-info listener when it is built and unregisters in onCleared.
 * Pushed profile changes therefore reach userInfoLiveData only while it lives. Each write call
 * returns a new LiveData that gets an OperateResult when the client calls back. The portrait path
 * chains an upload and then a profile change.
 */
package cn.dorsarix.chat.kit.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import cn.dorsarix.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.GeneralCallback2;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

/**
 * Users' profiles through the IM client; userInfoLiveData carries the users whose profile changed.
 */
public class UserViewModel extends ViewModel implements OnUserInfoUpdateListener {
    /**
     * One stream shared by every observer; each update replaces the whole list rather than merging
     * into it.
     */
    private final MutableLiveData<List<UserInfo>> userInfoLiveData = new MutableLiveData<>();

    public UserViewModel() {
        ChatManager.Instance().addOnUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnUserInfoUpdateListener(this);
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        // setValue must run on the main thread, so the client's update callback has to arrive
        // there.
        userInfoLiveData.setValue(userInfos);
    }

    public LiveData<List<UserInfo>> userInfoLiveData() {
        return userInfoLiveData;
    }

    /**
     * With refresh, userInfoLiveData later carries the user if the profile changed since last seen.
     */
    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManager.Instance().getUserInfo(userId, refresh);
    }

    /**
     * The logged-in user's own info comes at once from what the client holds; the server's answer
     * follows.
     */
    public LiveData<UserInfo> getUserInfoAsync(String userId, boolean refresh) {
        MutableLiveData<UserInfo> data = new MutableLiveData<>();
        UserInfo mine = ChatManager.Instance().getMyInfo();
        // Only the user's own profile is served from memory. For any other id, observers see
        // nothing until the background read finishes.
        if (mine != null && mine.userId.equals(userId)) {
            data.setValue(mine);
        }
        // The read runs on the client's work handler, and postValue may be called from any thread.
        // For one's own id the LiveData can therefore fire twice: first the cached profile, then
        // the fresh one. A null result is posted too.
        ChatManager.Instance().getWorkHandler().post(() -> data.postValue(ChatManager.Instance().getUserInfo(userId, refresh)));
        return data;
    }

    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }

    public String getUserDisplayName(UserInfo userInfo) {
        return ChatManager.Instance().getUserDisplayName(userInfo);
    }

    public LiveData<OperateResult<Boolean>> modifyMyInfo(List<ModifyMyInfoEntry> values) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyMyInfo(values, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // On success the result holds true with error code 0; on failure it holds false
                // with the client's error code.
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        });
        return result;
    }

    /**
     * Uploads the picture and makes it the current user's portrait; the result is its URL.
     */
    public LiveData<OperateResult<String>> updateUserPortrait(String localImagePath) {
        MutableLiveData<OperateResult<String>> result = new MutableLiveData<>();
        ChatManager.Instance().uploadMediaFile(localImagePath, new GeneralCallback2() {
            @Override
            public void onSuccess(String url) {
                // The profile is changed only after the upload yields a URL, using a single
                // portrait entry that holds that URL.
                List<ModifyMyInfoEntry> entries = Collections.singletonList(new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, url));
                ChatManager.Instance().modifyMyInfo(entries, new GeneralCallback() {
                    @Override
                    public void onSuccess() {
                        result.setValue(new OperateResult<>(url, 0));
                    }

                    @Override
                    public void onFail(int errorCode) {
                        result.setValue(new OperateResult<>(errorCode));
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                // Both failing steps give the same error-only result, so an observer cannot tell
                // an upload failure from a failed profile change.
                result.setValue(new OperateResult<>(errorCode));
            }
        });
        return result;
    }
}
