// Stand-in for the IM server (chat-im.example), which can't be had: the HTTP JSON side that the
// IM client SDK replacement (stubs/client/java/cn/wildfirechat) calls, over the state in ImState.
// Client calls: POST /im/<call> with a JSON body and the headers x-im-uid / x-im-token (the IM
// userId/token that login handed out); reply {"code":0,"result":...} or {"code":n,"msg":...};
// HTTP 401 for a bad session.
// Admin side for tests (GET or POST; values in the query or a JSON body; a user is given by IM
// userId or mobile; lists comma-separated):
//   /_admin/im/group?owner=&members=&name=&portrait=  creates a group -> {"groupId":...}
//   /_admin/im/friends?a=&b=                          makes two users friends
//   /_admin/im/message?from=&to=|groupId=&text=       sends a text message as a user
//   /_admin/im/user?id=                               the user's IM state (friends, requests,
//                                                     blacklist, aliases, groups, conversations, messages)
//   /_admin/im/group/info?groupId=                    a group with its members
//   /_admin/im/chatroom?title=                        creates a chat room -> {"chatRoomId":...}
//   /_admin/im/channel?owner=&name=                   creates a channel -> {"channelId":...}
//   /_admin/im/channel/post?channelId=&text=          posts a text message to a channel as its owner
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImModule {
    private static final String HOST = "chat-im.example";
    private static final long POLL_WAIT_MILLIS = 20000;

    private interface Call {
        JsonElement run(Account me, JsonObject body) throws Exception;
    }

    public static void register(Router router, Store store) {
        ImState im = ImState.of(store);

        im(router, store, "poll", (me, b) -> im.poll(me.userId, b.get("after").getAsLong(), POLL_WAIT_MILLIS));
        router.add(HOST, "/im/upload", req -> {
            session(req, store);
            Request.Upload file = req.files.get("file");
            if (file == null) {
                return err(ImState.ERR_BAD, "no file");
            }
            return ok(new JsonPrimitive(store.saveFile(file.bytes, file.filename)));
        });

        im(router, store, "user/get", (me, b) -> im.users(me.userId, b.getAsJsonArray("ids")));
        im(router, store, "user/modify", (me, b) -> {
            im.modifyMyInfo(me, b.getAsJsonArray("entries"));
            return null;
        });

        im(router, store, "friend/list", (me, b) -> Reply.GSON.toJsonTree(im.friends(me.userId)));
        im(router, store, "friend/request", (me, b) -> {
            im.sendFriendRequest(me.userId, str(b, "target"), str(b, "reason"));
            return null;
        });
        im(router, store, "friend/requests", (me, b) -> im.friendRequests(me.userId, b.get("incoming").getAsBoolean()));
        im(router, store, "friend/requests/read", (me, b) -> {
            im.readFriendRequests(me.userId);
            return null;
        });
        im(router, store, "friend/handle", (me, b) -> {
            im.handleFriendRequest(me.userId, str(b, "target"), b.get("accept").getAsBoolean());
            return null;
        });
        im(router, store, "friend/delete", (me, b) -> {
            im.deleteFriend(me.userId, str(b, "target"));
            return null;
        });
        im(router, store, "friend/alias", (me, b) -> {
            im.setAlias(me.userId, str(b, "target"), str(b, "alias"));
            return null;
        });
        im(router, store, "blacklist/set", (me, b) -> {
            im.setBlack(me.userId, str(b, "target"), b.get("black").getAsBoolean());
            return null;
        });
        im(router, store, "blacklist/list", (me, b) -> Reply.GSON.toJsonTree(im.blacklist(me.userId)));

        im(router, store, "group/info", (me, b) -> im.groupInfo(str(b, "groupId")));
        im(router, store, "group/mine", (me, b) -> im.myGroups(me.userId));
        im(router, store, "group/members", (me, b) -> im.members(str(b, "groupId")));
        im(router, store, "group/create", (me, b) -> new JsonPrimitive(
                im.createGroup(me.userId, str(b, "name"), str(b, "portrait"), list(b.get("members")))));
        im(router, store, "group/add", (me, b) -> {
            im.addMembers(me.userId, str(b, "groupId"), list(b.get("members")));
            return null;
        });
        im(router, store, "group/kick", (me, b) -> {
            im.kickMembers(me.userId, str(b, "groupId"), list(b.get("members")));
            return null;
        });
        im(router, store, "group/quit", (me, b) -> {
            im.quit(me.userId, str(b, "groupId"));
            return null;
        });
        im(router, store, "group/modify", (me, b) -> {
            JsonObject change = b.getAsJsonObject("change");
            im.modifyGroup(me.userId, str(b, "groupId"), str(change, "type"), str(change, "value"));
            return null;
        });
        im(router, store, "group/transfer", (me, b) -> {
            im.transfer(me.userId, str(b, "groupId"), str(b, "newOwner"));
            return null;
        });
        im(router, store, "group/managers", (me, b) -> {
            JsonObject change = b.getAsJsonObject("change");
            im.setManagers(me.userId, str(b, "groupId"), change.get("isSet").getAsBoolean(), list(change.get("members")));
            return null;
        });
        im(router, store, "group/muteMember", (me, b) -> {
            JsonObject change = b.getAsJsonObject("change");
            im.muteMember(me.userId, str(b, "groupId"), str(change, "memberId"), change.get("mute").getAsBoolean());
            return null;
        });

        im(router, store, "conversation/list", (me, b) -> im.conversations(me.userId));
        im(router, store, "conversation/get", (me, b) -> im.conversation(me.userId, b.getAsJsonObject("conversation")));
        im(router, store, "conversation/clear", (me, b) -> {
            im.clear(me.userId, b.getAsJsonObject("conversation"));
            return null;
        });
        im(router, store, "conversation/remove", (me, b) -> {
            im.remove(me.userId, b.getAsJsonObject("conversation"), b.get("clearMsg").getAsBoolean());
            return null;
        });
        im(router, store, "conversation/read", (me, b) -> {
            im.read(me.userId, b.getAsJsonObject("conversation"));
            return null;
        });
        im(router, store, "message/send", (me, b) -> im.send(me.userId, b.getAsJsonObject("conversation"),
                b.get("contentType").getAsInt(), b.get("content")));
        im(router, store, "message/list", (me, b) -> im.messages(me.userId, b.getAsJsonObject("conversation"),
                b.get("before").getAsLong(), b.get("count").getAsInt()));
        im(router, store, "message/get", (me, b) -> im.message(me.userId, b.get("messageId").getAsLong()));
        im(router, store, "message/all", (me, b) -> im.allMessages(me.userId, b.getAsJsonObject("conversation")));
        im(router, store, "message/update", (me, b) -> {
            im.updateMessage(me.userId, b.get("messageId").getAsLong(), b.get("contentType").getAsInt(), b.get("content"));
            return null;
        });
        im(router, store, "message/recall", (me, b) -> im.recall(me.userId, b.get("messageId").getAsLong()));
        im(router, store, "message/delete", (me, b) -> {
            im.deleteMessage(me.userId, b.get("messageId").getAsLong());
            return null;
        });

        im(router, store, "chatroom/list", (me, b) -> im.rooms());
        im(router, store, "chatroom/info", (me, b) -> im.roomInfo(str(b, "chatRoomId")));
        im(router, store, "chatroom/join", (me, b) -> {
            im.joinRoom(me.userId, str(b, "chatRoomId"));
            return null;
        });
        im(router, store, "chatroom/quit", (me, b) -> {
            im.quitRoom(me.userId, str(b, "chatRoomId"));
            return null;
        });
        im(router, store, "channel/list", (me, b) -> im.channels());
        im(router, store, "channel/info", (me, b) -> im.channelInfo(str(b, "channelId")));

        registerAdmin(router, store, im);
    }

    private static void registerAdmin(Router router, Store store, ImState im) {
        router.add(null, "/_admin/im/group", req -> admin(() -> {
            JsonObject r = new JsonObject();
            r.addProperty("groupId", im.createGroup(user(store, req.str("owner")), req.str("name"),
                    req.str("portrait"), users(store, req, "members")));
            return r;
        }));
        router.add(null, "/_admin/im/friends", req -> admin(() -> {
            im.makeFriends(user(store, req.str("a")), user(store, req.str("b")));
            return new JsonObject();
        }));
        router.add(null, "/_admin/im/message", req -> admin(() -> {
            JsonObject conversation = new JsonObject();
            boolean group = req.str("groupId") != null;
            conversation.addProperty("type", group ? "Group" : "Single");
            conversation.addProperty("target", group ? req.str("groupId") : user(store, req.str("to")));
            conversation.addProperty("line", 0);
            JsonObject content = new JsonObject();
            content.addProperty("content", req.str("text"));
            return im.send(user(store, req.str("from")), conversation, 1, content);
        }));
        router.add(null, "/_admin/im/user", req -> admin(() -> im.dump(user(store, req.str("id")))));
        router.add(null, "/_admin/im/group/info", req -> admin(() -> {
            JsonObject r = im.groupInfo(req.str("groupId"));
            r.add("members", im.members(req.str("groupId")));
            return r;
        }));
        router.add(null, "/_admin/im/chatroom", req -> admin(() -> {
            JsonObject r = new JsonObject();
            r.addProperty("chatRoomId", im.createRoom(req.str("title")));
            return r;
        }));
        router.add(null, "/_admin/im/channel", req -> admin(() -> {
            JsonObject r = new JsonObject();
            r.addProperty("channelId", im.createChannel(user(store, req.str("owner")), req.str("name")));
            return r;
        }));
        router.add(null, "/_admin/im/channel/post", req -> admin(() -> {
            JsonObject content = new JsonObject();
            content.addProperty("content", req.str("text"));
            return im.post(req.str("channelId"), 1, content);
        }));
    }

    private interface AdminCall {
        JsonElement run();
    }

    private static Reply admin(AdminCall call) {
        try {
            return Reply.json(call.run());
        } catch (ImState.ImError e) {
            return Reply.status(e.code == ImState.ERR_NOT_FOUND ? 404 : 400, e.getMessage());
        }
    }

    /** An IM userId from an IM userId or a mobile. */
    private static String user(Store store, String idOrMobile) {
        Account a = store.byUserId(idOrMobile);
        if (a == null) {
            a = store.byMobile(idOrMobile);
        }
        if (a == null) {
            throw new ImState.ImError(ImState.ERR_NOT_FOUND, "no such user: " + idOrMobile);
        }
        return a.userId;
    }

    private static List<String> users(Store store, Request req, String key) {
        List<String> ids = new ArrayList<>();
        Object v = req.json.get(key);
        List<?> given = v instanceof List ? (List<?>) v
                : req.str(key) == null || req.str(key).isEmpty() ? new ArrayList<>() : Arrays.asList(req.str(key).split(","));
        for (Object x : given) {
            ids.add(user(store, String.valueOf(x).trim()));
        }
        return ids;
    }

    private static void im(Router router, Store store, String call, Call c) {
        router.add(HOST, "/im/" + call, req -> {
            Account me = session(req, store);
            String text = new String(req.body, StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : Reply.GSON.fromJson(text, JsonObject.class);
            try {
                return ok(c.run(me, body));
            } catch (ImState.ImError e) {
                return err(e.code, e.getMessage());
            }
        });
    }

    /** The account of the request's IM session; HTTP 401 when there is none. */
    private static Account session(Request req, Store store) {
        synchronized (store) {
            Account a = store.byUserId(req.header("x-im-uid"));
            if (a == null || a.token == null || !a.token.equals(req.header("x-im-token"))) {
                throw new Router.Halt(Reply.status(401, "Unauthorized"));
            }
            return a;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> list(JsonElement e) {
        List<String> r = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                r.add(x.getAsString());
            }
        }
        return r;
    }

    private static Reply ok(JsonElement result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("result", result);
        return Reply.json(m);
    }

    private static Reply err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return Reply.json(m);
    }
}
