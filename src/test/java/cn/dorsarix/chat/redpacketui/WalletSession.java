package cn.dorsarix.chat.redpacketui;

import android.content.Context;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import cn.dorsarix.chat.StandIn;
import cn.wildfirechat.remote.ChatManager;

/**
 * A fresh logged-in account for a wallet test, and the server calls a test makes to put the
 * wallet in a given state (through the same endpoints the app uses).
 */
final class WalletSession {
    /**
     * One card number is shared by binding, recharge and the add-card screen.
     */
    static final String CARD = "6222020200112233";
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new mobile for each session, so accounts never share wallet state.
     */
    final String mobile = StandIn.newMobile();
    final Map<String, Object> login;

    WalletSession() {
        StandIn.start();
        // The nickname uses the mobile from index 7 on, so a mobile needs at least 7 characters.
        StandIn.registerAccount(mobile, "pw123456", "钱包" + mobile.substring(7));
        login = StandIn.loginAs(context, mobile, "pw123456");
        // QS screens read their token from "qs_config"/"tokenId", not from the chat session.
        context.getSharedPreferences("qs_config", Context.MODE_PRIVATE).edit().putString("tokenId", (String) login.get("qsToken")).apply();
    }

    /** Makes this account the app's session again (another test account may have logged in). */
    WalletSession relogin() {
        // The returned map is dropped; login and userId() keep the first login's values.
        StandIn.loginAs(context, mobile, "pw123456");
        return this;
    }

    String userId() {
        return (String) login.get("userId");
    }

    /** POSTs JSON with this session's headers; returns the parsed reply. */
    @SuppressWarnings("unchecked")
    Map<String, Object> call(String path, Object... keyValues) {
        Map<String, Object> json = new HashMap<>();
        // The arguments alternate key and value. An odd count throws, a non-String key throws, and
        // a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://m.redpacket.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The headers come from the client's current session, so after another account logs
            // in, calls act as that account until relogin().
            c.setRequestProperty("x-access-uid", ChatManager.Instance().getAccessuid());
            c.setRequestProperty("x-access-token", ChatManager.Instance().getAccesstoken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
            }
            // The "\A" delimiter reads the whole body as one token; an empty body throws.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // Gson reads JSON numbers into a Map as Double, which is why balance() casts to
                // Double.
                return new Gson().fromJson(s.useDelimiter("\\A").next(), Map.class);
            }
        } catch (Exception e) {
            // Any failure, including an error status (getInputStream throws on 4xx and 5xx),
            // becomes unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Real name, a bound card and a payment PIN, as the screens would leave them. */
    WalletSession withCardAndPin(String pin) {
        // Real name comes first, then the SMS code is sent, and binding uses that same code.
        call("/api/bindIdCard", "name", "张三", "idCard", "110101199001011237");
        call("/api/bindCardSendCode", "bankCardNo", CARD, "mobile", mobile);
        call("/api/bindBankCardV110", "account", CARD, "bankName", "招商银行", "name", "张三", "mobile", mobile, "code", StandIn.smsCode(mobile));
        call("/api/user/addMoneyCode", "moneyCode", pin);
        // The client flag is set too, so screens treat the PIN as already set.
        ChatManager.Instance().setHaveMoneyCode(true);
        return this;
    }

    /** A card recharge confirmed with its SMS code. */
    WalletSession recharge(int yuan) {
        // The send-code reply's body is the order id, which the confirm call needs.
        String orderId = (String) call("/api/user/rechargeSendCodeV111", "money", yuan, "bankCard", CARD).get("body");
        call("/api/user/rechargeV111", "money", yuan, "smsCode", StandIn.smsCode(mobile), "orderId", orderId);
        return this;
    }

    double balance() {
        return (Double) ((Map<?, ?>) call("/api/user/balance").get("body")).get("amount");
    }
}
