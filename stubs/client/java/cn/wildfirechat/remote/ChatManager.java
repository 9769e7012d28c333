// Replacement for the IM client SDK's ChatManager (the SDK is not served by any registry); it talks
// to the stand-in server's IM side over HTTP JSON (POST http://<host>/im/<call>, the session's IM
// userId/token in the headers x-im-uid / x-im-token). Getters ask the server at once and block
// (the server is local); calls with a callback run on the work thread and answer on the main
// thread; a poll thread long-polls the server for what others did and tells the listeners.
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.wildfirechat.message.MediaMessageContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.message.MessageStatus;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChatManager {
    /** Error code of a call that did not reach the server. */
    public static final int ERROR_NETWORK = -1;
    /** Error code when the server refused the session (login again). */
    public static final int ERROR_TOKEN = 401;

    private static final String SP_NAME = "wildfirechat_session";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static ChatManager INST;

    private final Context context;
    private final String serverHost;
    private final SharedPreferences sp;
    private final Handler mainHandler;
    private final Handler workHandler;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();

    private String userId;
    private String token;
    private String accessuid;
    private String accesstoken;
    private boolean haveMoneyCode;
    private int pollGeneration;
    private final Map<String, String> lastUserInfo = new HashMap<>();
    /** The logged-in user's own info, read when connecting and kept as later reads bring it. */
    private volatile UserInfo myInfo;

    private final List<OnReceiveMessageListener> receiveMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnFriendUpdateListener> friendUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupInfoUpdateListener> groupInfoUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupMembersUpdateListener> groupMembersUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationListUpdateListener> conversationListUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnConnectionStatusChangeListener> connectionStatusChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnMessageUpdateListener> messageUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<OnRecallMessageListener> recallMessageListeners = new CopyOnWriteArrayList<>();

    /** A call the server refused (code from its reply) or that failed on the way (ERROR_NETWORK). */
    private static class ImException extends Exception {
        final int code;

        ImException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Call<T> {
        T run() throws ImException;
    }

    private ChatManager(Context context, String serverHost) {
        this.context = context.getApplicationContext();
        this.serverHost = serverHost;
        this.sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("wfc-work");
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
        this.userId = sp.getString("userId", null);
        this.token = sp.getString("token", null);
        this.accessuid = sp.getString("accessuid", null);
        this.accesstoken = sp.getString("accesstoken", null);
        this.haveMoneyCode = sp.getBoolean("haveMoneyCode", false);
        if (userId != null) {
            startPolling();
        }
    }

    /**
     * Sets up the client for the IM server at host[:port]; the session saved by the last connect is
     * restored. A new application instance (a new process) gets a new client.
     */
    public static synchronized void init(Context context, String serverHost) {
        if (INST == null || INST.context != context.getApplicationContext()) {
            if (INST != null) {
                INST.stopPolling();
                INST.workHandler.getLooper().quitSafely();
            }
            INST = new ChatManager(context, serverHost);
        }
    }

    public static ChatManager Instance() {
        if (INST == null) {
            throw new IllegalStateException("ChatManager.init was not called");
        }
        return INST;
    }

    // ---------------------------------------------------------------- session

    public boolean connect(String userId, String token, String accessuid, String accesstoken, boolean haveMoneyCode) {
        this.userId = userId;
        this.token = token;
        this.accessuid = accessuid;
        this.accesstoken = accesstoken;
        this.haveMoneyCode = haveMoneyCode;
        sp.edit().putString("userId", userId).putString("token", token)
                .putString("accessuid", accessuid).putString("accesstoken", accesstoken)
                .putBoolean("haveMoneyCode", haveMoneyCode).apply();
        myInfo = null;
        getUserInfos(Collections.singletonList(userId));
        startPolling();
        return true;
    }

    /**
     * Ends the connection; clearSession also forgets the saved session, so the next start must log in.
     */
    public void disconnect(boolean disablePush, boolean clearSession) {
        // The disablePush argument is ignored in this stub; in the SDK it stops push to this
        // device when the session is kept.
        stopPolling();
        if (clearSession) {
            userId = null;
            token = null;
            accessuid = null;
            accesstoken = null;
            haveMoneyCode = false;
            myInfo = null;
            sp.edit().remove("userId").remove("token").remove("accessuid").remove("accesstoken")
                    .remove("haveMoneyCode").apply();
        }
        fireConnectionStatus(OnConnectionStatusChangeListener.ConnectionStatusUnconnected);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccessuid() {
        return accessuid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public boolean isHaveMoneyCode() {
        return haveMoneyCode;
    }

    public void setHaveMoneyCode(boolean haveMoneyCode) {
        this.haveMoneyCode = haveMoneyCode;
        sp.edit().putBoolean("haveMoneyCode", haveMoneyCode).apply();
    }

    /**
     * The device's client id, made once and kept.
     */
    public synchronized String getClientId() {
        String clientId = sp.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /** The logged-in user's own info as the client holds it, or null before it was read. */
    public UserInfo getMyInfo() {
        return myInfo;
    }

    // ---------------------------------------------------------------- listeners (main thread)

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListeners.remove(listener);
    }

    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userInfoUpdateListeners.add(listener);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener listener) {
        userInfoUpdateListeners.remove(listener);
    }

    public void addOnFriendUpdateListener(OnFriendUpdateListener listener) {
        friendUpdateListeners.add(listener);
    }

    public void removeOnFriendUpdateListener(OnFriendUpdateListener listener) {
        friendUpdateListeners.remove(listener);
    }

    public void addOnGroupInfoUpdateListener(OnGroupInfoUpdateListener listener) {
        groupInfoUpdateListeners.add(listener);
    }

    public void removeOnGroupInfoUpdateListener(OnGroupInfoUpdateListener listener) {
        groupInfoUpdateListeners.remove(listener);
    }

    public void addOnGroupMembersUpdateListener(OnGroupMembersUpdateListener listener) {
        groupMembersUpdateListeners.add(listener);
    }

    public void removeOnGroupMembersUpdateListener(OnGroupMembersUpdateListener listener) {
        groupMembersUpdateListeners.remove(listener);
    }

    public void addOnConversationListUpdateListener(OnConversationListUpdateListener listener) {
        conversationListUpdateListeners.add(listener);
    }

    public void removeOnConversationListUpdateListener(OnConversationListUpdateListener listener) {
        conversationListUpdateListeners.remove(listener);
    }

    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        connectionStatusChangeListeners.add(listener);
    }

    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        connectionStatusChangeListeners.remove(listener);
    }

    public void addOnSendMessageListener(OnSendMessageListener listener) {
        sendMessageListeners.add(listener);
    }

    public void removeOnSendMessageListener(OnSendMessageListener listener) {
        sendMessageListeners.remove(listener);
    }

    public void addOnMessageUpdateListener(OnMessageUpdateListener listener) {
        messageUpdateListeners.add(listener);
    }

    public void removeOnMessageUpdateListener(OnMessageUpdateListener listener) {
        messageUpdateListeners.remove(listener);
    }

    public void addOnRecallMessageListener(OnRecallMessageListener listener) {
        recallMessageListeners.add(listener);
    }

    public void removeOnRecallMessageListener(OnRecallMessageListener listener) {
        recallMessageListeners.remove(listener);
    }

    // ---------------------------------------------------------------- users

    /**
     * The user as the server knows them now (never null: an unknown id or a failed call gives a
     * UserInfo with only userId and displayName = userId). refresh also tells the
     * OnUserInfoUpdateListeners, later on the main thread, when the info differs from the last seen.
     */
    public UserInfo getUserInfo(String userId, boolean refresh) {
        List<UserInfo> infos = getUserInfos(Collections.singletonList(userId));
        UserInfo info = infos.get(0);
        if (refresh) {
            String json = GSON.toJson(info);
            synchronized (lastUserInfo) {
                if (json.equals(lastUserInfo.put(userId, json))) {
                    return info;
                }
            }
            post(() -> fireUserInfos(Collections.singletonList(info)));
        }
        return info;
    }

    /** The users in the order given (placeholders for unknown ids, see getUserInfo). */
    public List<UserInfo> getUserInfos(List<String> userIds) {
        List<UserInfo> result = new ArrayList<>();
        try {
            Map<String, UserInfo> byId = new HashMap<>();
            for (UserInfo u : fetchUsers(userIds)) {
                byId.put(u.userId, u);
                if (u.userId.equals(userId)) {
                    myInfo = u;
                }
            }
            for (String id : userIds) {
                result.add(byId.containsKey(id) ? byId.get(id) : placeholder(id));
            }
        } catch (ImException e) {
            for (String id : userIds) {
                result.add(placeholder(id));
            }
        }
        return result;
    }

    /** The alias the current user gave, else the user's display name, else the id. */
    public String getUserDisplayName(String userId) {
        return getUserDisplayName(getUserInfo(userId, false));
    }

    public String getUserDisplayName(UserInfo userInfo) {
        if (userInfo.friendAlias != null && !userInfo.friendAlias.isEmpty()) {
            return userInfo.friendAlias;
        }
        return userInfo.displayName != null && !userInfo.displayName.isEmpty() ? userInfo.displayName : userInfo.userId;
    }

    /** Changes the current user's profile; the OnUserInfoUpdateListeners hear of it. */
    public void modifyMyInfo(List<ModifyMyInfoEntry> entries, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.add("entries", GSON.toJsonTree(entries));
        async(() -> {
            call("user/modify", body);
            return getUserInfos(Collections.singletonList(userId));
        }, infos -> {
            fireUserInfos(infos);
            callback.onSuccess();
        }, callback::onFail);
    }

    /** Uploads a file to the IM server; the callback gets its URL. */
    public void uploadMediaFile(String localPath, GeneralCallback2 callback) {
        async(() -> upload(localPath), callback::onSuccess, callback::onFail);
    }

    // ---------------------------------------------------------------- friends, requests, blacklist

    public List<String> getMyFriendList(boolean refresh) {
        try {
            return GSON.fromJson(call("friend/list", new JsonObject()), new TypeToken<List<String>>() {
            }.getType());
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    public List<UserInfo> getMyFriendListInfo(boolean refresh) {
        return getUserInfos(getMyFriendList(refresh));
    }

    public boolean isMyFriend(String userId) {
        return getMyFriendList(false).contains(userId);
    }

    public void sendFriendRequest(String userId, String reason, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("target", userId);
        body.addProperty("reason", reason);
        async(() -> call("friend/request", body), r -> {
            fireFriendRequests();
            callback.onSuccess();
        }, callback::onFail);
    }

    /** Accepts (or refuses) the friend request the user sent; accepting makes both friends. */
    public void handleFriendRequest(String userId, boolean accept, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("target", userId);
        body.addProperty("accept", accept);
        async(() -> {
            call("friend/handle", body);
            return getMyFriendList(true);
        }, friends -> {
            fireFriendRequests();
            fireFriends(friends);
            callback.onSuccess();
        }, callback::onFail);
    }

    /** The friend requests the current user received (incoming) or sent, newest first. */
    public List<FriendRequest> getFriendRequest(boolean incoming) {
        JsonObject body = new JsonObject();
        body.addProperty("incoming", incoming);
        try {
            return GSON.fromJson(call("friend/requests", body), new TypeToken<List<FriendRequest>>() {
            }.getType());
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    /** Asks the server for the friend requests again; the OnFriendUpdateListeners hear of it. */
    public void loadFriendRequestFromRemote() {
        post(this::fireFriendRequests);
    }

    public int getUnreadFriendRequestStatus() {
        int unread = 0;
        for (FriendRequest request : getFriendRequest(true)) {
            if (request.readStatus == 0) {
                unread++;
            }
        }
        return unread;
    }

    public void clearUnreadFriendRequestStatus() {
        try {
            call("friend/requests/read", new JsonObject());
        } catch (ImException ignored) {
            // nothing to clear without the server
        }
    }

    public void deleteFriend(String userId, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("target", userId);
        async(() -> {
            call("friend/delete", body);
            return getMyFriendList(true);
        }, friends -> {
            fireFriends(friends);
            callback.onSuccess();
        }, callback::onFail);
    }

    public String getFriendAlias(String userId) {
        return getUserInfo(userId, false).friendAlias;
    }

    /** Sets (or with an empty alias clears) the current user's alias for a user. */
    public void setFriendAlias(String userId, String alias, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("target", userId);
        body.addProperty("alias", alias);
        async(() -> {
            call("friend/alias", body);
            return getUserInfos(Collections.singletonList(userId));
        }, infos -> {
            fireUserInfos(infos);
            callback.onSuccess();
        }, callback::onFail);
    }

    /** Puts a user on (or takes them off) the current user's blacklist: their messages are refused. */
    public void setBlackList(String userId, boolean isBlack, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("target", userId);
        body.addProperty("black", isBlack);
        async(() -> call("blacklist/set", body), r -> callback.onSuccess(), callback::onFail);
    }

    /** The blacklisted user ids; a callback, when given, is told on the main thread once they are read. */
    public List<String> getBlackList(boolean refresh, GeneralCallback callback) {
        List<String> list;
        try {
            list = GSON.fromJson(call("blacklist/list", new JsonObject()), new TypeToken<List<String>>() {
            }.getType());
        } catch (ImException e) {
            if (callback != null) {
                post(() -> callback.onFail(e.code));
            }
            return new ArrayList<>();
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
        return list;
    }

    public boolean isBlackListed(String userId) {
        return getBlackList(false, null).contains(userId);
    }

    // ---------------------------------------------------------------- groups

    /** The group, or null when the server has no such group (or can't be reached). */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("groupId", groupId);
            return GSON.fromJson(call("group/info", body), GroupInfo.class);
        } catch (ImException e) {
            return null;
        }
    }

    /** The groups the current user is a member of. */
    public List<GroupInfo> getMyGroups() {
        try {
            return GSON.fromJson(call("group/mine", new JsonObject()), new TypeToken<List<GroupInfo>>() {
            }.getType());
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    /** The members, the owner first, then managers, then the rest in joining order. */
    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        try {
            return fetchMembers(groupId);
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    /** The member, or null when the user is not in the group. */
    public GroupMember getGroupMember(String groupId, String memberId) {
        for (GroupMember member : getGroupMembers(groupId, false)) {
            if (member.memberId.equals(memberId)) {
                return member;
            }
        }
        return null;
    }

    /** Creates a group owned by the current user with these members; the callback gets its id. */
    public void createGroup(String name, String portrait, List<String> memberIds, GeneralCallback2 callback) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("portrait", portrait);
        body.add("members", GSON.toJsonTree(memberIds));
        async(() -> call("group/create", body).getAsString(), groupId -> {
            fireGroup(groupId);
            callback.onSuccess(groupId);
        }, callback::onFail);
    }

    public void addGroupMembers(String groupId, List<String> memberIds, GeneralCallback callback) {
        groupCall("group/add", groupId, "members", GSON.toJsonTree(memberIds), callback);
    }

    /** Removes members (owner or managers only). */
    public void removeGroupMembers(String groupId, List<String> memberIds, GeneralCallback callback) {
        groupCall("group/kick", groupId, "members", GSON.toJsonTree(memberIds), callback);
    }

    /** The current user leaves the group; an owner hands it to the next member first. */
    public void quitGroup(String groupId, GeneralCallback callback) {
        groupCall("group/quit", groupId, null, null, callback);
    }

    /**
     * Changes a field of a group (owner or managers only): name, portrait, extra (JSON text),
     * mute or privateChat ("1"/"0").
     */
    public void modifyGroupInfo(String groupId, ModifyGroupInfoType type, String newValue, GeneralCallback callback) {
        JsonObject value = new JsonObject();
        value.addProperty("type", type.name());
        value.addProperty("value", newValue);
        groupCall("group/modify", groupId, "change", value, callback);
    }

    /** Hands the group to another member (owner only); the old owner stays a normal member. */
    public void transferGroup(String groupId, String newOwner, GeneralCallback callback) {
        groupCall("group/transfer", groupId, "newOwner", GSON.toJsonTree(newOwner), callback);
    }

    /** Makes members managers (isSet) or normal members again (owner only). */
    public void setGroupManager(String groupId, boolean isSet, List<String> memberIds, GeneralCallback callback) {
        JsonObject value = new JsonObject();
        value.addProperty("isSet", isSet);
        value.add("members", GSON.toJsonTree(memberIds));
        groupCall("group/managers", groupId, "change", value, callback);
    }

    /** Bans one member from posting in the group, or lifts the ban (owner or managers only). */
    public void muteGroupMember(String groupId, String memberId, boolean mute, GeneralCallback callback) {
        JsonObject value = new JsonObject();
        value.addProperty("memberId", memberId);
        value.addProperty("mute", mute);
        groupCall("group/muteMember", groupId, "change", value, callback);
    }

    // ---------------------------------------------------------------- chat rooms and channels

    /** The chat rooms the server holds, with how many accounts are in each now. */
    public List<ChatRoomInfo> getChatRoomList() {
        try {
            return GSON.fromJson(call("chatroom/list", new JsonObject()), new TypeToken<List<ChatRoomInfo>>() {
            }.getType());
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    /** The chat room, or null when the server has no such room (or can't be reached). */
    public ChatRoomInfo getChatRoomInfo(String chatRoomId) {
        JsonObject body = new JsonObject();
        body.addProperty("chatRoomId", chatRoomId);
        try {
            return GSON.fromJson(call("chatroom/info", body), ChatRoomInfo.class);
        } catch (ImException e) {
            return null;
        }
    }

    /** The current user enters the chat room: from now on its messages reach them. */
    public void joinChatRoom(String chatRoomId, GeneralCallback callback) {
        chatRoomCall("chatroom/join", chatRoomId, callback);
    }

    /** The current user leaves the chat room (callback may be null). */
    public void quitChatRoom(String chatRoomId, GeneralCallback callback) {
        chatRoomCall("chatroom/quit", chatRoomId, callback);
    }

    private void chatRoomCall(String path, String chatRoomId, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("chatRoomId", chatRoomId);
        async(() -> call(path, body), r -> {
            if (callback != null) {
                callback.onSuccess();
            }
        }, code -> {
            if (callback != null) {
                callback.onFail(code);
            }
        });
    }

    /** The channels the server holds. */
    public List<ChannelInfo> getChannelList() {
        try {
            return GSON.fromJson(call("channel/list", new JsonObject()), new TypeToken<List<ChannelInfo>>() {
            }.getType());
        } catch (ImException e) {
            return new ArrayList<>();
        }
    }

    /** The channel, or null when the server has no such channel (or can't be reached). */
    public ChannelInfo getChannelInfo(String channelId) {
        JsonObject body = new JsonObject();
        body.addProperty("channelId", channelId);
        try {
            return GSON.fromJson(call("channel/info", body), ChannelInfo.class);
        } catch (ImException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- conversations and messages

    /** The current user's conversations, newest first. */
    public List<ConversationInfo> getConversationList() {
        List<ConversationInfo> list = new ArrayList<>();
        try {
            for (JsonElement e : call("conversation/list", new JsonObject()).getAsJsonArray()) {
                list.add(toConversationInfo(e.getAsJsonObject()));
            }
        } catch (ImException ignored) {
            // an empty list without the server
        }
        return list;
    }

    /** The conversation's info; one without messages when the current user has none in it. */
    public ConversationInfo getConversation(Conversation conversation) {
        try {
            return toConversationInfo(call("conversation/get", conversationBody(conversation)).getAsJsonObject());
        } catch (ImException e) {
            ConversationInfo info = new ConversationInfo();
            info.conversation = conversation;
            return info;
        }
    }

    /**
     * Sends a message. A media content with a localPath and no remoteUrl is uploaded first. A
     * TypingMessageContent only reaches the others while they are online.
     */
    public void sendMessage(Conversation conversation, MessageContent content, SendMessageCallback callback) {
        Message message = new Message();
        message.conversation = conversation;
        message.sender = userId;
        message.content = content;
        message.direction = MessageDirection.Send;
        message.status = MessageStatus.Sending;
        message.serverTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onPrepare(message);
        }
        fireSend(message);
        async(() -> {
            if (content instanceof MediaMessageContent) {
                MediaMessageContent media = (MediaMessageContent) content;
                if ((media.remoteUrl == null || media.remoteUrl.isEmpty()) && media.localPath != null) {
                    media.remoteUrl = upload(media.localPath);
                }
            }
            JsonObject body = conversationBody(conversation);
            body.addProperty("contentType", content.getType());
            body.add("content", content.encode());
            return toMessage(call("message/send", body).getAsJsonObject());
        }, sent -> {
            message.messageId = sent.messageId;
            message.messageUid = sent.messageUid;
            message.serverTime = sent.serverTime;
            message.status = MessageStatus.Sent;
            if (callback != null) {
                callback.onSuccess(message);
            }
            fireSend(message);
            fireConversationList();
        }, code -> {
            message.status = MessageStatus.Send_Failure;
            if (callback != null) {
                callback.onFail(message, code);
            }
            fireSend(message);
        });
    }

    /**
     * Up to count messages of the conversation older than beforeMessageId (0 = the newest), oldest
     * first; hasMore tells whether older ones remain.
     */
    public void getMessages(Conversation conversation, long beforeMessageId, int count, GetMessageCallback callback) {
        JsonObject body = conversationBody(conversation);
        body.addProperty("before", beforeMessageId);
        body.addProperty("count", count);
        async(() -> {
            JsonObject r = call("message/list", body).getAsJsonObject();
            return new Object[]{toMessages(r.getAsJsonArray("messages")), r.get("hasMore").getAsBoolean()};
        }, r -> callback.onSuccess((List<Message>) r[0], (Boolean) r[1]), callback::onFail);
    }

    /** The current user's copy of a message, or null. */
    public Message getMessage(long messageId) {
        JsonObject body = new JsonObject();
        body.addProperty("messageId", messageId);
        try {
            JsonElement e = call("message/get", body);
            return e.isJsonNull() ? null : toMessage(e.getAsJsonObject());
        } catch (ImException e) {
            return null;
        }
    }

    /**
     * The messages whose searchable text (text, file name...) contains the keyword, in one
     * conversation or, with null, in all; oldest first.
     */
    public List<Message> searchMessage(Conversation conversation, String keyword) {
        List<Message> found = new ArrayList<>();
        try {
            JsonObject body = conversation == null ? new JsonObject() : conversationBody(conversation);
            for (Message m : toMessages(call("message/all", body).getAsJsonArray())) {
                String text = m.content.searchableContent();
                if (keyword != null && !keyword.isEmpty() && text != null && text.contains(keyword)) {
                    found.add(m);
                }
            }
        } catch (ImException ignored) {
            // nothing found without the server
        }
        return found;
    }

    /**
     * Replaces the content of the current user's copy of a message (the others' copies stay); the
     * OnMessageUpdateListeners hear of it.
     */
    public boolean updateMessage(long messageId, MessageContent content) {
        JsonObject body = new JsonObject();
        body.addProperty("messageId", messageId);
        body.addProperty("contentType", content.getType());
        body.add("content", content.encode());
        if (!localChange("message/update", body)) {
            return false;
        }
        Message message = getMessage(messageId);
        if (message != null) {
            post(() -> {
                for (OnMessageUpdateListener l : messageUpdateListeners) {
                    l.onMessageUpdate(message);
                }
            });
        }
        return true;
    }

    /**
     * Recalls a message the current user sent: every member's copy becomes a RecallMessageContent;
     * the OnRecallMessageListeners here and on the others' devices hear of it.
     */
    public void recallMessage(Message message, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("messageId", message.messageId);
        async(() -> toMessage(call("message/recall", body).getAsJsonObject()), recalled -> {
            message.content = recalled.content;
            fireRecall(message);
            callback.onSuccess();
        }, callback::onFail);
    }

    /** Deletes the current user's copy of a message. */
    public boolean deleteMessage(Message message) {
        JsonObject body = new JsonObject();
        body.addProperty("messageId", message.messageId);
        return localChange("message/delete", body);
    }

    /** Deletes the current user's messages of a conversation; the conversation stays in the list. */
    public void clearMessages(Conversation conversation) {
        localChange("conversation/clear", conversationBody(conversation));
    }

    /** Takes a conversation off the current user's list, with its messages when clearMsg. */
    public void removeConversation(Conversation conversation, boolean clearMsg) {
        JsonObject body = conversationBody(conversation);
        body.addProperty("clearMsg", clearMsg);
        localChange("conversation/remove", body);
    }

    /** Marks the conversation's received messages read. */
    public void clearUnreadStatus(Conversation conversation) {
        localChange("conversation/read", conversationBody(conversation));
    }

    // ---------------------------------------------------------------- wire

    private JsonElement call(String path, JsonObject body) throws ImException {
        return send(path, RequestBody.create(JSON, body.toString()));
    }

    private String upload(String localPath) throws ImException {
        File file = new File(localPath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return send("upload", body).getAsString();
    }

    private JsonElement send(String path, RequestBody body) throws ImException {
        if (userId == null || token == null) {
            throw new ImException(ERROR_TOKEN, "not connected");
        }
        Request request = new Request.Builder().url("http://" + serverHost + "/im/" + path)
                .addHeader("x-im-uid", userId).addHeader("x-im-token", token).post(body).build();
        try (Response response = http.newCall(request).execute()) {
            if (response.code() == 401) {
                throw new ImException(ERROR_TOKEN, "token refused");
            }
            if (!response.isSuccessful()) {
                throw new ImException(response.code(), response.message());
            }
            JsonObject reply = GSON.fromJson(response.body().string(), JsonObject.class);
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                throw new ImException(code, reply.has("msg") ? reply.get("msg").getAsString() : "");
            }
            return reply.has("result") ? reply.get("result") : JsonNull.INSTANCE;
        } catch (IOException | RuntimeException e) {
            throw new ImException(ERROR_NETWORK, String.valueOf(e));
        }
    }

    private interface Done<T> {
        void done(T value);
    }

    private interface Failed {
        void failed(int errorCode);
    }

    /** Runs work on the work thread and hands its result or error code to the main thread. */
    private <T> void async(Call<T> work, Done<T> done, Failed failed) {
        workHandler.post(() -> {
            try {
                T result = work.run();
                post(() -> done.done(result));
            } catch (ImException e) {
                post(() -> failed.failed(e.code));
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** A change of the current user's own messages or conversations, told to the list listeners. */
    private boolean localChange(String path, JsonObject body) {
        try {
            call(path, body);
        } catch (ImException e) {
            return false;
        }
        post(this::fireConversationList);
        return true;
    }

    private void groupCall(String path, String groupId, String key, JsonElement value, GeneralCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        if (key != null) {
            body.add(key, value);
        }
        async(() -> call(path, body), r -> {
            fireGroup(groupId);
            callback.onSuccess();
        }, callback::onFail);
    }

    private List<UserInfo> fetchUsers(List<String> userIds) throws ImException {
        JsonObject body = new JsonObject();
        body.add("ids", GSON.toJsonTree(userIds));
        return GSON.fromJson(call("user/get", body), new TypeToken<List<UserInfo>>() {
        }.getType());
    }

    private List<GroupMember> fetchMembers(String groupId) throws ImException {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        Type type = new TypeToken<List<GroupMember>>() {
        }.getType();
        return GSON.fromJson(call("group/members", body), type);
    }

    private static UserInfo placeholder(String userId) {
        UserInfo info = new UserInfo(userId);
        info.displayName = userId;
        info.name = "";
        info.extra = "";
        return info;
    }

    private static JsonObject conversationBody(Conversation conversation) {
        JsonObject body = new JsonObject();
        body.add("conversation", GSON.toJsonTree(conversation));
        return body;
    }

    private static Message toMessage(JsonObject o) {
        Message m = new Message();
        m.messageId = o.get("messageId").getAsLong();
        m.messageUid = o.get("messageUid").getAsLong();
        m.conversation = GSON.fromJson(o.get("conversation"), Conversation.class);
        m.sender = o.get("sender").getAsString();
        m.content = MessageContent.decode(o.get("contentType").getAsInt(), o.get("content"));
        m.direction = MessageDirection.valueOf(o.get("direction").getAsString());
        m.status = MessageStatus.valueOf(o.get("status").getAsString());
        m.serverTime = o.get("serverTime").getAsLong();
        return m;
    }

    private static List<Message> toMessages(JsonArray array) {
        List<Message> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(toMessage(e.getAsJsonObject()));
        }
        return list;
    }

    private static ConversationInfo toConversationInfo(JsonObject o) {
        ConversationInfo info = new ConversationInfo();
        info.conversation = GSON.fromJson(o.get("conversation"), Conversation.class);
        JsonElement last = o.get("lastMessage");
        info.lastMessage = last == null || last.isJsonNull() ? null : toMessage(last.getAsJsonObject());
        info.timestamp = o.get("timestamp").getAsLong();
        info.unreadCount = o.get("unreadCount").getAsInt();
        return info;
    }

    // ---------------------------------------------------------------- events

    private void fireUserInfos(List<UserInfo> infos) {
        for (OnUserInfoUpdateListener l : userInfoUpdateListeners) {
            l.onUserInfoUpdate(infos);
        }
    }

    private void fireFriends(List<String> friends) {
        for (OnFriendUpdateListener l : friendUpdateListeners) {
            l.onFriendListUpdate(friends);
        }
    }

    private void fireFriendRequests() {
        for (OnFriendUpdateListener l : friendUpdateListeners) {
            l.onFriendRequestUpdate();
        }
    }

    private void fireConversationList() {
        for (OnConversationListUpdateListener l : conversationListUpdateListeners) {
            l.onConversationListUpdate();
        }
    }

    private void fireSend(Message message) {
        for (OnSendMessageListener l : sendMessageListeners) {
            l.onSendMessage(message);
        }
    }

    private void fireRecall(Message message) {
        for (OnRecallMessageListener l : recallMessageListeners) {
            l.onRecallMessage(message);
        }
        fireConversationList();
    }

    private void fireConnectionStatus(int status) {
        post(() -> {
            for (OnConnectionStatusChangeListener l : connectionStatusChangeListeners) {
                l.onConnectionStatusChange(status);
            }
        });
    }

    /** Reads the group and its members on the work thread and tells both listener kinds. */
    private void fireGroup(String groupId) {
        workHandler.post(() -> dispatchGroup(groupId));
    }

    private void dispatchGroup(String groupId) {
        GroupInfo info = getGroupInfo(groupId, false);
        List<GroupMember> members = getGroupMembers(groupId, false);
        post(() -> {
            if (info != null) {
                for (OnGroupInfoUpdateListener l : groupInfoUpdateListeners) {
                    l.onGroupInfoUpdate(Collections.singletonList(info));
                }
            }
            for (OnGroupMembersUpdateListener l : groupMembersUpdateListeners) {
                l.onGroupMembersUpdate(groupId, members);
            }
        });
    }

    private synchronized void startPolling() {
        int generation = ++pollGeneration;
        Thread thread = new Thread(() -> poll(generation), "wfc-poll");
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void stopPolling() {
        pollGeneration++;
    }

    private synchronized boolean polling(int generation) {
        return generation == pollGeneration;
    }

    /** Long-polls the server for events (what others did) until the generation ends. */
    private void poll(int generation) {
        long after = -1;
        boolean connected = false;
        while (polling(generation)) {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("after", after);
                JsonObject reply = call("poll", body).getAsJsonObject();
                if (!polling(generation)) {
                    return;
                }
                if (!connected) {
                    connected = true;
                    fireConnectionStatus(OnConnectionStatusChangeListener.ConnectionStatusConnected);
                }
                after = reply.get("seq").getAsLong();
                dispatch(reply.getAsJsonArray("events"));
            } catch (ImException e) {
                if (e.code == ERROR_TOKEN) {
                    if (polling(generation)) {
                        fireConnectionStatus(OnConnectionStatusChangeListener.ConnectionStatusTokenIncorrect);
                    }
                    return;
                }
                if (connected) {
                    connected = false;
                    fireConnectionStatus(OnConnectionStatusChangeListener.ConnectionStatusConnecting);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** Event kinds: message, recall (message), user (ids), friend, friendRequest, group (groupId). */
    private void dispatch(JsonArray events) throws ImException {
        List<Message> messages = new ArrayList<>();
        List<Message> recalls = new ArrayList<>();
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            switch (event.get("kind").getAsString()) {
                case "message":
                    messages.add(toMessage(event.getAsJsonObject("message")));
                    break;
                case "recall":
                    recalls.add(toMessage(event.getAsJsonObject("message")));
                    break;
                case "user":
                    List<String> ids = GSON.fromJson(event.get("ids"), new TypeToken<List<String>>() {
                    }.getType());
                    List<UserInfo> infos = getUserInfos(ids);
                    post(() -> fireUserInfos(infos));
                    break;
                case "friend":
                    List<String> friends = getMyFriendList(true);
                    post(() -> fireFriends(friends));
                    break;
                case "friendRequest":
                    post(this::fireFriendRequests);
                    break;
                case "group":
                    dispatchGroup(event.get("groupId").getAsString());
                    break;
                default:
                    break;
            }
        }
        if (!messages.isEmpty()) {
            post(() -> {
                for (OnReceiveMessageListener l : receiveMessageListeners) {
                    l.onReceiveMessage(messages);
                }
                fireConversationList();
            });
        }
        for (Message recalled : recalls) {
            post(() -> fireRecall(recalled));
        }
    }
}
