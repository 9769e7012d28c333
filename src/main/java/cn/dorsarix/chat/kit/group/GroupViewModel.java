/*
 * Wraps ChatManager for group screens. Reads of groups, members and info pass straight through and
 * return synchronously. Each write creates a fresh LiveData, starts the SDK call and fills that
 * LiveData from the callback, so the caller must observe the returned object. A member-update
 * listener stays registered for the ViewModel's lifetime and pushes updates into one shared
 * LiveData.
 */
package cn.dorsarix.chat.kit.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dorsarix.chat.kit.common.OperateResult;
import cn.dorsarix.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnGroupMembersUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of the current user over the IM SDK: info, members with their roles, and the owner's and
 * managers' operations, each answered through LiveData.
 */
public class GroupViewModel extends ViewModel implements OnGroupMembersUpdateListener {
    /**
     * Shared by every observer of this ViewModel; it holds the latest member list reported by the
     * SDK.
     */
    private MutableLiveData<List<GroupMember>> groupMembersUpdateLiveData = new MutableLiveData<>();

    public GroupViewModel() {
        // Registered here and removed in onCleared, so the SDK holds no reference to a cleared
        // ViewModel.
        ChatManager.Instance().addOnGroupMembersUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManager.Instance().removeOnGroupMembersUpdateListener(this);
    }

    @Override
    public void onGroupMembersUpdate(String groupId, List<GroupMember> members) {
        // groupId is not checked, so an update for any group replaces the value.
        groupMembersUpdateLiveData.setValue(members);
    }

    public LiveData<List<GroupMember>> groupMembersUpdateLiveData() {
        return groupMembersUpdateLiveData;
    }

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return ChatManager.Instance().getGroupInfo(groupId, refresh);
    }

    public List<GroupInfo> getMyGroups() {
        return ChatManager.Instance().getMyGroups();
    }

    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        return ChatManager.Instance().getGroupMembers(groupId, refresh);
    }

    public GroupMember getGroupMember(String groupId, String memberId) {
        return ChatManager.Instance().getGroupMember(groupId, memberId);
    }

    /**
     * Built synchronously, so the LiveData already holds its value when returned. Member ids are
     * collected in member order and resolved to user infos in one call. An empty group gives an
     * empty list.
     */
    public LiveData<List<UIUserInfo>> getGroupMemberUIUserInfosLiveData(String groupId, boolean refresh) {
        MutableLiveData<List<UIUserInfo>> data = new MutableLiveData<>();
        List<String> memberIds = new ArrayList<>();
        for (GroupMember member : getGroupMembers(groupId, refresh)) {
            memberIds.add(member.memberId);
        }
        List<UserInfo> userInfos = ChatManager.Instance().getUserInfos(memberIds);
        data.setValue(UIUserInfo.fromUserInfos(userInfos));
        return data;
    }

    public MutableLiveData<OperateResult<Boolean>> modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, MessageContent notifyMsg) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyGroupInfo(groupId, type, newValue, operateResultCallback(result));
        return result;
    }

    /**
     * The group is identified by its target id. The result is true on success and false on any
     * failure; the error code is dropped.
     */
    public LiveData<Boolean> transferGroup(GroupInfo groupInfo, String newOwner) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().transferGroup(groupInfo.target, newOwner, booleanCallback(result));
        return result;
    }

    public LiveData<Boolean> setGroupManager(GroupInfo groupInfo, boolean isSet, List<String> memberIds) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().setGroupManager(groupInfo.target, isSet, memberIds, booleanCallback(result));
        return result;
    }

    /**
     * The OperateResult keeps the SDK error code, so the caller can tell failures apart.
     */
    public LiveData<OperateResult<Boolean>> muteGroupMember(GroupInfo groupInfo, String memberId, boolean mute) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().muteGroupMember(groupInfo.target, memberId, mute, operateResultCallback(result));
        return result;
    }

    /**
     * Each call makes a new callback bound to its own LiveData, so two operations running at once
     * never write into each other's result.
     */
    private GeneralCallback booleanCallback(MutableLiveData<Boolean> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(true);
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(false);
            }
        };
    }

    private GeneralCallback operateResultCallback(MutableLiveData<OperateResult<Boolean>> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                // Success carries code 0; a failure carries the SDK's errorCode.
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        };
    }
}
