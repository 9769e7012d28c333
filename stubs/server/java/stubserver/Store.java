// Stand-in for the app's real back-end hosts: the in-memory state they keep for one run
// (accounts, sessions, SMS codes it "sends", uploaded files). Every method locks the store;
// a module that changes Account fields does so inside synchronized (store) { ... }.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** One SMS code sent to a mobile, with the token handed to the app beside it. */
    public static class Sms {
        public final String code;
        public final String payToken;
        public final long expiresAt;

        Sms(String code, String payToken, long expiresAt) {
            this.code = code;
            this.payToken = payToken;
            this.expiresAt = expiresAt;
        }
    }

    public static final long SMS_LIFETIME_MILLIS = 5 * 60 * 1000;
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final String fileBase;
    private long nextUid = 10001;

    /** Broadcast text handed over at login (the app AES-decrypts a non-empty one); none here. */
    public String broadcast = "";

    /** Official IM accounts; their ids are the fallbacks the app itself names. */
    public final Account customerService;
    public final Account assistant;
    public final Account groupAssistant;

    public Store(int httpPort) {
        fileBase = "http://m.app.example" + (httpPort == 80 ? "" : ":" + httpPort) + "/files/";
        customerService = official("6Dw0Q3NN", "客服");
        assistant = official("YiOyu1EE", "小助手");
        groupAssistant = official("V8ux-0zz", "群助手");
    }

    private Account official(String imId, String name) {
        Account a = create(null, null, name, "");
        a.userId = imId;
        a.setNickname = true;
        return a;
    }

    /** Creates an account with fresh ids (uid, IM id, zlid); no session yet. */
    public synchronized Account create(String mobile, String password, String displayName, String portrait) {
        Account a = new Account();
        a.accessuid = nextUid++;
        a.userId = unique(8, true);
        a.zlid = unique(8, false);
        a.mobile = mobile;
        a.password = password;
        a.displayName = displayName;
        a.portrait = portrait == null ? "" : portrait;
        a.setNickname = displayName != null && !displayName.isEmpty();
        accounts.put(a.accessuid, a);
        return a;
    }

    private String unique(int length, boolean imId) {
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                sb.append(imId ? ID_CHARS.charAt(random.nextInt(ID_CHARS.length()))
                        : (char) ('0' + (i == 0 ? 1 + random.nextInt(9) : random.nextInt(10))));
            }
            String id = sb.toString();
            if (imId ? byUserId(id) == null : byAccount(id) == null) {
                return id;
            }
        }
    }

    /** Starts a new session: fresh app-server, IM and QS tokens. */
    public synchronized void login(Account a) {
        a.accesstoken = token();
        a.token = token();
        a.qsToken = token();
    }

    public String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account byAccessuid(long uid) {
        return accounts.get(uid);
    }

    public synchronized Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** What a user types as "account": the mobile or the user-visible ID (zlid). */
    public synchronized Account byAccount(String account) {
        Account a = byMobile(account);
        if (a != null) {
            return a;
        }
        for (Account x : accounts.values()) {
            if (account != null && account.equals(x.zlid)) {
                return x;
            }
        }
        return null;
    }

    public synchronized Account byUserId(String userId) {
        for (Account a : accounts.values()) {
            if (userId != null && userId.equals(a.userId)) {
                return a;
            }
        }
        return null;
    }

    /** By IM token. */
    public synchronized Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (token != null && token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byQsToken(String qsToken) {
        for (Account a : accounts.values()) {
            if (qsToken != null && qsToken.equals(a.qsToken)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose app-server session is (uid, token), or null. */
    public synchronized Account bySession(String uid, String accesstoken) {
        try {
            Account a = uid == null ? null : accounts.get(Long.valueOf(uid.trim()));
            return a != null && a.accesstoken != null && a.accesstoken.equals(accesstoken) ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Issues a fresh 6-digit code for a mobile (replacing an older one) and "sends" it to stdout. */
    public synchronized Sms sendCode(String mobile) {
        Sms s = new Sms(String.format("%06d", random.nextInt(1000000)), token(),
                System.currentTimeMillis() + SMS_LIFETIME_MILLIS);
        sms.put(mobile, s);
        System.out.println("SMS to " + mobile + ": " + s.code);
        return s;
    }

    /**
     * Uses up the code sent to a mobile: true when it matches, hasn't expired, and (when payToken
     * is not null) came with that token.
     */
    public synchronized boolean useCode(String mobile, String code, String payToken) {
        Sms s = mobile == null ? null : sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code) || System.currentTimeMillis() > s.expiresAt
                || (payToken != null && !payToken.equals(s.payToken))) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    /** The last code sent to a mobile and not used yet (for the admin side), or null. */
    public synchronized Sms lastCode(String mobile) {
        return sms.get(mobile);
    }

    /** Keeps an uploaded file and returns the URL the server serves it under. */
    public synchronized String saveFile(byte[] bytes, String filename) {
        String ext = "png";
        if (filename != null && filename.lastIndexOf('.') > filename.lastIndexOf('/')) {
            ext = filename.substring(filename.lastIndexOf('.') + 1).toLowerCase();
        }
        if (!ext.matches("[a-z0-9]{1,5}")) {
            ext = "png";
        }
        String name = token() + "." + ext;
        files.put(name, bytes);
        return fileBase + name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
