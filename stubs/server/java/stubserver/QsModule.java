// Stand-in for the dating ("QS") back end (api.qushe.example/api/love/*): keeps each account's
// dating profile, photos, verifications and location, the likes between profiles (a mutual like
// is a match, which makes the two IM friends), and rewards (paid from the giver's wallet to the
// receiver's), and builds every reply from them.
// Callers are named by their QS token ("tokenId", the account's qsToken). A caller without a
// profile gets code "100" and one without real-name binding gets "200" where a call needs it, each
// as a status reply with "data":"".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QsModule {
    private static final String HOST = "api.qushe.example";
    private static final String BASE = "/api/love/";
    private static final int MEET_PAGE = 10;
    private static final List<String> OCCUPATIONS = Arrays.asList("学生", "销售", "IT/互联网", "通信/电子",
            "生产/制造", "物流/仓储", "商贸/采购", "人事/行政", "高级管理", "广告/市场", "传媒/艺术", "生物/制药",
            "医疗/护理", "金融", "建筑/房地产", "咨询/顾问", "法律", "财务/审计", "教育/科研", "服务业", "交通运输",
            "政府机构", "军人/警察", "农林牧渔", "自由职业", "待业", "其他职业");
    private static final List<String> SALARIES = Arrays.asList("5000以下", "5000-8000", "8000-1万", "1万-1万5",
            "1万5-2万", "2万-2万5", "2万5-3万");
    private static final List<String> EDUCATIONS = Arrays.asList("高中", "专科", "本科", "硕士", "博士");
    private static final List<String> MARRIAGES = Arrays.asList("单身", "离异", "恋爱中");
    private static final String[] ZODIACS = {"猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊"};
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static class Profile {
        Account account;
        int userId;
        boolean exists;
        List<String> photos = new ArrayList<>();
        String nickName;
        int gender;
        String birthday;
        int height;
        String university;
        int education;
        int occupation;
        int salary;
        int marriageStatus;
        String hometown;
        String habitation;
        String speciality;
        String hobby;
        String signature = "";
        double hopeMoney;
        /** "" not applied, "0" pending, "1" passed, "2" failed. */
        String portraitVerify = "";
        String educationVerify = "";
        String realName;
        String idCard;
        Double lng;
        Double lat;
        /** The meet filters of the last search and the profiles its batches served. */
        String filters;
        final Set<Profile> served = new HashSet<>();
    }

    private static class Like {
        Profile from;
        Profile to;
        long time;
        boolean seen;
    }

    private static class Reward {
        Profile from;
        Profile to;
        double money;
        long time;
    }

    /** A place of city.json: code, name and the enclosing levels. */
    private static class Place {
        String code;
        String name;
        List<Place> cityList = new ArrayList<>();
        List<Place> areaList = new ArrayList<>();
        Place province;
        Place city;
    }

    private final Store store;
    private final Map<Account, Profile> profiles = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final Map<String, Place> places = new HashMap<>();
    private int nextUserId = 10001;

    private QsModule(Store store) {
        this.store = store;
        loadPlaces(System.getProperty("stubserver.cities", "src/main/assets/city.json"));
    }

    public static void register(Router router, Store store) {
        QsModule m = new QsModule(store);
        router.add(HOST, BASE + "login", req -> {
            synchronized (store) {
                Account a = store.byQsToken(req.str("tokenId"));
                if (a == null) {
                    return Reply.circleFail(401, "登录已失效，请重新登录");
                }
                Profile p = m.profile(a);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("tokenId", a.qsToken);
                r.put("infoExist", p.exists);
                r.put("imUserId", a.userId);
                r.put("imTokenId", a.token);
                r.put("userId", p.userId);
                return Reply.circleOk("登录成功", r);
            }
        });
        m.on(router, "register", false, (req, me) -> {
            if (me.exists) {
                return status("400", "资料已填写");
            }
            String pictures = req.str("portrait");
            if (isEmpty(pictures) || isEmpty(req.str("nickName")) || m.place(req.str("hometown")) == null
                    || m.place(req.str("habitation")) == null) {
                return status("400", "请填写完整的资料");
            }
            me.photos = new ArrayList<>(Arrays.asList(pictures.split(";")));
            m.setFields(me, req);
            me.gender = num(req, "gender");
            me.exists = true;
            return status("000", "注册成功");
        });
        m.on(router, "info", true, (req, me) -> Reply.circleOk("", m.info(me)));
        m.on(router, "my", true, (req, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("checkExist", "0".equals(me.portraitVerify));
            r.put("nickName", me.nickName);
            r.put("portrait", m.portrait(me));
            r.put("phone", me.account.mobile);
            int total = 0;
            int fresh = 0;
            for (Like l : m.likes) {
                if (l.to == me) {
                    total++;
                    fresh += l.seen ? 0 : 1;
                }
            }
            r.put("newLikeNum", fresh);
            r.put("likeNum", total);
            return Reply.circleOk("", r);
        });
        m.on(router, "updateInfo", true, (req, me) -> {
            if (isEmpty(req.str("nickName")) || m.place(req.str("hometown")) == null
                    || m.place(req.str("habitation")) == null) {
                return status("400", "请填写完整的资料");
            }
            m.setFields(me, req);
            me.signature = req.str("signature") == null ? "" : req.str("signature");
            return status("000", "修改成功");
        });
        m.on(router, "uploadPortrait", true, (req, me) -> {
            String portrait = req.str("portrait");
            if (isEmpty(portrait)) {
                return status("400", "请上传头像");
            }
            me.photos.set(0, portrait);
            me.portraitVerify = "0";
            return status("000", "上传成功");
        });
        m.on(router, "uploadPhoto", true, (req, me) -> {
            String photo = req.str("photo");
            if (isEmpty(photo)) {
                return status("400", "请上传照片");
            }
            if (me.photos.size() >= 9) {
                return status("400", "最多上传9张照片");
            }
            me.photos.add(photo);
            return status("000", "上传成功");
        });
        m.on(router, "deletePhoto", true, (req, me) -> {
            int at = me.photos.indexOf(req.str("photo"));
            if (at < 0) {
                return status("404", "照片不存在");
            }
            if (at == 0) {
                return status("400", "头像不可删除");
            }
            me.photos.remove(at);
            return status("000", "删除成功");
        });
        m.on(router, "verifyCenter", true, (req, me) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("portraitVerify", me.portraitVerify);
            r.put("identityVerify", me.idCard == null ? "" : "1");
            r.put("educationVerify", me.educationVerify);
            return Reply.circleOk("", r);
        });
        m.on(router, "identityVerify", true, (req, me) -> {
            String name = req.str("name");
            String idCard = req.str("identityCard");
            boolean valid = !isEmpty(name) && validIdCard(idCard);
            if (valid) {
                me.realName = name;
                me.idCard = idCard.toUpperCase();
            }
            return Reply.circleOk(valid ? "认证成功" : "姓名或身份证号有误", Collections.singletonMap("identityVerify", valid));
        });
        m.on(router, "studentVerify", true, (req, me) -> {
            boolean byCode = !isEmpty(req.str("electronicCode"));
            if (!byCode && (isEmpty(req.str("university")) || isEmpty(req.str("admissionTime")) || isEmpty(req.str("diploma")))) {
                return status("400", "请填写完整的认证信息");
            }
            me.educationVerify = "0";
            return status("000", "提交成功，请等待审核");
        });
        m.on(router, "meet", true, (req, me) -> {
            try {
                me.lng = Double.valueOf(req.str("lng"));
                me.lat = Double.valueOf(req.str("lat"));
            } catch (RuntimeException e) {
                return status("400", "请选择位置");
            }
            return Reply.circleOk("", m.meet(req, me));
        });
        m.on(router, "hisInfo", true, (req, me) -> {
            Profile other = m.byUserId(req.str("userId"));
            if (other == null) {
                return status("404", "用户不存在");
            }
            Map<String, Object> r = m.card(other, me);
            r.put("userId", String.valueOf(other.userId));
            return Reply.circleOk("", r);
        });
        m.on(router, "friendInfo", true, (req, me) -> {
            Account a = store.byUserId(req.str("imUserId"));
            Profile other = a == null ? null : m.profiles.get(a);
            if (other == null || !other.exists) {
                return status("404", "用户不存在");
            }
            Map<String, Object> r = m.card(other, me);
            r.put("remarks", "");
            r.put("circlePhotos", new ArrayList<String>());
            r.put("identityVerify", other.idCard != null);
            r.put("studentVerify", "1".equals(other.educationVerify));
            return Reply.circleOk("", r);
        });
        m.on(router, "like", true, (req, me) -> {
            Profile other = m.byUserId(req.str("userId"));
            if (other == null || other == me) {
                return status("404", "用户不存在");
            }
            if (m.like(me, other) == null) {
                Like l = new Like();
                l.from = me;
                l.to = other;
                l.time = System.currentTimeMillis();
                m.likes.add(l);
            }
            boolean matching = m.like(other, me) != null;
            if (matching) {
                // A match makes the two IM friends, so they can chat.
                ImState.of(store).makeFriends(me.account.userId, other.account.userId);
            }
            return Reply.circleOk("", Collections.singletonMap("matching", matching));
        });
        m.on(router, "love", true, (req, me) -> {
            if (me.idCard == null) {
                return status("200", "请先完成实名认证");
            }
            Profile other = m.byUserId(req.str("userId"));
            Double money = req.json.get("money") instanceof Number ? ((Number) req.json.get("money")).doubleValue() : null;
            if (other == null || other == me) {
                return status("404", "用户不存在");
            }
            if (money == null || money <= 0) {
                return status("400", "请输入打赏金额");
            }
            // The amount moves from the giver's wallet to the receiver's.
            WalletModule wallets = WalletModule.of(store);
            long cents = Math.round(money * 100);
            if (wallets.wallet(me.account).cents < cents) {
                return status("400", "余额不足，请先充值");
            }
            wallets.book(me.account, WalletModule.REWARD, -cents, null);
            wallets.book(other.account, WalletModule.REWARD, cents, null);
            Reward r = new Reward();
            r.from = me;
            r.to = other;
            r.money = money;
            r.time = System.currentTimeMillis();
            m.rewards.add(r);
            return status("000", "打赏成功");
        });
        m.on(router, "updateHopeMoney", true, (req, me) -> {
            Object money = req.json.get("money");
            if (!(money instanceof Number) || ((Number) money).doubleValue() < 0) {
                return status("400", "请输入期望打赏金额");
            }
            me.hopeMoney = ((Number) money).doubleValue();
            return status("000", "设置成功");
        });
        // The new admirers (not shown before), which this call marks seen; all likes stay in
        // beLikeRecord.
        m.on(router, "beLike", true, (req, me) -> {
            List<Map<String, Object>> r = new ArrayList<>();
            for (Like l : m.newestFirst(me)) {
                if (l.seen) {
                    continue;
                }
                l.seen = true;
                Map<String, Object> card = m.card(l.from, me);
                card.put("distance", m.distanceText(l.from, me));
                r.add(card);
            }
            return Reply.circleOk("", r);
        });
        m.on(router, "beLikeRecord", true, (req, me) -> {
            Long pageNo = req.num("pageNo");
            Long pageSize = req.num("pageSize");
            if (pageNo == null || pageNo < 1 || pageSize == null || pageSize < 1) {
                return status("400", "分页参数错误");
            }
            List<Like> all = m.newestFirst(me);
            List<Map<String, Object>> r = new ArrayList<>();
            for (int i = (int) ((pageNo - 1) * pageSize); i < all.size() && r.size() < pageSize; i++) {
                Profile p = all.get(i).from;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", p.userId);
                row.put("portrait", m.portrait(p));
                row.put("nickName", p.nickName);
                row.put("age", age(p.birthday));
                row.put("gender", p.gender);
                row.put("signature", p.signature);
                row.put("portraitVerify", "1".equals(p.portraitVerify));
                row.put("identityVerify", p.idCard != null);
                row.put("studentVerify", "1".equals(p.educationVerify));
                r.add(row);
            }
            return Reply.circleOk("", r);
        });

        // Admin: the reviewer's verdict on a pending portrait or student verification
        // (?mobile=&kind=portrait|education&pass=true|false).
        router.add(null, "/_admin/qs/review", req -> {
            synchronized (store) {
                Account a = store.byMobile(req.str("mobile"));
                Profile p = a == null ? null : m.profiles.get(a);
                if (p == null) {
                    return Reply.status(404, "no such profile");
                }
                String verdict = "true".equals(req.str("pass")) ? "1" : "2";
                if ("portrait".equals(req.str("kind")) && "0".equals(p.portraitVerify)) {
                    p.portraitVerify = verdict;
                } else if ("education".equals(req.str("kind")) && "0".equals(p.educationVerify)) {
                    p.educationVerify = verdict;
                } else {
                    return Reply.status(400, "nothing pending");
                }
                return Reply.text("ok");
            }
        });
    }

    private interface Handler {
        Reply handle(Request req, Profile me);
    }

    /**
     * A JSON endpoint: finds the caller by QS token and, when the call needs one, their dating
     * profile (code "100" without it), then runs under the store's lock.
     */
    private void on(Router router, String name, boolean needsProfile, Handler handler) {
        router.add(HOST, BASE + name, req -> {
            synchronized (store) {
                Account a = store.byQsToken(req.str("tokenId"));
                if (a == null) {
                    return Reply.circleFail(401, "登录已失效，请重新登录");
                }
                Profile me = profile(a);
                if (needsProfile && !me.exists) {
                    return status("100", "请先完善个人资料");
                }
                return handler.handle(req, me);
            }
        });
    }

    /** A status-only reply; "data":"" stands before the message so the app reads it as one. */
    private static Reply status(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", "");
        m.put("errorMessage", msg);
        return Reply.json(m);
    }

    private Profile profile(Account a) {
        Profile p = profiles.get(a);
        if (p == null) {
            p = new Profile();
            p.account = a;
            p.userId = nextUserId++;
            profiles.put(a, p);
        }
        return p;
    }

    private Profile byUserId(String userId) {
        for (Profile p : profiles.values()) {
            if (p.exists && String.valueOf(p.userId).equals(userId)) {
                return p;
            }
        }
        return null;
    }

    private Like like(Profile from, Profile to) {
        for (Like l : likes) {
            if (l.from == from && l.to == to) {
                return l;
            }
        }
        return null;
    }

    private List<Like> newestFirst(Profile to) {
        List<Like> r = new ArrayList<>();
        for (Like l : likes) {
            if (l.to == to) {
                r.add(0, l);
            }
        }
        return r;
    }

    private void setFields(Profile p, Request req) {
        p.nickName = req.str("nickName");
        p.birthday = req.str("birthday");
        p.height = num(req, "height");
        p.university = req.str("university");
        p.education = num(req, "education");
        p.occupation = num(req, "occupation");
        p.salary = num(req, "salary");
        p.marriageStatus = num(req, "marriageStatus");
        p.hometown = req.str("hometown");
        p.habitation = req.str("habitation");
        p.speciality = req.str("speciality");
        p.hobby = req.str("hobby");
    }

    private String portrait(Profile p) {
        return p.photos.isEmpty() ? "" : p.photos.get(0);
    }

    private Map<String, Object> info(Profile p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("photos", p.photos);
        r.put("birthday", p.birthday);
        r.put("nickName", p.nickName);
        r.put("age", age(p.birthday));
        r.put("zodiac", zodiac(p.birthday));
        r.put("constellation", constellation(p.birthday));
        r.put("gender", p.gender == 1 ? "男" : "女");
        r.put("signature", p.signature);
        r.put("height", p.height);
        r.put("occupation", p.occupation);
        r.put("occupationName", name(OCCUPATIONS, p.occupation));
        r.put("salary", p.salary);
        r.put("salaryName", name(SALARIES, p.salary));
        r.put("marriageStatus", p.marriageStatus);
        r.put("marriageStatusName", name(MARRIAGES, p.marriageStatus));
        r.put("education", p.education);
        r.put("educationName", name(EDUCATIONS, p.education));
        r.put("university", p.university);
        Place home = place(p.hometown);
        r.put("hometown", placeName(home, false));
        r.put("hometownProvince", Integer.valueOf(home.province.code));
        r.put("hometownProvinceName", home.province.name);
        r.put("hometownCity", Integer.valueOf(home.code));
        r.put("hometownCityName", home.name);
        Place area = place(p.habitation);
        r.put("habitation", placeName(area, true));
        r.put("habitationProvince", Integer.valueOf(area.province.code));
        r.put("habitationProvinceName", area.province.name);
        r.put("habitationCity", Integer.valueOf(area.city == null ? area.code : area.city.code));
        r.put("habitationCityName", area.city == null ? area.name : area.city.name);
        r.put("habitationArea", Integer.valueOf(area.code));
        r.put("habitationAreaName", area.name);
        r.put("speciality", p.speciality);
        r.put("hobby", p.hobby);
        r.put("hopeMoney", p.hopeMoney);
        return r;
    }

    /** Another user's profile as the cards and profile screens show it to the viewer. */
    private Map<String, Object> card(Profile p, Profile viewer) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("userId", p.userId);
        r.put("imUserId", p.account.userId);
        r.put("portrait", portrait(p));
        r.put("photos", p.photos);
        r.put("nickName", p.nickName);
        r.put("gender", p.gender);
        r.put("age", age(p.birthday));
        r.put("zodiacName", zodiac(p.birthday));
        r.put("constellationName", constellation(p.birthday));
        r.put("signature", p.signature);
        r.put("height", p.height);
        r.put("occupationName", name(OCCUPATIONS, p.occupation));
        r.put("salaryName", name(SALARIES, p.salary));
        r.put("marriageStatusName", name(MARRIAGES, p.marriageStatus));
        r.put("educationName", name(EDUCATIONS, p.education));
        r.put("university", p.university);
        r.put("hometown", placeName(place(p.hometown), false));
        r.put("habitation", placeName(place(p.habitation), true));
        r.put("speciality", p.speciality);
        r.put("hobby", p.hobby);
        r.put("hopeMoney", p.hopeMoney);
        r.put("portraitVerify", "1".equals(p.portraitVerify));
        r.put("identityVerify", p.idCard != null);
        r.put("studentVerify", "1".equals(p.educationVerify));
        return r;
    }

    /**
     * The next batch of nearby profiles for the viewer: others with a location, within the
     * filters, not liked by the viewer yet, nearest first. Each batch leaves out the profiles of
     * the batches before it in the same search (the same filters); other filters start a new one.
     */
    private List<Map<String, Object>> meet(Request req, Profile me) {
        Long gender = req.num("gender");
        Long minAge = req.num("minAge");
        Long maxAge = req.num("maxAge");
        Long minKm = req.num("minKilometre");
        Long maxKm = req.num("maxKilometre");
        Long identity = req.num("identityVerify");
        Long student = req.num("studentVerify");
        List<Profile> found = new ArrayList<>();
        for (Profile p : profiles.values()) {
            if (p == me || !p.exists || p.lat == null || like(me, p) != null) {
                continue;
            }
            int age = age(p.birthday);
            double km = distance(me, p);
            if ((gender == null || gender == p.gender)
                    && (minAge == null || age >= minAge) && (maxAge == null || age <= maxAge)
                    && (minKm == null || km >= minKm) && (maxKm == null || km <= maxKm)
                    && (identity == null || identity == 0 || p.idCard != null)
                    && (student == null || student == 0 || "1".equals(p.educationVerify))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> distance(me, p)));
        String filters = Arrays.asList(gender, minAge, maxAge, minKm, maxKm, identity, student).toString();
        if (!filters.equals(me.filters)) {
            me.filters = filters;
            me.served.clear();
        }
        List<Profile> fresh = new ArrayList<>(found);
        fresh.removeAll(me.served);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Profile p : fresh.subList(0, Math.min(MEET_PAGE, fresh.size()))) {
            me.served.add(p);
            Map<String, Object> card = card(p, me);
            card.put("distance", Math.round(distance(me, p) * 10) / 10.0);
            r.add(card);
        }
        return r;
    }

    /** Great-circle distance in km between two located profiles. */
    private static double distance(Profile a, Profile b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private String distanceText(Profile a, Profile b) {
        return a.lat == null || b.lat == null ? "" : String.format("%.1fkm", distance(a, b));
    }

    private static int num(Request req, String key) {
        Long v = req.num(key);
        return v == null ? 0 : v.intValue();
    }

    private static String name(List<String> names, int code) {
        return code >= 0 && code < names.size() ? names.get(code) : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String zodiac(String birthday) {
        try {
            return ZODIACS[LocalDate.parse(birthday).getYear() % 12];
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String constellation(String birthday) {
        try {
            LocalDate d = LocalDate.parse(birthday);
            int month = d.getMonthValue() - 1;
            return CONSTELLATIONS[d.getDayOfMonth() < CONSTELLATION_DAYS[month] ? month : (month + 1) % 12];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Mainland ID numbers: 17 digits and a check character (ISO 7064 MOD 11-2). */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Place place(String code) {
        return code == null ? null : places.get(code);
    }

    /** "省 市" for a city, "省 市 区" for an area. */
    private static String placeName(Place p, boolean withArea) {
        if (p == null) {
            return "";
        }
        if (p.city == null) {
            return p.province.name + " " + p.name;
        }
        return p.province.name + " " + p.city.name + (withArea ? " " + p.name : "");
    }

    private void loadPlaces(String path) {
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            List<Place> provinces = new Gson().fromJson(in, new TypeToken<List<Place>>() {
            }.getType());
            for (Place province : provinces) {
                province.province = province;
                places.put(province.code, province);
                for (Place city : province.cityList) {
                    city.province = province;
                    places.put(city.code, city);
                    for (Place area : city.areaList) {
                        area.province = province;
                        area.city = city;
                        places.put(area.code, area);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }
}
