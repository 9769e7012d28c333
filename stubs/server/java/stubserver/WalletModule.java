// Stand-in for the app's wallet back ends (m.redpacket, m.payment-service, api.redpacket,
// m.chat-service wallet paths; QS: apic.account, apic.circle-service, apic.pay-service,
// circle.redpacket): per account a balance, a typed ledger, bank cards, SMS-confirmed recharge
// orders, withdrawals with their fee, the payment PIN and the skip-PIN flag, the identity record,
// and red packets and transfers (debited and credited with ledger entries, their status answered
// per calling user, expiring back to the sender after a day). No bank or payment gateway runs
// here: a recharge raises the balance only when its order is confirmed with the SMS code the
// Store sent to the card's mobile, and the web payment page answers unpaid.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletModule {

    /** Ledger types as the app's change-log adapters name them. */
    static final int OPEN_PACKET = 1, SEND_PACKET = 2, TRANSFER = 3, REFUND = 4, RECEIVE = 5, RECHARGE = 6,
            WITHDRAW = 7, PACKET_BACK = 8, TRANSFER_BACK = 9;
    /** A QS reward, taken from the giver and added to the receiver under the same type. */
    static final int REWARD = 11;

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

    /** A red packet or (type 2008) a transfer; money is held here between debit and credits. */
    static class Lottery {
        String id;
        Account sender;
        int type;
        long cents;
        int number;
        String description;
        long createTime;
        List<String> canOpen;
        String target;
        int conversationType;
        final List<Long> shares = new ArrayList<>();
        final List<Claim> claims = new ArrayList<>();
        boolean refunded;
        long finishTime;
    }

    static class Claim {
        Account who;
        long cents;
        long time;
    }

    static final int TRANSFER_TYPE = 2008, RANDOM_TYPE = 2003;
    static final long LIFETIME_MILLIS = 24 * 3600 * 1000L;

    final Store store;
    final Map<String, Lottery> lotteries = new LinkedHashMap<>();
    private final java.util.Random random = new java.util.Random();
    final Map<Long, Wallet> wallets = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    private long nextOrder = 1;

    WalletModule(Store store) {
        this.store = store;
    }

    private static final Map<Store, WalletModule> MODULES = new IdentityHashMap<>();

    /** The wallets kept beside this store; other modules (QS rewards) move money through it. */
    static WalletModule of(Store store) {
        synchronized (MODULES) {
            return MODULES.computeIfAbsent(store, WalletModule::new);
        }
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
        WalletModule m = of(store);
        m.registerWallet(router);
        m.registerPackets(router);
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
        // The QS forgotten-PIN screen asks for its SMS code here, with the mobile and no PIN.
        r.add(null, "/api/account/addMoneyCode", req -> req.str("moneyCode") == null && req.str("mobile") != null
                ? qs("发送验证码成功", (me, w) -> resetCode(me, req.str("mobile"))).handle(req)
                : qs("设置支付密码成功", (me, w) -> addPin(me, w, req.str("moneyCode"))).handle(req));
        r.add(null, "/api/user/updateMoneyCode", req -> classic("修改支付密码成功", (me, w) -> updatePin(w, req)).handle(req));
        r.add(null, "/api/account/updateMoneyCode", req -> qs("修改支付密码成功", (me, w) -> updatePin(w, req)).handle(req));
        r.add(null, "/api/user/forGetMoneyCode", req -> classic("重置支付密码成功", (me, w) -> resetPin(me, w, req)).handle(req));
        r.add(null, "/api/account/forGetMoneyCode", req -> qs("重置支付密码成功", (me, w) -> resetPin(me, w, req)).handle(req));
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

        // Bank cards.
        r.add(null, "/api/bindCardSendCode", req -> classic("发送验证码成功", (me, w) -> sendCardCode(req)).handle(req));
        r.add(null, "/api/account/bindCardSendCode", req -> qs("发送验证码成功", (me, w) -> sendCardCode(req)).handle(req));
        r.add(null, "/api/bindBankCardV110", req -> classic("绑定银行卡成功", (me, w) -> bindCard(w, req, false)).handle(req));
        r.add(null, "/api/account/bindBankCardV110", req -> qs("绑定银行卡成功", (me, w) -> bindCard(w, req, true)).handle(req));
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
            // No text message goes out here: Store.sendCode prints the code to the server's stdout
            // as "SMS to <mobile>: <code>", so the tester reads it there and types it into the
            // app.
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
            // As with the classic recharge, the code is only printed to stdout, and this one
            // pending order per account (key "QS" plus the uid) is replaced each time a new code
            // is asked for.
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

    /** A new PIN in place of a forgotten one, on the SMS code sent to the account's mobile. */
    Object resetPin(Account me, Wallet w, Request req) throws WalletException {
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
    }

    Object resetCode(Account me, String mobile) throws WalletException {
        if (!mobile.equals(me.mobile)) {
            throw new WalletException(400, "请使用绑定的手机号");
        }
        store.sendCode(mobile);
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
        if (name == null || name.trim().isEmpty() || !QsModule.validIdCard(idCard)) {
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

    /**
     * Binds a card in the real name on file. The QS side checks the real name on its own service
     * (the app keeps that check's result), so there a first card's holder name becomes the name on
     * file here.
     */
    Object bindCard(Wallet w, Request req, boolean qs) throws WalletException {
        String account = req.str("account");
        String name = req.str("name");
        if (w.idName == null) {
            if (!qs || name == null || name.trim().isEmpty()) {
                throw new WalletException(400, "请先实名认证");
            }
            w.idName = name.trim();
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
        c.idCard = w.idCard != null ? w.idCard : req.str("idCard");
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
        // Since no bank runs here, a withdrawal only lowers the balance by amount plus fee and
        // writes a WITHDRAW ledger entry; nothing is paid out to the card, which is looked up only
        // to check that it is bound.
        book(me, WITHDRAW, -total, null);
        return "";
    }
    private void registerPackets(Router r) {
        r.add(null, "/api/createLotteryV110", req -> classic("", (me, w) -> {
            Long number = req.num("number");
            long amount = cents(req.str("money"));
            if ("1".equals(req.str("jumpPassword")) && me.jumpPassword) {
                if (w.moneyCode == null) {
                    throw new WalletException(400, "请先设置支付密码");
                }
            } else {
                checkPin(w, req.str("moneyCode"));
            }
            if (number == null || number < 1 || amount < number) {
                throw new WalletException(400, "每个红包至少0.01元");
            }
            int type = Integer.parseInt(req.str("type"));
            return created(create(me, w, type, amount, number.intValue(), req), SEND_PACKET);
        }).handle(req));
        r.add(null, "/api/transferToUserV110", req -> classic("", (me, w) -> {
            checkPin(w, req.str("moneyCode"));
            return created(create(me, w, TRANSFER_TYPE, cents(req.str("money")), 1, req), TRANSFER);
        }).handle(req));
        r.add(null, "/api/lotteryStatus", req -> classic("", (me, w) -> detail(lottery(req), me)).handle(req));
        r.add(null, "/api/user/lotteryDetail", req -> classic("", (me, w) -> detail(lottery(req), me)).handle(req));
        r.add(null, "/api/fakeLottery", req -> classic("", (me, w) -> {
            Lottery l = lottery(req);
            int status = status(l, me);
            if (status != 0) {
                throw new WalletException(400, status == 3 ? "你已经领过这个红包了" : status == 1 ? "红包已被领完"
                        : status == 2 ? "红包已过期" : "你无法领取这个红包");
            }
            Claim c = new Claim();
            c.who = me;
            c.cents = l.shares.remove(0);
            c.time = System.currentTimeMillis();
            l.claims.add(c);
            if (l.shares.isEmpty()) {
                l.finishTime = c.time;
            }
            book(me, OPEN_PACKET, c.cents, l.id);
            return yuan(c.cents);
        }).handle(req));
        r.add(null, "/api/transferStatus", req -> classic("", (me, w) -> {
            Lottery l = lottery(req);
            status(l, me);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sender", String.valueOf(l.sender.accessuid));
            m.put("status", String.valueOf(l.claims.isEmpty() ? (l.refunded ? 2 : 0) : 1));
            m.put("recieveTime", l.claims.isEmpty() ? (l.refunded ? time(l.finishTime) : "") : time(l.claims.get(0).time));
            m.put("createDate", time(l.createTime));
            m.put("nickName", l.sender.displayName);
            m.put("redpacketID", l.id);
            m.put("description", l.description);
            m.put("money", String.valueOf(yuan(l.cents)));
            return m;
        }).handle(req));
        r.add(null, "/api/receipt", req -> classic("", (me, w) -> {
            Lottery l = lottery(req);
            int status = status(l, me);
            if (l.type != TRANSFER_TYPE || status != 0) {
                throw new WalletException(400, status == 3 ? "已收款" : status == 2 ? "转账已退回" : "你无法领取这笔转账");
            }
            Claim c = new Claim();
            c.who = me;
            c.cents = l.shares.remove(0);
            c.time = System.currentTimeMillis();
            l.claims.add(c);
            l.finishTime = c.time;
            book(me, RECEIVE, c.cents, l.id);
            return yuan(c.cents);
        }).handle(req));
        r.add(null, "/api/transferExpired", req -> classic("", (me, w) -> {
            Lottery l = lottery(req);
            status(l, me);
            if (l.type != TRANSFER_TYPE || l.sender != me && !l.canOpen.contains(String.valueOf(me.accessuid))) {
                throw new WalletException(403, "无权退回这笔转账");
            }
            if (!l.claims.isEmpty() || l.refunded) {
                throw new WalletException(400, l.refunded ? "转账已退回" : "对方已收款");
            }
            refund(l, REFUND);
            return "退款成功";
        }).handle(req));
        r.add(null, "/api/user/myBonus", req -> classic("", (me, w) -> records(me, req, false)).handle(req));
        r.add(null, "/api/user/myLottery", req -> classic("", (me, w) -> records(me, req, true)).handle(req));
    }

    Lottery create(Account me, Wallet w, int type, long amount, int number, Request req) throws WalletException {
        if (w.cents < amount) {
            throw new WalletException(400, "余额不足");
        }
        Lottery l = new Lottery();
        l.id = "L" + System.currentTimeMillis() + (nextOrder++);
        l.sender = me;
        l.type = type;
        l.cents = amount;
        l.number = number;
        l.description = req.str("description");
        l.createTime = System.currentTimeMillis();
        l.target = req.str("target");
        l.conversationType = req.num("conversationType") == null ? 0 : req.num("conversationType").intValue();
        l.canOpen = new ArrayList<>();
        Object list = req.json.get("canOpenUser");
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                l.canOpen.add(o instanceof Double ? String.valueOf(((Double) o).longValue()) : String.valueOf(o));
            }
        }
        long left = amount;
        for (int i = number; i > 0; i--) {
            // A random packet gives each share between 0.01 and twice the mean of what is left.
            long share = i == 1 ? left : type == RANDOM_TYPE
                    ? 1 + (long) (random.nextDouble() * Math.max(0, 2 * left / i - 1)) : amount / number;
            l.shares.add(share);
            left -= share;
        }
        lotteries.put(l.id, l);
        return l;
    }

    Map<String, Object> created(Lottery l, int ledgerType) {
        book(l.sender, ledgerType, -l.cents, l.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lotteryId", l.id);
        m.put("money", yuan(l.cents));
        m.put("number", l.number);
        m.put("sendIMUid", l.sender.userId);
        m.put("description", l.description);
        m.put("createDate", time(l.createTime));
        m.put("type", l.type);
        m.put("status", 0);
        return m;
    }

    Lottery lottery(Request req) throws WalletException {
        Lottery l = lotteries.get(req.str("lotteryId"));
        if (l == null) {
            throw new WalletException(404, "红包不存在");
        }
        return l;
    }

    void refund(Lottery l, int ledgerType) {
        long left = 0;
        for (long share : l.shares) {
            left += share;
        }
        l.shares.clear();
        l.refunded = true;
        l.finishTime = System.currentTimeMillis();
        if (left > 0) {
            book(l.sender, ledgerType, left, l.id);
        }
    }

    /**
     * The status for the calling user: 3 already got a share, 1 all taken, 2 expired (what was left
     * went back to the sender), 4 not allowed to open, 0 openable.
     */
    int status(Lottery l, Account me) {
        if (!l.refunded && !l.shares.isEmpty() && System.currentTimeMillis() > l.createTime + LIFETIME_MILLIS) {
            refund(l, l.type == TRANSFER_TYPE ? TRANSFER_BACK : PACKET_BACK);
        }
        for (Claim c : l.claims) {
            if (c.who == me) {
                return 3;
            }
        }
        if (l.refunded) {
            return 2;
        }
        if (l.shares.isEmpty()) {
            return 1;
        }
        boolean allowed = l.canOpen.isEmpty()
                ? l.conversationType == 1 && l.target != null && ImState.of(store).members(l.target).toString().contains("\"" + me.userId + "\"")
                : l.canOpen.contains(String.valueOf(me.accessuid));
        return allowed ? 0 : 4;
    }

    Map<String, Object> detail(Lottery l, Account me) {
        int status = status(l, me);
        Map<String, Object> lottery = new LinkedHashMap<>();
        long got = 0;
        Claim best = null;
        List<Map<String, Object>> body = new ArrayList<>();
        for (Claim c : l.claims) {
            got += c.cents;
            if (best == null || c.cents > best.cents) {
                best = c;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coin", String.valueOf(yuan(c.cents)));
            m.put("headImg", c.who.portrait);
            m.put("nickName", c.who.displayName);
            m.put("time", time(c.time));
            m.put("uid", String.valueOf(c.who.accessuid));
            m.put("imId", c.who.userId);
            body.add(m);
        }
        lottery.put("allCoin", String.valueOf(yuan(got)));
        lottery.put("description", l.description);
        lottery.put("headImg", l.sender.portrait);
        lottery.put("money", yuan(l.cents));
        lottery.put("nickName", l.sender.displayName);
        lottery.put("number", l.number);
        lottery.put("winId", l.shares.isEmpty() && best != null && !l.refunded ? best.who.accessuid : 0);
        lottery.put("status", String.valueOf(l.shares.isEmpty() && !l.refunded ? 1 : l.refunded ? 2 : 0));
        lottery.put("speed", l.finishTime > 0 && !l.refunded ? (l.finishTime - l.createTime) / 1000 : 0);
        lottery.put("type", String.valueOf(l.type));
        lottery.put("imId", l.sender.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lottery", lottery);
        m.put("body", body);
        m.put("status", String.valueOf(status));
        m.put("description", l.description);
        return m;
    }

    /** Packets the user received (sent=false) or sent in a year, newest first, one page. */
    Map<String, Object> records(Account me, Request req, boolean sent) {
        String year = req.str("year");
        Long pageNo = req.num("pageNo");
        Long pageSize = req.num("pageSize");
        long size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        long skip = ((pageNo == null || pageNo < 1 ? 1 : pageNo) - 1) * size;
        long total = 0;
        int count = 0;
        int luck = 0;
        List<Map<String, Object>> body = new ArrayList<>();
        List<Lottery> all = new ArrayList<>(lotteries.values());
        java.util.Collections.reverse(all);
        for (Lottery l : all) {
            if (l.type == TRANSFER_TYPE || year != null && !time(l.createTime).startsWith(year)) {
                continue;
            }
            long cents = -1;
            if (sent) {
                cents = l.sender == me ? l.cents : -1;
            } else {
                for (Claim c : l.claims) {
                    if (c.who == me) {
                        cents = c.cents;
                        Map<String, Object> detail = detail(l, me);
                        if (String.valueOf(me.accessuid).equals(String.valueOf(((Map<?, ?>) detail.get("lottery")).get("winId")))) {
                            luck++;
                        }
                    }
                }
            }
            if (cents < 0) {
                continue;
            }
            total += cents;
            count++;
            if (skip-- > 0 || body.size() >= size) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createTime", time(l.createTime));
            m.put("type", String.valueOf(l.type));
            m.put("lotteryId", l.id);
            m.put("itemType", 1);
            m.put("money", yuan(cents));
            body.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("countMoney", String.valueOf(yuan(total)));
        m.put("luckNumber", luck);
        m.put("number", count);
        m.put("body", body);
        return m;
    }
}
