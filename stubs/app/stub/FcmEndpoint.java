// Stands in for the FCM send endpoint (POST /fcm/send) that the push sender posts to: a local
// HTTP receiver, started on demand, that keeps every push it was sent (JSON body and headers).
package app.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FcmEndpoint {

    /** One push as received; header names match in any case. */
    public static final class Push {
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public String body;
    }

    /** The port of the string resource fcm_url (http://127.0.0.1:8089/fcm/send). */
    public static final int PORT = 8089;
    public static final List<Push> received = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** Listens on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fcm/send", exchange -> {
            Push push = new Push();
            exchange.getRequestHeaders().forEach((name, values) -> push.headers.put(name, values.get(0)));
            push.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(push);
            byte[] answer = ("{\"success\":1,\"failure\":0,\"results\":[{\"message_id\":\"" + received.size()
                    + "\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
