// Stand-in for the IM server (which can't be had): the IM state it keeps for one run (friends and
// friend requests, blacklists, aliases, groups, each user's copy of every message, conversation
// lists, and the event queue the clients long-poll; chat rooms with who is in them, channels with
// their posts). Users are the Store's accounts. The Store is
// the one lock; other modules may call the public methods (e.g. createGroup) at any time.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImState {

    /** A refused call: code and message go back to the client as {code, msg}. */
    public static class ImError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ImError(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    public static final int ERR_BAD = 400;
    public static final int ERR_FORBIDDEN = 403;
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_BLACKLISTED = 245;
    public static final int ERR_MUTED = 246;
    public static final int TYPING = 91;
    public static final int RECALL = 80;

    /** One user's copy of a message; conversation as that user sees it. */
    static class Msg {
        long id;
        long uid;
        String type;
        String target;
        int line;
        String sender;
        int contentType;
        JsonElement content;
        String direction;
        String status;
        long time;
    }

    static class Group {
        String id;
        String name;
        String portrait = "";
        String extra = "";
        String owner;
        int mute;
        int privateChat;
        /** memberId -> Normal / Manager / Owner, in joining order. */
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, Long> joined = new HashMap<>();
        /** Members banned from posting one by one. */
        final Set<String> muted = new LinkedHashSet<>();
    }

    static class FriendReq {
        String from;
        String to;
        String reason;
        int status;
        int readStatus;
        long timestamp;
    }

    private static final Map<Store, ImState> STATES = new IdentityHashMap<>();

    private final Store store;
    private long nextId = 1;
    private long nextUid = 1;
    private long nextGroup = 1;
    private long seq;
    /** The last message time handed out; each message gets a later one, so the newest is always last. */
    private long lastTime;
    private final Map<String, List<Msg>> inbox = new HashMap<>();
    /** userId -> conversation key -> {type, target, line, time} of the conversations in their list. */
    private final Map<String, Map<String, JsonObject>> conversations = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blacklist = new HashMap<>();
    private final Map<String, Map<String, String>> aliases = new HashMap<>();
    private final List<FriendReq> requests = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** userId -> events, each {seq, kind, ...}. */
    private final Map<String, List<JsonObject>> events = new HashMap<>();

    private ImState(Store store) {
        this.store = store;
    }

    /** The IM state kept beside this store. */
    public static ImState of(Store store) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(store, ImState::new);
        }
    }

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private Account user(String userId) {
        Account a = store.byUserId(userId);
        if (a == null) {
            throw new ImError(ERR_NOT_FOUND, "no such user: " + userId);
        }
        return a;
    }

    // ---------------------------------------------------------------- events

    private void event(String userId, String kind, String key, JsonElement value) {
        JsonObject e = new JsonObject();
        e.addProperty("seq", ++seq);
        e.addProperty("kind", kind);
        if (key != null) {
            e.add(key, value);
        }
        events.computeIfAbsent(userId, k -> new ArrayList<>()).add(e);
        store.notifyAll();
    }

    /**
     * The user's events after the given seq, waiting up to waitMillis for one; after < 0 (or past
     * the current seq, from a client that outlived an earlier server run) only answers the current
     * seq (a client starts "from now").
     */
    public JsonObject poll(String userId, long after, long waitMillis) throws InterruptedException {
        synchronized (store) {
            if (after > seq) {
                after = -1;
            }
            long end = System.currentTimeMillis() + waitMillis;
            JsonArray found = new JsonArray();
            while (after >= 0) {
                for (JsonObject e : events.getOrDefault(userId, new ArrayList<>())) {
                    if (e.get("seq").getAsLong() > after) {
                        found.add(e);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (found.size() > 0 || left <= 0) {
                    break;
                }
                store.wait(left);
            }
            JsonObject r = new JsonObject();
            r.addProperty("seq", seq);
            r.add("events", found);
            return r;
        }
    }

    // ---------------------------------------------------------------- users

    /** A user as the viewer sees them (with the viewer's alias). */
    JsonObject userInfo(String viewer, Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", a.userId);
        u.addProperty("name", String.valueOf(a.accessuid));
        u.addProperty("displayName", a.displayName);
        u.addProperty("portrait", a.portrait);
        u.addProperty("mobile", a.mobile);
        u.addProperty("gender", a.gender);
        u.addProperty("extra", a.extra);
        u.addProperty("friendAlias", aliases.getOrDefault(viewer, new HashMap<>()).get(a.userId));
        return u;
    }

    public JsonArray users(String viewer, JsonArray ids) {
        synchronized (store) {
            JsonArray r = new JsonArray();
            for (JsonElement id : ids) {
                Account a = store.byUserId(id.getAsString());
                if (a != null) {
                    r.add(userInfo(viewer, a));
                }
            }
            return r;
        }
    }

    public void modifyMyInfo(Account me, JsonArray entries) {
        synchronized (store) {
            for (JsonElement e : entries) {
                String type = e.getAsJsonObject().get("type").getAsString();
                JsonElement v = e.getAsJsonObject().get("value");
                String value = v == null || v.isJsonNull() ? "" : v.getAsString();
                switch (type) {
                    case "Modify_DisplayName":
                        me.displayName = value;
                        me.setNickname = true;
                        break;
                    case "Modify_Portrait":
                        me.portrait = value;
                        break;
                    case "Modify_Gender":
                        me.gender = Integer.parseInt(value.trim());
                        break;
                    case "Modify_Mobile":
                        me.mobile = value;
                        break;
                    case "Modify_Extra":
                        me.extra = value;
                        break;
                    default:
                        throw new ImError(ERR_BAD, "unknown field: " + type);
                }
            }
            JsonArray ids = new JsonArray();
            ids.add(me.userId);
            for (Account a : store.accounts()) {
                if (a != me) {
                    event(a.userId, "user", "ids", ids);
                }
            }
        }
    }

    // ---------------------------------------------------------------- friends

    public List<String> friends(String userId) {
        synchronized (store) {
            return new ArrayList<>(set(friends, userId));
        }
    }

    /** Makes two users friends (an accepted request, or the admin side). */
    public void makeFriends(String a, String b) {
        synchronized (store) {
            user(a);
            user(b);
            set(friends, a).add(b);
            set(friends, b).add(a);
        }
    }

    public void sendFriendRequest(String me, String target, String reason) {
        synchronized (store) {
            user(target);
            if (me.equals(target) || set(friends, me).contains(target)) {
                throw new ImError(ERR_BAD, "already friends");
            }
            requests.removeIf(r -> r.from.equals(me) && r.to.equals(target));
            FriendReq r = new FriendReq();
            r.from = me;
            r.to = target;
            r.reason = reason;
            r.timestamp = System.currentTimeMillis();
            requests.add(r);
            event(target, "friendRequest", null, null);
        }
    }

    /** The requests the user received (incoming) or sent, newest first, in the client's shape. */
    public JsonArray friendRequests(String me, boolean incoming) {
        synchronized (store) {
            JsonArray r = new JsonArray();
            for (int i = requests.size() - 1; i >= 0; i--) {
                FriendReq q = requests.get(i);
                if ((incoming ? q.to : q.from).equals(me)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("direction", incoming ? 1 : 0);
                    o.addProperty("target", incoming ? q.from : q.to);
                    o.addProperty("reason", q.reason);
                    o.addProperty("status", q.status);
                    o.addProperty("readStatus", q.readStatus);
                    o.addProperty("timestamp", q.timestamp);
                    r.add(o);
                }
            }
            return r;
        }
    }

    public void readFriendRequests(String me) {
        synchronized (store) {
            for (FriendReq q : requests) {
                if (q.to.equals(me)) {
                    q.readStatus = 1;
                }
            }
        }
    }

    public void handleFriendRequest(String me, String from, boolean accept) {
        synchronized (store) {
            FriendReq found = null;
            for (FriendReq q : requests) {
                if (q.from.equals(from) && q.to.equals(me) && q.status == 0) {
                    found = q;
                }
            }
            if (found == null) {
                throw new ImError(ERR_NOT_FOUND, "no pending request");
            }
            found.status = accept ? 1 : 2;
            found.readStatus = 1;
            if (accept) {
                makeFriends(me, from);
                event(from, "friend", null, null);
            }
            event(from, "friendRequest", null, null);
        }
    }

    public void deleteFriend(String me, String target) {
        synchronized (store) {
            set(friends, me).remove(target);
            set(friends, target).remove(me);
            event(target, "friend", null, null);
        }
    }

    public void setAlias(String me, String target, String alias) {
        synchronized (store) {
            Map<String, String> mine = aliases.computeIfAbsent(me, k -> new HashMap<>());
            if (alias == null || alias.isEmpty()) {
                mine.remove(target);
            } else {
                mine.put(target, alias);
            }
        }
    }

    public void setBlack(String me, String target, boolean black) {
        synchronized (store) {
            user(target);
            if (black) {
                set(blacklist, me).add(target);
            } else {
                set(blacklist, me).remove(target);
            }
        }
    }

    public List<String> blacklist(String me) {
        synchronized (store) {
            return new ArrayList<>(set(blacklist, me));
        }
    }

    // ---------------------------------------------------------------- groups

    private Group group(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) {
            throw new ImError(ERR_NOT_FOUND, "no such group: " + groupId);
        }
        return g;
    }

    private Group groupAs(String me, String groupId, boolean manage) {
        Group g = group(groupId);
        String role = g.members.get(me);
        if (role == null || manage && role.equals("Normal")) {
            throw new ImError(ERR_FORBIDDEN, "not allowed");
        }
        return g;
    }

    JsonObject groupInfo(Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("target", g.id);
        o.addProperty("name", g.name);
        o.addProperty("portrait", g.portrait);
        o.addProperty("extra", g.extra);
        o.addProperty("type", "Normal");
        o.addProperty("mute", g.mute);
        o.addProperty("privateChat", g.privateChat);
        o.addProperty("owner", g.owner);
        o.addProperty("memberCount", g.members.size());
        return o;
    }

    public JsonObject groupInfo(String groupId) {
        synchronized (store) {
            return groupInfo(group(groupId));
        }
    }

    public JsonArray myGroups(String me) {
        synchronized (store) {
            JsonArray r = new JsonArray();
            for (Group g : groups.values()) {
                if (g.members.containsKey(me)) {
                    r.add(groupInfo(g));
                }
            }
            return r;
        }
    }

    /** Members: the owner, then managers, then the rest in joining order. */
    public JsonArray members(String groupId) {
        synchronized (store) {
            Group g = group(groupId);
            JsonArray r = new JsonArray();
            for (String role : new String[]{"Owner", "Manager", "Normal"}) {
                for (Map.Entry<String, String> m : g.members.entrySet()) {
                    if (m.getValue().equals(role)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("groupId", g.id);
                        o.addProperty("memberId", m.getKey());
                        o.addProperty("type", role);
                        o.addProperty("createDt", g.joined.get(m.getKey()));
                        o.addProperty("muted", g.muted.contains(m.getKey()));
                        r.add(o);
                    }
                }
            }
            return r;
        }
    }

    private void groupEvent(Group g, Collection<String> extra, String except) {
        Set<String> to = new LinkedHashSet<>(g.members.keySet());
        to.addAll(extra);
        for (String u : to) {
            if (!u.equals(except)) {
                event(u, "group", "groupId", new JsonPrimitive(g.id));
            }
        }
    }

    private void join(Group g, String userId) {
        user(userId);
        if (!g.members.containsKey(userId)) {
            g.members.put(userId, "Normal");
            g.joined.put(userId, System.currentTimeMillis());
        }
    }

    /** Creates a group (the IM server's admin interface); returns its id. */
    public String createGroup(String owner, String name, String portrait, List<String> memberIds) {
        synchronized (store) {
            Group g = new Group();
            g.id = "g" + (nextGroup++);
            g.name = name == null ? "" : name;
            g.portrait = portrait == null ? "" : portrait;
            join(g, owner);
            g.members.put(owner, "Owner");
            g.owner = owner;
            for (String m : memberIds) {
                join(g, m);
            }
            groups.put(g.id, g);
            groupEvent(g, new ArrayList<>(), owner);
            return g.id;
        }
    }

    public void addMembers(String me, String groupId, List<String> memberIds) {
        synchronized (store) {
            Group g = groupAs(me, groupId, false);
            for (String m : memberIds) {
                join(g, m);
            }
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    public void kickMembers(String me, String groupId, List<String> memberIds) {
        synchronized (store) {
            Group g = groupAs(me, groupId, true);
            for (String m : memberIds) {
                String role = g.members.get(m);
                if ("Owner".equals(role) || "Manager".equals(role) && !me.equals(g.owner)) {
                    throw new ImError(ERR_FORBIDDEN, "not allowed");
                }
            }
            for (String m : memberIds) {
                g.members.remove(m);
            }
            groupEvent(g, memberIds, me);
        }
    }

    public void quit(String me, String groupId) {
        synchronized (store) {
            Group g = groupAs(me, groupId, false);
            g.members.remove(me);
            if (g.members.isEmpty()) {
                groups.remove(g.id);
            } else if (me.equals(g.owner)) {
                g.owner = g.members.keySet().iterator().next();
                g.members.put(g.owner, "Owner");
            }
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    public void modifyGroup(String me, String groupId, String type, String value) {
        synchronized (store) {
            Group g = groupAs(me, groupId, true);
            switch (type) {
                case "Modify_Group_Name":
                    g.name = value;
                    break;
                case "Modify_Group_Portrait":
                    g.portrait = value;
                    break;
                case "Modify_Group_Extra":
                    g.extra = value == null ? "" : value;
                    break;
                case "Modify_Group_Mute":
                    g.mute = Integer.parseInt(value.trim());
                    break;
                case "Modify_Group_PrivateChat":
                    g.privateChat = Integer.parseInt(value.trim());
                    break;
                default:
                    throw new ImError(ERR_BAD, "unknown field: " + type);
            }
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    public void transfer(String me, String groupId, String newOwner) {
        synchronized (store) {
            Group g = group(groupId);
            if (!me.equals(g.owner) || !g.members.containsKey(newOwner)) {
                throw new ImError(ERR_FORBIDDEN, "not allowed");
            }
            g.members.put(me, "Normal");
            g.members.put(newOwner, "Owner");
            g.owner = newOwner;
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    public void setManagers(String me, String groupId, boolean isSet, List<String> memberIds) {
        synchronized (store) {
            Group g = group(groupId);
            if (!me.equals(g.owner)) {
                throw new ImError(ERR_FORBIDDEN, "not allowed");
            }
            for (String m : memberIds) {
                if (!g.members.containsKey(m) || m.equals(g.owner)) {
                    throw new ImError(ERR_BAD, "not a member: " + m);
                }
            }
            for (String m : memberIds) {
                g.members.put(m, isSet ? "Manager" : "Normal");
            }
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    /** Bans one member from posting, or lifts the ban (owner or managers only). */
    public void muteMember(String me, String groupId, String memberId, boolean mute) {
        synchronized (store) {
            Group g = groupAs(me, groupId, true);
            if (!g.members.containsKey(memberId)) {
                throw new ImError(ERR_BAD, "not a member: " + memberId);
            }
            if (mute) {
                g.muted.add(memberId);
            } else {
                g.muted.remove(memberId);
            }
            groupEvent(g, new ArrayList<>(), me);
        }
    }

    // ---------------------------------------------------------------- chat rooms and channels

    static class Room {
        String id;
        String title;
        /** The accounts in the room now; a message reaches these. */
        final Set<String> members = new LinkedHashSet<>();
    }

    static class Channel {
        String id;
        String name;
        String owner;
        /** The posts, oldest first; every viewer reads these same ones. */
        final List<Msg> messages = new ArrayList<>();
    }

    private long nextRoom = 1;
    private long nextChannel = 1;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Channel> channels = new LinkedHashMap<>();

    private Room room(String chatRoomId) {
        Room r = rooms.get(chatRoomId);
        if (r == null) {
            throw new ImError(ERR_NOT_FOUND, "no such chat room: " + chatRoomId);
        }
        return r;
    }

    private Channel channel(String channelId) {
        Channel c = channels.get(channelId);
        if (c == null) {
            throw new ImError(ERR_NOT_FOUND, "no such channel: " + channelId);
        }
        return c;
    }

    /** Creates a chat room (the IM server's admin interface); returns its id. */
    public String createRoom(String title) {
        synchronized (store) {
            Room r = new Room();
            r.id = "room" + (nextRoom++);
            r.title = title == null ? "" : title;
            rooms.put(r.id, r);
            return r.id;
        }
    }

    public JsonObject roomInfo(String chatRoomId) {
        synchronized (store) {
            Room r = room(chatRoomId);
            JsonObject o = new JsonObject();
            o.addProperty("chatRoomId", r.id);
            o.addProperty("title", r.title);
            o.addProperty("memberCount", r.members.size());
            return o;
        }
    }

    public JsonArray rooms() {
        synchronized (store) {
            JsonArray a = new JsonArray();
            for (String id : rooms.keySet()) {
                a.add(roomInfo(id));
            }
            return a;
        }
    }

    public void joinRoom(String me, String chatRoomId) {
        synchronized (store) {
            room(chatRoomId).members.add(me);
        }
    }

    public void quitRoom(String me, String chatRoomId) {
        synchronized (store) {
            room(chatRoomId).members.remove(me);
        }
    }

    /** Creates a channel owned by a user (the IM server's admin interface); returns its id. */
    public String createChannel(String owner, String name) {
        synchronized (store) {
            user(owner);
            Channel c = new Channel();
            c.id = "channel" + (nextChannel++);
            c.name = name == null ? "" : name;
            c.owner = owner;
            channels.put(c.id, c);
            return c.id;
        }
    }

    public JsonObject channelInfo(String channelId) {
        synchronized (store) {
            Channel c = channel(channelId);
            JsonObject o = new JsonObject();
            o.addProperty("channelId", c.id);
            o.addProperty("name", c.name);
            o.addProperty("owner", c.owner);
            return o;
        }
    }

    public JsonArray channels() {
        synchronized (store) {
            JsonArray a = new JsonArray();
            for (String id : channels.keySet()) {
                a.add(channelInfo(id));
            }
            return a;
        }
    }

    /** Posts to a channel as its owner (the admin interface); returns the post. */
    public JsonObject post(String channelId, int contentType, JsonElement content) {
        synchronized (store) {
            Channel c = channel(channelId);
            Msg m = new Msg();
            m.id = nextId++;
            m.uid = nextUid++;
            m.type = "Channel";
            m.target = c.id;
            m.sender = c.owner;
            m.contentType = contentType;
            m.content = content;
            m.direction = "Receive";
            m.status = "Readed";
            m.time = System.currentTimeMillis();
            c.messages.add(m);
            return wire(m);
        }
    }

    // ---------------------------------------------------------------- messages

    private static String key(String type, String target, int line) {
        return type + "|" + target + "|" + line;
    }

    private static String key(JsonObject conversation) {
        return key(conversation.get("type").getAsString(), conversation.get("target").getAsString(),
                conversation.has("line") ? conversation.get("line").getAsInt() : 0);
    }

    static JsonObject wire(Msg m) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.id);
        o.addProperty("messageUid", m.uid);
        JsonObject c = new JsonObject();
        c.addProperty("type", m.type);
        c.addProperty("target", m.target);
        c.addProperty("line", m.line);
        o.add("conversation", c);
        o.addProperty("sender", m.sender);
        o.addProperty("contentType", m.contentType);
        o.add("content", m.content);
        o.addProperty("direction", m.direction);
        o.addProperty("status", m.status);
        o.addProperty("serverTime", m.time);
        return o;
    }

    private List<Msg> inbox(String userId) {
        return inbox.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /**
     * Sends a message from me into the conversation (as me sees it); every member gets an own
     * copy, the others an event. A typing content is only told. Returns the sender's copy.
     */
    public JsonObject send(String me, JsonObject conversation, int contentType, JsonElement content) {
        synchronized (store) {
            String type = conversation.get("type").getAsString();
            String target = conversation.get("target").getAsString();
            int line = conversation.has("line") ? conversation.get("line").getAsInt() : 0;
            List<String> to = new ArrayList<>();
            if (type.equals("Group")) {
                Group g = groupAs(me, target, false);
                if (g.mute == 1 && g.members.get(me).equals("Normal")) {
                    throw new ImError(ERR_MUTED, "group is muted");
                }
                if (g.muted.contains(me)) {
                    throw new ImError(ERR_MUTED, "member is muted");
                }
                to.addAll(g.members.keySet());
            } else if (type.equals("ChatRoom")) {
                Room r = room(target);
                if (!r.members.contains(me)) {
                    throw new ImError(ERR_FORBIDDEN, "not in the chat room");
                }
                to.addAll(r.members);
            } else {
                user(target);
                if (set(blacklist, target).contains(me)) {
                    throw new ImError(ERR_BLACKLISTED, "blacklisted");
                }
                to.add(me);
                if (!target.equals(me)) {
                    to.add(target);
                }
            }
            boolean keep = contentType != TYPING;
            long uid = keep ? nextUid++ : 0;
            long now = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            JsonObject mine = null;
            for (String u : to) {
                Msg m = new Msg();
                m.id = keep ? nextId++ : 0;
                m.uid = uid;
                m.type = type;
                m.target = !type.equals("Single") || u.equals(me) ? target : me;
                m.line = line;
                m.sender = me;
                m.contentType = contentType;
                m.content = content;
                m.direction = u.equals(me) ? "Send" : "Receive";
                m.status = u.equals(me) ? "Sent" : "Unread";
                m.time = now;
                if (keep) {
                    inbox(u).add(m);
                    JsonObject c = new JsonObject();
                    c.addProperty("type", m.type);
                    c.addProperty("target", m.target);
                    c.addProperty("line", line);
                    conversations.computeIfAbsent(u, k -> new LinkedHashMap<>()).putIfAbsent(key(c), c);
                }
                if (u.equals(me)) {
                    mine = wire(m);
                } else {
                    event(u, "message", "message", wire(m));
                }
            }
            if (type.equals("Single") && target.equals(ROBOT) && contentType == 1) {
                robotAnswers(me, content);
            }
            return mine;
        }
    }

    // ---------------------------------------------------------------- robot

    /** The robot's IM userId (the chat Discovery → 机器人 opens); MainModule makes its account. */
    public static final String ROBOT = "FireRobot";

    /** The robot answers a text sent to it: the text comes back to the sender from the robot. */
    private void robotAnswers(String to, JsonElement content) {
        JsonElement text = content != null && content.isJsonObject() ? content.getAsJsonObject().get("content") : null;
        if (text == null || text.isJsonNull()) {
            return;
        }
        JsonObject conversation = new JsonObject();
        conversation.addProperty("type", "Single");
        conversation.addProperty("target", to);
        conversation.addProperty("line", 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("content", "你说：" + text.getAsString());
        try {
            send(ROBOT, conversation, 1, answer);
        } catch (ImError blacklisted) {
            // the sender has blacklisted the robot: its answer does not reach them
        }
    }

    private List<Msg> messagesOf(String me, JsonObject conversation) {
        List<Msg> r = new ArrayList<>();
        String k = conversation == null ? null : key(conversation);
        if (conversation != null && conversation.get("type").getAsString().equals("Channel")) {
            return new ArrayList<>(channel(conversation.get("target").getAsString()).messages);
        }
        for (Msg m : inbox(me)) {
            if (k == null || key(m.type, m.target, m.line).equals(k)) {
                r.add(m);
            }
        }
        return r;
    }

    /** Up to count of my messages in the conversation before messageId (0 = newest), oldest first. */
    public JsonObject messages(String me, JsonObject conversation, long before, int count) {
        synchronized (store) {
            List<Msg> all = new ArrayList<>();
            for (Msg m : messagesOf(me, conversation)) {
                if (before <= 0 || m.id < before) {
                    all.add(m);
                }
            }
            int from = Math.max(0, all.size() - count);
            JsonArray r = new JsonArray();
            for (Msg m : all.subList(from, all.size())) {
                r.add(wire(m));
            }
            JsonObject o = new JsonObject();
            o.add("messages", r);
            o.addProperty("hasMore", from > 0);
            return o;
        }
    }

    public JsonArray allMessages(String me, JsonObject conversation) {
        synchronized (store) {
            JsonArray r = new JsonArray();
            for (Msg m : messagesOf(me, conversation)) {
                r.add(wire(m));
            }
            return r;
        }
    }

    private Msg mine(String me, long messageId) {
        for (Msg m : inbox(me)) {
            if (m.id == messageId) {
                return m;
            }
        }
        return null;
    }

    public JsonElement message(String me, long messageId) {
        synchronized (store) {
            Msg m = mine(me, messageId);
            return m == null ? JsonNull.INSTANCE : wire(m);
        }
    }

    public void updateMessage(String me, long messageId, int contentType, JsonElement content) {
        synchronized (store) {
            Msg m = mine(me, messageId);
            if (m == null) {
                throw new ImError(ERR_NOT_FOUND, "no such message");
            }
            m.contentType = contentType;
            m.content = content;
        }
    }

    /**
     * Recalls a message I sent: every member's copy becomes a recall notice {operatorId,
     * messageUid}, the others get an event. Returns my copy.
     */
    public JsonObject recall(String me, long messageId) {
        synchronized (store) {
            Msg m = mine(me, messageId);
            if (m == null) {
                throw new ImError(ERR_NOT_FOUND, "no such message");
            }
            if (!m.sender.equals(me)) {
                throw new ImError(ERR_FORBIDDEN, "not my message");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("operatorId", me);
            notice.addProperty("messageUid", m.uid);
            for (Map.Entry<String, List<Msg>> e : inbox.entrySet()) {
                for (Msg copy : e.getValue()) {
                    if (copy.uid == m.uid) {
                        copy.contentType = RECALL;
                        copy.content = notice;
                        if (!e.getKey().equals(me)) {
                            event(e.getKey(), "recall", "message", wire(copy));
                        }
                    }
                }
            }
            return wire(m);
        }
    }

    public void deleteMessage(String me, long messageId) {
        synchronized (store) {
            inbox(me).removeIf(m -> m.id == messageId);
        }
    }

    public void clear(String me, JsonObject conversation) {
        synchronized (store) {
            inbox(me).removeAll(messagesOf(me, conversation));
        }
    }

    public void remove(String me, JsonObject conversation, boolean clearMsg) {
        synchronized (store) {
            conversations.computeIfAbsent(me, k -> new LinkedHashMap<>()).remove(key(conversation));
            if (clearMsg) {
                clear(me, conversation);
            }
        }
    }

    public void read(String me, JsonObject conversation) {
        synchronized (store) {
            for (Msg m : messagesOf(me, conversation)) {
                if (m.status.equals("Unread")) {
                    m.status = "Readed";
                }
            }
        }
    }

    /** {conversation, lastMessage, timestamp, unreadCount} for the client. */
    public JsonObject conversation(String me, JsonObject conversation) {
        synchronized (store) {
            List<Msg> ms = messagesOf(me, conversation);
            JsonObject c = new JsonObject();
            c.addProperty("type", conversation.get("type").getAsString());
            c.addProperty("target", conversation.get("target").getAsString());
            c.addProperty("line", conversation.has("line") ? conversation.get("line").getAsInt() : 0);
            JsonObject o = new JsonObject();
            o.add("conversation", c);
            Msg last = ms.isEmpty() ? null : ms.get(ms.size() - 1);
            o.add("lastMessage", last == null ? null : wire(last));
            o.addProperty("timestamp", last == null ? 0 : last.time);
            int unread = 0;
            for (Msg m : ms) {
                if (m.status.equals("Unread")) {
                    unread++;
                }
            }
            o.addProperty("unreadCount", unread);
            return o;
        }
    }

    /** My conversations, newest first. */
    public JsonArray conversations(String me) {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : conversations.getOrDefault(me, new LinkedHashMap<>()).values()) {
                list.add(conversation(me, c));
            }
            list.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
            JsonArray r = new JsonArray();
            for (JsonObject o : list) {
                r.add(o);
            }
            return r;
        }
    }

    /** Everything one user has, for the admin side. */
    public JsonObject dump(String userId) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.add("friends", Reply.GSON.toJsonTree(set(friends, userId)));
            o.add("blacklist", Reply.GSON.toJsonTree(set(blacklist, userId)));
            o.add("aliases", Reply.GSON.toJsonTree(aliases.getOrDefault(userId, new HashMap<>())));
            o.add("incomingRequests", friendRequests(userId, true));
            o.add("sentRequests", friendRequests(userId, false));
            o.add("groups", myGroups(userId));
            o.add("conversations", conversations(userId));
            o.add("messages", allMessages(userId, null));
            return o;
        }
    }
}
