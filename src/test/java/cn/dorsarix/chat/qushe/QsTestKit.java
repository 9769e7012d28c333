package cn.dorsarix.chat.qushe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.dorsarix.chat.R;
import cn.dorsarix.chat.StandIn;
import cn.dorsarix.chat.app.Config;
import cn.dorsarix.chat.kit.ChatManagerHolder;

/**
 * Test side of the QS tests: accounts made on the stand-in server, the app session the login
 * screen would open, waiting for replies, and taps on views by their text.
 */
final class QsTestKit {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private QsTestKit() {
    }

    /** POSTs JSON to the stand-in and returns the reply object. */
    static JsonObject post(String url, Map<String, Object> body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return GSON.fromJson(s.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh account (SMS login on the stand-in); returns its login reply body. */
    static JsonObject newAccount() {
        StandIn.start();
        String mobile = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        String payToken = post("http://m.chatapp.example/api/send_code", body).get("body").getAsString();
        body.put("type", 0);
        body.put("code", StandIn.smsCode(mobile));
        body.put("payToken", payToken);
        JsonObject login = post("http://m.chatapp.example/api/login", body).getAsJsonObject("body");
        login.addProperty("mobile", mobile);
        return login;
    }

    /** Opens the account's session in the app as the login screen does. */
    static void openSession(Context context, JsonObject login) {
        ChatManagerHolder.gChatManager.connect(login.get("userId").getAsString(), login.get("token").getAsString(),
                login.get("accessuid").getAsString(), login.get("accesstoken").getAsString(), false);
        context.getSharedPreferences(Config.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("qsToken", login.get("qsToken").getAsString()).apply();
    }

    /** A QS call straight to the stand-in, as the account. */
    static JsonObject love(JsonObject login, String call, Map<String, Object> params) {
        Map<String, Object> body = new HashMap<>(params);
        body.put("tokenId", login.get("qsToken").getAsString());
        return post("http://api.qushe.example/api/love/" + call, body);
    }

    /** A dating profile for the account, registered and located (in Beijing) straight on the stand-in; returns its QS user id. */
    static int register(JsonObject login, String nickName, int gender, String birthday) {
        return register(login, nickName, gender, birthday, "39.90");
    }

    /** The same, located at the given latitude. */
    static int register(JsonObject login, String nickName, int gender, String birthday, String lat) {
        Map<String, Object> body = new HashMap<>();
        body.put("portrait", "http://api.circle.example/image/p.png");
        body.put("nickName", nickName);
        body.put("gender", gender);
        body.put("birthday", birthday);
        body.put("height", 170);
        body.put("university", "北京大学");
        body.put("education", 2);
        body.put("occupation", 2);
        body.put("salary", 3);
        body.put("marriageStatus", 0);
        body.put("hometown", 110100);
        body.put("habitation", 110105);
        body.put("speciality", "唱歌");
        body.put("hobby", "旅行");
        assertTrue(love(login, "register", body).toString().contains("\"000\""));
        Map<String, Object> place = new HashMap<>();
        place.put("lng", "116.40");
        place.put("lat", lat);
        love(login, "meet", place);
        return love(login, "login", new HashMap<String, Object>()).getAsJsonObject("data").get("userId").getAsInt();
    }

    /** Real name, a card and a recharge of the given yuan on the account's QS wallet, as its screens would leave them. */
    static void fund(JsonObject login, int yuan) {
        String mobile = login.get("mobile").getAsString();
        Map<String, Object> body = new HashMap<>();
        body.put("name", "王小红");
        body.put("identityCard", "11010519491231002X");
        love(login, "identityVerify", body);
        body.put("tokenId", login.get("qsToken").getAsString());
        body.put("mobile", mobile);
        post("http://apic.pay-service.example/api/account/bindCardSendCode", body);
        body.put("account", "6222020200112233");
        body.put("bankName", "招商银行");
        body.put("code", StandIn.smsCode(mobile));
        post("http://apic.pay-service.example/api/account/bindBankCardV110", body);
        body.put("bankCardNo", "6222020200112233");
        post("http://apic.circle-service.example/api/account/rechargeSendCode", body);
        body.put("bankCard", "6222020200112233");
        body.put("money", String.valueOf(yuan));
        body.put("smsCode", StandIn.smsCode(mobile));
        post("http://apic.circle-service.example/api/account/rechargeV110", body);
    }

    /** The account's QS wallet balance in yuan. */
    static double balance(JsonObject login) {
        Map<String, Object> body = new HashMap<>();
        body.put("tokenId", login.get("qsToken").getAsString());
        return post("http://apic.account.example/api/account/wallet", body).getAsJsonObject("data").get("amount").getAsDouble();
    }

    static void await(BooleanSupplier done) {
        StandIn.waitFor(done);
    }

    /** Taps a view and lets the main thread run (the binders' click guard waits for that). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the reward dialog's pay button and answers the payment screen it opens. */
    static void payReward(Activity host, int resultCode, Intent result) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, resultCode, result);
    }

    /** Measures and lays out a list at 480 x 800, so that it creates its rows. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Taps the first view under root whose text is the given one. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view with text " + text, view != null);
        click(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
