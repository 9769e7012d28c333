package cn.dorsarix.chat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Starts the stand-in server (stubs/server) once per test JVM as a child process, and reads what it
 * "sends" through its admin side.
 */
public final class StandIn {
    private static Process process;

    private StandIn() {
    }

    public static synchronized void start() {
        if (listening()) {
            return;
        }
        try {
            String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", classpath, "stubserver.StandInServer");
            builder.redirectErrorStream(true);
            builder.redirectOutput(new File("target/standin-server.log"));
            process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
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
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1" + pathAndQuery).openConnection();
            if (connection.getResponseCode() == 404) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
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
}
