// Stand-in for the friends-circle back end (api.circle.example/social/circle/*): keeps posts,
// their media, praises and comments, and each user's feed background, and builds every feed,
// detail and comment list from them. Callers are named by the IM token ("tokenId") and IM user id
// ("customerNo") each call carries; other users by mobile (the key "moblie"). Friendship comes
// from the IM side. Uploaded media are served back under /image/ and /Video/, the markers the
// app's feeds tell pictures from videos by.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class CircleModule {
    private static final String HOST = "api.circle.example";
    private static final String BASE = "/social/circle/";
    /** Audience of a post for everyone (the QS world feed); any other type is for friends. */
    private static final int WORLD = 999;
    private static final int MAX_MEDIA = 9;
    private static final int MAX_COMMENT = 100;

    private static class Post {
        int postId;
        Account author;
        String post;
        String postImages;
        String position;
        int type;
        long time;
        final Set<Account> praisers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        int postCommentId;
        Account author;
        String replyMsg;
        long time;
    }

    private final Store store;
    private final List<Post> posts = new ArrayList<>();
    private final Map<Account, String> backgrounds = new HashMap<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;
    private long lastTime;

    private CircleModule(Store store) {
        this.store = store;
    }

    public static void register(Router router, Store store) {
        CircleModule m = new CircleModule(store);
        router.add(HOST, BASE + "wxuploadComplaint", req -> m.upload(req, "/image/"));
        router.add(HOST, BASE + "uploadVideoWithInputSteam", req -> m.upload(req, "/Video/"));
        for (String kind : new String[]{"/image/", "/Video/"}) {
            router.add(HOST, kind + "*", req -> {
                byte[] bytes = store.file(req.path.substring(kind.length()));
                return bytes == null ? Reply.status(404, "no such file") : new Reply(200, "application/octet-stream", bytes);
            });
        }
        m.on(router, "postList", (req, me) -> {
            boolean world = Long.valueOf(WORLD).equals(req.num("type"));
            return m.page(req, me, p -> world ? p.type == WORLD : p.author == me || m.friends(me, p.author));
        });
        m.on(router, "postMycircle", (req, me) -> m.page(req, me, p -> p.author == me));
        m.on(router, "friendList", (req, me) -> {
            Account owner = m.byMobile(req);
            return m.page(req, me, p -> p.author == owner && m.visible(me, p));
        });
        m.on(router, "last3img", (req, me) -> {
            Account owner = m.byMobile(req);
            List<String> images = new ArrayList<>();
            for (Post p : m.newestFirst(p -> p.author == owner && m.visible(me, p) && p.postImages.contains("/image/"))) {
                for (String url : p.postImages.split(";")) {
                    if (images.size() < 3) {
                        images.add(url);
                    }
                }
            }
            return Reply.circleOk("", images);
        });
        m.on(router, "postAdd", (req, me) -> m.add(req, me));
        m.on(router, "postQsDetail", (req, me) -> Reply.circleOk("", m.entry(m.post(req, me), me)));
        m.on(router, "postDelete", (req, me) -> {
            Post p = m.post(req, me);
            if (p.author != me) {
                return Reply.circleFail(403, "只能删除自己的朋友圈");
            }
            m.posts.remove(p);
            return Reply.circleOk("删除成功", null);
        });
        m.on(router, "postPraise", (req, me) -> {
            Post p = m.post(req, me);
            if (p.praisers.remove(me)) {
                return Reply.circleOk("已取消点赞", null);
            }
            p.praisers.add(me);
            return Reply.circleOk("点赞成功", null);
        });
        m.on(router, "replyPost", (req, me) -> m.comment(req, me));
        m.on(router, "postReplyList", (req, me) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : m.post(req, me).comments) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("postCommentId", c.postCommentId);
                e.put("userId", c.author.userId);
                e.put("nickname", c.author.displayName);
                e.put("replyMsg", c.replyMsg);
                e.put("time", c.time);
                list.add(e);
            }
            return Reply.circleOk("", list);
        });
        m.on(router, "postDeleteComment", (req, me) -> {
            Long id = req.num("postCommentid");
            for (Post p : m.posts) {
                for (Comment c : p.comments) {
                    if (id != null && c.postCommentId == id) {
                        if (c.author != me && p.author != me) {
                            return Reply.circleFail(403, "只能删除自己的评论");
                        }
                        p.comments.remove(c);
                        return Reply.circleOk("删除成功", null);
                    }
                }
            }
            return Reply.circleFail(404, "评论不存在");
        });
        m.on(router, "info", (req, me) -> {
            Map<String, Object> bg = new LinkedHashMap<>();
            bg.put("backgroundImage", m.backgrounds.getOrDefault(m.byMobile(req), ""));
            return Reply.circleOk("", bg);
        });
        m.on(router, "updateinfo", (req, me) -> {
            String background = req.str("background");
            if (m.byMobile(req) != me) {
                return Reply.circleFail(403, "只能更换自己的封面");
            }
            if (background == null || background.trim().isEmpty()) {
                return Reply.circleFail(400, "请选择封面图片");
            }
            m.backgrounds.put(me, background);
            return Reply.circleOk("更换成功", null);
        });
    }

    private interface Handler {
        Reply handle(Request req, Account me);
    }

    /** A JSON endpoint: finds the caller by IM token and id, then runs under the store's lock. */
    private void on(Router router, String name, Handler handler) {
        router.add(HOST, BASE + name, req -> {
            synchronized (store) {
                Account me = store.byToken(req.str("tokenId"));
                if (me == null || !me.userId.equals(req.str("customerNo"))) {
                    return Reply.circleFail(401, "登录已失效，请重新登录");
                }
                return handler.handle(req, me);
            }
        });
    }

    private Reply upload(Request req, String kind) {
        req.requireSession();
        Request.Upload file = req.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return Reply.circleFail(400, "请选择要上传的文件");
        }
        String saved = store.saveFile(file.bytes, file.filename);
        return Reply.circleOk("上传成功", "http://" + req.header("Host") + kind + saved.substring(saved.lastIndexOf('/') + 1));
    }

    /** Friends see each other's posts; anyone sees a world post. */
    private boolean visible(Account me, Post p) {
        return p.type == WORLD || p.author == me || friends(me, p.author);
    }

    private boolean friends(Account a, Account b) {
        return ImState.of(store).friends(a.userId).contains(b.userId);
    }

    private Account byMobile(Request req) {
        Account a = store.byMobile(req.str("moblie"));
        if (a == null) {
            throw new Router.Halt(Reply.circleFail(404, "用户不存在"));
        }
        return a;
    }

    /** The post named by "postId", when the caller may see it. */
    private Post post(Request req, Account me) {
        Long id = req.num("postId");
        for (Post p : posts) {
            if (id != null && p.postId == id && visible(me, p)) {
                return p;
            }
        }
        throw new Router.Halt(Reply.circleFail(404, "该朋友圈已删除"));
    }

    private List<Post> newestFirst(Predicate<Post> filter) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Post p) -> p.time).thenComparingInt(p -> p.postId).reversed());
        return list;
    }

    /** Page pageNo (from 1) of pageSize posts, newest first. */
    private Reply page(Request req, Account me, Predicate<Post> filter) {
        long size = req.num("pageSize") == null ? 10 : Math.max(1, req.num("pageSize"));
        long pageNo = req.num("pageNo") == null ? 1 : Math.max(1, req.num("pageNo"));
        List<Post> all = newestFirst(filter);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) {
            list.add(entry(all.get((int) i), me));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Reply.circleOk("", data);
    }

    /** A post as the feeds read it; qrImages is the poster's IM user id. */
    private Map<String, Object> entry(Post p, Account me) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("postId", p.postId);
        e.put("post", p.post);
        e.put("postImages", p.postImages);
        e.put("position", p.position);
        e.put("time", p.time);
        e.put("nickname", p.author.displayName);
        e.put("visualizeImages", p.author.portrait);
        e.put("qrImages", p.author.userId);
        e.put("accountId", String.valueOf(p.author.accessuid));
        e.put("replyNum", p.comments.size());
        e.put("praiseNum", p.praisers.size());
        e.put("praiseFlag", p.praisers.contains(me));
        return e;
    }

    private Reply add(Request req, Account me) {
        String text = req.str("post") == null ? "" : req.str("post").trim();
        String images = req.str("postImages") == null ? "" : req.str("postImages");
        if (text.isEmpty() && images.isEmpty()) {
            return Reply.circleFail(400, "内容不能为空");
        }
        if (images.split(";").length > MAX_MEDIA) {
            return Reply.circleFail(400, "最多发表" + MAX_MEDIA + "张图片");
        }
        Post p = new Post();
        p.postId = nextPostId++;
        p.author = me;
        p.post = text;
        p.postImages = images;
        p.position = req.str("position") == null ? "" : req.str("position");
        Long type = req.num("type");
        p.type = type == null ? 0 : type.intValue();
        p.time = now();
        posts.add(p);
        return Reply.circleOk("发表成功", p.postId);
    }

    private Reply comment(Request req, Account me) {
        Post p = post(req, me);
        String msg = req.str("replyMsg") == null ? "" : req.str("replyMsg").trim();
        if (msg.isEmpty()) {
            return Reply.circleFail(400, "评论不能为空");
        }
        if (msg.length() > MAX_COMMENT) {
            return Reply.circleFail(400, "不能超过" + MAX_COMMENT + "个字符");
        }
        Comment c = new Comment();
        c.postCommentId = nextCommentId++;
        c.author = me;
        c.replyMsg = msg;
        c.time = now();
        p.comments.add(c);
        return Reply.circleOk("评论成功", c.postCommentId);
    }

    /** The clock, strictly increasing so that posts made in one millisecond keep their order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
