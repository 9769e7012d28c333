// Stand-in for the news host (c.m.163.com) and the app server's version and password endpoints
// (m.app-server.example, m.chat-server.example): stored news items, the stored latest version,
// password change and SMS password reset; the agreement and privacy pages; and the IM robot user.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainModule {

    private static final Pattern LIST = Pattern.compile("/nc/article/list/([A-Za-z0-9]+)/(\\d+)-(\\d+)\\.html");

    /** The news items, newest first. */
    private static final List<Map<String, String>> NEWS = new ArrayList<>();
    /** The latest released version (VersionResult in the app). */
    private static final Map<String, Object> VERSION = new LinkedHashMap<>();

    public static void register(Router router, Store store) {
        addNews("N0003", "本周新书推荐", "读书频道", "2026-12-13 20:15:00");
        addNews("N0002", "冬季出行注意保暖", "天气频道", "2026-12-14 07:30:00");
        addNews("N0001", "城市夜跑路线上新", "新闻客户端", "2026-12-14 08:00:00");
        setVersion("1", "1.0.0", "http://app-download.example/dorsarix-1.0.0.apk", 0);
        // The robot the discovery tab opens a chat with: an IM user under the id the app names.
        synchronized (store) {
            Account robot = store.create(null, null, "机器人", "");
            robot.userId = ImState.ROBOT;
        }

        // The list under any column id, sliced by offset-count as the path asks.
        router.add("c.m.163.com", "/nc/article/list/*", req -> {
            Matcher m = LIST.matcher(req.path);
            if (!m.matches()) {
                return Reply.status(404, "no such list");
            }
            int from = Integer.parseInt(m.group(2));
            int count = Integer.parseInt(m.group(3));
            synchronized (NEWS) {
                List<Map<String, String>> page = NEWS.subList(Math.min(from, NEWS.size()), Math.min(from + count, NEWS.size()));
                return Reply.json(Collections.singletonMap(m.group(1), new ArrayList<>(page)));
            }
        });
        router.add("c.m.163.com", "/news/a/*", req -> {
            String postid = req.path.substring("/news/a/".length()).replace(".html", "");
            synchronized (NEWS) {
                for (Map<String, String> item : NEWS) {
                    if (item.get("postid").equals(postid)) {
                        return new Reply(200, "text/html; charset=utf-8", Router.utf8("<html><body><h1>"
                                + item.get("title") + "</h1><p>" + item.get("source") + " " + item.get("ptime") + "</p></body></html>"));
                    }
                }
            }
            return Reply.status(404, "no such article");
        });

        // The agreement and privacy pages the login, registration and about screens open (each
        // screen names them on a host of its own).
        for (String[] page : new String[][]{
                {"/agreement/agreement.html", "用户协议", "使用本应用即表示您同意本协议：请文明交流，妥善保管账号和支付密码，不发布违法或侵权内容。"},
                {"/agreement/privacypolicy.html", "隐私政策", "我们只收集提供聊天、交友和钱包服务所需的信息（手机号、资料、位置），不会出售给他人；您可以随时修改或删除自己的资料。"}}) {
            router.add(null, page[0], req -> new Reply(200, "text/html; charset=utf-8", Router.utf8("<html><head><meta charset=\"utf-8\"><title>"
                    + page[1] + "</title></head><body><h1>" + page[1] + "</h1><p>" + page[2] + "</p></body></html>")));
        }

        router.add("m.app-server.example", "/api/version/latest", req -> {
            synchronized (VERSION) {
                return Reply.ok("", new LinkedHashMap<>(VERSION));
            }
        });

        router.add("m.chat-server.example", "/api/user/updatePassword", req -> {
            Account me = req.requireSession();
            String password = req.str("password");
            if (password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "密码长度为8-20位");
            }
            synchronized (store) {
                if (me.password != null && !me.password.equals(req.str("oldPassword"))) {
                    return Reply.fail(400, "原密码错误");
                }
                me.password = password;
            }
            return Reply.ok("修改成功", null);
        });

        router.add("m.chat-server.example", "/api/user/resetPassword", req -> {
            String mobile = req.str("mobile");
            String password = req.str("password");
            if (password == null || password.length() < 8 || password.length() > 20) {
                return Reply.fail(400, "密码长度为8-20位");
            }
            synchronized (store) {
                Account a = store.byMobile(mobile);
                if (a == null) {
                    return Reply.fail(400, "该手机号未注册");
                }
                if (!store.useCode(mobile, req.str("code"), null)) {
                    return Reply.fail(400, "验证码错误或已过期");
                }
                a.password = password;
            }
            return Reply.ok("密码已重置", null);
        });

        // Admin: adds a news item on top (postid, title, source, ptime), or stores a new latest
        // version (versionCode, versionNumber, url, forcedUpdating).
        router.add(null, "/_admin/news", req -> {
            addNews(req.str("postid"), req.str("title"), req.str("source"), req.str("ptime"));
            return Reply.text("ok");
        });
        router.add(null, "/_admin/version", req -> {
            Long forced = req.num("forcedUpdating");
            setVersion(req.str("versionCode"), req.str("versionNumber"), req.str("url"), forced == null ? 0 : forced.intValue());
            return Reply.text("ok");
        });
    }

    private static void addNews(String postid, String title, String source, String ptime) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("postid", postid);
        item.put("title", title);
        item.put("source", source);
        item.put("ptime", ptime);
        item.put("imgsrc", "");
        item.put("url", "https://c.m.163.com/news/a/" + postid + ".html");
        synchronized (NEWS) {
            NEWS.add(0, item);
        }
    }

    private static void setVersion(String code, String name, String url, int forced) {
        synchronized (VERSION) {
            VERSION.put("clientType", 2);
            VERSION.put("versionCode", code);
            VERSION.put("versionNumber", name);
            VERSION.put("ver", name);
            VERSION.put("url", url);
            VERSION.put("forcedUpdating", forced);
            VERSION.put("dt", String.valueOf(System.currentTimeMillis()));
        }
    }
}
