// Stand-in for the app's user-search back ends (m.search-host.example, user-api.example): find a
// user by account (mobile or ID), match address-book numbers to registered users, and join a
// group by its QR code (group-api.example).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsModule {

    public static void register(Router router, Store store) {
        router.add("m.search-host.example", "/api/user/searchUser", req -> {
            req.requireSession();
            String keyword = req.str("keyword");
            Account a = keyword == null ? null : store.byAccount(keyword.trim());
            if (a == null || a.mobile == null) {
                return Reply.fail(400, "用户不存在");
            }
            return Reply.ok("", userInfo(a, store));
        });

        // mobile: a JSON array of phone numbers as text; answers the registered users among them.
        router.add("user-api.example", "/api/user/searchMailList", req -> {
            Account me = req.requireSession();
            Long id = req.num("id");
            if (id == null || id != me.accessuid) {
                return Reply.fail(403, "无权查询");
            }
            List<String> mobiles;
            try {
                mobiles = Reply.GSON.fromJson(req.str("mobile"), new TypeToken<List<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                return Reply.fail(400, "通讯录格式错误");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (String mobile : mobiles == null ? new ArrayList<String>() : mobiles) {
                Account a = store.byMobile(mobile);
                if (a != null && a != me) {
                    found.add(userInfo(a, store));
                }
            }
            return Reply.ok("", found.isEmpty() ? null : found);
        });

        // A group's QR code: the scanner joins the group through the member who shared the code,
        // while the code's number is still the group's current one (a reset makes it stale).
        router.add("group-api.example", "/api/group/joinByQrCode", req -> {
            Account me = req.requireSession();
            ImState im = ImState.of(store);
            String groupId = req.str("groupId");
            Long qrCodeNo = req.num("qrCodeNo");
            JsonObject info;
            try {
                info = im.groupInfo(groupId);
            } catch (ImState.ImError e) {
                return Reply.groupFail(404, "群不存在");
            }
            int current = 0;
            try {
                JsonObject extra = Reply.GSON.fromJson(info.get("extra").getAsString(), JsonObject.class);
                if (extra != null && extra.has("qrCodeNo")) {
                    current = extra.get("qrCodeNo").getAsInt();
                }
            } catch (RuntimeException e) {
                current = 0;
            }
            if (qrCodeNo == null || qrCodeNo != current) {
                return Reply.groupFail(400, "该二维码已失效");
            }
            try {
                im.addMembers(req.str("userId"), groupId, Collections.singletonList(me.userId));
            } catch (ImState.ImError e) {
                return Reply.groupFail(403, "分享者已不在群中，无法加入");
            }
            return Reply.groupOk("已加入群聊", groupId);
        });
    }

    /** The app's UserInfo fields for an account. */
    static Map<String, Object> userInfo(Account a, Store store) {
        synchronized (store) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userId", a.userId);
            m.put("name", a.zlid);
            m.put("displayName", a.displayName);
            m.put("portrait", a.portrait);
            m.put("mobile", a.mobile);
            m.put("gender", a.gender);
            m.put("extra", a.extra);
            return m;
        }
    }
}
