// Stand-in for the app's account back ends (m.chatapp.example, m.app.example,
// m.chat-server.example, m.chat-service.example): SMS codes, login, registration, the
// registration portrait upload, the account-ID and portrait update, and the ID lookup.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountModule {

    public static void register(Router router, Store store) {
        Router.Handler sendCode = req -> {
            String mobile = req.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Reply.fail(400, "请输入正确的手机号码");
            }
            // The body is the token the login screen keeps as payToken and sends back with the code.
            return Reply.ok("发送验证码成功", store.sendCode(mobile).payToken);
        };
        router.add("m.chatapp.example", "/api/send_code", sendCode);
        router.add("m.app.example", "/api/send_code", sendCode);

        router.add("m.chatapp.example", "/api/login", req -> login(req, store));

        router.add("m.app.example", "/api/login/register", req -> {
            String mobile = req.str("mobile");
            String password = req.str("password");
            String displayName = req.str("displayName");
            if (isEmpty(mobile) || isEmpty(password) || isEmpty(displayName)) {
                return Reply.fail(400, "请填写完整的注册信息");
            }
            synchronized (store) {
                if (store.byMobile(mobile) != null) {
                    return Reply.fail(400, "该手机号已注册，请直接登录");
                }
                if (!store.useCode(mobile, req.str("code"), null)) {
                    return Reply.fail(400, "验证码错误或已过期");
                }
                Account a = store.create(mobile, password, displayName, req.str("img"));
                a.consentAgreement = true;
            }
            return Reply.ok("注册成功", null);
        });

        router.add("m.app.example", "/api/user/uploadComplaint", req -> {
            Request.Upload file = req.files.get("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.fail(400, "请选择要上传的图片");
            }
            return Reply.ok("上传成功", store.saveFile(file.bytes, file.filename));
        });

        router.add("m.chat-server.example", "/api/user/update", req -> {
            Account me = req.requireSession();
            Long id = req.num("id");
            if (id == null || id != me.accessuid) {
                return Reply.fail(403, "无权修改该用户");
            }
            String newId = req.str("userId");
            String headImg = req.str("headImg");
            String displayName = req.str("displayName");
            synchronized (store) {
                if (newId != null) {
                    if (me.updataUserId) {
                        return Reply.fail(400, "ID只能修改一次");
                    }
                    Account holder = store.byAccount(newId);
                    if (isEmpty(newId) || holder != null && holder != me) {
                        return Reply.fail(400, "该ID已被占用");
                    }
                    me.zlid = newId;
                    me.updataUserId = true;
                } else if (headImg != null) {
                    me.portrait = headImg;
                } else if (!isEmpty(displayName)) {
                    me.displayName = displayName;
                    me.setNickname = true;
                } else {
                    return Reply.fail(400, "没有要修改的内容");
                }
            }
            return Reply.ok("修改成功", null);
        });

        router.add("m.chat-service.example", "/api/user/selectAccountV110", req -> {
            req.requireSession();
            Account a = store.byUserId(req.str("uId"));
            if (a == null) {
                return Reply.fail(400, "用户不存在");
            }
            return Reply.ok("", Collections.singletonMap("userId", a.zlid));
        });

        // Admin: the last unused SMS code sent to a mobile, as plain text.
        router.add(null, "/_admin/sms", req -> {
            Store.Sms sms = store.lastCode(req.str("mobile"));
            return sms == null ? Reply.status(404, "no code for that mobile") : Reply.text(sms.code);
        });

        // Admin: an account's stored record, by mobile.
        router.add(null, "/_admin/account", req -> {
            Account a = store.byMobile(req.str("mobile"));
            return a == null ? Reply.status(404, "no such account") : Reply.json(a);
        });
    }

    /**
     * type 0: SMS login with {mobile, code, payToken}; a mobile seen for the first time gets a new
     * account (register=true, no nickname yet). type 1: {account (mobile or ID), password}.
     * An unknown account answers code 403, which sends the app back to its landing pane.
     */
    private static Reply login(Request req, Store store) {
        Long type = req.num("type");
        Account a;
        boolean created = false;
        synchronized (store) {
            if (type != null && type == 0) {
                String mobile = req.str("mobile");
                String payToken = req.str("payToken");
                if (!store.useCode(mobile, req.str("code"), payToken == null ? "" : payToken)) {
                    return Reply.fail(400, "验证码错误或已过期");
                }
                a = store.byMobile(mobile);
                if (a == null) {
                    a = store.create(mobile, null, null, "");
                    created = true;
                }
            } else if (type != null && type == 1) {
                a = store.byAccount(req.str("account"));
                if (a == null || a.mobile == null) {
                    return Reply.fail(403, "账号不存在，请先注册");
                }
                if (a.password == null) {
                    return Reply.fail(400, "该账号未设置密码，请使用验证码登录");
                }
                if (!a.password.equals(req.str("password"))) {
                    return Reply.fail(400, "账号或密码错误");
                }
            } else {
                return Reply.fail(400, "不支持的登录方式");
            }
            store.login(a);
            a.consentAgreement = true;
            return Reply.ok("登录成功", loginResult(a, created, store));
        }
    }

    /** The LoginResult the app reads (app/login/model/LoginResult.java), from stored state. */
    private static Map<String, Object> loginResult(Account a, boolean register, Store store) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.userId);
        m.put("token", a.token);
        m.put("accessuid", String.valueOf(a.accessuid));
        m.put("accesstoken", a.accesstoken);
        m.put("register", register);
        m.put("haveMoneyCode", a.haveMoneyCode);
        m.put("setNickname", a.setNickname);
        m.put("jumpPassword", a.jumpPassword);
        m.put("consentAgreement", a.consentAgreement);
        m.put("assistantId", store.assistant.userId);
        m.put("customer", store.customerService.userId);
        m.put("inform", store.customerService.userId);
        m.put("zlid", a.zlid);
        m.put("updataUserId", a.updataUserId);
        m.put("broadcast", store.broadcast);
        m.put("orderUrl", a.orderUrl);
        m.put("shopUrl", a.shopUrl);
        m.put("qsToken", a.qsToken);
        m.put("isPayment", a.isPayment);
        m.put("groupAssistant", store.groupAssistant.userId);
        m.put("userCustomerId", store.customerService.userId);
        m.put("userComplaintId", store.customerService.userId);
        m.put("shopUserId", a.shopUserId);
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
