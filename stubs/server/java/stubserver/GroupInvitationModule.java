// Stand-in for the group server's invitation side (group-api.example, /api/group/groupInvitation/*),
// which can't be had: invitations to join a group (initial 2: mid was invited by operator) and
// applications to join (initial 1: mid applied, operator brought them), kept for the run. An
// invitation is for mid; an application is for the group's owner and managers. Agreeing (state 0
// on an invitation, 2 on an application) adds mid to the group in the IM state; 3 refuses, 4
// ignores. Replies use the group envelope {code, msg, result}.
// Admin side for tests: /_admin/groupInvitation?gid=&mid=&operator=&initial=  -> the new id
// (users by IM userId).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupInvitationModule {
    private static final String HOST = "group-api.example";
    private static final String PATH = "/api/group/groupInvitation/";
    /** State of an invitation nobody has answered yet. */
    private static final int PENDING = 1;

    public static void register(Router router, Store store) {
        ImState im = ImState.of(store);
        List<Map<String, Object>> invitations = new ArrayList<>();

        router.add(null, "/_admin/groupInvitation", req -> {
            Map<String, Object> inv = new LinkedHashMap<>();
            synchronized (invitations) {
                inv.put("id", invitations.size() + 1);
                inv.put("gid", req.str("gid"));
                inv.put("mid", req.str("mid"));
                inv.put("operator", req.str("operator"));
                inv.put("initial", Integer.parseInt(req.str("initial")));
                inv.put("state", PENDING);
                invitations.add(inv);
            }
            return Reply.text(String.valueOf(inv.get("id")));
        });

        router.add(HOST, PATH + "getInvitationList", req -> {
            String me = req.requireSession().userId;
            synchronized (invitations) {
                return Reply.groupOk("", visibleTo(im, invitations, me));
            }
        });

        router.add(HOST, PATH + "getInvitationSize", req -> {
            String me = req.requireSession().userId;
            int pending = 0;
            synchronized (invitations) {
                for (Map<String, Object> inv : visibleTo(im, invitations, me)) {
                    if ((int) inv.get("state") == PENDING) {
                        pending++;
                    }
                }
            }
            return Reply.groupOk("", pending);
        });

        router.add(HOST, PATH + "updateInvitation", req -> {
            String me = req.requireSession().userId;
            Long id = req.num("id");
            Long state = req.num("state");
            synchronized (invitations) {
                Map<String, Object> inv = null;
                for (Map<String, Object> i : visibleTo(im, invitations, me)) {
                    if (id != null && id == ((Number) i.get("id")).longValue()) {
                        inv = i;
                    }
                }
                if (inv == null) {
                    return Reply.groupFail(404, "邀请不存在");
                }
                if ((int) inv.get("state") != PENDING) {
                    return Reply.groupFail(400, "邀请已处理");
                }
                int initial = (int) inv.get("initial");
                if (state == null || state != (initial == 1 ? 2 : 0) && state != (initial == 2 ? 4 : 3)) {
                    return Reply.groupFail(400, "状态错误");
                }
                if (state == 0 || state == 2) {
                    String by = initial == 1 ? me : (String) inv.get("operator");
                    try {
                        im.addMembers(by, (String) inv.get("gid"), Collections.singletonList((String) inv.get("mid")));
                    } catch (ImState.ImError e) {
                        return Reply.groupFail(e.code, e.getMessage());
                    }
                }
                inv.put("state", state.intValue());
            }
            return Reply.groupOk("处理成功", null);
        });
    }

    /** Invitations for me, and applications to the groups I own or manage. */
    private static List<Map<String, Object>> visibleTo(ImState im, List<Map<String, Object>> invitations, String me) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> inv : invitations) {
            if ((int) inv.get("initial") == 2 ? me.equals(inv.get("mid")) : manages(im, (String) inv.get("gid"), me)) {
                r.add(inv);
            }
        }
        return r;
    }

    private static boolean manages(ImState im, String gid, String me) {
        try {
            for (com.google.gson.JsonElement m : im.members(gid)) {
                if (m.getAsJsonObject().get("memberId").getAsString().equals(me)) {
                    return !m.getAsJsonObject().get("type").getAsString().equals("Normal");
                }
            }
        } catch (ImState.ImError e) {
            return false;
        }
        return false;
    }
}
