// Stand-in for the app's wallet back ends (m.redpacket, m.payment-service, api.redpacket,
// m.chat-service wallet paths; QS: apic.account, apic.circle-service, apic.pay-service,
// circle.redpacket, api.qushe identity check): per account a balance, a typed ledger, bank cards,
// SMS-confirmed recharge orders, withdrawals with their fee, the payment PIN and the skip-PIN flag,
// and the identity record. No bank or payment gateway runs here: a recharge raises the balance only
// when its order is confirmed with the SMS code the Store sent to the card's mobile, and the web
// payment page answers unpaid.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletModule {

    /** Ledger types as the app's change-log adapters name them. */
    static final int OPEN_PACKET = 1, SEND_PACKET = 2, TRANSFER = 3, REFUND = 4, RECEIVE = 5, RECHARGE = 6,
            WITHDRAW = 7, PACKET_BACK = 8, TRANSFER_BACK = 9;

    static class Entry {
        int type;
        long cents;
        long time;
        String lotteryId;
        long restCents;
    }

    static class Card {
        String account, bankName, name, mobile, cardType, tranceNum, idCard;
    }

    static class Order {
        long uid;
        long cents;
        Card card;
    }

    static class Wallet {
        long cents;
        String moneyCode;
        String idName, idCard;
        final List<Entry> ledger = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
    }

    static class WalletException extends Exception {
        final int code;

        WalletException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Action {
        Object run(Account me, Wallet w) throws WalletException;
    }

    final Store store;
    final Map<Long, Wallet> wallets = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    private long nextOrder = 1;

    WalletModule(Store store) {
        this.store = store;
    }

    synchronized Wallet wallet(Account a) {
        return wallets.computeIfAbsent(a.accessuid, k -> new Wallet());
    }

    /** Changes a balance and writes the ledger entry beside it; callers hold the store lock. */
    void book(Account a, int type, long cents, String lotteryId) {
        Wallet w = wallet(a);
        w.cents += cents;
        Entry e = new Entry();
        e.type = type;
        e.cents = cents;
        e.time = System.currentTimeMillis();
        e.lotteryId = lotteryId;
        e.restCents = w.cents;
        w.ledger.add(0, e);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static double yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).doubleValue();
    }

    /** A positive amount in yuan with at most two decimals, as cents. */
    static long cents(String money) throws WalletException {
        try {
            BigDecimal d = new BigDecimal(money == null ? "" : money.trim());
            if (d.signum() <= 0 || d.stripTrailingZeros().scale() > 2) {
                throw new WalletException(400, "金额不正确");
            }
            return d.movePointRight(2).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new WalletException(400, "金额不正确");
        }
    }

    /** The withdrawal fee: 0.1% of the amount, rounded up to the cent, at least 0.10 yuan. */
    static long fee(long cents) {
        return Math.max(10, (cents + 999) / 1000);
    }

    void checkPin(Wallet w, String moneyCode) throws WalletException {
        if (w.moneyCode == null) {
            throw new WalletException(400, "请先设置支付密码");
        }
        if (!w.moneyCode.equals(moneyCode)) {
            throw new WalletException(400, "支付密码错误");
        }
    }

    Card card(Wallet w, String account) throws WalletException {
        for (Card c : w.cards) {
            if (c.account.equals(account)) {
                return c;
            }
        }
        throw new WalletException(400, "银行卡不存在");
    }

    /** Classic handler: the session's account, reply {code:200,msg,body}. */
    Router.Handler classic(String okMsg, Action action) {
        return req -> {
            Account me = req.requireSession();
            try {
                synchronized (store) {
                    return Reply.ok(okMsg, action.run(me, wallet(me)));
                }
            } catch (WalletException e) {
                return Reply.fail(e.code, e.getMessage());
            }
        };
    }

    /** QS handler: the account of the tokenId parameter, reply {code:"000",errorMessage,data}. */
    Router.Handler qs(String okMsg, Action action) {
        return req -> {
            Account me = store.byQsToken(req.str("tokenId"));
            if (me == null) {
                return Reply.circleFail(401, "登录已失效");
            }
            try {
                synchronized (store) {
                    return Reply.circleOk(okMsg, action.run(me, wallet(me)));
                }
            } catch (WalletException e) {
                return Reply.circleFail(e.code, e.getMessage());
            }
        };
    }

    public static void register(Router router, Store store) {
        WalletModule m = new WalletModule(store);
        m.registerWallet(router);
    }

    private void registerWallet(Router r) {
        r.add(null, "/api/user/balance", classic("", (me, w) -> balance(w)));
        r.add(null, "/api/account/wallet", qs("", (me, w) -> balance(w)));

        r.add(null, "/api/findMoneyInfo", req -> classic("", (me, w) -> {
            Map<String, Object> body = new HashMap<>();
            body.put("info", page(w, req, true));
            return body;
        }).handle(req));
        r.add(null, "/api/account/findMoneyInfo", req -> qs("", (me, w) -> page(w, req, false)).handle(req));

        // Payment PIN and skip-PIN.
        r.add(null, "/api/user/addMoneyCode", req -> classic("设置支付密码成功", (me, w) -> addPin(me, w, req.str("moneyCode"))).handle(req));
        r.add(null, "/api/account/addMoneyCode", req -> qs("设置支付密码成功", (me, w) -> addPin(me, w, req.str("moneyCode"))).handle(req));
        r.add(null, "/api/user/updateMoneyCode", req -> classic("修改支付密码成功", (me, w) -> updatePin(w, req)).handle(req));
        r.add(null, "/api/account/updateMoneyCode", req -> qs("修改支付密码成功", (me, w) -> updatePin(w, req)).handle(req));
        r.add(null, "/api/user/forGetMoneyCode", req -> classic("重置支付密码成功", (me, w) -> {
            String mobile = req.str("mobile");
            String moneyCode = req.str("moneyCode");
            if (moneyCode == null || !moneyCode.matches("\\d{6}")) {
                throw new WalletException(400, "支付密码为6位数字");
            }
            if (mobile == null || !mobile.equals(me.mobile) || !store.useCode(mobile, req.str("code"), null)) {
                throw new WalletException(400, "验证码错误或已过期");
            }
            w.moneyCode = null;
            return addPin(me, w, moneyCode);
        }).handle(req));
        Router.Handler sendCode = req -> {
            String mobile = req.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Reply.fail(400, "请输入正确的手机号码");
            }
            return Reply.ok("发送验证码成功", store.sendCode(mobile).payToken);
        };
        r.add("m.chat-service.example", "/api/send_code", sendCode);
        r.add(null, "/api/user/checkMoneyCode", req -> classic("", (me, w) -> {
            Map<String, Object> body = new HashMap<>();
            body.put("result", w.moneyCode != null && w.moneyCode.equals(req.str("moneyCode")));
            return body;
        }).handle(req));
        r.add(null, "/api/account/checkMoneyCode", req -> qs("支付密码正确", (me, w) -> {
            checkPin(w, req.str("moneyCode"));
            return "";
        }).handle(req));
        r.add(null, "/api/user/updateJumpPassword", req -> classic("设置成功", (me, w) -> {
            Long id = req.num("id");
            if (id == null || id != me.accessuid) {
                throw new WalletException(403, "无权修改该用户");
            }
            me.jumpPassword = Boolean.parseBoolean(req.str("jumpPassword"));
            return null;
        }).handle(req));

        // Identity (real name).
        r.add(null, "/api/findIdCardInfo", classic("", (me, w) -> {
            if (w.idCard == null) {
                throw new WalletException(404, "未实名认证");
            }
            Map<String, Object> body = new HashMap<>();
            body.put("name", w.idName);
            body.put("idCard", w.idCard);
            return body;
        }));
        r.add(null, "/api/bindIdCard", req -> classic("实名认证成功", (me, w) -> bindId(w, req.str("name"), req.str("idCard"))).handle(req));
        r.add(null, "/api/love/identityVerify", req -> qs("实名认证成功", (me, w) -> {
            bindId(w, req.str("name"), req.str("identityCard"));
            Map<String, Object> data = new HashMap<>();
            data.put("identityVerify", true);
            return data;
        }).handle(req));

        // Bank cards.
        r.add(null, "/api/bindCardSendCode", req -> classic("发送验证码成功", (me, w) -> sendCardCode(req)).handle(req));
        r.add(null, "/api/account/bindCardSendCode", req -> qs("发送验证码成功", (me, w) -> sendCardCode(req)).handle(req));
        r.add(null, "/api/bindBankCardV110", req -> classic("绑定银行卡成功", (me, w) -> bindCard(w, req)).handle(req));
        r.add(null, "/api/account/bindBankCardV110", req -> qs("绑定银行卡成功", (me, w) -> bindCard(w, req)).handle(req));
        r.add(null, "/api/findBankCard", classic("", (me, w) -> {
            Map<String, Object> body = new HashMap<>();
            body.put("info", cards(w));
            return body;
        }));
        r.add(null, "/api/account/banks", qs("", (me, w) -> cards(w)));
        r.add(null, "/api/relieveBankCard", req -> classic("解绑银行卡成功", (me, w) -> {
            checkPin(w, req.str("moneyCode"));
            w.cards.remove(card(w, req.str("account")));
            return null;
        }).handle(req));

        // Recharge: an order, confirmed with the SMS code sent to the card's mobile.
        r.add(null, "/api/user/rechargeSendCodeV111", req -> classic("验证码已发送", (me, w) -> {
            Order o = new Order();
            o.uid = me.accessuid;
            o.cents = cents(req.str("money"));
            o.card = card(w, req.str("bankCard"));
            String id = "R" + System.currentTimeMillis() + (nextOrder++);
            orders.put(id, o);
            store.sendCode(o.card.mobile);
            return id;
        }).handle(req));
        r.add(null, "/api/user/rechargeV111", req -> classic("充值成功", (me, w) -> {
            Order o = orders.get(req.str("orderId"));
            if (o == null || o.uid != me.accessuid || o.cents != cents(req.str("money"))) {
                throw new WalletException(400, "订单不存在");
            }
            if (!store.useCode(o.card.mobile, req.str("smsCode"), null)) {
                throw new WalletException(400, "验证码错误或已过期");
            }
            orders.remove(req.str("orderId"));
            book(me, RECHARGE, o.cents, null);
            return null;
        }).handle(req));
        r.add(null, "/api/account/rechargeSendCode", req -> qs("验证码已发送", (me, w) -> {
            Order o = new Order();
            o.uid = me.accessuid;
            o.card = card(w, req.str("bankCardNo"));
            orders.put("QS" + me.accessuid, o);
            store.sendCode(o.card.mobile);
            return "";
        }).handle(req));
        r.add(null, "/api/account/rechargeV110", req -> qs("充值成功", (me, w) -> {
            Order o = orders.get("QS" + me.accessuid);
            long amount = cents(req.str("money"));
            if (o == null || !o.card.account.equals(req.str("bankCard"))) {
                throw new WalletException(400, "请先获取验证码");
            }
            if (amount > 500000) {
                throw new WalletException(400, "单笔充值不能超过5000元");
            }
            if (!store.useCode(o.card.mobile, req.str("smsCode"), null)) {
                throw new WalletException(400, "验证码错误或已过期");
            }
            orders.remove("QS" + me.accessuid);
            book(me, RECHARGE, amount, null);
            return "";
        }).handle(req));
        // The web payment page: no payment gateway runs here, so every order stays unpaid.
        r.add(null, "/pay/recharge.html", req -> new Reply(200, "text/html; charset=utf-8", Router.utf8(
                "<html><body><p>支付未完成：支付通道不可用，订单未支付。</p>"
                        + "<button onclick=\"window.AndroidJS&&AndroidJS.returnApp()\">返回</button></body></html>")));

        // Withdraw, with its fee.
        r.add(null, "/api/withdrawFeeText", classic("", (me, w) -> "提现手续费0.1%，最低0.1元，从余额中扣除"));
        r.add(null, "/api/user/withdraw", req -> classic("提现成功", (me, w) -> withdraw(me, w, req)).handle(req));
        r.add(null, "/api/account/withdraw", req -> qs("提现成功", (me, w) -> withdraw(me, w, req)).handle(req));
    }

    static Map<String, Object> balance(Wallet w) {
        Map<String, Object> body = new HashMap<>();
        body.put("amount", yuan(w.cents));
        body.put("identityVerify", w.idCard != null);
        return body;
    }

    /** One page (pageNo from 1) of the ledger, newest first; type 0 or none means every type. */
    static List<Map<String, Object>> page(Wallet w, Request req, boolean classic) {
        Long pageNo = req.num("pageNo");
        Long pageSize = req.num("pageSize");
        Long type = req.num("type");
        long size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        long skip = ((pageNo == null || pageNo < 1 ? 1 : pageNo) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : w.ledger) {
            if (type != null && type != 0 && type != e.type || skip-- > 0) {
                continue;
            }
            if (list.size() == size) {
                break;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("money", yuan(e.cents));
            m.put("type", classic ? (Object) String.valueOf(e.type) : e.type);
            m.put("time", time(e.time));
            m.put("lotteryId", e.lotteryId);
            if (classic) {
                m.put("restMoney", yuan(e.restCents));
            }
            list.add(m);
        }
        return list;
    }

    Object addPin(Account me, Wallet w, String moneyCode) throws WalletException {
        if (w.moneyCode != null) {
            throw new WalletException(400, "已设置支付密码");
        }
        if (moneyCode == null || !moneyCode.matches("\\d{6}")) {
            throw new WalletException(400, "支付密码为6位数字");
        }
        w.moneyCode = moneyCode;
        me.haveMoneyCode = true;
        return "";
    }

    Object updatePin(Wallet w, Request req) throws WalletException {
        checkPin(w, req.str("oldMoneyCode"));
        String code = req.str("moneyCode");
        if (code == null || !code.matches("\\d{6}")) {
            throw new WalletException(400, "支付密码为6位数字");
        }
        w.moneyCode = code;
        return "";
    }

    static Object bindId(Wallet w, String name, String idCard) throws WalletException {
        if (w.idCard != null) {
            throw new WalletException(400, "已实名认证");
        }
        if (name == null || name.trim().isEmpty() || idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            throw new WalletException(400, "姓名或身份证号不正确");
        }
        w.idName = name.trim();
        w.idCard = idCard.toUpperCase();
        return "";
    }

    Object sendCardCode(Request req) throws WalletException {
        String mobile = req.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new WalletException(400, "请输入正确的手机号码");
        }
        store.sendCode(mobile);
        return "";
    }

    Object bindCard(Wallet w, Request req) throws WalletException {
        String account = req.str("account");
        String name = req.str("name");
        if (w.idCard == null) {
            throw new WalletException(400, "请先实名认证");
        }
        if (name == null || !name.trim().equals(w.idName)) {
            throw new WalletException(400, "持卡人姓名与实名信息不符");
        }
        if (account == null || !account.matches("\\d{12,19}") || req.str("bankName") == null || req.str("bankName").isEmpty()) {
            throw new WalletException(400, "银行卡信息不正确");
        }
        for (Card c : w.cards) {
            if (c.account.equals(account)) {
                throw new WalletException(400, "该银行卡已绑定");
            }
        }
        if (!store.useCode(req.str("mobile"), req.str("code"), null)) {
            throw new WalletException(400, "验证码错误或已过期");
        }
        Card c = new Card();
        c.account = account;
        c.bankName = req.str("bankName");
        c.name = w.idName;
        c.mobile = req.str("mobile");
        c.cardType = req.str("cardType");
        c.tranceNum = req.str("tranceNum");
        c.idCard = w.idCard;
        w.cards.add(c);
        return "";
    }

    static List<Map<String, Object>> cards(Wallet w) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card c : w.cards) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", c.account);
            m.put("bankName", c.bankName);
            m.put("name", c.name);
            list.add(m);
        }
        return list;
    }

    Object withdraw(Account me, Wallet w, Request req) throws WalletException {
        checkPin(w, req.str("moneyCode"));
        card(w, req.str("account"));
        long amount = cents(req.str("money"));
        long total = amount + fee(amount);
        if (w.cents < total) {
            throw new WalletException(400, "余额不足（含手续费" + yuan(fee(amount)) + "元）");
        }
        book(me, WITHDRAW, -total, null);
        return "";
    }
}
