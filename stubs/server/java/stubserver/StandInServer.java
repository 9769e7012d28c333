// Stand-in for the app's real back-end hosts (the *.example servers and the news host
// c.m.163.com, which can't be had): one program that answers every HTTP(S) endpoint the app
// calls, from state it keeps for the run. The hosts file stubs/hosts points those names here.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts with {@code java -cp <classes>:gson.jar stubserver.StandInServer} from the project root
 * and runs until killed. System properties: stubserver.http.port (80), stubserver.https.port
 * (443), stubserver.keystore (stubs/server/server.p12), stubserver.keystore.password (standin).
 * Prints "stand-in server ready" once listening, and every SMS it "sends" as "SMS to <mobile>: <code>".
 * The app's JVM reaches it with -Djdk.net.hosts.file=stubs/hosts
 * -Djavax.net.ssl.trustStore=stubs/server/trust.p12 -Djavax.net.ssl.trustStorePassword=standin.
 */
public class StandInServer {

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("stubserver.http.port", 80);
        int httpsPort = Integer.getInteger("stubserver.https.port", 443);
        Store store = new Store(httpPort);
        Router router = new Router(store);

        // One line per area module.
        AccountModule.register(router, store);
        QsModule.register(router, store);
        CircleModule.register(router, store);
        ContactsModule.register(router, store);
        MainModule.register(router, store);
        WalletModule.register(router, store);
        ImModule.register(router, store);
        GroupInvitationModule.register(router, store);

        router.add(null, "/files/*", req -> {
            String name = req.path.substring("/files/".length());
            byte[] bytes = store.file(name);
            if (bytes == null) {
                return Reply.status(404, "no such file");
            }
            String type = URLConnection.guessContentTypeFromName(name);
            return new Reply(200, type == null ? "application/octet-stream" : type, bytes);
        });

        ExecutorService executor = Executors.newCachedThreadPool();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", router);
        http.setExecutor(executor);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", router);
        https.setExecutor(executor);

        http.start();
        https.start();
        System.out.println("stand-in server ready (http " + httpPort + ", https " + httpsPort + ")");
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stubserver.keystore.password", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "stubs/server/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
