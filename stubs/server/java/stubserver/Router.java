// Stand-in for the app's real back-end hosts (*.example, c.m.163.com): routes each HTTP(S)
// request by host and path to the handler an area module registered.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Thrown by a handler (or Request.requireSession) to stop and answer with this reply. */
    public static class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final Reply reply;

        public Halt(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final List<String[]> prefixes = new ArrayList<>();
    private final Map<String, Handler> prefixHandlers = new ConcurrentHashMap<>();
    private final Store store;

    public Router(Store store) {
        this.store = store;
    }

    /**
     * Registers a handler for a host (null = any host) and a path. A path ending in "*" matches
     * every path that starts with what comes before the "*".
     */
    public synchronized void add(String host, String path, Handler handler) {
        String key = (host == null ? "*" : host) + " " + path;
        if (path.endsWith("*")) {
            prefixes.add(new String[]{host == null ? "*" : host, path.substring(0, path.length() - 1), key});
            prefixHandlers.put(key, handler);
        } else {
            exact.put(key, handler);
        }
    }

    private synchronized Handler find(String host, String path) {
        Handler h = exact.get(host + " " + path);
        if (h == null) {
            h = exact.get("* " + path);
        }
        if (h != null) {
            return h;
        }
        for (String[] p : prefixes) {
            if ((p[0].equals("*") || p[0].equals(host)) && path.startsWith(p[1])) {
                return prefixHandlers.get(p[2]);
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String line = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI().getRawPath();
        try {
            Request request = new Request(exchange, store);
            Handler handler = find(request.host, request.path);
            if (handler == null) {
                reply = Reply.status(404, "no such endpoint: " + request.host + request.path);
            } else {
                reply = handler.handle(request);
            }
        } catch (Halt halt) {
            reply = halt.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        System.out.println(line + " -> " + reply.status);
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
