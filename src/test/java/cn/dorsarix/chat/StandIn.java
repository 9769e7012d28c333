package cn.dorsarix.chat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server (stubs/server) once per test JVM as a child process, and reads what it
 * "sends" through its admin side.
 */
public final class StandIn {
    /**
     * Shared by all tests in this JVM; set only when this JVM starts the server itself, and stays
     * null when an existing listener is reused.
     */
    private static Process process;

    private StandIn() {
    }

    /**
     * Synchronized so two callers cannot both see the port closed and start two servers. Whatever
     * already accepts connections on port 80 is reused as the server.
     */
    public static synchronized void start() {
        if (listening()) {
            return;
        }
        try {
            // Surefire passes the test classpath in this property. Outside Surefire the JVM's own
            // classpath is used, so the child can load stubserver.StandInServer either way.
            String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", classpath, "stubserver.StandInServer");
            // Output and errors go to one file instead of a pipe nobody reads, so the child cannot
            // block on a full buffer.
            builder.redirectErrorStream(true);
            builder.redirectOutput(new File("target/standin-server.log"));
            process = builder.start();
            // Destroys the child when the test JVM exits, since no test stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
            // Polls up to 200 × 50 ms, about 10 s, for the port to open.
            for (int i = 0; i < 200 && !listening(); i++) {
                Thread.sleep(50);
            }
            if (!listening()) {
                throw new IllegalStateException("stand-in server did not start, see target/standin-server.log");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * GET on the server's admin side, e.g. admin("/_admin/sms?mobile=13800000000"); null on 404.
     */
    public static String admin(String pathAndQuery) {
        return get("http://127.0.0.1" + pathAndQuery);
    }

    /**
     * Taps each row that opens a web page and checks that the server serves the page the screen
     * is handed ("dataStr"), titled as the screen ("title").
     */
    public static void assertPagesServed(Activity screen, int... rows) {
        for (int row : rows) {
            // Drains pending work before the click, and again after it so the click's
            // startActivity is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(row).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Assumes each row starts exactly one activity. This also consumes that intent, so
            // later checks see only starts that come after it.
            Intent web = shadowOf(screen).getNextStartedActivity();
            String page = get(web.getStringExtra("dataStr"));
            if (page == null || !page.contains("<title>" + web.getStringExtra("title") + "</title>")) {
                throw new AssertionError("not served: " + web.getStringExtra("dataStr"));
            }
        }
    }

    /**
     * GET on a URL as the app names it; null on 404.
     */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Only 404 becomes null. Any other error status makes getInputStream throw, which
            // surfaces as IllegalStateException.
            if (connection.getResponseCode() == 404) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // "\\A" makes the whole stream a single token; an empty body yields "".
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last SMS code the server sent to this mobile.
     */
    public static String smsCode(String mobile) {
        return admin("/_admin/sms?mobile=" + mobile);
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on OkHttp's threads and
     * are posted to it); fails after 30 s. A view the condition reads may be missing until then (a
     * wallet screen's loading overlay stands in for its content), so a NullPointerException counts
     * as not yet.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline. The condition is always evaluated at least once, and once more
        // after each 20 ms sleep.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            NullPointerException missing = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException e) {
                // Only NullPointerException means "not yet", and the last one becomes the cause of
                // the timeout failure. Other exceptions propagate at once.
                missing = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s", missing);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Makes an IM call and waits for its callback; fails unless the call succeeded.
     */
    public static void await(Consumer<GeneralCallback> call) {
        // Null means no callback has arrived yet. waitFor keeps idling the main looper until one
        // does.
        AtomicReference<Boolean> done = new AtomicReference<>();
        call.accept(new GeneralCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFail(int errorCode) {
                done.set(false);
            }
        });
        waitFor(() -> done.get() != null);
        // A failed call sets false, so this fails without waiting for the full 30 s.
        assertTrue(done.get());
    }

    private static final Random random = new Random();

    /**
     * A mobile number no other test uses.
     */
    public static synchronized String newMobile() {
        // "139" plus eight zero-padded random digits, always 11 digits; for example 42 gives
        // "13900000042".
        return String.format("139%08d", random.nextInt(100000000));
    }

    /**
     * POSTs JSON to one of the app's hosts (mapped here by the hosts file) and returns the body.
     */
    public static String post(String url, Map<String, ?> json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
            }
            // Below 400 the body is read; otherwise the error body is returned instead of
            // throwing.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers an account on the server the way the registration screen does.
     */
    public static void registerAccount(String mobile, String password, String displayName) {
        Map<String, Object> code = new java.util.HashMap<>();
        code.put("mobile", mobile);
        // The code must be requested first so the server has one for smsCode to read.
        post("http://m.app.example/api/send_code", code);
        Map<String, Object> form = new java.util.HashMap<>();
        form.put("mobile", mobile);
        form.put("password", password);
        form.put("displayName", displayName);
        form.put("code", smsCode(mobile));
        form.put("img", "");
        post("http://m.app.example/api/login/register", form);
    }

    /**
     * Logs in with account and password and keeps the session as the login screen does: the IM
     * client is connected and the "config" preferences are written.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> loginAs(Context context, String account, String password) {
        Map<String, Object> form = new java.util.HashMap<>();
        form.put("platform", 2);
        form.put("type", 1);
        form.put("account", account);
        form.put("password", password);
        // Sends this IM client's id with the login, as the login screen would.
        form.put("clientId", ChatManager.Instance().getClientId());
        Map<String, Object> reply = new Gson().fromJson(post("http://m.chatapp.example/api/login", form), Map.class);
        Map<String, Object> body = (Map<String, Object>) reply.get("body");
        ChatManager.Instance().connect((String) body.get("userId"), (String) body.get("token"),
                (String) body.get("accessuid"), (String) body.get("accesstoken"), (Boolean) body.get("haveMoneyCode"));
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("id", (String) body.get("userId"))
                .putString("token", (String) body.get("token"))
                .putString("accessuid", (String) body.get("accessuid"))
                .putString("accesstoken", (String) body.get("accesstoken"))
                .putString("zlid", (String) body.get("zlid"))
                .putString("qsToken", (String) body.get("qsToken"))
                .putBoolean("haveMoneyCode", (Boolean) body.get("haveMoneyCode"))
                .putBoolean("jumpPassword", (Boolean) body.get("jumpPassword"))
                .apply();
        return body;
    }
}
