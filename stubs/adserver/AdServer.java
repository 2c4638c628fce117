// Stand-in for the ad server (an ad service that isn't rebuilt): an HTTP server on 127.0.0.1 with a
// free port that answers a POSTed request with the slots that its caller gave for that placement.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdServer {

    private final Map<String, List<JSONObject>> slots = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    /**
     * Slots as JSON objects: type, format, adContent, width, height, fullScreen.
     */
    public void putSlots(String placementId, JSONObject... placementSlots) {
        slots.put(placementId, List.of(placementSlots));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            String placementId = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getString("placementId");
            List<JSONObject> found = slots.getOrDefault(placementId, List.of());
            JSONArray answer = new JSONArray();
            for (JSONObject slot : found) {
                answer.put(new JSONObject(slot.toString()).put("placementId", placementId)
                        .put("creativeCount", found.size() - 1));
            }
            body = new JSONObject().put("slots", answer).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
